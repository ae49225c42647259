/*
 * Recharge prompt with a countdown, a close button and a recharge button, reporting to an
 * ExcRechargeListener. startTimer runs a RechargeCountDownTimer for 60 seconds with 100 ms ticks
 * and replaces any timer already running. Closing hides the view, cancels the timer and calls
 * onClose. Recharging calls onRecharge and then sends a PrivateRoom_chargepay action through
 * RoomReportManager, built from the user and room state.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.R;

public class ExcRechargeView extends RelativeLayout implements View.OnClickListener {

    public interface ExcRechargeListener {
        void onRecharge();
        void onClose();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recharge_close_view) {
            // Both buttons drop rapid repeat taps for their own id through ClickThrottle before
            // acting.
            if (ClickThrottle.isRapidClick(R.id.recharge_close_view)){
                return;
            }
            ExcRechargeView.this.setVisibility(GONE);
            cancelTimer();
            if (listener != null) {
                listener.onClose();
            }
        }
        else if (id == R.id.recharge_charge_view) {
            if (ClickThrottle.isRapidClick(R.id.recharge_charge_view)){
                return;
            }
            if (listener != null) {
                listener.onRecharge();
            }
            RoomReportManager reportManager = RoomReportManager.getInstance();
            // Report fields in order: user name, action name, amount as text, milliseconds between
            // now and the room's enter time, room id, the female guest's user id or an empty
            // string when there is none, then an empty string.
            reportManager.reportAction(new ReportActionBean(UserManager.getUserName(), "PrivateRoom_chargepay", amount + "", (System.currentTimeMillis() - XiangQinRoomManager.getInstance().getEnterTime()) + "",
                    XiangQinRoomManager.getInstance().getRoomId() +"",
                    XiangQinRoomManager.getInstance().getFemaleGuestUser()!=null?(XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId()+""):"","") );
        }
    }

    TextView countdownText;
    TextView closeView;
    TextView rechargeView;
    long amount;
    private ExcRechargeListener listener;
    private CountDownTimer timer;

    public ExcRechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exc_recharge_view, this, true);
        countdownText = findViewById(R.id.recharge_count_down_view);
        closeView = findViewById(R.id.recharge_close_view);
        rechargeView = findViewById(R.id.recharge_charge_view);

        closeView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            // Setting timer to null makes a second cancelTimer call do nothing.
            timer = null;
        }
    }

    public void startTimer() {
        if (null != timer) {
            // The previous timer is cancelled first so it stops ticking once the new one replaces
            // it.
            timer.cancel();
        }
        timer = new RechargeCountDownTimer(this, 60 * 1000, 100);
        timer.start();
    }

    public void setExcRechargeListener(ExcRechargeListener listener) {
        this.listener = listener;
    }

}
