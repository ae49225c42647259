package com.solnovik.heartfelt.ui.hall.fragment;

import com.solnovik.heartfelt.bean.hall.BannerData;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Banner item click on the 相亲 list: hands the clicked banner to the fragment's onBannerClick.
 */
public class BannerClickListener implements OnBannerListener {
    final XQRoomsFragment fragment;
    final List<BannerData.Banner> banners;

    BannerClickListener(XQRoomsFragment fragment, List<BannerData.Banner> banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(int position) {
        if (banners == null || position < 0 || position >= banners.size()) {
            return;
        }
        fragment.onBannerClick(banners.get(position));
    }
}
