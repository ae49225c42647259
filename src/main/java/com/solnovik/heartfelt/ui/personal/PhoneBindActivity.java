/*
 * Screen for binding a phone number to the account, or changing the bound one, using a
 * verification code. Launch extras set the mode and decide what happens after success. A tap on
 * the code button validates the number and sends one of two code requests, and a tap on the submit
 * button validates the number and code and sends one of two bind requests. Replies come back as
 * event-bus events: RsVerifyCode starts the resend countdown, while a successful RsChangeBingPhone
 * broadcasts the new number, may open a follow-up screen and finishes, with finish setting
 * RESULT_OK when a result was requested.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsChangeBingPhone;
import com.solnovik.heartfelt.http.rs.RsVerifyCode;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.SwipeValidDialog;
import com.solnovik.ktv.event.ChangeBindPhoneNumEvent;

import app.event.EventBusHelper;
import app.util.NetworkUtil;
import app.util.SharedPrefsHelper;
import app.util.Validator;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneBindActivity extends BaseActivity {
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.et_username)
    GEditText et_username;
    @BindView(R.id.et_verfi_code_phone_req)
    GEditText et_verfi_code_phone_req;
    @BindView(R.id.btn_req_verfi_code_phone)
    Button mBtnReqVerifyCode;

    private SingRequest request;
    // 1 = change the bound phone, 0 = bind a new phone
    private int bindType;
    /**
     * Created together with the activity on the main thread, so the posted countdown runs there.
     */
    Handler handler = new Handler();

    /**
     * When true, a successful bind opens AuthInfoEditActivity with the new number.
     */
    private boolean needIntent = false;

    /**
     * When true, the success toast is skipped and finish returns RESULT_OK after a successful
     * bind.
     */
    private boolean intentForResult = false;

    private SwipeValidDialog validDialog;

    /**
     * A value of 1 makes initHint show the alternate hint; any other value keeps the inputUsername
     * hint.
     */
    private int changeHintType;

    /**
     * Set just before finish on success, so that finish knows to report RESULT_OK.
     */
    private boolean bindSuccess = false;
    /**
     * With bindType 0, this makes the back button show the blocking dialog instead of closing;
     * after a successful bind it opens BasicInfoActivity when needIntent is false.
     */
    private boolean canExitApp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every extra has a default, so a bare launch binds a new phone, shows the normal hint and
        // returns no result.
        needIntent = getIntent().getBooleanExtra("needIntent", false);
        changeHintType = getIntent().getIntExtra("needChangeHint", 0);
        intentForResult = getIntent().getBooleanExtra("intentForResult", false);
        canExitApp = getIntent().getBooleanExtra("isCanExitApp", false);
        setTitle("\u624b\u673a\u53f7\u7ed1\u5b9a");
        initRequestState();
    }

    private void initRequestState() {

        // The extra key is spelled bingType, so launchers must use exactly this key.
        bindType = getIntent().getIntExtra("bingType", 0);
        request = new SingRequest();
        validDialog = new SwipeValidDialog(this);
        initHint();
    }

    /**
     * Clears the stored user level, shows a dialog that cannot be cancelled and has both buttons
     * hidden, and after 400 ms runs LogoutTask with that dialog.
     */
    private void showDelayedDialog() {
        SharedPrefsHelper.clearUserLevel(getApplicationContext());
        String message = getString(2131755441);
        String positive = "";
        String negative = "";
        DialogDismissCallBacks dialog = CommonUtils.buildDialog(this,
                null,
                message,
                positive,
                negative,
                null,
                null,
                false);
        dialog.getFirstButton().setVisibility(View.GONE);
        dialog.getSecondButton().setVisibility(View.GONE);
        dialog.setCancelable(false);
        final DialogDismissCallBacks finalDialog = dialog;
        new Handler().postDelayed(new LogoutTask(this, finalDialog), 400L);
    }

    private void initHint() {
        if (changeHintType == 1) {
            et_username.setHint("\u8bf7\u8f93\u5165\u60a8\u5b9e\u540d\u767b\u8bb0\u8fc7\u7684\u624b\u673a\u53f7");
        } else {
            et_username.setHint(getResources().getString(R.string.inputUsername));
        }

        et_username.setGOnTextChangeListener(new PhoneTextChangeListener(this));
    }

    /**
     * canResend is set back to true before the countdown is posted to the main-thread handler.
     */
    private void resetVerifyCode() {
        canResend.set(true);
        handler.post(new VerifyCodeCountdown(this));
    }

    /**
     * resetVerifyCode sets this to true each time it posts a new countdown.
     */
    final AtomicBoolean canResend = new AtomicBoolean(true);

    @OnClick({R.id.btn_req_verfi_code_phone, R.id.btn_login})
    void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order: network, empty number, then number format. The first check that
            // fails shows its message and nothing is sent.
            case R.id.btn_req_verfi_code_phone:
                if (NetworkUtil.isConnected(SingApplication.getAppContext())) {
                    if (TextUtils.isEmpty(et_username.getText().toString())) {
                        ToastUtils.showBottomResToast(this, 2131756097);
                        return;
                    }
                    if (!Validator.isPhoneNumber(et_username.getText().toString())) {
                        ToastUtils.showBottomResToast(this, 2131756084);
                        return;
                    }

                    // The change flow passes "1" as an extra argument, while the plain bind flow
                    // passes only the number.
                    if (bindType == 1) {
                        request.getChangeBindPhoneVerfiCode(et_username.getText().toString(), "1");
                    } else {
                        request.getBindPhoneVerfiCode(et_username.getText().toString());
                    }
                    // The button stays unclickable until onEventVerficode handles the reply, which
                    // blocks duplicate code requests in the meantime.
                    mBtnReqVerifyCode.setClickable(false);
                } else {
                    ToastUtils.showToast(SingApplication.getAppContext(),
                            SingApplication.getAppContext().getString(R.string.msg_net_noconnected));
                }
                break;

            case R.id.btn_login:
                if (NetworkUtil.isConnected(SingApplication.getAppContext())) {
                    if (!Validator.isPhoneNumber(et_username.getText().toString())) {
                        ToastUtils.showBottomResToast(this, 2131756084);
                        return;
                    }
                    if (validateInput()) {
                        // For a phone change, bindType is sent as the string "1".
                        if (bindType == 1) {
                            request.sendChangeBindLoginWithPhone(et_username.getText().toString(), et_verfi_code_phone_req.getText().toString(), bindType + "");
                        } else {
                            request.sendBindLoginWithPhone(et_username.getText().toString(), et_verfi_code_phone_req.getText().toString());
                        }
                    }
                } else {
                    ToastUtils.showToast(SingApplication.getAppContext(),
                            SingApplication.getAppContext().getString(R.string.msg_net_noconnected));
                }
                break;
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set only when the caller asked for a result and the bind succeeded;
        // otherwise the default result is left in place.
        if (intentForResult && bindSuccess) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Checks that the phone number and the verification code are filled in.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(et_username.getText())) {
            ToastUtils.showBottomResToast(this, 2131756084);
            return false;
        }
        if (TextUtils.isEmpty(et_verfi_code_phone_req.getText())) {
            ToastUtils.showBottomResToast(this, 2131756085);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVerficode(RsVerifyCode rsVerifyCode) {
        // Success restarts the resend countdown, and on failure the server's message is shown
        // instead.
        if (rsVerifyCode.isSuccess()) {
            ToastUtils.showBottomResToast(this, 2131756105);
            resetVerifyCode();
        } else
            ToastUtils.showToast(this, rsVerifyCode.getMessage());
        // Re-enabled for both outcomes so the user can ask for a code again after a failure.
        mBtnReqVerifyCode.setClickable(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsChangeBingPhone(RsChangeBingPhone event) {
        if (event.isSuccess()) {
            if (!intentForResult) {
                ToastUtils.showBottomResToast(this, 2131755438);
            }
            // The new number is posted to listeners before any navigation and before finish.
            EventBusHelper.getInstance().post(new ChangeBindPhoneNumEvent(et_username.getText().toString()));
            if (needIntent) {
                AuthInfoEditActivity.start(this, et_username.getText().toString());
            } else if(canExitApp) {
                startActivity(new Intent(this, BasicInfoActivity.class));
            }
            // Must be set before finish, which reads it to decide the result.
            bindSuccess = true;
            finish();
        } else {
            ToastUtils.showToast(this, event.getMessage());
        }

    }

    @Override
    public void onLeftBtnClick(View v) {
        // Only a new-phone bind that allows exiting the app shows the blocking dialog; every other
        // case just closes the screen.
        if (bindType == 0 && canExitApp){
            showDelayedDialog();
        }else {
            finish();
        }

    }

    /**
     * Sets only needIntent, so every other extra takes its default.
     */
    public static void launch(Context context, boolean needIntent) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("needIntent", needIntent);
        context.startActivity(intent);
    }
}
