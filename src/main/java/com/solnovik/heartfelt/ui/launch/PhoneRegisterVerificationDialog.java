/*
 * Dialog that runs the image check before an SMS code is requested. show registers for events and
 * calls refreshVerifyCode, which claims requestPending and asks SingRequest for an image.
 * onEventVerifyImage takes the SlipeImgBean, hands a usable image to VerificationDialogOwner on a
 * pool thread, and on failure calls onVerifyCodeFailed. requestPending is shared with those
 * helpers: it blocks overlapping fetches, and after dismiss it makes late answers be ignored.
 */
package com.solnovik.heartfelt.ui.launch;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.SlipeImgBean;
import com.solnovik.heartfelt.utils.ThreadPoolManager;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.event.EventBusHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取短信验证码前的图片验证：图片取自 getSlideImage，60 秒后或点图片时换一张；
 * 输入图片上的字符后确定，由 OnVerifiedListener 去请求短信验证码。
 */
public class PhoneRegisterVerificationDialog extends Dialog {

    /** 图片验证码有效时间 */
    private static final long CODE_VALID_MILLIS = 60 * 1000L;

    @BindView(R.id.imageView_verification_code)
    ImageView imageView_verification_code;
    @BindView(R.id.progressBar_refresh_verif_code)
    ProgressBar progressBar_refresh_verif_code;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;

    /** 正在取图片时为 true，期间不再发请求 */
    final AtomicBoolean requestPending = new AtomicBoolean(false);

    private final SingRequest request = new SingRequest();
    /**
     * Null whenever no countdown runs; cancelCountdown restores that state.
     */
    private VerificationCountdownTimer countdownTimer;
    private OnVerifiedListener listener;

    public PhoneRegisterVerificationDialog(Context context, OnVerifiedListener listener) {
        super(context, R.style.Dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_phone_register_verification);
        ButterKnife.bind(this);
        // Stretches the dialog to full width; the height stays as the theme sets it.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
        // Outside taps do not close it. Back and the buttons still end in dismiss, which clears
        // the timer and pending state.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in show, so a dismissed dialog can be shown again without
        // being registered twice.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void show() {
        // 先注册再取图：回答可能在窗口 attach 之前就到
        EventBusHelper.getInstance().register(this);
        super.show();
        // Clears text typed for an earlier image.
        et_verification_code.setText("");
        // Each show fetches a new image, because dismiss stopped the old image's timer.
        refreshVerifyCode();
        // 弹出软键盘
        et_verification_code.postDelayed(new PhoneRegisterDialogRunnable(this), 200);
    }

    @Override
    public void dismiss() {
        // Also clears requestPending, so an image answer that arrives after closing is dropped and
        // a later show can fetch again.
        cancelCountdown();
        requestPending.set(false);
        super.dismiss();
    }

    /**
     * 换一张图片验证码
     */
    public void refreshVerifyCode() {
        // Atomic test-and-set: while a fetch is in flight, a second call (such as another tap on
        // the image) returns at once. onVerifyCodeFailed and dismiss clear the flag.
        if (!requestPending.compareAndSet(false, true)) {
            return;
        }
        // Stops the old image's timer so it cannot fire during the fetch.
        cancelCountdown();
        // The image is disabled so tapping it cannot start a refresh until this one ends.
        imageView_verification_code.setEnabled(false);
        progressBar_refresh_verif_code.setVisibility(View.VISIBLE);
        request.getSlideImage();
    }

    /**
     * 新图片显示后开始计时，到时自动换图
     */
    public void startCountdown() {
        cancelCountdown();
        // Runs for CODE_VALID_MILLIS, 60000 ms, ticking every 1000 ms, which gives about 60 ticks.
        // Any earlier timer is cancelled first, so only one timer runs at a time.
        countdownTimer = new VerificationCountdownTimer(this, CODE_VALID_MILLIS, 1000);
        countdownTimer.start();
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVerifyImage(SlipeImgBean bean) {
        // Drops answers nobody is waiting for, for example one that arrives after dismiss.
        if (!requestPending.get()) {
            return;
        }
        // Success alone is not enough: an empty image string is handled as a failure.
        if (bean.isSuccess() && !TextUtils.isEmpty(bean.image)) {
            // 图片在后台线程下载，显示由 VerificationCodeUpdater 回到主线程
            ThreadPoolManager.getInstance().execute(new VerificationDialogOwner(this, bean.image));
        } else {
            // Makes the image tappable again for a retry; any server message is also shown.
            onVerifyCodeFailed();
            if (!TextUtils.isEmpty(bean.getMessage())) {
                ToastUtils.showToast(getContext(), bean.getMessage());
            }
        }
    }

    /**
     * 取图失败：可以点图片重试
     */
    void onVerifyCodeFailed() {
        // Clears the in-flight flag so the next tap on the image can start a refresh.
        requestPending.set(false);
        progressBar_refresh_verif_code.setVisibility(View.GONE);
        imageView_verification_code.setEnabled(true);
    }

    @OnClick({R.id.imageView_verification_code, R.id.tv_verification_confirm, R.id.tv_verification_cancel})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.imageView_verification_code:
                refreshVerifyCode();
                break;
            case R.id.tv_verification_confirm:
                // The text is trimmed, so input of only spaces counts as empty and keeps the
                // dialog open.
                String code = et_verification_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), "请输入图片中的验证码");
                    return;
                }
                // Dismiss runs first, clearing the timer and pending state, before the listener
                // gets the code.
                dismiss();
                // With no listener, confirm only closes the dialog.
                if (listener != null) {
                    listener.onVerified(code);
                }
                break;
            case R.id.tv_verification_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the trimmed, non-empty image code after the dialog has been dismissed.
     */
    public interface OnVerifiedListener {
        void onVerified(String imageCode);
    }
}
