/*
 * Drives the wallet's cash-out fragment in Robolectric against a fresh local API server for each
 * test. A user is logged in by writing UserManager directly, with no login request. The WeChat
 * side is played by a SendAuth response fed into WXEntryActivity. The app's requests answer on
 * other threads and post back to the main looper, so settle and waitFor keep idling that looper
 * while they poll. texts and clickText walk view trees to read dialogs and tap their buttons by
 * visible label.
 */
package com.solnovik.heartfelt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.CashOutResultActivity;
import com.solnovik.heartfelt.ui.personal.PersonalWalletActivity;
import com.solnovik.heartfelt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Cash out. The button needs an amount, an account and the accepted rules; the account comes
 * from WeChat's authorisation code (handed over by WXEntryActivity) and needs the real-name check; the
 * user confirms that the account's real name matches; the server's checks decide the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void startServer() {
        // Port 0 is passed, and the actual address is read back through getBaseUrl for the host
        // property.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /**
     * Stores the login in UserManager as if the login request had succeeded, with the meck in the
     * same "seed-meck-" + uid form the other tests use.
     */
    private static void login(long uid) {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(uid);
        info.setMeck("seed-meck-" + uid);
        info.setWebToken("token");
        info.setLoginType("1");
        UserManager.setLogin(info);
    }

    /**
     * Wall-clock loop: each pass idles the main looper, then sleeps 20 ms so that background
     * responses can post. The last idle runs whatever was posted during the final sleep.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 150 rounds of settle(20), roughly three seconds or more. It returns a fresh
     * evaluation, so callers can pass the result straight to assertTrue.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        return condition.getAsBoolean();
    }

    private CashOutFragment openCashOut() throws InterruptedException {
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class).setup().get();
        // the wallet's cash-out tab
        tap(wallet.findViewById(R.id.cashout_button));
        // Found by the tag the wallet gives the fragment when the cash-out tab is tapped.
        CashOutFragment fragment = (CashOutFragment) wallet.getSupportFragmentManager().findFragmentByTag("cash_out_fragment");
        assertNotNull(fragment);
        // The amounts come from the server asynchronously, so the fragment is returned only once
        // at least one has loaded.
        assertTrue(waitFor(() -> fragment.amounts.size() > 0));
        return fragment;
    }

    /** WeChat's answer to the authorisation request, as WXEntryActivity gets it. */
    private static void weChatAuthorises(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.url = "YOUR_WECHAT_APP_ID://oauth?code=" + code + "&state=wechat_sdk_demo_test111";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // The entry activity finishes right after passing on the code, as the real callback screen
        // does.
        assertTrue(entry.isFinishing());
    }

    /**
     * Depth-first, every TextView's text followed by '|', including hidden views; callers only
     * test with contains.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A tap; the screen's click listeners take one tap per main-loop turn, so the loop runs after it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the first shown TextView, depth-first, whose text matches exactly; it returns
     * performClick's result, or false if nothing matched.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cashOutNeedsAnAccountAndTheRulesAndTheConfirmedRealName() throws Exception {
        login(100002);
        CashOutFragment fragment = openCashOut();
        View root = fragment.getView();
        // The first amount is preselected, and the balance shown is the server's for user 100002.
        assertTrue(fragment.amounts.get(0).isSelected);
        assertEquals("356.50", ((TextView) root.findViewById(R.id.can_cashout_num)).getText().toString());
        // an amount but no account and no accepted rules
        assertFalse(root.findViewById(R.id.do_cash_out).isEnabled());
        tap(root.findViewById(R.id.rule_select_img));
        assertFalse(root.findViewById(R.id.do_cash_out).isEnabled());

        weChatAuthorises("wx-code-1");
        // Selection happens only after the code has gone to the server and come back, hence the
        // wait.
        assertTrue(waitFor(() -> fragment.wxLayout.isSelected()));
        assertEquals("小鹿斑比", ((TextView) root.findViewById(R.id.wx_nickname)).getText().toString());
        assertTrue(root.findViewById(R.id.do_cash_out).isEnabled());

        // the rules again unaccepted: no cash out
        tap(root.findViewById(R.id.rule_select_img));
        assertFalse(root.findViewById(R.id.do_cash_out).isEnabled());
        // Accepts the rules again so that the cash out below can go ahead.
        tap(root.findViewById(R.id.rule_select_img));

        tap(root.findViewById(R.id.do_cash_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        String text = texts(confirm.getWindow().getDecorView());
        assertTrue(text, text.contains("请确认\"小鹿斑比\"是\"李小鹿\"实名认证过的微信帐号"));
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确认"));
        // Peeking leaves the intent queued, so the poll can repeat and getNextStartedActivity
        // below still gets it.
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && CashOutResultActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Intent result = shadowOf(app).getNextStartedActivity();
        // The result page gets the key "cash_out_budle_key", spelled as it stands, set to true for
        // a successful cash out.
        assertTrue(result.getBooleanExtra("cash_out_budle_key", false));

        // the server allows one cash out a week
        tap(root.findViewById(R.id.do_cash_out));
        // The same confirm step again; this time the server refuses and the app reports it with a
        // toast.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(waitFor(() -> "今日已提现，请下周再来".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anAccountWithoutRealNameIsRefusedWithTheRealNameNotice() throws Exception {
        // User 100005 is the account that, per this test, has no real-name check on the server.
        login(100005);
        CashOutFragment fragment = openCashOut();
        // Cleared so that the null check in the wait below sees only a dialog caused by this
        // authorisation.
        ShadowDialog.reset();
        weChatAuthorises("wx-code-2");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        String text = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("您尚未实名认证或认证未审"));
        // The refused account stays unselected, so the cash-out button stays disabled.
        assertFalse(fragment.wxLayout.isSelected());
        assertFalse(fragment.getView().findViewById(R.id.do_cash_out).isEnabled());
    }
}
