package com.solnovik.heartfelt.ui.hall;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.g;

public class IntimateRefreshListener implements g {
  final ImIntimateFragment fragment;

  IntimateRefreshListener(ImIntimateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(f_2 refreshlayout) {
    // A refresh always restarts from page 1 with the current sortType.
    fragment.page = 1;
    fragment.intimateRequest.getIntimateList(fragment.page, fragment.sortType);
  }
}
