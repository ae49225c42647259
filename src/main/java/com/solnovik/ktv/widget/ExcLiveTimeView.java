/*
 * Elapsed-time label for a live session. setTiming(true) takes its start from
 * SystemClock.elapsedRealtime, which keeps counting through sleep and ignores wall-clock changes,
 * resets the text and posts message 1 to ExcLiveTimeHandler one second later. setTiming(false) and
 * detaching both drop every pending message.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solnovik.ktv.R;

public class ExcLiveTimeView extends RelativeLayout {
    TextView timeText;
    long startTime;

    Handler tickHandler = new ExcLiveTimeHandler(this);

    public ExcLiveTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exc_live_time_view, this, true);
        timeText = findViewById(R.id.time_text);
    }

    public void setTiming(boolean value) {
        if (value) {
            startTime = SystemClock.elapsedRealtime();
            timeText.setText("00：00：00");
            tickHandler.sendMessageDelayed(Message.obtain(tickHandler, 1), 1000);
        }
        else {
            // Removing all callbacks and messages stops any queued tick before the text is reset.
            tickHandler.removeCallbacksAndMessages(null);
            timeText.setText("00：00：00");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tickHandler != null) tickHandler.removeCallbacksAndMessages(null);
    }

    public void setShown(boolean yes) {
        if (yes) setVisibility(View.VISIBLE);
        else setVisibility(View.GONE);
    }
}
