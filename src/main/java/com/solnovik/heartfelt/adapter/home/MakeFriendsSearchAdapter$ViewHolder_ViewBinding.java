/*
 * Binds the four views of a friend-search row to the holder's fields and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor looks up this class by the holder's class
 * name plus _ViewBinding. findRequiredViewAsType throws, naming the field in its message, when an
 * id is missing or the view has a different type.
 */
package com.solnovik.heartfelt.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MakeFriendsSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MakeFriendsSearchAdapter.ViewHolder target;

    public MakeFriendsSearchAdapter$ViewHolder_ViewBinding(MakeFriendsSearchAdapter.ViewHolder holder, View view) {
        this.target = holder;
        holder.sdvHead = Utils.findRequiredViewAsType(view, 2131298318, "field 'sdvHead'", ImageView.class);
        holder.tvNickname = Utils.findRequiredViewAsType(view, 2131298805, "field 'tvNickname'", TextView.class);
        holder.tvUserid = Utils.findRequiredViewAsType(view, 2131298928, "field 'tvUserid'", TextView.class);
        holder.tvEnterRoom = Utils.findRequiredViewAsType(view, 2131298742, "field 'tvEnterRoom'", TextView.class);
    }

    @Override
    public void unbind() {
        MakeFriendsSearchAdapter.ViewHolder viewHolder = this.target;
        // unbind can run only once, because the first call nulls target and a second call then
        // throws.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.sdvHead = null;
        viewHolder.tvNickname = null;
        viewHolder.tvUserid = null;
        viewHolder.tvEnterRoom = null;
    }
}
