/*
 * Computes grid spacing for a RecyclerView laid out in spanCount columns. Banner holders get only
 * an 8dp bottom gap. Other items get a 16dp bottom gap, plus left and right insets derived from
 * their column. When the adapter is an XQRoomsAdapter and a list was supplied through
 * setOnlyXQRooms, an item's column comes from its index in that list rather than from its layout
 * position.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnovik.heartfelt.bean.hall.XqRoom;
import com.solnovik.heartfelt.ui.hall.fragment.XQRoomsFragment;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class XQRoomsItemDecoration extends RecyclerView.ItemDecoration {

  private int spanCount, horizontalMarginInPx, verticalMarginInPx;
  private List<XqRoom> rooms = new ArrayList<>();

  public XQRoomsItemDecoration(Context context,
                               int spanCount,
                               int horizontalMarginDp,
                               int verticalMarginDp) {
    super();
    this.spanCount = spanCount;
    this.horizontalMarginInPx = ScreenUtils.dpToPx(context, horizontalMarginDp);
    this.verticalMarginInPx = ScreenUtils.dpToPx(context, verticalMarginDp);
    this.rooms.clear();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    int leftPx = 0, rightPx = 0;
    int bottomPx = 0, topPx = 0;
    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    parent.getLayoutManager().getPosition(view);
    parent.getChildAdapterPosition(view);

    if (parent.getChildViewHolder(view) instanceof XQRoomsFragment.XQBannerViewHolder) {
      bottomPx = ScreenUtils.dpToPx(view.getContext(), 8);
    } else {
      if (parent.getAdapter() != null
          && parent.getAdapter() instanceof XQRoomsFragment.XQRoomsAdapter) {
        XQRoomsFragment.XQRoomsAdapter adapter = (XQRoomsFragment.XQRoomsAdapter) parent.getAdapter();
        if (adapter.getItems() != null) {
          // Only positions 1 to size-1 are looked up. Position 0 or an out-of-range position keeps
          // its layout position for the column calculation.
          if (position > 0 && position <= adapter.getItems().size() - 1) {
            XqRoom room = adapter.getItems().get(position);
            // Use the room's index in the XQ-only list as its position in the grid
            if (null != room && null != rooms && rooms.size() > 0) {
              // Scans backwards, matching on room id. If no entry matches, position stays the
              // layout position.
              int i = rooms.size() - 1;
              while (i >= 0) {
                XqRoom xqRoom = rooms.get(i);
                if (room.getRoomId() == xqRoom.getRoomId()) {
                  position = i;
                  break;
                }
                i--;
              }
            }
          }
        }
      }

      bottomPx = ScreenUtils.dpToPx(view.getContext(), 16);

      // spanCount must be positive, or this modulo throws. Example: with spanCount 2, position 3
      // lands in column 1.
      int left = position % spanCount;
      if (left != spanCount - 1) {
        rightPx = (int) (1.0f * (spanCount - 1 - left) * horizontalMarginInPx / spanCount);
      }
      if (left != 0) {
        leftPx = (int) (1.0f * left * horizontalMarginInPx / spanCount);
      }

      if (left != spanCount - 1) {
        rightPx += (int) (1.0f * (left * 2 - (spanCount - 2)) * verticalMarginInPx / spanCount);
      }
      if (left != 0) {
        leftPx += (int) (1.0f * (-2 * left + spanCount) * verticalMarginInPx / spanCount);
      }
      // The outer edges are overwritten with verticalMarginInPx. Example with spanCount 2,
      // horizontal 16px and vertical 10px: column 0 gets left 10 and right 8+0 = 8, and column 1
      // gets left 8+0 = 8 and right 10.
      if (left == spanCount - 1) {
        rightPx = verticalMarginInPx;
      }
      if (left == 0) {
        leftPx = verticalMarginInPx;
      }
    }
    outRect.set(leftPx, topPx, rightPx, bottomPx);
  }

  /**
   * Stores the caller's list reference, so later changes to that list affect later layouts. A null
   * or empty list turns off the id lookup.
   */
  public void setOnlyXQRooms(List<XqRoom> rooms) {
    this.rooms = rooms;
  }
}
