/*
 * Gift prompt that cycles through a fixed list of tips beside a clickable gift icon. Each
 * setVisible(true) shows the next tip, starts a translate animation on the text and posts hideTask
 * ten seconds later. The Handler is bound to the Looper of the thread that built the view, and
 * GiftIconClickListener handles the icon's clicks. Detaching from the window drops the pending
 * task and stops the animation.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.anim.ViewTranslateAnimator;
import com.solnovik.ktv.R;

public class ExcGiftView extends RelativeLayout {

    TextView giftText;
    ImageView iconView;
    ViewTranslateAnimator animator;
    OnGiftListener giftListener;
    String[] tips = {"送礼加好友吧", "这是撩妹的正确打开方式", "1个礼物顶你的100句土味情话", "女嘉宾这么美，你不送个礼物吗？", "红娘帮你说话呢，你不送个礼物吗？"};
    int tipIndex = 0;

    Runnable hideTask = new GiftCycleRunnable(this);

    Handler handler = new Handler();

    public ExcGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exc_gift_view, this, true);
        giftText = findViewById(R.id.gift_text);
        iconView = findViewById(R.id.gift_icon);
        iconView.setOnClickListener(new GiftIconClickListener(this));
    }

    public void setVisible(boolean value) {
        if (value) {
            setVisibility(View.VISIBLE);
            giftText.setText(tips[tipIndex]);
            setAnimating(true);
            // tipIndex moves on after the tip is shown and wraps around: with five tips, showing
            // index 4 moves it to 5, which resets to 0.
            tipIndex++;
            if (tipIndex >= tips.length) tipIndex = 0;
            // Clearing pending callbacks first makes repeated calls restart the ten-second delay
            // instead of queuing several hideTask runs.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(hideTask, 10 * 1000);
        }
        else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null) animator.stopAnim();
    }

    public void setOnGiftListener(OnGiftListener listener) {
        giftListener = listener;
    }

    public void setAnimating(boolean start) {
        // The animator is built and configured only on the first call and reused after that, so
        // later calls just start or stop it.
        if (null == animator) {
            animator = new ViewTranslateAnimator(giftText);
            animator.setRange(2, 0.f, DensityUtils.dp2px(getContext(), 6));
            animator.setDelay(0L);
            animator.setTimes(30);
            animator.setMode(2);
            animator.setInterpolator(new DecelerateInterpolator());
        }
        if (start) animator.startAnim();
        else animator.stopAnim();
    }

    public interface OnGiftListener {
        void onGiftClick();
    }
}
