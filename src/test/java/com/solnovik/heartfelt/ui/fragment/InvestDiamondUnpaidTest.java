package com.solnovik.heartfelt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.InvestResultActivity;
import com.solnovik.heartfelt.ui.personal.PersonalWalletActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.NumberUtils;

/**
 * Recharge. Orders go to the local API server and stay unpaid (no payment channel answers
 * "paid" here): the app shows the failure page or nothing, and the balance read back from the server is
 * the one it had.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestDiamondUnpaidTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("token");
        info.setLoginType("1");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** Runs the main looper while the app's requests to the local server come back. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean logged(String path, int state) {
        synchronized (api.log) {
            for (ApiServer.LogEntry e : api.getLog()) {
                if (e.path.endsWith(path) && e.state == state) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The balance as the server has it, read again the way the wallet reads it. */
    private double serverBalance() throws InterruptedException {
        UserManager.getUserInfo().diamondMoney = "-1";
        new SingRequest().reqUserInfo("all");
        for (int i = 0; i < 100 && NumberUtils.parseFloat(UserManager.getUserInfo().diamondMoney) < 0; i++) {
            settle(20);
        }
        return NumberUtils.parseFloat(UserManager.getUserInfo().diamondMoney);
    }

    private InvestDiamondFragment openWallet() throws InterruptedException {
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class).setup().get();
        settle(800);
        InvestDiamondFragment fragment = (InvestDiamondFragment) wallet.getSupportFragmentManager()
                .findFragmentByTag("invest_diamon_fragment");
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void anUnpaidWeChatPaymentShowsTheFailurePageAndTheBalanceStays() throws Exception {
        InvestDiamondFragment fragment = openWallet();
        assertEquals(1200, serverBalance(), 0.001);

        // WeChat is the default pay method; WeChat is not installed here, so no order is placed
        fragment.getView().findViewById(R.id.tv_invest_pay).performClick();
        assertEquals("请先安装或者升级微信", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertFalse(logged("/mobileWXPay/WXPay", ApiServer.STATE_OK));

        // the pay entry hands WeChat's answer (not paid) to the app
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "支付未完成";
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InvestResultActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("result", true));
        InvestResultActivity result = Robolectric.buildActivity(InvestResultActivity.class, next).setup().get();
        assertEquals("充值失败", ((TextView) result.findViewById(R.id.result_what)).getText().toString());
        assertEquals("支付未完成", ((TextView) result.findViewById(R.id.result_msg)).getText().toString());

        assertEquals(1200, serverBalance(), 0.001);
    }

    @Test
    public void anAlipayOrderGoesToTheServerAndStaysUnpaid() throws Exception {
        InvestDiamondFragment fragment = openWallet();
        // the Alipay row (rows: packages, WeChat, Alipay, red beans, service)
        fragment.onItemClick(fragment.adapter.getItem2(2), 2);
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.tv_invest_value)).getText().toString());

        fragment.getView().findViewById(R.id.tv_invest_pay).performClick();
        for (int i = 0; i < 100 && !logged("/mobileAliPay/AliPay", ApiServer.STATE_OK); i++) {
            settle(20);
        }
        assertTrue(logged("/mobileAliPay/AliPay", ApiServer.STATE_OK));
        settle(1500);

        // no success page: the order was not paid
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(InvestResultActivity.class.getName())) {
                assertFalse(next.getBooleanExtra("result", true));
            }
        }
        assertEquals(1200, serverBalance(), 0.001);
    }

    /** Opens the recharge sheet from the wallet and waits for the server's tiers; returns the sheet's window. */
    private View openRechargeSheet() throws Exception {
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class).setup().get();
        CommonUtils.showPayDialogNoCallback(wallet.getSupportFragmentManager());
        settle(20);
        View sheet = CommonUtils.getPayDialog().getDialog().getWindow().getDecorView();
        RecyclerView items = sheet.findViewById(R.id.recy_pay);
        for (int i = 0; i < 500 && items.getChildCount() < 8; i++) {
            settle(20); // the server's tiers
        }
        return sheet;
    }

    /** The recharge sheet (PayDialogFragment) opens with its balance, the five tiers, the custom amount and the pay buttons. */
    @Test
    public void theRechargeSheetOpensWithItsTiersAndPayButtons() throws Exception {
        View sheet = openRechargeSheet();
        RecyclerView items = sheet.findViewById(R.id.recy_pay);
        assertEquals(8, items.getChildCount());
        assertEquals("¥10", ((TextView) items.getChildAt(2).findViewById(R.id.price)).getText().toString());
        assertEquals("微信支付", ((TextView) sheet.findViewById(R.id.wxPay)).getText().toString());
    }

    /** The custom amount (the sheet's row 6) is the text the field shows, wherever the digits go in: the amount an order takes and its diamonds. */
    @Test
    public void theCustomAmountIsTheTextTheFieldShows() throws Exception {
        View sheet = openRechargeSheet();
        RecyclerView items = sheet.findViewById(R.id.recy_pay);
        View custom = items.getChildAt(6);
        custom.findViewById(R.id.itemLayout).performClick();
        EditText amount = custom.findViewById(R.id.editText);
        amount.getText().append("5");
        amount.getText().append("0");
        amount.getText().insert(0, "1"); // the cursor put back before the 5
        PayDialogFragment.Model model = ((PayDialogFragment.PayAdapter) items.getAdapter()).getItem2(6);
        assertEquals("150", amount.getText().toString());
        assertEquals("150", model.price);
        assertEquals("1500钻", ((TextView) custom.findViewById(R.id.price)).getText().toString());

        amount.getText().delete(1, 2); // the 5 taken out again
        assertEquals("10", amount.getText().toString());
        assertEquals("10", model.price);
        assertEquals("100钻", ((TextView) custom.findViewById(R.id.price)).getText().toString());

        // closed, so that the sheet (one for the app) takes no order of a later test
        CommonUtils.getPayDialog().dismissAllowingStateLoss();
        settle(20);
    }
}
