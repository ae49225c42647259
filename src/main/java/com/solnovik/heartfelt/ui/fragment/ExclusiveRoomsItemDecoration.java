/*
 * Sets spacing around items in a rooms RecyclerView. A BannerViewHolder gets only an 8dp bottom
 * gap. Every other item gets a 16dp bottom gap plus side insets that alternate by position, like a
 * two-column layout.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.ui.hall.fragment.ExclusiveRoomsFragment;

import app.util.ScreenUtils;

public class ExclusiveRoomsItemDecoration extends RecyclerView.ItemDecoration {

  public ExclusiveRoomsItemDecoration() {
    super();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int leftPx = 0, rightPx = 0;
    int bottomPx = 0, topPx = 0;
    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    if (parent.getChildViewHolder(view) instanceof ExclusiveRoomsFragment.BannerViewHolder) {
      bottomPx = ScreenUtils.dpToPx(view.getContext(), 8);
    } else {
      // Odd positions get 16dp left and 4dp right; even positions get the mirror. Position 3 gives
      // (3-1)%2 = 0, so 16dp left. Position 0 gives -1 in Java, so a non-banner at 0 takes the
      // 4dp-left branch.
      if (0 == (position - 1) % 2) {
        leftPx = ScreenUtils.dpToPx(view.getContext(), 16);
        rightPx = ScreenUtils.dpToPx(view.getContext(), 4);
      } else {
        leftPx = ScreenUtils.dpToPx(view.getContext(), 4);
        rightPx = ScreenUtils.dpToPx(view.getContext(), 16);
      }
      bottomPx = ScreenUtils.dpToPx(view.getContext(), 16);
    }
    outRect.set(leftPx, topPx, rightPx, bottomPx);
  }
}
