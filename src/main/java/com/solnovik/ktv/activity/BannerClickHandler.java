/*
 * Opens the target of a tapped room banner after appending the current room id to its URL. Jump
 * type 1 opens it as a full web page and type 2 as a web dialog at the bottom of the screen; other
 * types do nothing.
 */
package com.solnovik.ktv.activity;

import android.view.Gravity;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.ui.common.WebDialogFragment;
import com.solnovik.ktv.bean.KtvPageBean;
import com.youth.banner.listener.OnBannerListener;

public class BannerClickHandler implements OnBannerListener {

final XQRoomFragment fragment;

 BannerClickHandler(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void OnBannerClick(int position) {
    if (!fragment.banners.isEmpty()) {
      // Repeat taps that come too fast, checked against the banner view's id, are ignored.
      if (fragment.clickFilter.isFastClick(fragment.actionBanner.getId())) {
        return;
      }

      KtvPageBean.DataBean.BannerBean bannerBean = fragment.banners.get(position);

      // jump type 1 opens a page, 2 shows the page in a bottom dialog
      if (bannerBean.getJumpType() == 1) {
        CommonUtils.startWebViewWithCache(fragment.getContext(), withRoomId(bannerBean.getSkipUrl()), true, false);
      } else if (bannerBean.getJumpType() == 2) {
        fragment.webDialog = WebDialogFragment.newInstance(withRoomId(bannerBean.getSkipUrl()), false);
        fragment.webDialog.setCanceledOnTouchOutside(false);
        fragment.webDialog.setGravity(Gravity.BOTTOM);
        // The dialog height is 60% of the screen width, for example 648 px on a 1080 px wide
        // screen.
        fragment.webDialog.setHeight((int) (DensityUtils.getScreenWidth(fragment.getContext()) * 0.6));
        fragment.webDialog.show(fragment.getChildFragmentManager(), "web_fragment");
      }
    }
  }

  private String withRoomId(String url) {
    // A URL that already has a query gets "&", so with room 42 "page?a=1" becomes
    // "page?a=1&roomId=42" and "page" becomes "page?roomId=42".
    String separator = (url != null && url.contains("?")) ? "&" : "?";
    return url + separator + "roomId=" + fragment.roomParams.roomId;
  }
}
