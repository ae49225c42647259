/*
 * Draws expanding concentric rings. Each ring starts at baseRadius with full alpha, grows one
 * pixel per frame, fades as it nears maxRadius, and is dropped once it reaches it. start seeds a
 * ring and keeps running set for 3000 ms. While running, a new ring is added whenever the newest
 * one has grown ringSpacing pixels, and onDraw posts invalidate every 40 ms until running is off
 * and no rings remain.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.util.ScreenUtils;

import com.solnovik.heartfelt.R;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {

    private Paint paint;
    private int color = getResources().getColor(R.color.theme_gold);
    private int baseRadius = 50;
    private int strokeWidth = 3;
    private int ringSpacing = 3;
    long lastDrawTime;
    /**
     * The constructor replaces this 300 default with 25 dp converted to pixels.
     */
    private Integer maxRadius = 300;
    boolean running = false;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private List<Integer> alphas = new ArrayList<>();
    private List<Integer> radii = new ArrayList<>();

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // A ring is seeded only when none are alive, so calling start mid-animation keeps the
        // existing rings.
        if(alphas.size() == 0) {
            alphas.add(255);
            radii.add(0);
        }
        running = true;
        WaveView.this.invalidate();
        // Removing the pending stop first means each start keeps the view running until 3000 ms
        // after the latest call.
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(stopRunnable,3000);
        Log.i("tomo000", "-start---");
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    Handler handler = new Handler();
    /**
     * Clears running. It fires 3000 ms after start, when running is
     * normally true.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            running = false;
        }
    };
    @Override
    public void onDraw(Canvas canvas) {
        // Frames drawn within 10 ms of the previous one are skipped, and a skipped frame advances
        // no ring.
        if(System.currentTimeMillis() - lastDrawTime < 10){
            return;
        }
        lastDrawTime = System.currentTimeMillis();
        paint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Integer radius = radii.get(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + radius, paint);
            if (baseRadius+radius < maxRadius) {
                // The alpha is computed from the current radius and used on the next frame; for
                // example, baseRadius 50, maxRadius 75 and radius 10 give 255*(1-60/75)=51.
                alpha = (int) (255 * (1.0f - (baseRadius+radius) * 1.0f / maxRadius));
                alphas.set(i, alpha);
                radii.set(i, radius + 1);
            } else if ((baseRadius+radius) >= maxRadius) {
                radii.remove(i);
                alphas.remove(i);
            }
        }
        if (running) {
            // The last index holds the newest ring. With ringSpacing 3, a ring is added every
            // third frame, about every 120 ms at the 40 ms repost.
            if(radii.size() == 0 || radii.get(radii.size() - 1) >= ringSpacing) {
                addRing();
            }
        }
        if (running) {
            handler.removeCallbacks(drawRunnable);
            handler.postDelayed(drawRunnable, 40);
        } else if(alphas.size() > 0) {
            handler.removeCallbacks(drawRunnable);
            handler.postDelayed(drawRunnable, 40);
        }

    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // Attributes are read by index in R.styleable.WaveView, and any that are absent keep the
        // field default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        color = array.getColor(0, color);
        strokeWidth = array.getDimensionPixelOffset(3, strokeWidth);
        ringSpacing = array.getDimensionPixelOffset(2, ringSpacing);
        baseRadius= (int) array.getDimension(1, baseRadius);
        maxRadius= ScreenUtils.dpToPx(context,25f);
        array.recycle();
    }

    public void addRing() {
        alphas.add(255);
        radii.add(0);
    }


}
