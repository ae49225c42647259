/*
 * Slider puzzle on an ImageView: createCaptcha renders the current drawable into an off-screen
 * bitmap of the content area, picks a random target square at least a third of the width from the
 * left, and copies that square into pieceBitmap through a rounded clip. onDraw darkens the target
 * as a hole and draws the piece on the same row at swipeValue, which setCurrentSwipeValue clamps
 * to 0..getMaxSwipeValue. matchCaptcha compares swipeValue with targetX and reports to the
 * callback. Set the drawable before createCaptcha; without a size yet the call waits for
 * onSizeChanged, and a later size change makes a new target.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * 滑动拼图验证：createCaptcha 在图片上随机挖出一块拼图，拼图块从左边开始，随 setCurrentSwipeValue 向右移动；
 * matchCaptcha 判断拼图块是否落到缺口处（误差在 matchTolerance 以内）并回调结果。
 */
public class SwipeCaptchaView extends ImageView {
    private final Random random = new Random();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int pieceSize;
    /**
     * Largest horizontal miss still accepted, 4 dp: 12 px at density 3.
     */
    private int matchTolerance;
    /** 缺口左上角 */
    private int targetX;
    /**
     * targetX, targetY and swipeValue are content-area pixels, measured inside the padding.
     */
    private int targetY;
    /** 拼图块当前的横向位置 */
    private int swipeValue;
    private Bitmap pieceBitmap;
    private Path piecePath;
    private boolean captchaCreated;
    /**
     * Set when createCaptcha ran before the view had a size, so onSizeChanged retries it.
     */
    private boolean pendingCreate;
    private OnCaptchaMatchCallback onCaptchaMatchCallback;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        pieceSize = (int) (50 * density);
        matchTolerance = (int) (4 * density);
        setScaleType(ScaleType.FIT_XY);
        holePaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1, density));
        borderPaint.setColor(Color.WHITE);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.onCaptchaMatchCallback = callback;
    }

    /**
     * 拼图块能滑到的最远位置，也就是滑块的最大进度
     */
    public int getMaxSwipeValue() {
        // Example: 300 px of content and a 100 px piece give 250, where the piece touches the
        // right edge. Before createCaptcha, pieceSize is still the constructor's 50 dp.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    /**
     * 用当前图片生成缺口和拼图块；控件还没有尺寸时等到 onSizeChanged 再生成
     */
    public void createCaptcha() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null) {
            return;
        }
        if (width <= 0 || height <= 0) {
            pendingCreate = true;
            return;
        }
        pendingCreate = false;
        // Piece side is the smallest of 50 dp, a third of the width and the height, at least 1.
        // Example at density 2 with 300x150 content: min(100, 100, 150) = 100.
        int size = Math.min((int) (50 * getResources().getDisplayMetrics().density), Math.min(width / 3, height));
        pieceSize = Math.max(1, size);
        // 缺口放在右半边，拼图块从最左边开始，必须滑动才能对上
        int minX = Math.max(pieceSize, width / 3);
        int rangeX = Math.max(1, width - pieceSize - minX);
        // Continuing the example: minX = max(100, 100) = 100 and rangeX = 300 - 100 - 100 = 100,
        // so targetX is 100..199 and targetY 0..49, keeping the piece inside the image.
        targetX = minX + random.nextInt(rangeX);
        targetY = random.nextInt(Math.max(1, height - pieceSize));
        piecePath = buildPiecePath(pieceSize);

        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas fullCanvas = new Canvas(full);
        // Applying the ImageView's matrix makes the off-screen copy match what FIT_XY shows, so
        // the piece's pixels equal those around the hole.
        if (getImageMatrix() != null) {
            fullCanvas.concat(getImageMatrix());
        }
        drawable.draw(fullCanvas);

        pieceBitmap = Bitmap.createBitmap(pieceSize, pieceSize, Bitmap.Config.ARGB_8888);
        Canvas pieceCanvas = new Canvas(pieceBitmap);
        pieceCanvas.clipPath(piecePath);
        // Shifting by the target moves pixel (targetX, targetY) to the piece's origin; the clip
        // keeps only the rounded square.
        pieceCanvas.drawBitmap(full, -targetX, -targetY, piecePaint);
        full.recycle();

        captchaCreated = true;
        swipeValue = 0;
        invalidate();
    }

    private Path buildPiecePath(int size) {
        Path path = new Path();
        // Corner radius is an eighth of the side: 12.5 px for a 100 px piece.
        float radius = size / 8f;
        path.addRoundRect(new RectF(0, 0, size, size), radius, radius, Path.Direction.CW);
        return path;
    }

    /**
     * 拼图块回到最左边
     */
    public void resetCaptcha() {
        // The target stays put; only another createCaptcha moves it.
        swipeValue = 0;
        invalidate();
        if (onCaptchaMatchCallback != null) {
            onCaptchaMatchCallback.onSwipeReset(this);
        }
    }

    /**
     * 拼图块与缺口横向误差不超过 matchTolerance 算成功
     */
    public void matchCaptcha() {
        if (onCaptchaMatchCallback == null || !captchaCreated) {
            return;
        }
        // Only the horizontal position counts, since the piece is always drawn at targetY. With
        // targetX 150 and tolerance 8, values 142..158 succeed.
        if (Math.abs(swipeValue - targetX) <= matchTolerance) {
            onCaptchaMatchCallback.onMatchSucceeded(this);
        } else {
            onCaptchaMatchCallback.onMatchFailed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A real size change after a puzzle exists also rebuilds it, with a new random target and
        // the piece back at 0.
        if (pendingCreate || (captchaCreated && (w != oldw || h != oldh))) {
            createCaptcha();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!captchaCreated || pieceBitmap == null) {
            return;
        }
        canvas.save();
        // Padding is added because targets are content-area coordinates; the hole is drawn first
        // so the piece covers it when they line up.
        canvas.translate(getPaddingLeft() + targetX, getPaddingTop() + targetY);
        canvas.drawPath(piecePath, holePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(getPaddingLeft() + swipeValue, getPaddingTop() + targetY);
        canvas.drawBitmap(pieceBitmap, 0, 0, piecePaint);
        canvas.drawPath(piecePath, borderPaint);
        canvas.restore();
    }

    public interface OnCaptchaMatchCallback {
        void onMatchSucceeded(SwipeCaptchaView captchaView);

        void onMatchFailed(SwipeCaptchaView captchaView);

        /** 拼图块被放回起点 */
        void onSwipeReset(SwipeCaptchaView captchaView);
    }
}
