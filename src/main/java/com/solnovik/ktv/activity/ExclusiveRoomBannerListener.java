/*
 * Builds the clicked banner's target URL and opens it either as a full web page or as a bottom
 * sheet dialog. The banner data comes from the activity's bannerList and the room id comes from
 * its roomParams. Both are read at click time, so the click always uses the current list and room.
 */
package com.solnovik.ktv.activity;

import android.view.Gravity;

import com.solnovik.heartfelt.ui.common.WebDialogFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.KtvPageBean;
import com.youth.banner.listener.OnBannerListener;

/**
 * Opens the clicked activity banner's skipUrl with the current room id appended as a roomId query
 * parameter.
 */
public class ExclusiveRoomBannerListener implements OnBannerListener {

    final ExclusiveRoomActivity activity;

    ExclusiveRoomBannerListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnBannerClick(int position) {
        // A position outside bannerList returns early instead of throwing
        // IndexOutOfBoundsException from get.
        if (position < 0 || position >= activity.bannerList.size()) {
            return;
        }
        KtvPageBean.DataBean.BannerBean bannerBean = activity.bannerList.get(position);
        String skipUrl = bannerBean.getSkipUrl();
        // The separator depends on whether the URL already has a query. For example, "page?a=1"
        // becomes "page?a=1&roomId=42" and "page" becomes "page?roomId=42".
        String url = skipUrl + (skipUrl != null && skipUrl.contains("?") ? "&" : "?") + "roomId=" + activity.roomParams.roomId;
        // jump type 1 opens a page, 2 shows the page in a bottom dialog
        if (bannerBean.getJumpType() == 1) {
            // Any jump type other than 1 or 2 falls through both branches, and nothing opens.
            CommonUtils.startWebViewWithCache(activity, url, true, false);
        } else if (bannerBean.getJumpType() == 2) {
            WebDialogFragment webDialog = WebDialogFragment.newInstance(url, false);
            webDialog.setCanceledOnTouchOutside(false);
            webDialog.setGravity(Gravity.BOTTOM);
            // The sheet height is 60% of the screen width, not the height. On a screen 1080 px
            // wide it is 648 px tall.
            webDialog.setHeight((int) (DensityUtils.getScreenWidth(activity) * 0.6));
            webDialog.show(activity.getSupportFragmentManager(), "web_fragment");
        }
    }
}
