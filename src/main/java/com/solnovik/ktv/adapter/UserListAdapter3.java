/*
 * Lists room friends, optionally under a title row. With hasHeader true, position 0 is a title row
 * of type 1 and the users shift down one place; every other row is a type 2 user row showing
 * avatar, name, a gender-coloured age badge, province, online state and, only when there is a
 * header, an invite action. Invite and row taps go to FriendInviteClickListener and
 * FriendHomePageClickListener, each built with this adapter and the user's bean.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RoomFreindListBean;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.widget.DrawableTextView;

import java.util.ArrayList;

public class UserListAdapter3 extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor, so the caller's later changes to the list show here
     * once the adapter is notified.
     */
    private ArrayList<RoomFreindListBean.DataBean.ListBean> users;
    boolean hasHeader;
    FragmentActivity activity;

    public UserListAdapter3(FragmentActivity activity, ArrayList<RoomFreindListBean.DataBean.ListBean> users, boolean hasHeader) {
        this.users = users;
        this.activity = activity;
        this.hasHeader = hasHeader;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied; RecyclerView then gives the view default layout params.
        switch (type) {
            case 1: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_room_panel_title, null);
                return new TitleUserListVieolder(v);
            }
            case 2: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_room_panel_user_item, null);
                return new ItemUserListViewHolder(v);
            }
        }
        // Reached only for types other than 1 and 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemCount() {
        // Example: three users with a header give four rows.
        return hasHeader ? users.size() + 1 : users.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        int position = pos;
        if (viewHolder instanceof TitleUserListVieolder) {
            // The title row has nothing to bind; its text comes from the layout.
            return;
        }

        if (viewHolder instanceof ItemUserListViewHolder) {
            ItemUserListViewHolder userVH = (ItemUserListViewHolder) viewHolder;

            // Example: with a header, row 2 shows users.get(1); without one, row 2 shows
            // users.get(2).
            position = hasHeader ? position - 1 : position;
            RoomFreindListBean.DataBean.ListBean itemBean = users.get(position);

            userVH.avatar.setImageURI(itemBean.getImgUrl());
            userVH.nickname.setText(itemBean.getNickName());

            // Sex 1 gets the male icon and a blue badge; any other value, including 0, gets the
            // female icon and a pink badge.
            if (itemBean.getSex() == 1) {
                userVH.ageView.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getDrawable(R.drawable.ic_gendar_male);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without bounds the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userVH.ageView.setCompoundDrawables(drawable, null, null, null);
                // A new rounded background is built on each bind, with a 9 dp corner radius
                // converted to pixels.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#91C0FE"));
                gd.setCornerRadius(DensityUtils.dp2px(activity, 9.0F));
                userVH.ageView.setBackground(gd);
            } else {
                userVH.ageView.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getDrawable(R.drawable.ic_gendar_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userVH.ageView.setCompoundDrawables(drawable, null, null, null);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#FD92E2"));
                gd.setCornerRadius(DensityUtils.dp2px(activity, 9.0F));
                userVH.ageView.setBackground(gd);
            }
            // The age is made a string by concatenation, since setText with an int would be taken
            // as a string resource id.
            userVH.ageView.setText("" + itemBean.getAge());
            // Visible on every row; only its background changes below with the online state.
            userVH.onlineIndicator.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(itemBean.getProvinceDesc())) {
                userVH.cityView.setVisibility(View.VISIBLE);
                userVH.cityView.setText(itemBean.getProvinceDesc());
            } else {
                userVH.cityView.setVisibility(View.GONE);
            }
            if (itemBean.getOnlineState() == 1) {
                userVH.onlineIndicator.setBackgroundResource(R.drawable.user_online_ind);
            } else {
                userVH.onlineIndicator.setBackgroundResource(R.drawable.user_state_offline);
            }

            // The invite action shows only in the list variant with a header.
            userVH.actionContainer.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
            if (userVH.actionContainer.getVisibility() == View.VISIBLE) {
                // The invite listener is attached only while the action is visible.
                userVH.actionButton.setOnClickListener(new FriendInviteClickListener(this, itemBean));
            }
            userVH.itemContainer.setOnClickListener(new FriendHomePageClickListener(this, itemBean));
        }

    }

    /**
     * Holds the title TextView from the header layout; onBindViewHolder never changes it.
     */
    static class TitleUserListVieolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleUserListVieolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
        }
    }

    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nickname;

        TextView actionButton;
        RelativeLayout itemContainer;
        FrameLayout actionContainer;

        View onlineIndicator;
        DrawableTextView ageView;
        DrawableTextView cityView;


        ItemUserListViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);

            actionButton = itemView.findViewById(R.id.actionButton);
            itemContainer = itemView.findViewById(R.id.itemContainer);

            actionContainer = itemView.findViewById(R.id.actionContainer);

            onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
            ageView = itemView.findViewById(R.id.ageView);
            cityView = itemView.findViewById(R.id.cityView);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header only position 0 is type 1; every other position, and every row without a
        // header, is type 2.
        if (hasHeader && position == 0) {
            return 1;
        }
        return 2;
    }

}
