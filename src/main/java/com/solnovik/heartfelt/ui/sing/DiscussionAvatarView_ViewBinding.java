/*
 * ButterKnife binding for DiscussionAvatarView. The constructor looks up each annotated field's
 * view by id under the given source view and assigns it to the target; unbind nulls those same
 * fields. ButterKnife.bind(this, layout) in DiscussionAvatarView reaches this class by its name,
 * so the fields it writes must not be private there.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class DiscussionAvatarView_ViewBinding implements Unbinder {
    private DiscussionAvatarView target;

    public DiscussionAvatarView_ViewBinding(DiscussionAvatarView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under the source or the view is not of
        // the given class. The quoted field name appears in that error message.
        target.imgItemuser = Utils.findRequiredViewAsType(source, R.id.img_itemuser, "field 'imgItemuser'", ImageView.class);
        target.imgItemuser1 = Utils.findRequiredViewAsType(source, R.id.img_itemuser1, "field 'imgItemuser1'", ImageView.class);
        target.imgItemuser2 = Utils.findRequiredViewAsType(source, R.id.img_itemuser2, "field 'imgItemuser2'", ImageView.class);
        target.imgItemuser3 = Utils.findRequiredViewAsType(source, R.id.img_itemuser3, "field 'imgItemuser3'", ImageView.class);
        target.imgItemuser4 = Utils.findRequiredViewAsType(source, R.id.img_itemuser4, "field 'imgItemuser4'", ImageView.class);
        target.tvRanknum = Utils.findRequiredViewAsType(source, R.id.tv_ranknum, "field 'tvRanknum'", TextView.class);
        target.tvShowranknum = Utils.findRequiredViewAsType(source, R.id.tv_showranknum, "field 'tvShowranknum'", TextView.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
        target.rlayoutLiksview = Utils.findRequiredViewAsType(source, R.id.rlayout_liksview, "field 'rlayoutLiksview'", RelativeLayout.class);
        target.tvNolikeTips = Utils.findRequiredViewAsType(source, R.id.tv_no_like_tips, "field 'tvNolikeTips'", TextView.class);
        target.rlayoutRank = Utils.findRequiredViewAsType(source, R.id.rlayout_rank, "field 'rlayoutRank'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Can run only once. The target reference is cleared before the fields, so a second call
        // finds it null and throws IllegalStateException.
        DiscussionAvatarView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgItemuser = null;
        target.imgItemuser1 = null;
        target.imgItemuser2 = null;
        target.imgItemuser3 = null;
        target.imgItemuser4 = null;
        target.tvRanknum = null;
        target.tvShowranknum = null;
        target.imgArrow = null;
        target.rlayoutLiksview = null;
        target.tvNolikeTips = null;
        target.rlayoutRank = null;
    }
}
