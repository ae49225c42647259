/*
 * Logs in with a phone number and an SMS code. Getting a code first passes the network and phone
 * checks, then PhoneRegisterVerificationDialog, whose callback runs requestSmsCode; the
 * RsVerifyCode event then starts a 60-second countdown or re-enables the button. Logging in runs
 * the same checks plus a non-empty code, fetches an auth code through AuthManager, and sends the
 * login with a spinner. The GuaguaRsLogin event closes the spinner and on success finishes the
 * page, starting SplashActivity first if LoginActivity is not in the stack. onDestroy cancels the
 * timer and closes the dialog.
 */
package com.solnovik.heartfelt.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.RsVerifyCode;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.NetworkUtil;
import app.util.Validator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号 + 短信验证码登录（新号码即注册）。获取短信前先过图片验证（PhoneRegisterVerificationDialog）。
 * 登录成功后关闭本页，由登录入口页（LoginActivity）接着取用户信息并跳转。
 */
public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.btn_login)
    TextView btn_login;

    private SingRequest request;
    private AuthManager helper;
    private Dialog progressDialog;
    private PhoneRegisterVerificationDialog verificationDialog;
    private CountDownTimer smsCountDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused field stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        request = new SingRequest();
        helper = AuthManager.getInstance(this);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.tv_account_login, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (!checkNetwork() || !checkPhone()) {
                    return;
                }
                if (verificationDialog == null) {
                    // The dialog is created once and reused on later taps; its callback always
                    // calls requestSmsCode.
                    verificationDialog = new PhoneRegisterVerificationDialog(this, imageCode -> requestSmsCode());
                }
                verificationDialog.show();
                break;
            case R.id.btn_login:
                if (!checkNetwork() || !checkPhone()) {
                    return;
                }
                if (TextUtils.isEmpty(et_sms_code.getText().toString().trim())) {
                    ToastUtils.showToast(this, getString(R.string.verify_code_empty));
                    return;
                }
                // The action is reported before the auth code is fetched, so it is sent even when
                // the login later fails.
                RoomReportManager.getInstance().reportAction(new ReportActionBean("", "Tel_Login", "", "", "", "", ""));
                // Type 1 is this page's auth code kind; doLogin runs only once the code arrives.
                helper.fetchAuthCode("YOUR_APP_ID", 1, authCode -> doLogin(authCode));
                break;
            case R.id.tv_account_login:
                startActivity(new Intent(this, GuaGuaLoginActivity.class));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showLongToast(this, getString(R.string.has_no_network));
            return false;
        }
        return true;
    }

    private boolean checkPhone() {
        String phone = et_phone.getText().toString().trim();
        // The number is trimmed first; an empty value and one Validator rejects get the same
        // toast.
        if (TextUtils.isEmpty(phone) || !Validator.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void requestSmsCode() {
        // 结果回来前不能重复获取
        tv_get_code.setEnabled(false);
        request.getPhoneVerfiCode(et_phone.getText().toString().trim());
    }

    private void doLogin(String authCode) {
        showProgress();
        request.sendLoginWithPhone(et_phone.getText().toString().trim(),
                et_sms_code.getText().toString().trim(), authCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVerifyCode(RsVerifyCode rs) {
        // On success the countdown keeps the button disabled until onFinish; on failure it is
        // re-enabled at once.
        if (rs.isSuccess()) {
            ToastUtils.showToast(this, getString(R.string.verify_code_sent));
            startSmsCountDown();
        } else {
            tv_get_code.setEnabled(true);
            ToastUtils.showToast(this, rs.getMessage());
        }
    }

    /**
     * 成功时关闭本页（入口页接着处理）；入口页不在时经启动页用刚保存的登录信息继续
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginData(RsLogin.GuaguaRsLogin event) {
        dismissProgress();
        if (event.isSuccess() && event.getLoginInfo() != null) {
            // geeBanLogin 1 shows a generic failure dialog and keeps this page open.
            if (event.getLoginInfo().getGeeBanLogin() == 1) {
                CommonUtils.buildDialogWithSubtitle(this, "", "网络异常,登录失败", "", "", "确定",
                        new DismissDialogListener(this), null, true);
                return;
            }
            // LoginActivity is looked up in ActivityStack by class name.
            if (!ActivityStack.hasActivity(LoginActivity.class.getName())) {
                startActivity(new Intent(this, SplashActivity.class));
            }
            finish();
        } else if (event.getState() == 302) {
            CommonUtils.showAlertDialog(this, event.getMessage());
        } else {
            ToastUtils.showLongToast(this, event.getMessage());
        }
    }

    private void startSmsCountDown() {
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
        // 60 seconds with one tick per second. Integer division of the remaining time gives the
        // label, for example 42500 ms shows 重新获取(42s).
        smsCountDown = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText("重新获取(" + millisUntilFinished / 1000L + "s)");
            }

            @Override
            public void onFinish() {
                // The button becomes usable again only when the countdown ends.
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        };
        smsCountDown.start();
    }

    private void showProgress() {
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
    protected void onDestroy() {
        // Cancelling stops onTick from touching the views after destroy, and a dialog left showing
        // would leak its window.
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
        if (verificationDialog != null && verificationDialog.isShowing()) {
            verificationDialog.dismiss();
        }
        super.onDestroy();
    }
}
