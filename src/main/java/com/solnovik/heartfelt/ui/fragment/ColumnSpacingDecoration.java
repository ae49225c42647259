/*
 * Gives grid items left and right offsets built from an x and a y spacing, so that the outermost
 * columns get exactly the y spacing on their outer edge, plus an 8dp bottom gap under each item.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.ScreenUtils;

public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
  private int spanCount;
  private int spacingY;
  private int spacingX;

  /**
   * Spacings arrive in dp and are converted to pixels once; itemColumns must be above zero, since
   * it is used as a modulus.
   */
  public ColumnSpacingDecoration(Context context, int itemColumns, int mItemSpacingX, int mItemSpacingY) {
    this.spanCount = itemColumns;
    this.spacingX = ScreenUtils.dpToPx(context, mItemSpacingX);
    this.spacingY = ScreenUtils.dpToPx(context, mItemSpacingY);
  }



  @Override
  public void getItemOffsets(final Rect outRect, final View view,
                             final RecyclerView parent, final RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    final int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    final int padding = ScreenUtils.dpToPx(view.getContext(), 8);
    int rightSpace=0;
    int leftSpace=0;

    // The column comes from the layout position, which assumes that every item takes one span.
    int column = itemPosition % spanCount;
    if (column != spanCount-1){
      int xRightSpace=(int) ((1.0f * ((spanCount-1) - column) * spacingX/spanCount));
      rightSpace=rightSpace+xRightSpace;
    }
    if (column != 0){
      int xLeftSpace=(int) ((1.0f * column * spacingX/spanCount));
      leftSpace=leftSpace+xLeftSpace;
    }
    if (column != spanCount-1){
      int yRightSpace=(int)(1.0f * (column*2-(spanCount-2)) * spacingY/spanCount);
      rightSpace=rightSpace+yRightSpace;
    }
    if (column != 0){
      int yLeftSpace=(int) ((1.0f * (column*-2+spanCount) * spacingY/spanCount));
      leftSpace=leftSpace+yLeftSpace;
    }
    // Example with 3 columns, spacingX 30 and spacingY 12 pixels: column 0 gets left 12 and right
    // 20-4=16, column 1 gets 10+4 on each side, and column 2 gets left 20-4=16 and right 12.
    if (column == 0){
      leftSpace = spacingY;
    }
    if (column == spanCount - 1){
      rightSpace = spacingY;
    }

    outRect.set(leftSpace, 0, rightSpace, padding);
  }
}
