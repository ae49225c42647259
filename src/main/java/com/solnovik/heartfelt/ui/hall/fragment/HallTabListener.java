package com.solnovik.heartfelt.ui.hall.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab strip of the hall: a tap on another tab shows its page (the pager's page listener then
 * enlarges the tab); a tap on the selected tab reloads that page's list.
 */
public class HallTabListener implements OnTabSelectListener {
    final HallFragment fragment;

    HallTabListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselect(int position) {
        fragment.showEmpty();
    }

    @Override
    public void onTabSelect(int position) {
        if (fragment.mViewPager.getCurrentItem() != position) {
            fragment.mViewPager.setCurrentItem(position);
        }
    }
}
