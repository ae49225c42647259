package com.solnovik.heartfelt.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

/**
 * The first and last positions span the width given by fragment.layoutManager.getSpanCount(). Every other
 * position takes one span. With a single item, both checks match position 0.
 */
public class PaySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  //region .fields

  final PayDialogFragment fragment;

  //endregion

  //region .ctor

  PaySpanSizeLookup(PayDialogFragment fragment) {
    this.fragment = fragment;
  }

  //endregion

  //region .span-size


  @Override public int getSpanSize(int position) {

    //第一个和最后一个占满整行
    if (position == 0 || position == fragment.adapter.getItemCount() - 1) {
      return fragment.layoutManager.getSpanCount();
    }

    return 1;
  }

  //endregion
}
