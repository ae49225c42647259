/*
 * Switches the Jiabintuan dialog's tab and, for tabs 1 and 2, reloads one child list 300 ms later
 * through a new Handler; reselecting a tab does nothing.
 */
package com.solnovik.ktv.fragment;

import android.os.Handler;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class JiabintuanTabListener implements OnTabSelectListener {
    final  XQJiabintuanDialogFragment fragment;


    JiabintuanTabListener(XQJiabintuanDialogFragment xQJiabintuanDialogFragment) {
        this.fragment = xQJiabintuanDialogFragment;
    }

    @Override
    public void onTabReselect(final int i) {

    }

    /**
     * Tab 2 reloads danshentuanFragment and tab 1 reloads friendsFragment's first page; any other
     * index, such as 0, only changes the tab.
     */
    @Override
    public void onTabSelect(final int i) {
        this.fragment.selectTab(i);
        if (i==2){
            new Handler().postDelayed(new JiabintuanFriendsRunnable(this),300);
        }else if (i==1){
            new Handler().postDelayed(new JiabintuanGroupRunnable(this),300);
        }
    }
}
