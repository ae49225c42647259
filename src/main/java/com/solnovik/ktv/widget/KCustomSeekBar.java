/*
 * Seek bar fixed to the range 0..MAX that can paint a translucent band behind its track for a
 * chosen progress interval. The constructor installs a change listener, and the state fields are
 * package-visible so that listener and the reset runnable created here can read and update them.
 * The listener reports drags through OnSeekBarListener.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * KTV房歌词进度条：进度 0–10000，可标出一段区间（如高潮段）。拖动的开始、进度和结束
 * 交给 OnSeekBarListener；松手后 resetDelay 内的进度变化仍算这次拖动。
 */
public class KCustomSeekBar extends SeekBar {

    /**
     * Progress units for the full bar; setRange and onDraw scale positions against it.
     */
    public static final int MAX = 10000;

    /** -1 未在拖动；0 拖动中（含松手后的 resetDelay） */
    int trackTouch = -1;
    boolean isTracking;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable resetTouchRunnable = new KCustomSeekBarTouchReset(this);
    long resetDelay = 500L;
    OnSeekBarListener seekBarListener;

    private int rangeStart;
    private int rangeEnd;
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KCustomSeekBar(Context context) {
        this(context, null);
    }

    public KCustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting the maximum here means callers must give progress in 0–10000 units.
        setMax(MAX);
        // The alpha byte 0x80 keeps the band about half transparent over the background.
        rangePaint.setColor(Color.parseColor("#80FF5DF5"));
        setOnSeekBarChangeListener(new KCustomSeekBarChangeListener(this));
    }

    public void setTrackTouch(int trackTouch) {
        this.trackTouch = trackTouch;
    }

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        this.seekBarListener = listener;
    }

    /**
     * 标出 [start, end] 一段（进度单位）；start 不小于 end 时不标。
     */
    public void setRange(int start, int end) {
        // Clamped into 0..MAX, so setRange(-50, 12000) stores 0 and 10000; an inverted pair is
        // stored as given and simply draws nothing.
        this.rangeStart = Math.max(0, start);
        this.rangeEnd = Math.min(MAX, end);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Example: a track 400px wide with 20px left padding and range 2500–5000 gives x1 = 120
        // and x2 = 220; at a height of 32 the band is 8px tall, since half = max(2, 4).
        if (rangeEnd > rangeStart) {
            int left = getPaddingLeft();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            float x1 = left + width * (rangeStart / (float) MAX);
            float x2 = left + width * (rangeEnd / (float) MAX);
            float cy = getHeight() / 2f;
            float half = Math.max(2f, getHeight() / 8f);
            canvas.drawRect(x1, cy - half, x2, cy + half, rangePaint);
        }
        // Drawn after the band so the track and thumb paint on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending reset so it cannot run after the view has left the window.
        handler.removeCallbacks(resetTouchRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnSeekBarListener {
        void onProgressChanged(KCustomSeekBar seekBar);

        void onStartTrackingTouch(KCustomSeekBar seekBar);

        void onStopTrackingTouch(KCustomSeekBar seekBar);
    }
}
