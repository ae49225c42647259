/*
 * SeekBar that installs its own listener on itself and forwards the three SeekBar callbacks to one
 * OnChangeListener, while tracking whether a drag is in progress.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 进度条：拖动和进度变化通过 OnChangeListener 通知(代码设置进度也会通知)。
 */
public class CustomSeekBar extends SeekBar {

    public interface OnChangeListener {
        void onProgressChanged(CustomSeekBar seekBar);

        void onStartTrackingTouch(CustomSeekBar seekBar);

        void onStopTrackingTouch(CustomSeekBar seekBar);
    }

    private OnChangeListener changeListener;
    private boolean tracking;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This internal listener is the only link to OnChangeListener. A later
        // setOnSeekBarChangeListener call would replace it and stop both the forwarding and the
        // tracking flag.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (changeListener != null) {
                    changeListener.onProgressChanged(CustomSeekBar.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before notifying, so isTracking already returns true inside the listener's
                // start callback.
                tracking = true;
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(CustomSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before notifying, so isTracking already returns false inside the stop
                // callback.
                tracking = false;
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(CustomSeekBar.this);
                }
            }
        });
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    /** 是否正在被拖动 */
    public boolean isTracking() {
        return tracking;
    }
}
