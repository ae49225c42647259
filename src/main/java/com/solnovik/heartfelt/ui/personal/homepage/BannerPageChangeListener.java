package com.solnovik.heartfelt.ui.personal.homepage;

import com.youth.banner.a.b_2;

/**
 * On each page change it reads the activity's photos and whether imgBanner is visible.
 */
public class BannerPageChangeListener implements b_2 {

    final HomePageActivity activity;

    BannerPageChangeListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void a(final int position) {
        if (!activity.photos.isEmpty() && activity.viewVisibilityHelper.isVisible(activity.imgBanner)) {
            return;
        }
    }
}
