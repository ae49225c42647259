package com.solnovik.ktv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * SeekBar that reports a drag as one track: onTrackStart when a drag begins, onProgress while it
 * moves, onTrackStop when it is released. Progress changes within resetDelay after the release
 * still count to the same track (trackTouch 0); after that trackTouch returns to -1.
 */
public class KSeekBar extends AppCompatSeekBar {

    /** -1 no track, 0 a track is running */
    int trackTouch = -1;
    boolean touching;
    OnChangeCallback changeCallback;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable resetRunnable = new KSeekBarResetRunnable(this);
    long resetDelay = 500;

    public KSeekBar(Context context) {
        this(context, null);
    }

    public KSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new KSeekBarChangeListener(this));
    }

    void setTrackTouch(int trackTouch) {
        this.trackTouch = trackTouch;
    }

    public void setChangeCallback(OnChangeCallback callback) {
        this.changeCallback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(resetRunnable);
        trackTouch = -1;
    }

    public interface OnChangeCallback {
        void onTrackStart(KSeekBar seekBar);

        void onProgress(KSeekBar seekBar);

        void onTrackStop(KSeekBar seekBar);
    }
}
