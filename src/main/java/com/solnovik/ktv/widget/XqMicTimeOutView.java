/*
 * A floating notice that slides in from the left with a message and slides back out. It posts a
 * room mic logic event with code 4 on show and code 3 on hide. showMessage sets the text and then
 * animates. animateVisibility keeps the running hide animation in hideAnimation so that a show
 * arriving mid-hide can detach its end listener. The close button forwards to an OnMicListener,
 * with rapid repeat taps dropped.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;

public class XqMicTimeOutView extends RelativeLayout implements View.OnClickListener {
    TextView closeButton;
    TextView messageView;
    OnMicListener micListener;
    /**
     * The last hide animation, kept after it ends; its listener is detached when a show interrupts
     * it.
     */
    TranslateAnimation hideAnimation;


    public XqMicTimeOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mic_timeout_floating, this, true);
        closeButton = findViewById(R.id.mic_timeout_close_button);
        messageView = findViewById(R.id.mic_timeout_text_view);
        closeButton.setOnClickListener(this);
    }

    public void showMessage(boolean show, String msg) {
        // The text is set even when hiding, so the message changes while the banner slides out.
        messageView.setText(msg);
        animateVisibility(show);
    }


    public void animateVisibility(boolean bannerShow ) {
        // Calls that match the current visibility return early, except a show during the hide
        // animation. During the hide animation the view
        // is still VISIBLE, so a second hide call replays it and posts again.
        if (bannerShow && hideAnimation != null && !hideAnimation.hasEnded()) {
            hideAnimation.setAnimationListener(null);
            hideAnimation = null;
        } else if (bannerShow && getVisibility() == View.VISIBLE) return;
        if (!bannerShow && getVisibility() != View.VISIBLE) return;
        if (bannerShow) {
            // Slides in over 200 ms from one full width to the left of its place; the view is made
            // visible right after the animation starts.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            startAnimation(animation);
            setVisibility(View.VISIBLE);
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomMicLogic(4));
        } else {
            // Slides out over 200 ms to one full width left. Visibility is not changed here, so
            // the view stays VISIBLE while the animation plays, and what happens at its end is up
            // to XqMicTimeOutHideListener.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            animation.setAnimationListener(new XqMicTimeOutHideListener(this));
            hideAnimation = animation;
            startAnimation(animation);
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomMicLogic(3));
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns off close handling.
     */
    public void setOnMicListener(OnMicListener listener) {
        this.micListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mic_timeout_close_button) {
            // Repeated fast taps on the close button, as judged by ClickThrottle for this id, are
            // dropped.
            if(ClickThrottle.isRapidClick(R.id.mic_timeout_close_button)) return;
            if (micListener != null) {
                micListener.onCloseClicked();
            }
        }
    }

    public interface OnMicListener {
        void onCloseClicked();
    }


}
