/*
 * Draws the same voice waveform as VoiceLineSufaceView, using the same envelope, shift, color and
 * alpha math, but on the UI thread through onDraw. Each onDraw posts another invalidate 10 ms
 * later, so the view keeps redrawing itself with no worker thread and no stop flag. The phase and
 * amplitude still change only once per frameInterval.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ColorInterpolator;
import com.solnovik.heartfelt.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {

    private int lineColor = 0xff000000;
    private int waveColor = 0xff000000;
    private float lineWidth = 4;
    /**
     * Set true only at the end of initAttributes; invalidateWave posts redraws only when it is
     * true.
     */
    boolean ready;
    private int mode;
    /**
     * setVolume ignores volumes at or below maxVolume * volumeFactor / 25, which is 16 with the
     * defaults.
     */
    private int volumeFactor = 4;
    private float maxVolume = 100;
    private Paint centerPaint;
    private Paint wavePaint;
    private float phase = 0f;
    private boolean expanding = false;
    private float curveHeight = 1f;
    private float amplitude = 10;
    private int step = 1;
    private float targetAmplitude = 1;
    private long lastFrameTime = 0;
    /**
     * The minimum time between phase and amplitude updates. Redraws happen about every 10 ms
     * regardless.
     */
    private int frameInterval = 90; //ms
    ColorInterpolator colorGradient;
    List<Path> wavePaths = null;

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Attributes are read by their position in the voiceView styleable, with defaults equal to the
     * field initializers. The 20 paths are created once and reused on every frame.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
        mode = ta.getInt(9, 0);
        waveColor = ta.getColor(10, 0xff000000);
        maxVolume = ta.getFloat(2, 100);
        volumeFactor = ta.getInt(8, 4);
        lineColor = ta.getColor(3, 0xff000000);
        lineWidth = ta.getDimension(4, 4);
        frameInterval = ta.getInt(1, 90);
        step = ta.getInt(0, 1);

        wavePaths = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            wavePaths.add(new Path());
        }
        ta.recycle();

        colorGradient = new ColorInterpolator(0xFF723B, 0xFC3E4B);

        ready = true;
    }

    private void drawWaves(Canvas canvas) {
        updateAmplitude();
        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(waveColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(2);
        }
        canvas.save();

        int centerY = getHeight() / 2;
        //重置
        for (int i = 0; i < wavePaths.size(); i++) {
            wavePaths.get(i).reset();
            wavePaths.get(i).moveTo(getWidth(), getHeight() / 2);
        }

        float x = getWidth() - 1;
        while (x >= 0) {

            // 抛物线包络：两端为0，中间最高
            curveHeight = 4f * amplitude * x / getWidth() - 4f * amplitude * x * x / getWidth() / getWidth();

            for (int i = 1; i <= wavePaths.size(); i++) {
                float y = curveHeight * (float) Math.sin(((x - Math.pow(1.22, i)) * Math.PI) / 180.0 - phase);
                // Curve i is scaled by (2i - 15) / 20, from -0.65 for the first curve to 1.25 for
                // the last, so the lower curves are drawn inverted.
                wavePaths.get(i - 1).lineTo(x, i * 2 * y / wavePaths.size() - 15f * y / wavePaths.size() + centerY);
            }

            x -= step;
        }

        for (int i = 0; i < wavePaths.size(); i++) {
            float dstWeight = 1.0F / Float.valueOf(wavePaths.size()) * i;
            int c = colorGradient.interpolateColor(dstWeight);
            wavePaint.setColor(ColorUtils.toOpaqueColor(c));
            // 179 / 20 is integer 8, so the alpha goes from 76 to 228 across the 20 curves.
            wavePaint.setAlpha(179 / wavePaths.size() * i + 76);
            if (wavePaint.getAlpha() > 0)
                canvas.drawPath(wavePaths.get(i), wavePaint);
        }

        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCenterLine(canvas);
        drawWaves(canvas);
        invalidateWave();
    }

    public void setVolume(int volume) {

        if (volume > (maxVolume * volumeFactor / 25)) {
            expanding = true;
            // A height of 200 with a volume of 50 gives a target of 200 * 50 / 2 / 100 = 50
            // pixels.
            targetAmplitude = getHeight() * volume / 2 / maxVolume;
        }
    }


    private void drawCenterLine(Canvas canvas) {
        if (centerPaint == null) {
            centerPaint = new Paint();
            centerPaint.setColor(lineColor);
            centerPaint.setAntiAlias(true);
        }
        canvas.save();
        canvas.drawRect(0, getHeight() / 2 - lineWidth / 2, getWidth(), getHeight() / 2 + lineWidth / 2, centerPaint);
        canvas.restore();
    }

    public void invalidateWave() {
        if (ready) postInvalidateDelayed(10);
    }

    /**
     * The first call only starts the clock. After that, a call does nothing until more than
     * frameInterval ms have passed.
     */
    private void updateAmplitude() {
        // 控制更新周期
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
            phase += 1.5D;
        } else {
            if (System.currentTimeMillis() - lastFrameTime > frameInterval) {
                lastFrameTime = System.currentTimeMillis();
                phase += 1.5D;
            } else {
                return;
            }
        }

        if (amplitude < targetAmplitude && expanding) {
            // The step is integer height / 30: 4 pixels for a height of 120, so an amplitude of 10
            // moves to 14, then 18, until it reaches the target.
            amplitude += getHeight() / 30;
        } else {
            expanding = false;
            if (amplitude <= 10) {
                amplitude = 10;
            } else {
                // For a height of 120, an amplitude of 12 is not below 4, so it drops to 8. The
                // next update sees 8 <= 10 and snaps it to 10, which is the lowest value the
                // amplitude settles at.
                if (amplitude < getHeight() / 30) {
                    amplitude -= (float) (getHeight() / 60);
                } else {
                    amplitude -= (float) (getHeight() / 30);
                }
            }
        }

    }
}
