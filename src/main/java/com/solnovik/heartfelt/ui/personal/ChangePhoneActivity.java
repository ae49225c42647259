/*
 * Confirms a change of the account's bound phone number by code: it shows the current number
 * masked, asks the server for a verification code and submits the typed code. initData reads the
 * number from the intent, binds views, registers for EventBus events and then builds the helpers,
 * so the masked text and the text watcher exist only for a number of at least 11 characters.
 * Server replies come back as events on the main thread. A sent code starts a countdown, and a
 * successful change opens PhoneBindActivity and closes this screen. The registration made in
 * initData is released in onDestroy.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsChangeBingPhone;
import com.solnovik.heartfelt.http.rs.RsVerifyCode;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.SwipeValidDialog;

import app.event.EventBusHelper;
import app.util.NetworkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换手机号
 */

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.et_verfi_code_phone_req)
    GEditText et_verfi_code_phone_req;
    @BindView(R.id.btn_req_verify_code)
    Button mBtnReqVerifyCode;
    @BindView(R.id.tv_send_verifyCode_text)
    TextView tvSendVerifyText;

    private SwipeValidDialog validDialog;

    private String phoneNum;
    Handler handler = new Handler();
    /**
     * Set to true at the start of every countdown and shared with the countdown task that
     * startCountdown posts, which is handed this activity.
     */
    final AtomicBoolean countingDown = new AtomicBoolean(true);
    private SingRequest singRequest;


    /**
     * Gate for the submit button: an empty code field shows a hint toast and returns false, so no
     * change request is sent.
     */
    private boolean initLoadingHelper(){
        if (TextUtils.isEmpty(et_verfi_code_phone_req.getText())){
            ToastUtils.showBottomResToast(this, R.string.verify_code_empty_hint);
            return false;
        }
        return true;
    }

    private void initHelpers() {
        validDialog = new SwipeValidDialog(this);
        singRequest = new SingRequest();
        showMaskedPhone();
    }

    /**
     * Masks the middle four digits, e.g. 12345678901 becomes 123****8901. A null number or one
     * shorter than 11 characters closes the screen before the watcher is attached. A longer one
     * keeps only characters 0-2 and 7-10.
     */
    private void showMaskedPhone() {
        // 展示文字
        if (phoneNum == null || phoneNum.length()<11) {
            ToastUtils.showLongToast(this,"未获取到手机号");
            finish();
            return;
        }
        String temp131 = phoneNum.substring(0, 3);
        String temp456 = "****";
        String phone131 = phoneNum.substring(7, 11);

        String phoneTemp = temp131 + temp456+phone131;
        tvSendVerifyText.setText(phoneTemp);

        et_verfi_code_phone_req.addTextChangedListener(new MyTextWatcher());
    }

    private void startCountdown() {
        countingDown.set(true);

        // The handler was created along with the activity on the main thread, so the countdown
        // task runs on the UI thread.
        handler.post(new VerifyCodeCountdown2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Both buttons first check the network and stop with a toast when it is unavailable.
     */
    @OnClick({R.id.btn_req_verify_code, R.id.btn_login})
    void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {

                    ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.network_not_available));

                    return;
                }else {

                    if (initLoadingHelper()) {
                        // Sends the number taken from the intent, not anything typed, together
                        // with the entered code; the reply arrives in onEventRsChangeBingPhone.
                        singRequest.sendChangeBindLoginWithPhone(phoneNum, et_verfi_code_phone_req.getText().toString(), "0");
                    }
                }
                break;
                case R.id.btn_req_verify_code:
                    if (!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())) {
                        ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.network_not_available));
                        return;
                    }
                singRequest.getChangeBindPhoneVerfiCode(phoneNum, "0");
                // Stays unclickable until onEventVerficode answers, which stops repeated code
                // requests while one is pending.
                mBtnReqVerifyCode.setClickable(false);
                break;
        }
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsChangeBingPhone(RsChangeBingPhone rsChangeBindPhone){
        if (rsChangeBindPhone.isSuccess()){
            Intent intent = new Intent(ChangePhoneActivity.this, PhoneBindActivity.class);
            intent.putExtra("bingType",1);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showLongToast(this, rsChangeBindPhone.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVerficode(RsVerifyCode verify) {

        if (verify.isSuccess()) {
            ToastUtils.showBottomResToast(ChangePhoneActivity.this, R.string.verify_code_sended);
            startCountdown();
        } else {
            ToastUtils.showLongToast(this, verify.getMessage());
        }

        // Re-enabled after success and failure alike, so a failed send can be retried at once.
        mBtnReqVerifyCode.setClickable(true);
    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // May be null when the extra is absent; showMaskedPhone then closes the screen.
        phoneNum = getIntent().getStringExtra("phone_num_key");
        setTitle("更换手机号");

        // Registered before initHelpers, which may already call finish(); onDestroy removes the
        // registration in either case.
        EventBusHelper.getInstance().register(this);
        initHelpers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    final class MyTextWatcher implements TextWatcher {

        public MyTextWatcher(){
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Acts only when phoneNum is empty, in which case the request button is enabled and
            // its text colored.
            boolean Sign2 = !TextUtils.isEmpty(phoneNum);

            if (Sign2){
                boolean Sign3 = !TextUtils.isEmpty(et_verfi_code_phone_req.getText().toString());
            }else {
                mBtnReqVerifyCode.setEnabled(true);
                mBtnReqVerifyCode.setTextColor(Color.parseColor("#FF3B30"));
            }

        }

    }
}
