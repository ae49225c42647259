/*
 * Checks the transaction details screen of uid 100002 against a local ApiServer started with port
 * 0 and reached through the ApiHost system property. It covers the income tab's three filters, the
 * empty-withdrawal text, and a row rebound with an empty description. It also makes a cash out
 * from the wallet, which then has to appear under withdrawals while income stays the same. Screens
 * are built with Robolectric. List contents are read through rows, which idles the main looper and
 * lays out the RecyclerView until the amounts match. Other waits use the room tests' helpers.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.IncomeRecordAdapter;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 交易明细 → 收入记录: the tabs 全部 / 私聊 / 房间 show the income rows of that source; the no-records text shows only over an empty list; a cash out is listed under 提现记录 only. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsActivityTest {

    /**
     * A new server for each test. Its base URL stays in the ApiHost property until tearDown clears
     * it.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100002);
        info.setMeck("seed-meck-100002");
        info.setWebToken("test");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() {
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** The amounts of the list's rows, once they are the expected ones (or after 10 s). */
    private static String rows(RecyclerView list, String expected) throws InterruptedException {
        // Starts empty, so the loop runs at least once unless expected is itself empty.
        String shown = "";
        // Polls every 50 ms for at most 10000 ms. On timeout it returns the last text read, so the
        // caller's assertEquals shows what the list actually held.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !shown.equals(expected); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // An exact 720 by 1280 measure and layout make the RecyclerView create its rows.
            // Without a layout pass, getChildCount would stay 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row's tv_amount is appended with a space and the trailing space is trimmed.
                // For example, two rows give "+36.00 +1024.00".
                sb.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_amount)).getText()).append(' ');
            }
            shown = sb.toString().trim();
        }
        return shown;
    }

    @Test
    public void theTabsShowTheirRows() throws Exception {
        TransactionDetailsActivity activity = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are taken by position, 0 for income and 1 for withdrawals, so these checks
        // depend on that order in the fragment manager.
        View income = activity.getSupportFragmentManager().getFragments().get(0).getView(); // 收入记录
        RecyclerView list = income.findViewById(R.id.rv_transaction);
        assertEquals("+36.00 +1024.00", rows(list, "+36.00 +1024.00"));
        assertFalse(income.findViewById(R.id.tv_title_describe).isShown()); // 有收入, 不显示 "还没有收入记录哦~"
        TextView noWithdrawal = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_title_describe); // 提现记录: 空
        // The empty text is polled because the withdrawal list loads on its own. isShown is true
        // only when every parent is visible as well.
        assertTrue(com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor(noWithdrawal::isShown));
        assertEquals("还没有提现记录哦~", noWithdrawal.getText().toString());
        // The private-chat filter has to leave only the +36.00 row and the room filter only
        // +1024.00, both read from the same RecyclerView.
        income.findViewById(R.id.rb_im).performClick();
        assertEquals("+36.00", rows(list, "+36.00"));
        income.findViewById(R.id.rb_room).performClick();
        assertEquals("+1024.00", rows(list, "+1024.00"));
    }

    @Test
    public void aRowWithoutDescriptionShowsNoEarlierDetails() throws Exception {
        TransactionDetailsActivity activity = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_transaction);
        assertEquals("+36.00 +1024.00", rows(list, "+36.00 +1024.00"));
        IncomeRecordAdapter adapter = (IncomeRecordAdapter) list.getAdapter();
        adapter.details.get(0).description = ""; // 没有备注的收入, 绑到显示过 "私聊礼物" 的行上
        // setNewData with the edited list rebinds the rows, so the first row is bound again, now
        // with an empty description.
        adapter.setNewData(adapter.details);
        assertEquals("+36.00 +1024.00", rows(list, "+36.00 +1024.00"));
        // The first row's type label has to be empty after the rebind.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.account_name_type)).getText().toString());
    }

    @Test
    public void aCashOutIsListedUnderWithdrawalsOnly() throws Exception {
        UserManager.getUserInfo().diamondMoney = "80"; // the balance the login leaves in the user info, which the wallet shows
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class).setup().get();
        // The cash out tap adds the fragment tagged cash_out_fragment, which is looked up by that
        // tag after idling.
        wallet.findViewById(R.id.cashout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cashOut = wallet.getSupportFragmentManager().findFragmentByTag("cash_out_fragment").getView();
        // the user binds WeChat once the amounts show (the first one chosen)
        RecyclerView amounts = cashOut.findViewById(R.id.cashout_record_money);
        // Waits until the amounts list has at least one item, before the account is bound.
        assertTrue("no amounts", com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor(() -> amounts.getAdapter().getItemCount() > 0));
        SendAuth.Resp auth = new SendAuth.Resp(); // WeChat's answer to the authorisation, as WXEntryActivity gets it
        auth.code = "wx-code-50";
        auth.url = "YOUR_WECHAT_APP_ID://oauth?code=wx-code-50";
        // onResp is called directly on a built WXEntryActivity with the response above.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(auth);
        // Ticks the rule image. The cash out button is then polled until it becomes enabled.
        cashOut.findViewById(R.id.rule_select_img).performClick();
        assertTrue(com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor(() -> cashOut.findViewById(R.id.do_cash_out).isEnabled()));
        cashOut.findViewById(R.id.do_cash_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog's 确认 text is found with a room test's helper and clicked.
        com.solnovik.ktv.activity.KtvRoomModerationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // A one-element array lets the lambda keep the last intent it read, because a lambda
        // cannot assign a local variable.
        android.content.Intent[] next = new android.content.Intent[1];
        // Each poll takes the next started intent and stops at the first one for
        // CashOutResultActivity. Any other started intents are consumed and skipped.
        assertTrue("no result page", com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && CashOutResultActivity.class.getName().equals(next[0].getComponent().getClassName())));

        // A new details screen is built after the cash out, so its lists are loaded again from the
        // server.
        TransactionDetailsActivity activity = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View withdrawals = activity.getSupportFragmentManager().getFragments().get(1).getView(); // 提现记录
        assertEquals("9.40", rows(withdrawals.findViewById(R.id.rv_transaction), "9.40")); // 10 元, 税后 9.40
        View income = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Income still shows its same two rows, so the cash out appears under withdrawals and
        // nowhere else.
        assertEquals("+36.00 +1024.00", rows(income.findViewById(R.id.rv_transaction), "+36.00 +1024.00"));
    }
}
