/*
 * Fills a friend row holder's six view fields (avatar, avatar guard badge, name, tag, guard tag
 * and time) from views in the row, matched by id and checked by type. No listeners are set here,
 * because the holder attaches its own row click listener after binding. unbind nulls the six
 * fields and throws if called a second time.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * The class name is the nested class's binary name, ImFriendsFragment$FriendViewHolder, followed
 * by _ViewBinding. ButterKnife.bind(this, itemView) in the holder's constructor locates the
 * binding by that name.
 */
public class ImFriendsFragment$FriendViewHolder_ViewBinding implements Unbinder {
    private ImFriendsFragment.FriendViewHolder target;

    public ImFriendsFragment$FriendViewHolder_ViewBinding(ImFriendsFragment.FriendViewHolder target,
                                                          View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'",
                ImageView.class);
        target.guard_head = Utils.findRequiredViewAsType(source, R.id.guard_head, "field" +
                        " 'guard_head'",
                ImageView.class);
        target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field " +
                        "'tvFriendName'",
                TextView.class);
        target.tvFriendTag = Utils.findRequiredViewAsType(source, R.id.tv_friend_tag, "field " +
                        "'tvFriendTag'",
                TextView.class);
        target.guard_tag = Utils.findRequiredViewAsType(source, R.id.guard_tag, "field " +
                        "'guard_tag'",
                ImageView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        ImFriendsFragment.FriendViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivHead = null;
        target.guard_head = null;
        target.tvFriendName = null;
        target.tvFriendTag = null;
        target.guard_tag = null;
        target.time_tv = null;
    }
}
