package com.solnovik.ktv.activity;

import android.support.v7.widget.RecyclerView;

import com.solnovik.heartfelt.utils.DensityUtils;

/**
 * Moves the dialog's top bar as the user list scrolls. It keeps a running scroll total in
 * dialog.itemCount and maps it to a Y position between a fixed starting offset and 0.
 */
public class RoomInfoScrollListener extends RecyclerView.OnScrollListener {

  final RoomInfoDialog dialog;

  RoomInfoScrollListener(RoomInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Move the top bar up with the list until it reaches the top of the dialog
    dialog.itemCount -= dy;
    // The comparisons use absolute values, so only the distance from the start counts. If
    // dip2px(283) gives H = 566, a total of -200 places the bar at 566 - 200 = 366. Any distance
    // of 566 or more pins it at 0.
    if (Math.abs(dialog.itemCount) == 0) {
      dialog.llTop.setY(DensityUtils.dip2px(dialog.context, 283));
    } else if (Math.abs(dialog.itemCount) > 0 && Math.abs(dialog.itemCount) < DensityUtils.dip2px(
        dialog.context, 283)) {
      dialog.llTop.setY(DensityUtils.dip2px(dialog.context, 283) - Math.abs(dialog.itemCount));
    } else {
      dialog.llTop.setY(0);
    }
  }
}
