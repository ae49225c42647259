/*
 * Holds four views of an online friend item found by id: the enter_room and song_name TextViews,
 * the user_portrait ImageView and the item_root ConstraintLayout.
 * OnlineFriendsAdapter$SignInViewHolder_ViewBinding sets and clears them.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;

public class OnlineFriendsAdapter$SignInViewHolder extends LayoutHelperAdapter.SubViewHolder {
    @BindView(R.id.enter_room)
    TextView enterRoom;
    @BindView(R.id.user_portrait)
    ImageView userPortrait;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.item_root)
    ConstraintLayout itemRoot;

    protected OnlineFriendsAdapter$SignInViewHolder() {
        super(null);
    }
}
