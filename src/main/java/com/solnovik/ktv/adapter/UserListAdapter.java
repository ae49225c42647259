/*
 * Recycler adapter listing room users; each row shows the avatar, nickname and user id, plus tags
 * for super, master and singer users. setUserList must run before the list is shown, since
 * getItemCount reads the list with no null check. Each bind gives the row a new
 * UserItemClickListener2 built with this adapter, the user and the bound position.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy, since setUserList assigns it directly.
     */
    private ArrayList<RoomUserInfo> users;

    private Context context;

    /**
     * Package-private so that row click listeners in this package can read it.
     */
    OnItemClickLitener itemClickListener;

    public OnTransViewListener transViewListener;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout attributes on the row's root are not applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_admin_ticheng, null);
        ItemUserListViewHolder itemUserListViewHolder = new ItemUserListViewHolder(view);
        return itemUserListViewHolder;
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnTransViewListener(OnTransViewListener transViewListener) {
        this.transViewListener = transViewListener;
    }

    public interface OnTransViewListener {
    }

    public void setUserList(ArrayList<RoomUserInfo> userList) {
        this.users = userList;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemUserListViewHolder _holder = (ItemUserListViewHolder) holder;
        if (users.size() == 0) {
            return;
        }
        RoomUserInfo info = users.get(position);
        // A null entry leaves the row's views as they were.
        if (info != null) {
            _holder.nameText.setText(info.getUserNikeName());
            // Grey is set first; a super or master user turns the name pink, and a user who is
            // both shows both icons.
            _holder.nameText.setTextColor(Color.parseColor("#666666"));
            CommonUtils.loadImage(context, _holder.avatar, info.getUserPhotoUrl());
            if (info.isSuper()) {
                _holder.superIcon.setVisibility(View.VISIBLE);
                _holder.nameText.setTextColor(Color.parseColor("#FC7881"));
            } else {
                _holder.superIcon.setVisibility(View.GONE);
            }

            if (info.isMaster()) {
                _holder.nameText.setTextColor(Color.parseColor("#FC7881"));
                _holder.masterIcon.setVisibility(View.VISIBLE);
            } else {
                _holder.masterIcon.setVisibility(View.GONE);
            }
            _holder.singerIcon.setVisibility(info.isSinger ? View.VISIBLE : View.GONE);
            // Example: userId 1024 shows as 交心号： 1024.
            _holder.idText.setText("交心号： " + info.userId);
            // The listener captures the position at bind time.
            _holder.itemLayout.setOnClickListener(new UserItemClickListener2(this, info, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position
        // and onCreateViewHolder runs once per position.
        return position;
    }

    /**
     * Static holder that looks up each row view once.
     */
    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nameText;
        View superIcon;
        RelativeLayout itemLayout;
        TextView idText;
        TextView masterIcon;
        TextView singerIcon;

        ItemUserListViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.roomUserImageImageView);
            nameText = (TextView) itemView.findViewById(R.id.roomUserNickNameTextView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.roomItemLayout);
            superIcon = itemView.findViewById(R.id.nick_circle_tag_view);
            masterIcon = (TextView) itemView.findViewById(R.id.nick_master_tag_textview);
            singerIcon = (TextView) itemView.findViewById(R.id.singer_iv);
            idText = (TextView) itemView.findViewById(R.id.id_tv);
        }
    }

    public interface OnItemClickLitener {

        void onItemClick(RoomUserInfo _userInfo, int _position);
    }

}
