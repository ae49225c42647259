/*
 * Draws three rounded bars side by side, each 2 dp wide and set 2 dp apart from the next. Each
 * bar's top is four times its firstColumnTop, secondColumnTop or thirdColumnTop value in pixels,
 * and every bar ends at 90% of the measured height. While animating, each onDraw clears the
 * handler's queue and posts a new ColumnRunnable 200 ms later, so at most one update is pending at
 * a time. Detaching from the window removes queued messages with code 4660 from that handler.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.DensityUtils;

import app.util.ScreenUtils;

import java.util.Random;

/**
 * 3条音柱动画
 */
public class XQAudioColumnView extends View {
    private static final int DEFAULT_BAR_COUNT = 4;
    private int barCount;
    private boolean animating;

    private double barWidth;
    private int barHeight;
    int barHeightUnit;
    private int barStartX;

    private Paint paint;
    /**
     * The color int -1 is opaque white, the same value as the attribute's default.
     */
    private int barColor = -1;
    private RectF barRect1,barRect2,barRect3;
    Random random;

    public XQAudioColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barCount = DEFAULT_BAR_COUNT;
        animating = false;

        initAttributes(attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes queued messages with code 4660 from the shared handler once the view leaves the
        // window.
        if (handler != null) {
            handler.removeMessages(4660);
        }
    }

    int firstColumnTop ,secondColumnTop ,thirdColumnTop;
    boolean needsInit;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            // Clearing the queue before each post keeps at most one ColumnRunnable pending,
            // however often the view redraws.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed( new ColumnRunnable(this) , 200);
        }
            // Example with firstColumnTop 10 on a view 100 px tall: the first bar spans y from 40
            // to 90.
            barRect1.set(barStartX, 4 * firstColumnTop, (float) (barStartX + barWidth),(float) (barHeight * 0.9));
            // The second and third bars each start one barWidth plus 2 dp to the right of the bar
            // before them, which leaves a 2 dp gap between bars.
            barRect2.set((float) (barStartX + barWidth + DensityUtils.dpToPx(getContext() , 2.0F)),
                    (4 * secondColumnTop),
                    (float) (barStartX + barWidth + DensityUtils.dpToPx(getContext() , 2.0F) + barWidth), (float) (barHeight * 0.9));
            barRect3.set((float) (barStartX + barWidth + DensityUtils.dpToPx(getContext() , 2.0F) + barWidth + DensityUtils.dpToPx(getContext() , 2.0F)),
                    (4 * thirdColumnTop),
                    (float) (barStartX + barWidth + DensityUtils.dpToPx(getContext() , 2.0F) + barWidth + DensityUtils.dpToPx(getContext() , 2.0F) + barWidth), (float) (barHeight * 0.9));

            canvas.drawRoundRect(barRect1, 3 ,3, paint);
            canvas.drawRoundRect(barRect2, 3 , 3,paint);
            canvas.drawRoundRect(barRect3, 3 , 3,paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are recomputed on every measure. barHeight is the height spec's size, so on a view
        // 100 px tall barHeightUnit is 20.
        barStartX = ScreenUtils.dpToPx(getContext() , 4.0F);
        barHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        barWidth = DensityUtils.dpToPx(getContext() , 2.0F);
        barHeightUnit = barHeight/5;
        // Tops 10, 12 and 4 are set only on the first measure after initAttributes; later measures
        // keep whatever values the tops hold then.
        if (needsInit) {
            firstColumnTop = 10;
            secondColumnTop = 12;
            thirdColumnTop = 4;
            needsInit = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AudioColumnView);
            // Raw indices 0 and 1 follow the attribute order in the AudioColumnView styleable: the
            // color defaults to white and the bar count defaults to 4.
            barColor = typedArray.getColor(1, Color.WHITE);
            barCount = typedArray.getInteger(0, 4);
            typedArray.recycle();
        }
        random = new Random();
        paint = new Paint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        barRect1 = new RectF();
        barRect2 = new RectF();
        barRect3 = new RectF();
        // Asks the next onMeasure to set the starting tops.
        needsInit = true;
    }
    /**
     * As a field initializer, this runs before the constructor body, so the handler already exists
     * when onDraw or onDetachedFromWindow first runs.
     */
    Handler handler = new ColumnHandler(this);

    /**
     * Only sets the flag and redraws; the following onDraw schedules the first update.
     */
    public void startAnimating() {
        animating = true;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }


    /**
     * Sets the view up in the same way as the two-argument constructor.
     */
    public XQAudioColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barCount = DEFAULT_BAR_COUNT;
        animating = false;

        initAttributes(attrs);
    }
}
