/*
 * Handles a pick in the gift count list. Position 0 opens the custom-count dialog, and other
 * positions copy a value into giftCountText. In both cases the list is then hidden.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.AdapterView;

public class RoomGiftItemClickListener implements AdapterView.OnItemClickListener {
  final RoomGiftLayoutView view;
  RoomGiftItemClickListener(RoomGiftLayoutView view) {
    this.view = view;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
    if (position == 0) {
      this.view.customCountDialog.show();
      // prepareCustomCount runs only while the static customCountState is 0.
      if (RoomGiftLayoutView.customCountState == 0) {
        this.view.prepareCustomCount();
      }
    } else {
      // Shifted by one because position 0 is the custom entry. For example, position 3 uses
      // giftCountValues[2].
      this.view.giftCountText.setText(this.view.giftCountValues[position - 1]);
    }
    this.view.hideCountList();
  }
}
