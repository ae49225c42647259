/*
 * Collects a real name and an 18-character identity number for the phone number passed in, checks
 * them as the user types, and submits them with a challenge string obtained through AuthManager.
 * initData sets up the loading dialog, the filters and the listeners, and asks SingRequest for any
 * stored info. The watchers, the fetched-info handler and initData all call initLoadingHelper,
 * which alone sets submitEnabled and the button's look. A push tap with submitEnabled true fetches
 * the challenge, shows the dialog and posts the data. The outcome is handled in
 * onEventPostAuthData.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.LoadingDialog;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.AuthInfoBean;
import com.solnovik.heartfelt.bean.PostAuthInfoBean;
import com.solnovik.heartfelt.bean.UploadAuthBean;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.event.AuthInfoEvent;
import com.solnovik.ktv.event.EventAuthForCashout;
import com.solnovik.ktv.widget.SoftKeyBoardListener;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthInfoEditActivity extends BaseActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    @BindView(R.id.name_edit)
    EditText nameEdit;

    @BindView(R.id.ide_card_edit)
    EditText ideCardEdit;

    @BindView(R.id.tip_name)
    TextView tipName;

    @BindView(R.id.tip_ide_number)
    TextView tipIdeNumber;

    @BindView(R.id.push)
    TextView push;

    @BindView(R.id.error_msg)
    TextView errorMsg;

    @BindView(R.id.phone_number)
    TextView phoneNumber;

    /**
     * Unmasked number from the intent; this is what gets submitted, while phoneNumber only shows
     * the masked form.
     */
    private String phone;


    private int inputTypeCode = 0;

    /**
     * Written only by initLoadingHelper and read by the push click to choose between submitting
     * and the error toast.
     */
    private boolean submitEnabled = false;

    private List<String> stringList = new ArrayList<>();

    private AuthManager tracker;
    private LoadingDialog loadingDialog;
    private SingRequest request;

    /**
     * phoneNum is the bound phone (UserManager.getPhone()). initData shows it masked, and
     * submitting needs that label and sends the number.
     */
    public static void start(Context owner, String phoneNum) {
        Intent intent = new Intent(owner, AuthInfoEditActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        owner.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_info_edit_layout;
    }

    /**
     * Both watchers re-run the validation after every edit, including setText calls made by
     * onEventGetAuthIfo.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            initLoadingHelper();
        }
    };
    TextWatcher ideCardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            initLoadingHelper();
        }
    };
    /**
     * Rejects the whole inserted chunk if any character fails ImageUtils3.isChineseChar. Returning
     * an empty string inserts nothing, while null keeps the input as typed. Pasting a
     * two-character chunk whose second character is a Latin letter therefore adds neither
     * character.
     */
    InputFilter nameFilter = (source, start, end, dest, destStart, destEnd) -> {
        for (int i = start; i < end; i++) {
            if (!ImageUtils3.isChineseChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("实名认证");
        tracker = AuthManager.getInstance(this);
        phone = getIntent().getStringExtra("phoneNum");
        loadingDialog = new LoadingDialog(this);
        // The dialog is pinned to the top of the window, offset 400 pixels down through
        // LayoutParams.y, and touching outside it does not close it.
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.y = 400;
        window.setGravity(Gravity.TOP);
        window.setAttributes(param);
        loadingDialog.setShowProgress(true);
        loadingDialog.setShowMessage(true);
        loadingDialog.setCancelOnTouchOutside(false);
        errorMsg.setVisibility(View.GONE);

        // Show the phone number masked, e.g. 138****1234
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            // substring(7, 11) keeps characters 7 to 10, so 13812345678 becomes 138****5678 and
            // anything past the eleventh character is dropped. A shorter or empty phone leaves the
            // label empty, which keeps submit disabled.
            phoneNumber.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }

        request = new SingRequest();
        // The AuthInfoBean handler below fills in the fields when such an event is delivered.
        request.getAuthInfo();


        // Lets onKeyboardHidden clear focus, which fires the blur checks below.
        SoftKeyBoardListener.setOnKeyBoardChangeListener(this, this);

        // Filters run in array order, so the Chinese-only check sees the inserted text before the
        // six-character limit trims it.
        nameEdit.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(6)});
        nameEdit.addTextChangedListener(nameWatcher);
        // On blur, the hint shows for a one-character name and hides for two or more characters,
        // and an empty field leaves it as it was. On focus, the hint is only ever hidden, and only
        // when the name is already valid.
        nameEdit.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (!TextUtils.isEmpty(nameEdit.getText())) {
                    if (nameEdit.getText().length() < 2) {
                        tipName.setVisibility(View.VISIBLE);
                    } else {
                        tipName.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(nameEdit.getText()) && nameEdit.getText().length() >= 2) {
                    tipName.setVisibility(View.GONE);
                }
            }
        });
        ideCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        ideCardEdit.addTextChangedListener(ideCardWatcher);
        // Same pattern for the identity number: on blur the hint shows for 1 to 17 characters and
        // hides at 18, which is also the LengthFilter maximum.
        ideCardEdit.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (!TextUtils.isEmpty(ideCardEdit.getText())) {
                    if (ideCardEdit.getText().length() < 18) {
                        tipIdeNumber.setVisibility(View.VISIBLE);
                    } else {
                        tipIdeNumber.setVisibility(View.GONE);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(ideCardEdit.getText()) && ideCardEdit.getText().length() == 18) {
                    tipIdeNumber.setVisibility(View.GONE);
                }
            }
        });
        initLoadingHelper();

    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // Clearing both focuses fires the blur listeners, so the hints update once the keyboard
        // closes.
        nameEdit.clearFocus();
        ideCardEdit.clearFocus();
    }

    private boolean hasPendingState = false;
    private boolean hasAuditState = false;

    /**
     * Submit is enabled only when the name has at least two characters, the masked phone label is
     * non-empty and the identity number has exactly 18 characters. A 17-character number, for
     * example, keeps the grey #D8D8D8 background and leaves submitEnabled false.
     */
    final void initLoadingHelper() {

        if (TextUtils.isEmpty(nameEdit.getText()) || nameEdit.getText().length() < 2 || TextUtils.isEmpty(phoneNumber.getText().toString()) || TextUtils.isEmpty(ideCardEdit.getText())
                || ideCardEdit.getText().length() != 18) {
            push.setBackgroundColor(Color.parseColor("#D8D8D8"));
            push.setTextColor(Color.parseColor("#999999"));
            submitEnabled = false;

        } else {
            push.setBackground(getDrawable(R.drawable.follow_btn_bg));
            push.setTextColor(getResources().getColor(R.color.ffffff));
            submitEnabled = true;
        }
    }

    @OnClick({R.id.push, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back opens ChangePhoneActivity with the unmasked phone under phone_num_key.
            case R.id.back:
                Intent intent = new Intent(AuthInfoEditActivity.this, ChangePhoneActivity.class);
                intent.putExtra("phone_num_key", phone);
                startActivity(intent);
                break;
            case R.id.push:
                // Clearing focus first runs the blur checks, so the hints match the values being
                // judged.
                nameEdit.clearFocus();
                ideCardEdit.clearFocus();
                if (submitEnabled) {
                    // showSharePanel runs first, then fetchAuthCode, whose callback passes the
                    // challenge on to start the submission.
                    tracker.showSharePanel(this, push, getLocalClassName());
                    tracker.fetchAuthCode("YOUR_CAPTCHA_ID", 0, challenge -> showDialogAndSubmit(challenge));
                } else {
                    ToastUtils.showCenteredToast(this, "所填信息有误，请重新填写");
                }
                break;
        }
    }

    /**
     * Shows the dialog only if it is not already visible, then submits; onEventPostAuthData
     * dismisses it.
     */
    private void showDialogAndSubmit(String challenge) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        submitAuthInfo(challenge);
    }

    /**
     * Sends the typed name and number together with the unmasked phone and the challenge;
     * onEventPostAuthData handles the outcome when a PostAuthInfoBean event arrives.
     */
    private void submitAuthInfo(String challenge) {
        UploadAuthBean uploadAuthBean = new UploadAuthBean();
        uploadAuthBean.name = nameEdit.getText().toString();
        uploadAuthBean.identityCard = ideCardEdit.getText().toString();
        uploadAuthBean.mobile = phone;
        uploadAuthBean.challenge = challenge;
        request.postAuthInfo(uploadAuthBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetAuthIfo(AuthInfoBean authInfoBean) {
        // A null bean or null data is ignored, and empty values do not overwrite what the user
        // typed. initLoadingHelper runs afterwards even when nothing was set.
        if (authInfoBean == null || authInfoBean.data == null) {
            return;
        }
        if (!TextUtils.isEmpty(authInfoBean.data.name)) {
            nameEdit.setText(authInfoBean.data.name);
        }
        if (!TextUtils.isEmpty(authInfoBean.data.identityCard)) {
            ideCardEdit.setText(authInfoBean.data.identityCard);
        }
        initLoadingHelper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPostAuthData(PostAuthInfoBean postAuthInfoBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (postAuthInfoBean.isSuccess()) {
            // Status 1 counts as passed. The screen closes, the result is posted wrapped in
            // EventAuthForCashout and in AuthInfoEvent, full user info is requested with "all",
            // and WantLearnATeacherActivity opens when RuntimeState.isDownloading is set.
            if (postAuthInfoBean.data != null && postAuthInfoBean.data.status == 1) {
                finish();
                EventBusHelper.getInstance().post(new EventAuthForCashout(postAuthInfoBean));
                EventBusHelper.getInstance().post(new AuthInfoEvent(postAuthInfoBean));
                request.reqUserInfo("all");
                if (RuntimeState.isDownloading) {
                    startActivity(new Intent(AuthInfoEditActivity.this, WantLearnATeacherActivity.class));
                }
            } else {
                // Any other status shows an "audit failed" dialog with the message from data, or
                // the top-level message when data is null. Its "re-certify" button uses
                // ExitConfirmListener and its cancel button has no listener.
                String failMessage = postAuthInfoBean.data != null ? postAuthInfoBean.data.message : postAuthInfoBean.getMessage();
                CommonUtils.buildDialog(this, "审核失败", failMessage, "重新认证", "取消", new ExitConfirmListener(AuthInfoEditActivity.this), null, true);
            }
        } else {
            // A request that did not succeed only shows its message in a toast.
            ToastUtils.showToast(this, postAuthInfoBean.getMessage());
        }
    }
}
