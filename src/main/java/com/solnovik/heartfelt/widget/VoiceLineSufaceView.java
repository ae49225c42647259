/*
 * Animates a voice waveform on a TextureView: a horizontal center bar plus 20 stacked sine curves
 * inside a parabolic envelope. The curves grow toward a height derived from the volume and then
 * decay. Drawing is done by run(), which loops (locking the canvas, clearing it, drawing, posting
 * it, then sleeping 10 ms) until onSurfaceTextureDestroyed sets stopped. The stopped flag is
 * checked and set while holding the view's lock. setVolume only raises targetAmplitude, and
 * updateAmplitude advances the phase and amplitude at most once per frameInterval, so the speed of
 * the animation does not depend on how fast frames are drawn.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import app.util.Logger;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ColorInterpolator;
import com.solnovik.heartfelt.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineSufaceView extends TextureView implements Runnable, TextureView.SurfaceTextureListener {


    /**
     * Once true, run returns and nothing here sets it back to false. A new loop would start only
     * after it is reset elsewhere.
     */
    public boolean stopped = false;
    ColorInterpolator colorGradient;
    private int lineColor = 0xff000000;
    private int waveColor = 0xff000000;
    private float lineWidth = 4;
    private int mode;
    /**
     * Sets the volume threshold used in setVolume: maxVolume * volumeFactor / 25, which is 100 * 4
     * / 25 = 16 with the defaults.
     */
    private int volumeFactor = 4;
    private float maxVolume = 100;
    private Paint centerPaint;
    private Paint wavePaint;
    private float phase = 0f;
    private boolean expanding = false;
    private float curveHeight = 1f;
    /**
     * The peak height of the envelope in pixels. updateAmplitude never lets it settle below 10.
     */
    private float amplitude = 10;
    /**
     * Horizontal distance in pixels between sampled points. A larger step gives fewer line
     * segments per curve.
     */
    private int step = 1;
    private float targetAmplitude = 1;
    private long lastFrameTime = 0;
    /**
     * The minimum time between phase and amplitude updates. Redraws happen about every 10 ms
     * regardless.
     */
    private int frameInterval = 90; //ms
    List<Path> wavePaths = null;

    public VoiceLineSufaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        this.setSurfaceTextureListener(this);
    }
    public VoiceLineSufaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        this.setSurfaceTextureListener(this);
        
    }


    private void initAttributes(Context context, AttributeSet attrs){
        /**
         * android.view.TextureView
         绘图过程使用硬件加速，半透明动画支持，View.setAlpha，

         android.view.SurfaceView
         对于静态界面或需要频繁刷新，使用非UI线程刷新，综合性能会有所提升。
         */
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // With a non-opaque texture, the pixels cleared each frame show whatever lies beneath the
        // view.
        setOpaque(false);

        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setWillNotDraw(false);
        // Attributes are read by their position in the voiceView styleable. Each default matches
        // the field initializer above.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
        mode = ta.getInt(9, 0);
        waveColor = ta.getColor(10, 0xff000000);
        maxVolume = ta.getFloat(2, 100);
        volumeFactor = ta.getInt(8, 4);
        lineColor = ta.getColor(3, 0xff000000);
        lineWidth = ta.getDimension(4, 4);
        frameInterval = ta.getInt(1, 90);
        step = ta.getInt(0, 1);

        // The 20 paths are created once and reset on every frame, which avoids allocating paths in
        // the draw loop.
        wavePaths = new ArrayList<>(20);
        for (int i=0; i<20;i++){
            wavePaths.add(new Path());
        }
        ta.recycle();

        // Both end colors are given without an alpha byte; drawWaves makes each blended color
        // opaque before it sets the alpha.
        colorGradient = new ColorInterpolator(0xFF723B, 0xFC3E4B);
    }

    private void drawWaves(Canvas canvas) {
        updateAmplitude();
        if(wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(waveColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(2);
        }
        canvas.save();

        // Integer division: for an odd height such as 201, the curves are centered on row 100.
        int centerY = getHeight() / 2;
        //重置
        for(int i=0;i<wavePaths.size();i++){
            wavePaths.get(i).reset();
            wavePaths.get(i).moveTo(getWidth(), getHeight() / 2);
        }

        float x = getWidth() - 1;
        while(x >= 0){

            // 抛物线包络：两端为0，中间最高
            curveHeight  = 4f * amplitude *x / getWidth() - 4f * amplitude * x * x / getWidth() / getWidth();

            for (int i =1; i<=wavePaths.size();i++){
                // Each curve i is shifted by 1.22^i degrees (about 1.22 for i = 1 and about 53.4
                // for i = 20). The phase, in radians, moves every curve together.
                float y = curveHeight * (float) Math.sin(((x-Math.pow(1.22,i)) * Math.PI) /180.0 - phase);
                // The offset is scaled by (2i - 15) / 20. Curve 1 gets -0.65 and is inverted,
                // curves 7 and 8 get -0.05 and +0.05 and are nearly flat, and curve 20 gets 1.25,
                // which is above the envelope.
                wavePaths.get(i-1).lineTo(x, i*2*y/wavePaths.size() -  15f * y / wavePaths.size() + centerY);
            }

            x -= step;
        }

        for (int i=0;i<wavePaths.size();i++){
            // The color weight runs from 0 for the first curve to 0.95 for the last.
            float dstWeight = 1.0F/Float.valueOf(wavePaths.size())*i;
            int c = colorGradient.interpolateColor(dstWeight);
            wavePaint.setColor(ColorUtils.toOpaqueColor(c));
            // 179 / 20 is integer 8, so the alpha goes from 76 for the first curve to 8 * 19 + 76
            // = 228 for the last. Later curves are drawn more opaque and on top.
            wavePaint.setAlpha(179/wavePaths.size()*i+76);
            if (wavePaint.getAlpha()>0)
                canvas.drawPath(wavePaths.get(i), wavePaint);
        }

        canvas.restore();
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.debug("shell", "onSurfaceTextureAvailable");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The flag is set under the same lock that run holds while drawing, so a frame in progress
        // finishes before the loop sees stopped. Returning true lets the framework release the
        // SurfaceTexture.
        synchronized (this){
            stopped = true;
            Logger.debug("shell", "onSurfaceTextureDestroyed");
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.debug("shell", "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void run() {

        // Checked again inside the lock because the surface can be destroyed while the loop is
        // waiting for that lock.
        while (!stopped){
            synchronized (this) {
                if (stopped){
                    return;
                }
                Canvas canvas = null;
                try {
                    // lockCanvas returns null while no surface is available; that frame is then
                    // skipped and the loop only sleeps.
                    canvas = lockCanvas();
                    if (canvas != null) {
                        // Clearing with CLEAR removes the previous frame, so the curves do not
                        // pile up on top of each other.
                        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
                        drawCenterLine(canvas);
                        drawWaves(canvas);
                    }
                } catch (Exception e) {
                    // A failure while drawing is printed and the loop goes on. The canvas is still
                    // posted in finally if it was locked.
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setVolume(int volume) {

        // Example with the defaults: any volume of 16 or below is ignored, and the wave keeps
        // decaying.
        if (volume > (maxVolume*volumeFactor/25)) {
            expanding = true;
            // getHeight() * volume / 2 is integer arithmetic and is divided by maxVolume as a
            // float. A height of 200 and a volume of 50 give 10000 / 2 / 100 = 50 pixels.
            targetAmplitude = getHeight() * volume / 2 / maxVolume;
        }
    }


    private void drawCenterLine(Canvas canvas) {
        if(centerPaint == null) {
            centerPaint = new Paint();
            centerPaint.setColor(lineColor);
            centerPaint.setAntiAlias(true);
        }
        canvas.save();
        // A bar lineWidth thick, centered on the same row as the curves and spanning the full
        // width.
        canvas.drawRect(0, getHeight() / 2 - lineWidth / 2, getWidth(), getHeight() / 2 +lineWidth/2, centerPaint);
        canvas.restore();
    }

    /**
     * The first call only starts the clock and advances the phase. Later calls do nothing until
     * more than frameInterval ms have passed, and each update adds 1.5 radians to the phase.
     */
    private void updateAmplitude(){
        // 控制更新周期
        if (lastFrameTime == 0){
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

        // With a height of 300 each step is 300 / 30 = 10 pixels, so an amplitude of 10 growing
        // toward a target of 75 becomes 20, 30, and so on up to 80. Overshooting the target is
        // possible, and then decay begins. Heights under 30 give a step of 0.
        if (amplitude < targetAmplitude && expanding){
            amplitude +=  getHeight() / 30;
        } else {
            expanding  = false;
            if (amplitude <= 10){
                amplitude = 10;
            } else {
                // Decay for a height of 300: an amplitude of 15 is not below 10, so it drops by 10
                // to 5. The next update sees 5 <= 10 and snaps it to 10. The smaller height / 60
                // step applies only when 10 < amplitude < height / 30.
                if (amplitude < getHeight() / 30) {
                    amplitude -= (float) (getHeight() / 60);
                } else {
                    amplitude -= (float) ( getHeight() / 30);
                }
            }
        }

    }
}
