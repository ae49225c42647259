/*
 * One-shot layout listener that hands the banner and the content layout to the scrolling container
 * after a layout pass has run.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.view.ViewTreeObserver;

public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageActivity activity;
    ScrollLayoutListener(HomePageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        HomePageActivity obj = activity;
        obj.scrollView.setScaleView(obj.imgBanner);
        // Unregistering here, between the two setters, keeps later layout passes from repeating
        // the setup.
        obj.imgBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        obj.scrollView.setContentLayout(obj.contentLayout);
    }
}
