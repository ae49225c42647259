/*
 * Starts every sign-in path and finishes each of them. After a network check, WeChat, QQ and
 * one-key login fetch an auth code through AuthManager with a numeric type and continue in
 * callback classes, while phone and account login open their own pages. Each login result arrives
 * as an RsLogin event in onEventLogin. On success it stores the login with UserManager and
 * requests the home user info; onEventUserInfo stores that, and navigateAfterLogin opens the next
 * page and finishes this one. loginRequested and userInfoRequested pair events with requests, and
 * Intent extras can show a forced-logout or ban dialog here on launch or in onNewIntent.
 */
package com.solnovik.heartfelt.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.bean.HomeUserInfo;
import com.solnovik.heartfelt.bean.ThirdUserInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.ui.personal.BasicInfoActivity;
import com.solnovik.heartfelt.ui.personal.PhoneBindActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.XQSealPointDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.util.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录入口：微信、QQ、本机号码一键登录，失败或未安装时走手机号登录；也可以用账号密码登录。
 * 手机号 / 账号登录页成功后自行关闭，登录结果（RsLogin）都在这里接着取用户信息并跳转，
 * 跳转规则与启动页相同。
 */
public class LoginActivity extends BaseActivity {

    static IWXAPI wxApi;

    /** 登录前取得的验证参数（challenge） */
    String loginExtra = "";
    Tencent tencent;
    /**
     * onActivityResult forwards results to the QQ SDK only while this is set.
     */
    IUiListener uiListener;

    private SingRequest request;
    private AuthManager helper;
    private Dialog progressDialog;
    /** 本页发出的登录请求还在等结果 */
    private boolean loginRequested;
    /** 登录成功，正在取用户信息 */
    private boolean userInfoRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        request = new SingRequest();
        helper = AuthManager.getInstance(this);
        // The launch intent is handled here and later intents in onNewIntent, so a page that is
        // already running still shows the logout or ban dialog.
        showIntentDialogs(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showIntentDialogs(intent);
    }

    /**
     * show_out_dialog：登录已失效（被挤下线）；seal_logout：帐号被封，显示封禁信息
     */
    private void showIntentDialogs(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("seal_logout", false)) {
            XQSealPointDialog.SealPointInfo info = (XQSealPointDialog.SealPointInfo) intent.getSerializableExtra("seal_info");
            UserManager.sealPointShowing = false;
            // 与其他退出登录一样关掉其他页面（首页随之停掉单点登录的重连计时），返回即离开应用
            for (Activity other : ActivityStack.activities) {
                if (other != this) {
                    other.finish();
                }
            }
            // Without seal_info, the other pages are still closed but no dialog is shown.
            if (info != null) {
                XQSealPointDialog dialog = new XQSealPointDialog(this);
                dialog.setSealInfo(info);
                dialog.show();
            }
        } else if (intent.getBooleanExtra("show_out_dialog", false)) {
            CommonUtils.buildDialog(this, "下线通知", "登录状态已失效，请重新登录", "确定", "",
                    new ExitDialogListener(this), null, true);
        }
    }

    public void onClickView(View view) {
        // No sign-in entry starts while the network is unavailable.
        if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showLongToast(this, getString(R.string.has_no_network));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_wechat_login:
                // The second argument differs per entry: 3 here, 2 for QQ, 4 for one-key login.
                // Each callback is given this activity.
                helper.fetchAuthCode("YOUR_APP_ID", 3, new WechatLoginCallback(this));
                break;
            case R.id.iv_qq_login:
                helper.fetchAuthCode("YOUR_APP_ID", 2, new QqLoginCallback(this));
                break;
            case R.id.tv_one_key_login:
                helper.fetchAuthCode("YOUR_APP_ID", 4, new AuthInitCallback(this));
                break;
            case R.id.tv_phone_login:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.tv_account_login:
                startActivity(new Intent(this, GuaGuaLoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 一键登录授权页的结果：1000 成功，用运营商 token 登录；其他走手机号登录
     */
    public void onPhoneCodeResult(int resultCode, String token) {
        // Only 1000 with a non-empty token continues here; any other code, or an empty token,
        // falls back to the phone login page.
        if (resultCode == 1000 && !TextUtils.isEmpty(token)) {
            showProgress();
            loginRequested = true;
            request.getPhoneCode(token, loginExtra);
        } else {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        }
    }

    /**
     * 第三方登录（loginType "2" QQ / "3" 微信）
     */
    public void loginWithThirdParty(String loginType, String openid, String token, String nickName, String face, String isbind) {
        showProgress();
        loginRequested = true;
        // loginRequested marks the next RsLogin as this page's own, so a failure is reported here.
        request.reqLoginThird(loginType, openid, token, nickName, face, isbind, loginExtra);
    }

    /**
     * 微信授权回调（WXEntryActivity 转发），用 code 登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxAuth(SendAuth.Resp resp) {
        // An empty code is ignored without showing the spinner.
        if (TextUtils.isEmpty(resp.code)) {
            return;
        }
        showProgress();
        loginRequested = true;
        request.reqLoginThird(resp.code, RsLogin.LOGIN_TYPE_WECHAT, "0", loginExtra);
    }

    /**
     * 任何登录方式的结果（手机号、账号登录页发出的也在这里继续）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(RsLogin rs) {
        // The flag is read and cleared first, so each request claims one result. For example, a
        // failed login from the phone page arrives with loginRequested false and shows nothing
        // here.
        boolean own = loginRequested;
        loginRequested = false;
        if (rs.isSuccess() && rs.getLoginInfo() != null) {
            // 账号登录被拦截（geeBanLogin 1）时由账号登录页提示
            if (rs.getLoginInfo().getGeeBanLogin() == 1) {
                dismissProgress();
                return;
            }
            UserManager.setLogin(rs.getLoginInfo());
            userInfoRequested = true;
            // userInfoRequested is set before the request so onEventUserInfo accepts the answer.
            // This success path runs for every successful RsLogin, including logins made on the
            // phone and account pages.
            request.reqHomeUserInfo(rs.getLoginInfo().getUid(), "all");
        } else if (own) {
            dismissProgress();
            // State 302 is shown in an alert dialog; other messages appear as a toast only when
            // they are non-empty.
            if (rs.getState() == 302) {
                CommonUtils.showAlertDialog(this, rs.getMessage());
            } else if (!TextUtils.isEmpty(rs.getMessage())) {
                ToastUtils.showLongToast(this, rs.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(HomeUserInfo hu) {
        // HomeUserInfo events not triggered by a login here are ignored.
        if (!userInfoRequested) {
            return;
        }
        userInfoRequested = false;
        dismissProgress();
        if (hu.isSuccess()) {
            UserManager.setUserInfo(hu);
            navigateAfterLogin(UserManager.getLoginInfo());
        } else if (!TextUtils.isEmpty(hu.getMessage())) {
            ToastUtils.showLongToast(this, hu.getMessage());
        }
    }

    /**
     * 与启动页相同：QQ/微信登录缺基本资料去填资料；账号登录未绑手机先绑手机；否则进首页
     */
    private void navigateAfterLogin(RsLogin.LoginInfo loginInfo) {
        Intent intent;
        // A null login type becomes empty so that equals cannot throw.
        String loginType = loginInfo.getLoginType() == null ? "" : loginInfo.getLoginType();
        // The checks run in this order. For example, an account login (LOGIN_TYPE_GUAGUA) with no
        // bound phone goes to PhoneBindActivity even if basic info is missing; a bound account
        // without basic info goes to BasicInfoActivity.
        if (loginType.equals(RsLogin.LOGIN_TYPE_GUAGUA) && !loginInfo.isBindMobile()) {
            intent = new Intent(this, PhoneBindActivity.class);
            intent.putExtra("isCanExitApp", true);
        } else if (!loginInfo.isBasicInfoExists()) {
            intent = new Intent(this, BasicInfoActivity.class);
        } else {
            intent = new Intent(this, MainHomeActivity.class);
        }
        if (!TextUtils.isEmpty(SingApplication.deviceToken)) {
            request.reportUserLocation(SingApplication.deviceToken, null, null);
        }
        // The next page gets this page's launch extras, minus the dialog flags, so it does not
        // show those dialogs again.
        intent.putExtras(getIntent());
        intent.removeExtra("show_out_dialog");
        intent.removeExtra("seal_logout");
        intent.removeExtra("seal_info");
        startActivity(intent);
        finish();
    }

    private void showProgress() {
        // Keeps a second request from stacking another spinner over the one already showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        DialogDismissCallBacks.Builder builder = new DialogDismissCallBacks.Builder(this);
        builder.setMessage(getResources().getString(R.string.logining));
        progressDialog = builder.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录结果交给 QQ SDK 分发到 uiListener
        if (uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * QQ 授权回调：取到 openid / access_token 后再取 QQ 昵称头像（QqUserInfoListener），然后登录
     */
    public class BaseUiListener implements IUiListener {
        /**
         * Outer activity, used for the toasts and as the context for the QQ UserInfo request.
         */
        final LoginActivity activity = LoginActivity.this;

        @Override
        public void onComplete(Object response) {
            // A non-JSON response, or one missing openid or access_token, shows the same resource
            // toast and stops.
            if (!(response instanceof JSONObject)) {
                ToastUtils.showBottomResToast(activity, 2131755443);
                return;
            }
            JSONObject json = (JSONObject) response;
            ThirdUserInfo.QQUserInfo info = new ThirdUserInfo().new QQUserInfo();
            info.openid = json.optString("openid");
            info.access_token = json.optString("access_token");
            info.expires_in = json.optString("expires_in");
            if (TextUtils.isEmpty(info.openid) || TextUtils.isEmpty(info.access_token)) {
                ToastUtils.showBottomResToast(activity, 2131755443);
                return;
            }
            // The token is rebuilt from this response, so the profile request uses this login's
            // openid, token and expiry.
            QQToken token = new QQToken(QqShare.appId);
            token.setOpenId(info.openid);
            token.setAccessToken(info.access_token, info.expires_in);
            new UserInfo(activity, token).getUserInfo(new QqUserInfoListener(this, info));
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showBottomResToast(activity, 2131755443);
        }

        /**
         * Cancelling shows nothing and sends no login.
         */
        @Override
        public void onCancel() {
        }
    }
}
