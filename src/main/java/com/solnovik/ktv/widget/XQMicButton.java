/*
 * Mic control for a room that shows one action at a time (request, cancel request, leave mic, or a
 * countdown), chosen by setViewState. onClick throttles repeats per button id and forwards to an
 * optional listener. ButterKnife.bind fills the annotated fields after inflation. State 3 starts a
 * 10-second countdown, and every state change or detach cancels any running timer first.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class XQMicButton extends RelativeLayout implements View.OnClickListener
{
    @BindView(2131298150)
    TextView requst_mic;
    @BindView(2131296559)
    TextView cancle_req_mic;
    @BindView(2131296767)
    TextView down_mic;
    @BindView(2131297769)
    TextView price_tv;
    @BindView(2131298587)
    TextView time_tick;

    @BindView(2131297609)
    TextView mic_number;

    @BindView(2131298588)
    TextView time_tick_mb;

    /**
     * Last value given to setViewState; 0 to 3 each pick a layout, and any other value is only
     * stored, leaving visibility as it was.
     */
    private int viewState;

    private CountDownTimer countDownTimer;
    public XQMicButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        layoutInflater.inflate(2131493548, this, true);
        // Must follow the inflate call, since binding looks the annotated ids up among the views
        // just added to this layout.
        ButterKnife.bind(this);
    }

    /**
     * Nulls the field after cancelling, so a second call does nothing.
     */
    public void cancelTimer()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Replaces any running timer; the old one is cancelled and then overwritten. The countdown
     * lasts 10 000 ms with a tick every 100 ms, and what each tick and the finish do is defined in
     * MicButtonCountDownTimer.
     */
    public void startTimer()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        countDownTimer = new MicButtonCountDownTimer(this, 10 * 1000, 100);
        countDownTimer.start();

    }

    public int getState()
    {
        return viewState;
    }

    /**
     * The switch handles three of the four listed ids; a click on time_tick matches no case and
     * returns with no effect.
     */
    @OnClick({2131298150, 2131296559, 2131296767, 2131298587})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case 2131298150:

                // A rapid repeat on the same id returns before the listener is reached; each
                // button is throttled under its own id.
                if (ClickThrottle.isRapidClick(2131298150))
                    return;

                Logger.log("dev", "requst_mic click");
                if (micButtonListener != null)
                {
                    micButtonListener.onRequestMic();
                }

                break;

            case 2131296559:

                if (ClickThrottle.isRapidClick(2131296559))
                    return;

                if (micButtonListener != null)
                {
                    micButtonListener.onCancelRequest();
                }

                break;

            case 2131296767:

                if (ClickThrottle.isRapidClick(2131296767))
                    return;

                if (micButtonListener != null)
                {
                    micButtonListener.onDownMic();
                }

                break;
        }
    }

    OnMicButtonListener micButtonListener;

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        cancelTimer();

        // With the listener cleared on detach, clicks after a later reattach reach nobody until
        // setOnMicButtonListener is called again.
        if (micButtonListener != null)
        {
            micButtonListener = null;
        }
    }

    public void setOnMicButtonListener(OnMicButtonListener listener)
    {
        micButtonListener =listener;
    }

    public interface OnMicButtonListener
    {
        void onRequestMic();

        void onCancelRequest();

        void onDownMic();
    }

    /**
     * Cancels the timer first, so only entering state 3 leaves a countdown running. State 1 shows
     * only the cancel button and state 2 only the down-mic button; mic_number is never touched
     * here.
     */
    public void setViewState(int state)
    {
        cancelTimer();

        viewState = state;
        if (state == 0)//申请上麦
        {
            requst_mic.setVisibility(VISIBLE);
            cancle_req_mic.setVisibility(GONE);
            down_mic.setVisibility(GONE);
            time_tick.setVisibility(GONE);
            time_tick_mb.setVisibility(GONE);
            // Female users get a free request with no price shown; others see a free-card count
            // when freeTimes is above zero, otherwise a fixed price label.
            if(UserManager.isFemale()){
                requst_mic.setText("免费上麦");
                price_tv.setVisibility(GONE);

            }else{
                if (XiangQinRoomManager.getInstance().freeTimes > 0) {
                    requst_mic.setText("免费相亲");
                    int freeTimes = XiangQinRoomManager.getInstance().freeTimes;
                    // Counts above 99 are capped in the label; e.g. 120 shows "上麦卡x99+", while 5
                    // shows "上麦卡x5".
                    price_tv.setText("上麦卡x" + (freeTimes > 99 ? "99+" : freeTimes));
                    price_tv.setVisibility(VISIBLE);
                } else {
                    requst_mic.setText("申请上麦");
                    price_tv.setText("红钻x20");
                    price_tv.setVisibility(VISIBLE);
                }
            }

        }
        else if (state == 1)
        {
            requst_mic.setVisibility(GONE);
            cancle_req_mic.setVisibility(VISIBLE);
            down_mic.setVisibility(GONE);
            time_tick.setVisibility(GONE);
            price_tv.setVisibility(GONE);
            time_tick_mb.setVisibility(GONE);
        }
        else if (state == 2)
        {
            requst_mic.setVisibility(GONE);
            cancle_req_mic.setVisibility(GONE);
            down_mic.setVisibility(VISIBLE);
            time_tick.setVisibility(GONE);
            price_tv.setVisibility(GONE);
            time_tick_mb.setVisibility(GONE);
        } else if (state == 3)
        {
            requst_mic.setVisibility(GONE);
            cancle_req_mic.setVisibility(GONE);
            down_mic.setVisibility(GONE);
            time_tick.setVisibility(VISIBLE);
            price_tv.setVisibility(GONE);
            time_tick_mb.setVisibility(VISIBLE);
            // Runs after the cancelTimer call above, so each entry into state 3 begins a fresh
            // 10-second countdown.
            startTimer();
        }
    }
}
