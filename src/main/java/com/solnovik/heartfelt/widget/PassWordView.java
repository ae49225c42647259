/*
 * One box of the password row, drawn entirely in onDraw. It draws a stroked outline, then a filled
 * dot when it holds a character. If it holds none, it draws a vertical cursor while both
 * mIsShowCursor and cursorVisible are true. It can also draw a line along the bottom.
 * blinkRunnable is posted on a main-thread Handler 800ms after startCursorBlink and is removed by
 * showCursor(false) or on detach.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 密码框中的一格：有字时画一个圆点，获得焦点时闪烁光标，可在底部画提示线。
 */
public class PassWordView extends View {
    private String mPassText = "";
    /**
     * Blink phase; the cursor is drawn only while this and mIsShowCursor are both true.
     */
    boolean cursorVisible;
    private boolean mIsShowCursor;
    private boolean mIsShowRemindLine;
    final Handler blinkHandler = new Handler(Looper.getMainLooper());
    private final PassWordViewBlinkRunnable blinkRunnable = new PassWordViewBlinkRunnable(this);

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint remindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PassWordView(Context context) {
        this(context, null);
    }

    public PassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // Each stroke is at least 1px wide even on low-density screens; the cursor and remind line
        // use 2dp.
        boxPaint.setStrokeWidth(Math.max(1, density));
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
        cursorPaint.setColor(Color.parseColor("#FD5245"));
        cursorPaint.setStrokeWidth(Math.max(1, 2 * density));
        remindPaint.setColor(Color.parseColor("#FD5245"));
        remindPaint.setStrokeWidth(Math.max(1, 2 * density));
    }

    public void setPassText(String text) {
        // Null is stored as empty, so onDraw can call length() without a check and draws the
        // cursor instead of a dot.
        mPassText = text == null ? "" : text;
        invalidate();
    }

    public String getPassText() {
        return mPassText;
    }

    public void setmIsShowRemindLine(boolean show) {
        mIsShowRemindLine = show;
        invalidate();
    }

    /**
     * 显示光标并每 800 毫秒切换一次，直到 showCursor(false)
     */
    public void startCursorBlink() {
        mIsShowCursor = true;
        cursorVisible = true;
        // Removing first keeps at most one blink callback pending when this is called repeatedly.
        blinkHandler.removeCallbacks(blinkRunnable);
        blinkHandler.postDelayed(blinkRunnable, 800);
        invalidate();
    }

    public void showCursor(boolean show) {
        mIsShowCursor = show;
        cursorVisible = show;
        if (!show) {
            blinkHandler.removeCallbacks(blinkRunnable);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        blinkHandler.removeCallbacks(blinkRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the rectangle by half the stroke width so the outline is not clipped at the
        // view's edges; a 3px stroke is inset 1.5px.
        float half = boxPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(rect, boxPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mPassText.length() > 0) {
            // The dot radius is one eighth of the shorter side, for example 18px in a 144px box.
            canvas.drawCircle(cx, cy, Math.min(getWidth(), getHeight()) / 8f, dotPaint);
        } else if (mIsShowCursor && cursorVisible) {
            // The cursor spans the middle half of the height.
            canvas.drawLine(cx, getHeight() / 4f, cx, getHeight() * 3 / 4f, cursorPaint);
        }
        if (mIsShowRemindLine) {
            // Drawn half a stroke above the bottom so the full line width stays inside the view.
            canvas.drawLine(0, getHeight() - remindPaint.getStrokeWidth() / 2, getWidth(),
                    getHeight() - remindPaint.getStrokeWidth() / 2, remindPaint);
        }
    }
}
