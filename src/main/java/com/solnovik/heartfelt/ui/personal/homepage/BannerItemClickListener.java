/*
 * Moves the banner pager to the photo tapped in the horizontal thumbnail list, stopping auto-play
 * before the jump and restarting it after.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.adapter.HorizontalListAdapter;

public class BannerItemClickListener implements HorizontalListAdapter.OnHorizontalListItemClickLitener {
    final HomePageActivity activity;
    BannerItemClickListener(HomePageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position) {
        HomePageActivity obj = activity;
        // With a single photo there is nothing to switch to, so the tap is ignored.
        if (obj.photoAdapter.getItemCount() == 1) {
            return;
        }
        obj.imgBanner.stopAutoPlay();
        // The pager index is one ahead of the list position, so thumbnail 0 selects pager page 1.
        obj.bannerViewPager.setCurrentItem(position + 1);
        obj.imgBanner.startAutoPlay();
    }
}
