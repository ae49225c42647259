/*
 * Finds the banner carousel in a banner row's item view and assigns it to the holder. unbind nulls
 * that field and this binding's own target reference, and throws if it is called a second time.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.youth.banner.Banner;

public class XQRoomsFragment$XQBannerViewHolder_ViewBinding implements Unbinder {
  private XQRoomsFragment.XQBannerViewHolder target;

  public XQRoomsFragment$XQBannerViewHolder_ViewBinding(XQRoomsFragment.XQBannerViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    XQRoomsFragment.XQBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
