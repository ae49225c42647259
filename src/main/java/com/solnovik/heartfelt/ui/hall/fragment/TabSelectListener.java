/*
 * Handles tab choice in RecommendFragment: it highlights the tab, shows the address selector, then
 * runs a tab-specific runnable 300 ms later. Tab 1 hides the selector again, and other tabs run
 * nothing delayed.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.os.Handler;
import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class TabSelectListener implements  OnTabSelectListener {
    final RecommendFragment fragment;
    TabSelectListener(RecommendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onTabSelect(int position) {
        fragment.highlightTab(position);
        fragment.address_sel_view.setVisibility(View.VISIBLE);
        if (position == 0) {
            // new Handler() binds to the calling thread's looper, which is the UI thread for tab
            // callbacks.
            new Handler().postDelayed(new TabSelectRunnable(this),300);
        } else if (position == 1) {
            fragment.address_sel_view.setVisibility(View.GONE);
            new Handler().postDelayed(new ReportActionRunnable(this), 300);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
