/*
 * Shows one gift banner: avatar, sender and receiver names, an SVGA gift animation and a count
 * such as X5. setGiftBean fills the views and requests a count step; show slides the banner in
 * from the right, and when the slide-in ends a number message goes to GiftShowHandler, which plays
 * the count. SimpleAdapter reacts to the end of each count animation by posting another step while
 * giftStartNumber is below giftEndNumber, or a hide three seconds later. The hide runs slideOut,
 * whose listener makes the view invisible and reports onHidden; all timing passes through the one
 * handler, so clearing its messages stops the sequence.
 */
package com.solnovik.ktv.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.bean.GiftShowBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.util.Logger;

import java.net.URL;

public class GiftShowLayout extends RelativeLayout {

    private SimpleDraweeView avatarView;
    private TextView userNameView;
    private TextView receiveText;
    KTVGiftNumber numberView;
    SVGAImageView svgaView;
    GiftShowBean currentGiftBean;
    OnViewChangeListener viewChangeListener;
    /**
     * Set only while the slide-in runs, by ShowAnimatorListener; GiftShowHandler discards number
     * messages while it is true.
     */
    boolean showAnimating = false;

    /**
     * The single queue for number and hide messages; removeCallbacksAndMessages(null) on it
     * cancels every scheduled step of this banner.
     */
    Handler handler;

    private ObjectAnimator slideInAnimator;

    private AnimatorSet slideOutAnimator;

    private int index;

    private SVGAParser svgaParser;

    private KtvRoomActivity roomActivity;

    //如果numberAnimating的状态为true说明当前有礼物数字动画在播放,避免同时播放2个礼物
    volatile boolean numberAnimating = false;
    //初始化
    private int state = 1023;

    private boolean circleAvatar = false;

    /**
     * Moved through START_SHOW, SHOWING, START_HIDE and HIDING by the slide listeners, and back to
     * INITIAL only by hide().
     */
    AnimationState animationState = AnimationState.INITIAL;

    private SimpleAdapter numberAnimatorListener;

    public enum AnimationState{
        INITIAL, START_SHOW, SHOWING, START_HIDE, HIDING
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public GiftShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // A context that is not a KtvRoomActivity makes the cast throw; the exception is
            // swallowed and roomActivity stays null.
            roomActivity = (KtvRoomActivity) context;
        } catch (Exception exception){
        }
        // initHelpers must run before bindViews, because bindViews hands numberAnimatorListener to
        // the number view and would otherwise pass null.
        initHelpers();
        bindViews();
    }

    public GiftShowBean getCurrentGiftBean() {
        return currentGiftBean;
    }

    public int getIndex() {
        return index;
    }

    @SuppressLint("SetTextI18n")
    public void setGiftBean(GiftShowBean bean){
        if(bean == null){
            return;
        }
        bean.isPlayed = 1;
        setmCurrentGiftBean(bean);
        // Sets the final count text without the scale animation, so the banner already reads X
        // plus giftEndNumber before any step runs.
        numberView.setOnlyNumber(bean.giftEndNumber);

        // circleAvatar comes from setGiftBeanAndAvatarStyle: a round avatar is loaded through
        // Glide with CircleCrop, otherwise the URI goes straight to the Fresco view.
        if (circleAvatar) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(currentGiftBean.userHead)
                    .transform(new CircleCrop())
                    .into(avatarView);
        } else {
            avatarView.setImageURI(Uri.parse(currentGiftBean.userHead));
        }

        //用户名
        if (!TextUtils.isEmpty(currentGiftBean.userID)) {
            //自己则显示为“我”
            if (Long.parseLong(currentGiftBean.userID) == UserManager.getUid2()) {
                userNameView.setText("我");
            } else {
                userNameView.setText(currentGiftBean.userName);
            }
        }

        // Ids must be numeric when present, since Long.parseLong throws NumberFormatException
        // otherwise; an empty id leaves the text from the previous gift in place because the views
        // are reused.
        if (!TextUtils.isEmpty(currentGiftBean.receiveId)) {
            //自己则显示为“我”
            if (Long.parseLong(currentGiftBean.receiveId) == UserManager.getUid2()) {
                receiveText.setText("送给  我");
            } else {
                receiveText.setText("送给  " +currentGiftBean.receiveUserName);
            }
        }
        Logger.info("shell",bean.userName+"送给"+bean.receiveUserName+"播放中");
        loadSvga(currentGiftBean.giftImage);
        // 绑定礼物数字绘制监听
        numberView.setOnNumberDrawingListener(new GiftNumberListener(this));
        // If the slide-in is still running, the handler drops this step, and ShowAnimatorListener
        // posts a fresh one when the slide ends.
        scheduleNumberAnimation();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnViewChangeListener(OnViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    /**
     * Setting 1025 freezes the banner: pending messages are removed here and SimpleAdapter stops
     * scheduling steps; any other value is only stored.
     */
    public void setState(int state){
        this.state = state;
        if (state == 1025){
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void setmCurrentGiftBean(GiftShowBean mCurrentGiftBean) {
        this.currentGiftBean = mCurrentGiftBean;
    }

    @SuppressLint("HandlerLeak")
    private void initHelpers() {
        numberAnimatorListener = new SimpleAdapter();
        handler = new GiftShowHandler(this);
    }

    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ktv_layout_gift_effect, this);
        avatarView = findViewById(R.id.avatar);
        userNameView = findViewById(R.id.tv_user_name);
        receiveText = findViewById(R.id.ret_o_id);
        numberView = findViewById(R.id.ktv_number_view);
        numberView.setSimpleAnimatorListener(numberAnimatorListener);
        svgaView = findViewById(R.id.svga_view);
    }

    /**
     * Called by HideAnimatorListener after the slide-out; besides notifying the listener it resets
     * the count text to X1 and clears the SVGA view's tag.
     */
    final void onHidden() {
        if (viewChangeListener != null) {
            viewChangeListener.onHidden(this);
        }
        numberView.setOnlyNumber(1);
        svgaView.setTag(null);
    }

    /**
     * Immediate hide without a slide-out: stops and clears the SVGA, cancels pending messages,
     * drops the parser so the next loadSvga builds a new one, and resets animationState to
     * INITIAL. Unlike slideOut, it does not call onHidden.
     */
    public void hide() {
        if (svgaView != null) {
            //必须先停止再设置
            svgaView.stopAnimation(true);
            svgaView.setImageDrawable(null);
            handler.removeCallbacksAndMessages(null);
        }
        svgaParser = null;
        AnimationState beforeState = animationState;
        animationState = AnimationState.INITIAL;
        setVisibility(INVISIBLE);
    }

    public void show() {
        // A banner that is already visible is not restarted, so a repeated show call is ignored.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        if (slideInAnimator == null) {
            // Built once and reused: translationX goes from 800 px to 0 in 300 ms, and its
            // listener starts the count when it ends.
            slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", 800, 0);
            slideInAnimator.setDuration(300);
            slideInAnimator.addListener(new ShowAnimatorListener(this));
        }
       slideInAnimator.start();
    }

    public void scheduleHide() {
        // Even with only 10 ms delay, the hide goes through the handler, so it takes the same path
        // as a timed hide: clear messages, then slideOut.
        handler.sendEmptyMessageDelayed(HIDE_MESSAGE, 10);
    }

    /**
     * Skipped while a count animation runs, since its end callback schedules the next step.
     * Example: start 1 and end 5 posts a step after 100 ms; start 6 and end 5 posts nothing.
     */
    public void scheduleNumberAnimation() {
        if (numberAnimating) {
            return;
        }
        if (currentGiftBean.giftStartNumber <= currentGiftBean.giftEndNumber) {
            handler.sendEmptyMessageDelayed(GIFT_NUMBER_MESSAGE, 100);
        }
    }

    public void setGiftBeanAndAvatarStyle(GiftShowBean giftShowBean, boolean circle) {
        this.circleAvatar = circle;
        setGiftBean(giftShowBean);
    }

    final void loadSvga(final String url) {
        // An empty url shows the static ktv_gift_light background instead of an animation; a
        // non-empty one clears that background first.
        if (!TextUtils.isEmpty(url)) {
            svgaView.setBackground(null);
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            try {
                // A malformed address makes new URL throw; that is caught and the view keeps no
                // animation. Failures reported later by the parser go to SvgaLoadCallback.
                svgaParser.decodeFromURL(new URL(url), new SvgaLoadCallback(this, url));
            } catch (Exception e) {
                System.out.print(true);
            }
        } else {
            svgaView.setBackgroundResource(R.drawable.ktv_gift_light);
        }
    }

    public void slideOut() {
        // An invisible banner is not animated out.
        if (getVisibility() == INVISIBLE) {
            return;
        }
        if (slideOutAnimator == null) {
            slideOutAnimator = new AnimatorSet();
            slideOutAnimator.setDuration(300);
            slideOutAnimator.setInterpolator(new LinearInterpolator());
            slideOutAnimator.addListener(new HideAnimatorListener(this));
            // The distance is -getWidth() read when the set is first built; later width changes do
            // not alter it.
            ObjectAnimator slideOutAni = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());
            slideOutAnimator.play(slideOutAni);
        }

        slideOutAnimator.start();
    }

    public interface OnViewChangeListener {
        void onShown(GiftShowLayout layout);

        void onHidden(GiftShowLayout layout);

        void onShowStart(GiftShowLayout layout);

        void onHideStart(GiftShowLayout layout);
    }

    static final int GIFT_NUMBER_MESSAGE = 0;

    static final int HIDE_MESSAGE = 2;

    /**
     * Receives the end of each count animation from the number view and decides the next step.
     */
    private class SimpleAdapter extends KTVGiftNumber.SimpleAnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            Logger.debug("guo","22"+state);
            // After setState(1025) the handler is already empty; returning here keeps
            // numberAnimating true and posts nothing, so the count stays where it is.
            if(state == 1025){
                return;
            }
            numberAnimating = false;
            // Start 1 and end 5 gives another step 100 ms later; once start is no longer below
            // end, which always holds after a type 101 step, the banner hides 3000 ms later.
            if (currentGiftBean.giftStartNumber < currentGiftBean.giftEndNumber) {
                handler.sendEmptyMessageDelayed(GIFT_NUMBER_MESSAGE, 100);
            } else {
                handler.sendEmptyMessageDelayed(HIDE_MESSAGE, 3000);
            }
        }
    }
}
