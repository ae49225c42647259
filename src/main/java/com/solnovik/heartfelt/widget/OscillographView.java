/*
 * Draws a horizontal row of rounded, translucent green bars centred vertically in the view. When
 * volume is zero or less every bar has the same flat height; otherwise each bar gets a random
 * height scaled by volume on every draw. setVolume stores the level and, once a first draw has
 * happened, posts a runnable that sends message 1 to an OscillographHandler built with this view.
 * Bar size and count are fixed in init, while height and start offset are taken in onMeasure.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.solnovik.heartfelt.R;

import app.util.ScreenUtils;

import java.util.Random;

/**
 * 音谱控件
 */

public class OscillographView extends View {
    public OscillographView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OscillographView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RectF bounds;
    private Paint paint;
    private int barCount;
    private int barSpacing;
    private int barWidth;
    private int barHeight;

    private int viewHeight;
    private int volume;
    /**
     * setVolume posts to this handler a runnable that sends it message 1.
     */
    private Handler redrawHandler = new OscillographHandler(this);
    /**
     * Set by the first onDraw; setVolume asks for a redraw only after that, so earlier volume
     * changes show up only when the first draw happens.
     */
    private boolean drawn = false;

    private Random random;
    private int startX;


    private void init() {
        bounds = new RectF();
        barWidth = ScreenUtils.dpToPx(getContext(), 4);
        // The bar count comes from the whole screen width minus 5dp, divided by bar width alone;
        // at density 3 on a 1080px screen that is (1080 - 15) / 12 = 88 bars.
        barCount = Math.abs((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 5)) / barWidth);
        barHeight = ScreenUtils.dpToPx(getContext(), 5);
        barSpacing = ScreenUtils.dpToPx(getContext(), 4);
        random = new Random();
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.text_color_green));
        paint.setAlpha(40);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    private void drawBars(Canvas canvas) {
        int right = startX;
        for (int i = 0; i < barCount; i++) {
            bounds.left = right;
            bounds.right = right + barWidth;
            // The flat bar is barHeight tall and centred on the view's vertical midpoint.
            bounds.top = viewHeight / 2 - barHeight / 2;
            bounds.bottom = viewHeight / 2 + barHeight / 2;
            canvas.drawRoundRect(bounds, 20, 20, paint);
            // The next bar starts at this bar's right edge plus the spacing.
            right = (int) bounds.right + barSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (volume <= 0) {
            drawBars(canvas);
            drawn = true;
        } else {
            drawWave(canvas);
            drawn = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        // The start offset is the view's x position minus 5dp, read during measuring.
        startX = (int) getX() - ScreenUtils.dpToPx(getContext(), 5);
    }

    public void setVolume(int volume) {
        // An unchanged level returns early, so repeated identical values request no redraw.
        if (this.volume == volume) {
            return;
        }
        this.volume = volume;
        if (drawn) {
            redrawHandler.post(() -> OscillographView.this.redrawHandler.sendEmptyMessage(1));
        }
    }

    private void drawWave(Canvas canvas) {
        int right = startX;
        for (int i = 0; i < barCount; i++) {
            //计算音谱高度
            int heightY;
            if (volume > 0) {
                // nextInt gives a value from 0 to volume - 1, which is integer-divided by
                // barHeight and then multiplied by 30; with barHeight 15 and volume 100, a draw of
                // 47 gives 47 / 15 = 3 and 3 * 30 = 90px.
                heightY = random.nextInt(volume) / barHeight * 30;
                // Heights above the view height are set to 20px less than the view height, and
                // anything below barHeight is raised to barHeight.
                if (heightY > viewHeight) {
                    heightY = viewHeight - 20;
                }
                if (heightY < barHeight) {
                    heightY = barHeight;
                }
            } else {
                heightY = barHeight;
            }

            bounds.left = right;
            bounds.right = right + barWidth;

            // A taller bar grows by half its extra height above the centred base bar and by half
            // below it.
            if (heightY != barHeight) {
                bounds.top = viewHeight / 2 - barHeight / 2 - heightY / 2;
                bounds.bottom = viewHeight / 2 + barHeight / 2 + heightY / 2;
            } else {
                bounds.top = viewHeight / 2 - barHeight / 2;
                bounds.bottom = viewHeight / 2 + barHeight / 2;
            }
            canvas.drawRoundRect(bounds, 20, 20, paint);
            right = (int) bounds.right + barSpacing;
        }
    }
}
