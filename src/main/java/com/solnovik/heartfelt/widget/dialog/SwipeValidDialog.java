/*
 * Full-screen, non-cancelable slider captcha dialog. Showing it requests a slide image. The reply
 * arrives as a SlipeImgBean event on the main thread while the dialog is registered, and its image
 * is loaded into the captcha view through CaptchaImageTarget. DragBarChangeListener handles seek
 * bar drags, and CaptchaMatchListener handles the match result, calling OnSwipeListener on success
 * and then closing the dialog. The refresh text requests another image.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.SlipeImgBean;
import com.solnovik.heartfelt.widget.SwipeCaptchaView;

import app.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwipeValidDialog extends Dialog {

    @BindView(R.id.swipe_captcha_view)
    SwipeCaptchaView swipeCaptchaView;

    @BindView(R.id.drag_bar)
    SeekBar dragBar;

    @BindView(R.id.tv_refresh_img)
    TextView refreshImg;

    @BindView(R.id.ll_swipe_view)
    LinearLayout swipeLayoutView;

    /**
     * Optional; CaptchaMatchListener reads it on success.
     */
    OnSwipeListener swipeListener;

    private SingRequest request;

    public SwipeValidDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public SwipeValidDialog(Context context, int theme) {

        super(context, theme);

        // The layout is set and the views are bound in the constructor, so the fields already hold
        // views when the listeners below are registered, before the dialog is ever shown.
        setContentView(R.layout.dialog_layout_swipe_valid);
        ButterKnife.bind(this);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen, with a 50 percent dim behind a transparent background.
        wl.dimAmount = 0.5f;
        wl.alpha = 1f;
        getWindow().setAttributes(wl);

        // Neither back nor an outside touch closes it. The code here closes it only on a match, a
        // failed image load or an unsuccessful image response.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        getWindow().setBackgroundDrawableResource(R.color.transparent);


        swipeCaptchaView.setOnCaptchaMatchCallback(new CaptchaMatchListener(this, context));
        dragBar.setOnSeekBarChangeListener(new DragBarChangeListener(this));

        request = new SingRequest();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment and is paired with the unregister on detach, so
        // image events are received only while the dialog is in a window.
        EventBusHelper.getInstance().register(this);
    }

    @OnClick(R.id.tv_refresh_img)
    public void onClick() {
        request.getSlideImage();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSlipeImgData(SlipeImgBean bean) {
        // An unsuccessful response closes the dialog. A successful one loads the image URL as a
        // bitmap, with an error drawable, into a target that updates the views.
        if (bean.isSuccess()) {
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(bean.image)
                    .error(2131231675)
                    .into(new CaptchaImageTarget(this));
        } else {
            dismiss();
        }
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The image is requested on every show, so reopening the dialog fetches a new one.
        request.getSlideImage();
    }

    /**
     * Implemented by the caller for the step that follows a successful captcha.
     */
    public interface OnSwipeListener {
        //    验证成功之后需要用户自己定制操作，这里需要用户回调执行自己的下一步操作
        void onSwipeSuccess();
    }
}
