/*
 * A text view whose clicks depend on state. In state 0 it shows "开", and a click from a user who
 * is not the male guest opens a RedBagDialog, or closes it if it is open. State 1 is the 60 s
 * countdown, and clicks then do nothing. A click in state 2 stops the countdown, returns the view
 * to state 1 and sends a claim request for the current room. countdownRunnable runs on the view's
 * own handler, and stopCountdown clears everything queued on that handler. dismiss stops
 * everything and hides the view.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.widget.dialog.RedBagDialog;
import com.solnovik.ktv.room.XiangQinRoomManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class XqRedBagView extends AppCompatTextView implements View.OnClickListener {
    private RedBagDialog dialog;

    Handler handler = new Handler();
    /**
     * Flag for the countdown task, set to true each time a countdown starts.
     */
    final AtomicBoolean countingDown = new AtomicBoolean(true);
    int state = 0; // 0:默认状态，点击开 1:倒计时状态 2:可点击领取状态

    /**
     * Seconds left, reset to 60 together with the "60s" label at each start.
     */
    int countdownSeconds = 60;

    public XqRedBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void remeasure() {
        // Measures with both sizes fixed at 0 px, then queues RemeasureRunnable to run on a later
        // pass of the UI loop.
        int measureSpecW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        int measureSpecH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        measure(measureSpecW, measureSpecH);

        post(new RemeasureRunnable(this));
    }

    /**
     * A single instance is created with the field, so startCountdown and stopCountdown post and
     * remove the same runnable.
     */
    private Runnable countdownRunnable = new CountdownTask(this);

    private void startCountdown() {
        state = 1;
        setTextSize(12);
        setText("60s");
        countdownSeconds = 60;
        countingDown.set(true);
        // post runs the first tick on a later pass of the handler, not during this call.
        handler.post(countdownRunnable);
    }

    private void clearAnimationState() {
        Animation animation = getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        // cancel stops a running animation, and clearAnimation then detaches it from the view.
        clearAnimation();
    }

    private void stopCountdown() {
        handler.removeCallbacks(countdownRunnable);
        // Passing null removes every callback and message queued on this handler, not only the
        // countdown.
        handler.removeCallbacksAndMessages(null);
    }

    public void resetView() {
        clearAnimationState();
        stopCountdown();
    }

    /**
     * 男嘉宾下麦时收起：停掉动画和倒计时，关掉还开着的提示框，再隐藏
     */
    public void dismiss() {
        resetView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        setVisibility(View.GONE);
    }

    public void showOpenLabel() {
        setText("开");
        setTextSize(16);
        state = 0;
        remeasure();
        // Pending countdown ticks are removed after the switch to state 0, so none of them runs in
        // that state.
        stopCountdown();
    }

    /**
     * Always starts again from 60 s, however much time was left.
     */
    public void restartCountdown() {
        startCountdown();
    }

    @Override
    public void onClick(View v) {

        if (state == 0) {
            // 弹出判断框
            if (!(XiangQinRoomManager.getInstance().isMaleGuestSelf())) {
                // A second click closes the open dialog instead of opening another one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    // A new dialog is built each time one is opened.
                    this.dialog = new RedBagDialog(XqRedBagView.this.getContext());
                    dialog.show();
                }
            }
        } else if (state == 2) {
            // 领取红包
            clearAnimationState();
            // Claiming stops the animation and countdown first. The state moves to 1 here, and
            // clicks in state 1 do nothing.
            stopCountdown();
            state = 1;
            new SingRequest().manGuestDrawAward(XiangQinRoomManager.getInstance().getRoomId());
        }
    }

    private void initView(Context context) {
        setTextColor(context.getResources().getColor(R.color.white));
        setOnClickListener(this);
    }
}
