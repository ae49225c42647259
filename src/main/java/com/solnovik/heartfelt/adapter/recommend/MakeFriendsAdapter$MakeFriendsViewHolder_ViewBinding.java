/*
 * Finds each of the friend row's six child views by id in the row view, checks its type and stores
 * it in the matching view holder field. unbind clears the same fields so the holder stops holding
 * the views.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.widget.AudioColumnView;

public class MakeFriendsAdapter$MakeFriendsViewHolder_ViewBinding implements Unbinder {
    private MakeFriendsAdapter.MakeFriendsViewHolder target;

    public MakeFriendsAdapter$MakeFriendsViewHolder_ViewBinding(MakeFriendsAdapter.MakeFriendsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row layout or the view has
        // another type. The quoted text names the field in that error.
        target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvEnterRoom = Utils.findRequiredViewAsType(source, R.id.tv_enter_room, "field 'tvEnterRoom'", TextView.class);
        target.audioColumnView = Utils.findRequiredViewAsType(source, R.id.audioColumnView, "field 'audioColumnView'", AudioColumnView.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MakeFriendsAdapter.MakeFriendsViewHolder target = this.target;
        // A second unbind call fails here because the first call set the stored target to null
        // before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvHead = null;
        target.tvNickname = null;
        target.tvLocation = null;
        target.tvEnterRoom = null;
        target.audioColumnView = null;
        target.audioLayout = null;
    }
}
