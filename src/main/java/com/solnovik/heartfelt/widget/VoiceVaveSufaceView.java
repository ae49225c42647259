/*
 * Draws a voice wave as a row of rounded vertical bars on a TextureView, from a dedicated render
 * thread. The bar count fits the screen width minus padding, and each LineBean holds a level
 * (baseNumber) and a pixel height derived from that level. In volume mode, setVolume turns a
 * volume into a VolMaxBean, a peak with a position and a level, driven by an AnimatorSet that
 * rises from 0 to the level and falls back to 0. On every frame the render loop gives each bar the
 * highest level among the held peaks, under a lock on volumeBeans. Outside volume mode, setVolume
 * runs one animator across the bar count and back. startRendering starts the loop; stopRendering
 * or surface destruction ends it.
 */
package com.solnovik.heartfelt.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.solnovik.heartfelt.bean.LineBean;
import com.solnovik.heartfelt.bean.VolMaxBean;
import com.solnovik.heartfelt.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VoiceVaveSufaceView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    /**
     * Cleared by stopRendering or by surface destruction to end the loop in run().
     */
    private boolean running = true;
    private Thread renderThread;
    /**
     * While true, the render loop sleeps in 20 ms steps instead of drawing.
     */
    public boolean paused = false;
    private Paint paint;
    /**
     * These values last only until initView replaces screenWidth with the screen width and
     * viewHeight with 150 dp in pixels.
     */
    private int screenWidth = 1080;
    private int viewHeight = 300;
    private int horizontalPadding = 48;
    /**
     * Each bar takes one slot of lineWidth plus lineGap, which is 15 px with these values.
     */
    private int lineGap = 9;
    private int lineWidth = 6;

    /**
     * Minimum bar height in pixels; every height adds a power of baseNumber to it.
     */
    private int baseHeight = 9;

    /**
     * One entry per bar, filled once by initLines; its size sets the bar count that every method
     * uses.
     */
    List<LineBean> lines = new ArrayList<>();
    /**
     * Peaks that are active now. addVolumeBean and the render loop both synchronize on this list.
     */
    List<VolMaxBean> volumeBeans = new ArrayList<>();


    public VoiceVaveSufaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A non-opaque texture lets the cleared areas of each frame show the views behind this
        // one.
        setOpaque(false);
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        setWillNotDraw(false);
        setSurfaceTextureListener(this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#4dff723b"));
        paint.setStyle(Paint.Style.FILL);
        screenWidth = DensityUtils.getScreenWidth(getContext());
        viewHeight = DensityUtils.dpToPx(getContext(), 150.0F);

        initLines();
    }

    private void initLines() {
        // With a 1080 px screen: (1080 - 96) / 15 = 65.6, and integer division drops the
        // remainder, giving 65 bars.
        int lineCount = (screenWidth - horizontalPadding * 2) / (lineGap + lineWidth);
        for (int i = 0; i < lineCount; i++) {
            LineBean lineBean = new LineBean();
            lineBean.baseNumber = 1;
            // Each bar starts at a height of 9 + 1^2.2 = 10 px.
            lineBean.height = (int) ((float) baseHeight + Math.pow(lineBean.baseNumber, 2.2));
            lines.add(lineBean);
        }
    }

    /**
     * Each call creates and starts a new thread running run(), after resetting both flags.
     */
    public void startRendering() {
        paused = false;
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // This only sets the flag; drawing needs a thread started by startRendering.
        running = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Ends the render loop after its current frame; the view then releases the surface.
        running = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void run() {
        // Each pass locks the canvas, clears it, draws every bar and posts the frame in finally,
        // so the canvas is released even when drawing throws.
        while (running) {
            if (paused) {
                sleepQuietly(20);
                continue;
            }
            Canvas canvas = null;
            try {
                canvas = lockCanvas();
                // lockCanvas returns null while no surface is available; the loop then tries again
                // at once, and finally skips the unlock.
                if (canvas == null) {
                    continue;
                }

                clearCanvas(canvas);

                for (int i = 0; i < lines.size(); i++) {
                    LineBean lineBean = lines.get(i);
                    // In volume mode, each bar's level is computed again from the peaks on every
                    // frame. For example, level 5 gives 9 + 5^2.4 ≈ 9 + 47.6, which truncates to
                    // 56 px.
                    if (volumeMode) {
                        synchronized (volumeBeans) {
                        int baseNumber = getMaxBaseNumber(i);
                        lineBean.baseNumber = baseNumber;
                        lineBean.height = (int)((float) baseHeight + Math.pow(lineBean.baseNumber, 2.4));
                    }
                    }
                    // Bar i spans x from 48 + 15i to 54 + 15i, is centred on viewHeight / 2 and
                    // has corner radius 9.
                    canvas.drawRoundRect(new RectF(horizontalPadding + (lineWidth + lineGap) * (i) ,
                            (viewHeight / 2) - (lineBean.height / 2) ,
                            (horizontalPadding + (lineWidth + lineGap) * i + lineWidth),
                            (viewHeight / 2) + (lineBean.height / 2) ) , 9 ,9 , paint);
                }

                // The thread sleeps 1 ms between frames.
                sleepQuietly(1);
            } catch (Exception e) {
                e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        unlockCanvasAndPost(canvas);
                    }
                }
            }

    }

    /**
     * In volume mode, each call may add one peak. Otherwise it starts the sweep animation, which
     * does not use vol and is left alone while it is already running.
     */
    public void setVolume(float vol) {
        if (volumeMode) {

            generateBarsFromVolume(vol);

        } else {
            startVolumeAnimation();
        }
    }
    /**
     * Sets the bar at index and its two neighbours to level volume and every other bar to level 1,
     * using exponent 2. For example, volume 4 gives 9 + 16 = 25 px. Neighbour indices past either
     * end match no bar.
     */
    public void highlightAround(int index, int volume) {
        // 设置中心及两侧的柱子高度
        for (int i = 0; i < lines.size(); i++) {
            if (i >= index - 1 && i <= index + 1) {
                lines.get(i).baseNumber = volume;
                lines.get(i).height = (int) ((float) baseHeight + Math.pow(lines.get(i).baseNumber, 2));
            } else {
                lines.get(i).baseNumber = 1;
                lines.get(i).height = (int) ((float) baseHeight + Math.pow(lines.get(i).baseNumber, 2));
            }
        }
    }


    private void clearCanvas(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // CLEAR mode wipes the previous frame to full transparency instead of painting over it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }


    private void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private void generateBarsFromVolume(float volume) {

        if (lines.size() == 0) {
            return;
        }
        // 限制音量范围
        float adjustedVolume = volume;
        if (adjustedVolume > 45) {
            adjustedVolume = 45;
        }
        // The volume is capped at 45 and scaled to a level from 0 to 8. For example, 30 gives (30
        // / 45) * 8 = 5.33, which truncates to 5; any volume of 45 or more gives 8.
        int volumeH = (int) ((adjustedVolume / 45) * 8);


        int maxPos;

        // Levels 7 and 8 need a volume of at least 39.375 and put the peak at a random bar from 10
        // to 39. Lower levels choose, with equal odds, the left range 1 to 19 or a right range
        // that starts at 30; with 65 bars the right range is 30 to 54.
        if (volumeH >= 7) {
            // 高音量，在 10~39 位置生成柱子
            maxPos = new Random().nextInt(30) + 10;
        } else {
            // 低音量，随机生成柱子
            if (new Random().nextInt(2) == 0) {
                // 左边
                maxPos = new Random().nextInt(19) + 1;
            } else {
                // 右边
                maxPos = new Random().nextInt((lines.size() - 40) > 0 ? (lines.size() - 40) : 1) + 30;
            }
        }

        // At most 16 peaks are held at once; calls beyond that are dropped.
        if (volumeBeans.size() < 16) {
            addVolumeBean(maxPos, volumeH);
        }
    }

    /**
     * Writes a triangle of levels centred on centerX. With centerBaseNumber 3 and centerX 10, bar
     * 10 gets 3, bars 9 and 11 get 2, and bars 8 and 12 get 1. Indices past the end are skipped,
     * and bars outside the triangle keep their levels.
     */
    public void spreadBaseNumbersAround(List<LineBean> items, int centerX, int centerBaseNumber) {
        for (int i = 0; i < centerBaseNumber; i++) {
            if (centerX + i < items.size()) {
                items.get(centerX + i).baseNumber = (centerBaseNumber - i) ;
            }

            if (centerX - i >= 0 && centerX - i < items.size()) {
                items.get(centerX - i).baseNumber = (centerBaseNumber - i) ;
            }
        }
    }


    /**
     * This only clears the flag; the render thread finishes its current frame and then exits.
     */
    public void stopRendering() {
        running = false;
    }

    /**
     * Returns the highest level any held peak gives this bar, and never less than 1. The calls in
     * run() hold the volumeBeans lock. Each bean's mylines is indexed by bar number.
     */
    public int getMaxBaseNumber(int lineIndex) {
        int maxBaseNumer = 1;
            for (int i = 0; i < volumeBeans.size(); i++) {

                VolMaxBean volMaxBean = volumeBeans.get(i);
                if (volMaxBean.mylines.get(lineIndex).baseNumber > maxBaseNumer) {
                    maxBaseNumer = volMaxBean.mylines.get(lineIndex).baseNumber;
                }
            }
         return maxBaseNumer;
    }

    /**
     * Chooses between peak-based bars and the sweep animation in setVolume and run(); it defaults
     * to false.
     */
    boolean volumeMode;
    ValueAnimator volumeAnimator;
    public void startVolumeAnimation() {

        // A sweep that is running is not restarted, so repeated setVolume calls do not stack
        // animators.
        if (volumeAnimator != null) {
            if (volumeAnimator.isRunning()) {
                return;
            }
        }
        // Counts from 0 up to the bar count over 800 ms, then plays once in reverse back to 0.
        volumeAnimator = ValueAnimator.ofInt(0, lines.size());
        volumeAnimator.setDuration(800);
        volumeAnimator.setRepeatCount(1);
        volumeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        volumeAnimator.setInterpolator(new AccelerateInterpolator());

        volumeAnimator.addUpdateListener(new ChangeTracker(this));
        volumeAnimator.addListener(new VoiceWaveEndListener(this));
        volumeAnimator.start();

    }

    /**
     * Builds a 600 ms rise from 0 to number, followed by a 600 ms fall back to 0, for the peak at
     * maxPos. It stores both in a new VolMaxBean and adds and starts it under the list lock, which
     * the render loop also holds while it reads the peaks.
     */
    public void addVolumeBean(int maxPos, int number) {

        if (lines.size() == 0) {
            return;
        }
                AnimatorSet animatorSet = new AnimatorSet();

                ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0,number);
                valueAnimator1.setDuration(600);
                valueAnimator1.addUpdateListener(new VoiceWaveUpdateListener(this, animatorSet));




                ValueAnimator valueAnimator2 = ValueAnimator.ofInt(number,0);
                valueAnimator2.setDuration(600);
                valueAnimator2.addUpdateListener(new VoiceWaveUpdateListener2(this, animatorSet, maxPos));
                animatorSet.playSequentially(valueAnimator1,valueAnimator2);
                animatorSet.addListener(new VoiceWaveAnimEndListener(this , animatorSet));
                VolMaxBean volMaxBean = new VolMaxBean(lines.size());
                volMaxBean.animatorSet = animatorSet;
                volMaxBean.number = number;
                volMaxBean.maxPos = maxPos;
                synchronized (volumeBeans) {
                    volumeBeans.add(volMaxBean);

                    // Keeps the list in VolMaxBean's natural order after each add.
                    Collections.sort(volumeBeans);
                    animatorSet.start();
                }

    }

    /**
     * Writes the same centred triangle of levels as spreadBaseNumbersAround.
     */
    public  void spreadBaseNumbers(List<LineBean> items, int centerX, int centerBaseNumber) {
        for (int i = 0; i < centerBaseNumber; i++) {
            if (centerX + i < items.size()) {
                items.get(centerX + i).baseNumber = (centerBaseNumber - i) ;
            }

            if (centerX - i >= 0 && centerX - i < items.size()) {
                items.get(centerX - i).baseNumber = (centerBaseNumber - i) ;
            }
        }
    }

    /**
     * Matches the AnimatorSet by identity, not by equals, and returns null when no held peak uses
     * it.
     */
    public VolMaxBean findBeanByAnimator(AnimatorSet animatorSet) {
        for (int i = 0; i < volumeBeans.size(); i ++) {
            if (volumeBeans.get(i).animatorSet == animatorSet) {
                return volumeBeans.get(i);
            }
        }
        return null;
    }
}
