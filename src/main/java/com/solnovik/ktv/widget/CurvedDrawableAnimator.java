/*
 * Moves a Drawable along a short path of screen-fraction points over a fixed duration. update()
 * turns wall-clock time since the first update into progress in [0,1]. draw() interpolates a point
 * from that progress and draws the drawable centred there, and isFinished() reports when progress
 * reaches 1. update() must run before each draw() for the drawable to move. The path is chosen in
 * the constructor from a static count of instances.
 */
package com.solnovik.ktv.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;
import java.util.Random;

public class CurvedDrawableAnimator{
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    private Drawable drawable;

    private long startTime, duration;
    private float phase;
    private float progress;
    private Curve[] curves;
    /**
     * Shared by all instances and incremented once per construction; its value mod 3 picks the
     * path.
     */
    static int instanceCount = 0;

    public CurvedDrawableAnimator(Drawable drawable, long duration) {
        this.drawable = drawable;
        this.duration = duration;
        startTime = 0;
        phase = new Random().nextFloat();
        instanceCount++;
        // After the increment, counts 3, 6, … give the seven-point path drifting left (x 0.5 to
        // 0.12). Counts 1, 4, … give the six-point path, and 2, 5, … the eight-point path drifting
        // right (x 0.5 to 0.85).
        if (instanceCount%3==0){
            curves = new Curve[7];
            curves[0] = new Curve(0.5f, 0.9f);
            curves[1] = new Curve(0.44f, 0.7f);
            curves[2] = new Curve(0.38f, 0.5f);
            curves[3] = new Curve(0.32f, 0.3f);
            curves[4] = new Curve(0.26f, 0.1f);
            curves[5] = new Curve(0.16f, 0.12f);
            curves[6] = new Curve(0.12f, 0.14f);
        } else if (instanceCount%3==1){
            curves = new Curve[6];
            curves[0] = new Curve(0.5f, 0.85f);
            curves[1] = new Curve(0.5f, 0.6f);
            curves[2] = new Curve(0.5f, 0.4f);
            curves[3] = new Curve(0.5f, 0.3f);
            curves[4] = new Curve(0.45f, 0.1f);
            curves[5] = new Curve(0.4f, 0.1f);
        } else {
            curves = new Curve[8];
            curves[0] = new Curve(0.5f, 0.9f);
            curves[1] = new Curve(0.56f, 0.7f);
            curves[2] = new Curve(0.62f, 0.5f);
            curves[3] = new Curve(0.68f, 0.3f);
            curves[4] = new Curve(0.74f, 0.1f);
            curves[5] = new Curve(0.80f, 0.12f);
            curves[6] = new Curve(0.83f, 0.15f);
            curves[7] = new Curve(0.85f, 0.2f);
        }
    }

    public boolean isFinished() {
        // Before any update() call progress is 0, so this is false.
        return progress >= 1f;
    }

    public void update() {
        long now = System.currentTimeMillis();

        // The first update anchors startTime, so timing counts from the first update, not from
        // construction.
        if (startTime <= 0) {
            startTime = now;
        }

        long diff = now - startTime;
        // If the clock has moved backwards, timing restarts from now instead of giving a negative
        // progress.
        if (diff < 0) {
            startTime = now;
            diff = 0;
        }

        // Example: with duration 2000 and diff 500, progress is 0.25; any diff past 2000 is
        // clamped to 1.
        progress = (float)diff / duration;
        progress = Math.max(progress, 0);
        progress = Math.min(progress, 1);
    }

    public void draw(Canvas canvas, int screenWidth, int screenHeight) {
        float dx, dy;
        int w, h;

        // The points split progress into curves.length - 1 equal segments. Example: with 6 points,
        // offset is 0.2 and progress 0.5 falls in segment 2.
        float offset = 1f / (curves.length - 1);
        int index = (int)(progress / offset);
        // This branch runs only when progress reaches the last point, which has no successor, so
        // that point is used as is.
        if (index + 1 >= curves.length) {
            Curve curve = curves[index];
            dx = curve.xFactor;
            dy = curve.yFactor;
        } else {
            Curve curve0 = curves[index];
            Curve curve1 = curves[index+1];

            // 在相邻两个曲线点之间按进度线性插值
            float uiProgress = index * offset;
            // The denominator equals offset, so the factor is the fraction travelled within the
            // segment. Example: 6 points at progress 0.5 gives (0.5-0.4)/0.2 = 0.5, so dy lies
            // halfway between 0.4 and 0.3, at 0.35.
            dx = curve0.xFactor + (curve1.xFactor - curve0.xFactor) *
                    (progress - uiProgress) / (offset * (index + 1) - uiProgress);
            dy = curve0.yFactor + (curve1.yFactor - curve0.yFactor) *
                    (progress - uiProgress) / (offset * (index + 1) - uiProgress);
        }
        int x = (int)(screenWidth * dx);
        int y = (int)(screenHeight * dy);
        float scale = 0.8f;
        // Scale grows from 0.5 at progress 0 to just under 1.0 near 0.5, then stays at 0.8 for the
        // rest.
        if (progress < 0.5f) {
            scale = progress + 0.5f;
        }
        // Alpha stays fully opaque for the whole run.
        int alpha = (int)255f;

        w = (int)(drawable.getIntrinsicWidth() * scale);
        h = (int)(drawable.getIntrinsicHeight() * scale);
        // The bounds use the scaled intrinsic size and are centred on (x, y).
        int left = x - w / 2;
        int top = y - h / 2;
        drawable.setBounds(left, top,
                left + w, top + h);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    /**
     * One path point, given as a fraction of the screen width (xFactor) and of the screen height
     * (yFactor).
     */
    static class Curve {
        final float xFactor;
        final float yFactor;
        public Curve(float xFactor, float yFactor) {
            this.xFactor = xFactor;
            this.yFactor = yFactor;
        }
    }
}
