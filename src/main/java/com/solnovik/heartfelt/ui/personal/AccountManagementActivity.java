/*
 * Screen that shows the current uid and whether a phone, WeChat and QQ are bound, and starts a
 * bind for whichever is missing. Bound state lives in boundPhone, wechatBound and qqBound.
 * request.reqThirdInfo asks for it, and onEventThirdInfo stores it and renders it through
 * showThirdInfo. WeChat and QQ bind in two steps: authorization through AuthManager, then
 * request.reqLoginThird with isbind "1". onEventBind reports the RsLogin answer and then
 * refreshes. The wechatAuthRequested and bindRequested flags make the handlers act only on answers
 * to requests sent from here.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.api.QqShare;
import com.solnovik.heartfelt.bean.ThirdUserInfo;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.ThirdInfoBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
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
 * 账号与安全：显示绑定的手机号、微信、QQ。手机号可更换（红娘账号走 DeviceUtils.handleMatchMaker），
 * 未绑定时去绑定；微信、QQ 未绑定时授权后以 isbind "1" 调第三方登录接口绑定到当前账号。
 * 每次回到本页都重新取绑定信息（login/user/getThirdInfo）。
 */
public class AccountManagementActivity extends BaseActivity {

    static IWXAPI wxApi;

    /** 授权前取得的验证参数（challenge） */
    String accessKey = "";
    /** 当前绑定的手机号，空表示未绑定 */
    String boundPhone = "";
    Tencent tencent;
    IUiListener uiListener;

    /**
     * Filled by AccountManagementActivity_ViewBinding. initData and showThirdInfo write to them,
     * so binding must come first.
     */
    TextView tvAccountUid;
    TextView tvAccountPhone;
    TextView tvAccountWechat;
    TextView tvAccountQq;

    /**
     * Created in initData and reused by every call here, including the refresh in onResume.
     */
    private SingRequest request;
    /**
     * Both stay false until onEventThirdInfo parses a successful answer.
     */
    private boolean wechatBound;
    private boolean qqBound;
    /** 本页发出的微信授权还在等 WXEntryActivity 转发的 code */
    private boolean wechatAuthRequested;
    /** 本页发出的绑定请求还在等结果 */
    private boolean bindRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_management;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("账号与安全");
        request = new SingRequest();
        tvAccountUid.setText(String.valueOf(UserManager.getUid2()));
        // Shows "未绑定" for all three rows until the first onEventThirdInfo arrives.
        showThirdInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 换绑手机号后回到本页时刷新
        request.reqThirdInfo();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_account_phone:
            case R.id.tv_account_phone:
                // An empty boundPhone means no phone is bound, so binding starts directly.
                // Otherwise the user must first confirm replacing the masked number.
                if (TextUtils.isEmpty(boundPhone)) {
                    PhoneBindActivity.launch(this, false);
                } else {
                    CommonUtils.buildDialog(this, "", "当前绑定手机号 " + maskPhone(boundPhone) + "，确定更换吗？", "更换", "取消",
                            new AccountPhoneClickListener(this), null, true);
                }
                break;
            case R.id.rl_account_wechat:
                // Already bound: a toast is shown, and the early break skips authorization.
                if (wechatBound) {
                    ToastUtils.showToast(this, "已绑定微信");
                    break;
                }
                if (checkNetwork()) {
                    // Set before authorizing, so onEventWxAuth accepts the code that comes back.
                    wechatAuthRequested = true;
                    AuthManager.getInstance(this).fetchAuthCode("YOUR_APP_ID", 3, new WechatLoginCallback(this));
                }
                break;
            case R.id.rl_account_qq:
                if (qqBound) {
                    ToastUtils.showToast(this, "已绑定QQ");
                    break;
                }
                // QQ sets no pending flag here; bindRequested is set later in loginWithThirdFull.
                if (checkNetwork()) {
                    AuthManager.getInstance(this).fetchAuthCode("YOUR_APP_ID", 2, new QqLoginCallback(this));
                }
                break;
            case R.id.rl_account_safe:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * When offline this shows a long toast and returns false, so no authorization starts.
     */
    private boolean checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showLongToast(this, getString(R.string.has_no_network));
            return false;
        }
        return true;
    }

    /**
     * QQ 取到昵称头像后调用（QqUserInfoListener）；isbind "1" 表示绑定到当前账号
     */
    public void loginWithThirdFull(String loginType, String openid, String token, String nickName, String face, String isbind) {
        // Set before sending, so onEventBind handles the RsLogin that answers this request.
        // accessKey is sent as it stands, which is "" unless it was set.
        bindRequested = true;
        request.reqLoginThird(loginType, openid, token, nickName, face, isbind, accessKey);
    }

    /**
     * 微信授权回调（WXEntryActivity 转发），用 code 绑定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxAuth(SendAuth.Resp resp) {
        // Ignores WeChat answers this screen did not ask for, and answers that carry no code.
        if (!wechatAuthRequested || TextUtils.isEmpty(resp.code)) {
            return;
        }
        // Cleared at once, so a repeated event cannot send a second bind.
        wechatAuthRequested = false;
        bindRequested = true;
        // Sends the code with RsLogin.LOGIN_TYPE_WECHAT and isbind "1", the same bind flag the QQ
        // path passes.
        request.reqLoginThird(resp.code, RsLogin.LOGIN_TYPE_WECHAT, "1", accessKey);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBind(RsLogin rs) {
        // RsLogin events are ignored unless a bind sent from here is still pending.
        if (!bindRequested) {
            return;
        }
        bindRequested = false;
        if (rs.isSuccess()) {
            ToastUtils.showToast(this, "绑定成功");
            // On success the bound state is fetched again so the row updates. A failure leaves the
            // rows as they were.
            request.reqThirdInfo();
        } else if (!TextUtils.isEmpty(rs.getMessage())) {
            ToastUtils.showLongToast(this, rs.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThirdInfo(ThirdInfoBean data) {
        // Answers for a failed call or for another uid are dropped, so they cannot overwrite this
        // account's rows.
        if (!data.isSuccess() || data.uid != UserManager.getUid2()) {
            return;
        }
        // A null phone is stored as "", so the empty checks elsewhere read it as not bound.
        boundPhone = data.phone == null ? "" : data.phone;
        wechatBound = parseBound(data.bindWchat);
        qqBound = parseBound(data.bindQQ);
        showThirdInfo();
    }

    /**
     * Only a positive integer counts as bound. "1" and " 2 " give true. "0", "", null and "yes"
     * give false, the last through NumberFormatException.
     */
    private static boolean parseBound(String value) {
        try {
            return !TextUtils.isEmpty(value) && Integer.parseInt(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void showThirdInfo() {
        tvAccountPhone.setText(TextUtils.isEmpty(boundPhone) ? "未绑定" : maskPhone(boundPhone));
        tvAccountWechat.setText(wechatBound ? "已绑定" : "未绑定");
        tvAccountQq.setText(qqBound ? "已绑定" : "未绑定");
    }

    /**
     * 13812345678 显示为 138****5678；不足 11 位原样显示
     */
    static String maskPhone(String phone) {
        // Null comes back as null. Longer strings keep their first three and last four characters,
        // so 861381234567 becomes 861****4567.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 授权结果交给 QQ SDK 分发到 uiListener
        if (uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * QQ 授权回调：取到 openid / access_token 后再取 QQ 昵称头像（QqUserInfoListener），然后绑定
     */
    public class BaseUiListener implements IUiListener {
        /**
         * The outer activity, used as the context for toasts and for the QQ UserInfo request.
         */
        final AccountManagementActivity activity = AccountManagementActivity.this;

        @Override
        public void onComplete(Object response) {
            // A non-JSON response gets the same failure toast as onError, and so does a missing
            // openid or token.
            if (!(response instanceof JSONObject)) {
                ToastUtils.showBottomResToast(activity, 2131755443);
                return;
            }
            JSONObject json = (JSONObject) response;
            // QQUserInfo is an inner class of ThirdUserInfo, so a ThirdUserInfo instance is
            // created just to build it.
            ThirdUserInfo.QQUserInfo info = new ThirdUserInfo().new QQUserInfo();
            info.openid = json.optString("openid");
            info.access_token = json.optString("access_token");
            info.expires_in = json.optString("expires_in");
            if (TextUtils.isEmpty(info.openid) || TextUtils.isEmpty(info.access_token)) {
                ToastUtils.showBottomResToast(activity, 2131755443);
                return;
            }
            // A token is rebuilt from the response so the profile request runs as the authorized
            // user. Its result goes to QqUserInfoListener together with the collected info.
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
         * Cancelling authorization does nothing and leaves the rows unchanged.
         */
        @Override
        public void onCancel() {
        }
    }
}
