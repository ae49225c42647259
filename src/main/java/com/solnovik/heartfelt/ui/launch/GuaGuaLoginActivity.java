/*
 * A username-and-password login screen. A login tap first checks the network; that tap, or the
 * password keyboard action, then checks that both fields are filled. It then shows the auth
 * helper's panel and asks it for an auth code, and sends the credentials with that code through
 * SingRequest while a progress dialog shows. The result arrives as an event on the main thread.
 * The handler dismisses the dialog and then either closes the screen or reports the failure in a
 * dialog or toast. The register button opens the phone login screen instead.
 */
package com.solnovik.heartfelt.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuaGuaLoginActivity extends BaseActivity {
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.et_username)
    GEditText et_username;
    @BindView(R.id.et_passcode)
    GEditText et_passcode;

    /**
     * Set in initData and used by attemptLogin to show a panel and fetch the auth code before each
     * login.
     */
    private AuthManager helper;
    /**
     * Replaced by each initLoadingHelper call and dismissed by the login-result handler; it stays
     * null until the first attempt, which dismissDialog tolerates.
     */
    DialogDismissCallBacks progressDialog;
    private SingRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guagua_login;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // attemptLogin and doLogin depend on request and helper, and this is where both are
        // assigned.
        request = new SingRequest();
        helper = AuthManager.getInstance(this);

        setUpListeners();
    }

    private void setUpListeners() {
        registerTextListeners();
    }

    private void registerTextListeners() {

        et_username.addTextChangedListener(new MyTextWatcher());
        et_passcode.addTextChangedListener(new MyTextWatcher());
        et_passcode.setOnEditorActionListener(new MyOnEditorActionListener());
    }

    /**
     * Handles the login result that follows a sendLogin call. A success with login info and
     * getGeeBanLogin 0 closes the screen. A value of 1 shows a failure dialog. On a failed event,
     * state 302 shows the server message in an alert and anything else shows it in a long toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginData(RsLogin.GuaguaRsLogin event) {
        if (event.isSuccess() && null != event.getLoginInfo()) {
            RsLogin.LoginInfo info = event.getLoginInfo();

            if (info.getGeeBanLogin() == 0) {
                dismissDialog(progressDialog);
                finish();
            } else if (info.getGeeBanLogin() == 1) {
                dismissDialog(progressDialog);
                // Shows a dialog with the text "Network error, login failed" and a single confirm
                // button wired to DismissDialogListener.
                CommonUtils.buildDialogWithSubtitle(this, "", "网络异常,登录失败", "", "", "确定",
                        new DismissDialogListener(this), null, true);
            }
        } else {
            if (event.getState() == 302) {
                dismissDialog(progressDialog);
                CommonUtils.showAlertDialog(this, event.getMessage());
            } else {
                dismissDialog(progressDialog);
                ToastUtils.showLongToast(this, event.getMessage());
            }
        }
    }

    /**
     * Builds and shows a new progress dialog with the logging-in message and keeps it in
     * progressDialog for the result handler to dismiss.
     */
    protected void initLoadingHelper() {
        DialogDismissCallBacks.Builder builder = new DialogDismissCallBacks.Builder(this);
        builder.setMessage(this.getResources().getString(R.string.logining));
        progressDialog = builder.show();
    }

    /**
     * Checks the username first and then the password, and shows a bottom toast for the first
     * empty one. It returns true only when both have text.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(et_username.getText())) {
            ToastUtils.showBottomResToast(this, R.string.please_input_username);
            return false;
        }
        if (TextUtils.isEmpty(et_passcode.getText())) {
            ToastUtils.showBottomResToast(this, R.string.password_cannot_be_null);
            return false;
        }
        return true;
    }

    /**
     * Null-safe and skips dialogs that are not showing, so it can run before any login attempt has
     * created a dialog.
     */
    protected void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The login request is sent only from the auth-code callback, so nothing reaches the server
     * until a code arrives.
     */
    private void attemptLogin() {
        helper.showSharePanel(this, btn_login, this.getLocalClassName());

        helper.fetchAuthCode("YOUR_APP_ID", 2, authCode -> doLogin(authCode));
    }

    /**
     * Reports a landing action, shows the progress dialog, then sends the username and password
     * text together with the auth code. The reply comes back through onEventLoginData.
     */
    private void doLogin(String authCode) {
        ReportActionBean reportActionBean = new ReportActionBean("", "ID_Landing", "", "", "", "", "");
        RoomReportManager.getInstance().reportAction(reportActionBean);
        initLoadingHelper();


        request.sendLogin(et_username.getText().toString(),
                et_passcode.getText().toString(), authCode);
    }

    @OnClick({R.id.btn_login, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Only the button path checks connectivity; the keyboard action in
                // MyOnEditorActionListener goes straight to validation.
                if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
                    ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.has_no_network));
                } else {
                    if (validateInput()) {

                        attemptLogin();
                    }
                }
                break;
            case R.id.register:
                // Posts a validation task on the login button's queue with a 500 ms delay, then
                // opens PhoneLoginActivity and finishes this screen.
                btn_login.postDelayed(new TelLoginValidateTask(this), 500);
                Intent intent = new Intent(this, PhoneLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    final class MyTextWatcher implements TextWatcher {


        public MyTextWatcher() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
        }
    }



    /**
     * Starts a login from the password keyboard's search or unspecified action, acting only on a
     * null event or a key-up. A key-down is consumed without acting, so one press fires once.
     * Every event returns true.
     */
    final class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (validateInput()) {
                        attemptLogin();
                    }
                }
                return true;
            }
            return true;
        }
    }

}
