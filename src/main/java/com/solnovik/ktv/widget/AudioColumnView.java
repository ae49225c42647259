/*
 * Draws four rounded vertical bars whose tops can change while animation is on. onMeasure derives
 * a horizontal unit from the width and, on the first pass only, seeds the bar heights. onDraw then
 * lays the bars out from those values and, while animating is true, posts an AudioColumnRandomizer
 * through animHandler 200 ms ahead. startAnimation and stopAnimation flip the flag and request a
 * redraw, and detaching drops anything still queued on the handler.
 */
package com.solnovik.ktv.widget;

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

import java.util.Random;

public class AudioColumnView extends View {
  /**
   * Read from attribute index 0 and used only to size unitWidth; onDraw draws exactly four bars
   * whatever its value.
   */
  private int barCount = 4;
  private RectF bar1Rect;
  private RectF bar2Rect;
  private RectF bar3Rect;
  private RectF bar4Rect;

  // 是否播放动画
  private boolean animating = true;

  Handler animHandler = new AudioColumnHandler(this);

  private Paint paint;
  //默认画笔颜色
  private int paintColor = Color.WHITE;
  // 每个条的高度
  int bar1Height;
  int bar2Height;
  int bar3Height;
  int bar4Height;
  // 4条间距一定，每个条的宽度一定
  // 单位宽度
  private double unitWidth;
  // 单位高度
  int unitHeight;

  // view宽高
  private int viewWidth;
  private int viewHeight;

  Random random;

  boolean needsReset;

  public AudioColumnView(Context context, AttributeSet attrs) {
    // Passes -1 as defStyleAttr, so construction goes through the three-argument constructor and
    // initAttributes runs once.
    this(context, attrs, -1);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (animHandler != null) {
      // Drops any randomizer still pending once the view leaves the window.
      animHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (animating) {
      // Clearing before posting keeps at most one randomizer pending, however often the view
      // redraws.
      animHandler.removeCallbacksAndMessages(null);
      animHandler.postDelayed(new AudioColumnRandomizer(this), 200);
    }

    // Each bar is one unitWidth wide with 1.5 units between bars, its top at height * 4 and its
    // bottom at 90% of the view height. Example: width 250 gives unitWidth 20, so the bars cover x
    // 40–60, 90–110, 140–160 and 190–210; with the seeded heights 10, 12, 4, 12 and a height of
    // 100, the tops are 40, 48, 16, 48 and the bottoms 90.
    bar1Rect.set((float) (unitWidth * 2), bar1Height * 4, (float) (unitWidth * 3), (float) (viewHeight * 0.9));
    bar2Rect.set((float) (unitWidth * 4.5), bar2Height * 4, (float) (unitWidth * 5.5), (float) (viewHeight * 0.9));
    bar3Rect.set((float) (unitWidth * 7), bar3Height * 4, (float) (unitWidth * 8), (float) (viewHeight * 0.9));
    bar4Rect.set((float) (unitWidth * 9.5), bar4Height * 4, (float) (unitWidth * 10.5), (float) (viewHeight * 0.9));

    canvas.drawRoundRect(bar1Rect, 3, 3, paint);
    canvas.drawRoundRect(bar2Rect, 3, 3, paint);
    canvas.drawRoundRect(bar3Rect, 3, 3, paint);
    canvas.drawRoundRect(bar4Rect, 3, 3, paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);

    // The width is split into barCount * 3 + 0.5 units; with 4 bars that is 12.5, which matches
    // the last bar's right edge at 10.5 plus a 2-unit left margin.
    unitWidth = viewWidth / (barCount * 3 + 0.5);
    // Integer division, so a height of 99 px gives 19.
    unitHeight = viewHeight / 5;
    // needsReset is set only by initAttributes and cleared here, so the heights are seeded on the
    // first measure only and later measures keep the current ones.
    if (needsReset) {
      bar1Height = 10;
      bar2Height = 12;
      bar3Height = 4;
      bar4Height = 12;
      needsReset = false;
    }
  }

  /**
   * Takes effect at the next draw, because this method does not invalidate.
   */
  public void setPaintColor(int color){
    paintColor = color;
    paint.setColor(paintColor);
  }

  public AudioColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    if (attrs != null) {
      // Index 1 gives the color (default white) and index 0 the bar count (default 4); without
      // attrs the field defaults stay.
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AudioColumnView);
      paintColor = typedArray.getColor(1, Color.WHITE);
      barCount = typedArray.getInteger(0, 4);
      typedArray.recycle();
    }
    random = new Random();
    paint = new Paint();
    paint.setColor(paintColor);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    bar1Rect = new RectF();
    bar2Rect = new RectF();
    bar3Rect = new RectF();
    bar4Rect = new RectF();
    // 要重置一下
    needsReset = true;
  }

  public void startAnimation() {
    animating = true;
    invalidate();
  }

  public void stopAnimation() {
    animating = false;
    invalidate();
  }

  public boolean isAnimating() {
    return animating;
  }
}
