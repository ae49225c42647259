/*
 * Runs one ordered binding scenario against the local server through LoginFlowDriver. User 100001
 * binds WeChat on AccountManagementActivity. User 100002 binds QQ and is then refused the WeChat
 * openid already bound to 100001. After logout, the login screen's QQ login resolves to 100002.
 * The SDK answers are fed in by hand: a SendAuth.Resp goes to WXEntryActivity.onResp and a JSON
 * object goes to QqUserInfoListener.onComplete. Later steps depend on the bindings that earlier
 * steps left on the server, so the steps cannot be reordered or split into separate tests.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.ThirdUserInfo;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginActivity;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;
import com.solnovik.heartfelt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Account security binds WeChat / QQ to the logged-in account (thirdLogin with isbind "1"); the login
 * screen's third-party login (isbind "0") then lands on that account; an account bound elsewhere is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountManagementBindTest {

    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
    }

    @After
    public void stopServer() {
        flow.close();
    }

    /**
     * Stores a login with the seed meck for the uid, replacing any login UserManager held; for
     * example, 100001 gets "seed-meck-100001".
     */
    private static void login(long uid) {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(uid);
        info.setMeck("seed-meck-" + uid);
        info.setLoginType("1");
        UserManager.setLogin(info);
    }

    /**
     * Reads a row's current text as a String, so it can be polled inside waitFor conditions.
     */
    private static String text(AccountManagementActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsToTheLoggedInAccountAndLogsInThroughIt() throws Exception {
        login(100001);
        AccountManagementActivity account = flow.open(AccountManagementActivity.class);
        // Waiting for the masked phone makes sure the screen's account data has arrived before the
        // binding starts.
        waitFor(() -> "138****0001".equals(text(account, R.id.tv_account_phone)));
        assertEquals("未绑定", text(account, R.id.tv_account_wechat));

        click(account.findViewById(R.id.rl_account_wechat));
        // WeChat's answer to the authorisation request, as WXEntryActivity gets it
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // This code becomes the WeChat identity bound to 100001; the same string is used later
        // when another account tries to bind it.
        resp.code = "wx-open-100001";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        waitFor(() -> "已绑定".equals(text(account, R.id.tv_account_wechat)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding must not change who is logged in.
        assertEquals(100001, UserManager.getUid2());
        assertEquals("未绑定", text(account, R.id.tv_account_qq));

        // another account can not take the same WeChat (the QQ SDK's user info answer goes the same way)
        login(100002);
        AccountManagementActivity other = flow.open(AccountManagementActivity.class);
        waitFor(() -> "138****0002".equals(text(other, R.id.tv_account_phone)));
        // QQUserInfo is an inner class, so it can only be created through a ThirdUserInfo
        // instance.
        ThirdUserInfo.QQUserInfo qq = new ThirdUserInfo().new QQUserInfo();
        qq.openid = "qq-open-100002";
        qq.access_token = "qq-token";
        // BaseUiListener is an inner class of the activity, so the listener reports to the screen
        // open for 100002.
        new QqUserInfoListener(other.new BaseUiListener(), qq)
                .onComplete(new JSONObject().put("nickname", "QQ昵称").put("figureurl_qq_2", ""));
        waitFor(() -> "已绑定".equals(text(other, R.id.tv_account_qq)));
        // Tries to bind the WeChat openid that 100001 holds from the first step.
        other.loginWithThirdFull("3", "wx-open-100001", "", "", "", "1");
        waitFor(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // The refused bind leaves the row unchanged and keeps 100002 logged in.
        assertEquals("未绑定", text(other, R.id.tv_account_wechat));
        assertEquals(100002, UserManager.getUid2());

        // logged out, the login screen's QQ login finds the account the QQ was bound to
        UserManager.clearUser();
        LoginActivity loginScreen = flow.open(LoginActivity.class);
        // With isbind "0" this is a login, so the server looks up the account that holds this QQ
        // openid.
        loginScreen.loginWithThirdParty("2", "qq-open-100002", "qq-token", "QQ昵称", "", "0");
        waitFor(() -> UserManager.getUid2() == 100002);
        // Asks the driver whether /login/thirdLogin was called with state 0.
        assertTrue(flow.called("/login/thirdLogin", 0));
    }
}
