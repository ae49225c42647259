package com.solnovik.heartfelt.ui.personal.homepage;

import com.youth.banner.listener.OnBannerListener;

/**
 * On each banner click it reads the activity's photos and whether imgBanner is visible.
 */
public class PhotoBannerClickListener implements OnBannerListener {

    final HomePageActivity activity;

    PhotoBannerClickListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void OnBannerClick(final int position) {
        if (!activity.photos.isEmpty() && activity.viewVisibilityHelper.isVisible(activity.imgBanner)) {
            return;
        }
    }
}
