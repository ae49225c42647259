/*
 * Connects a BannerViewHolder to its inflated row: the constructor looks up the banner view by id
 * and stores it on the holder, and unbind clears that reference; only one unbind is allowed per
 * binding, as a second call throws.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;

public class ExclusiveRoomsFragment$BannerViewHolder_ViewBinding implements Unbinder {
    private ExclusiveRoomsFragment.BannerViewHolder target;

    public ExclusiveRoomsFragment$BannerViewHolder_ViewBinding(ExclusiveRoomsFragment.BannerViewHolder target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        ExclusiveRoomsFragment.BannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
