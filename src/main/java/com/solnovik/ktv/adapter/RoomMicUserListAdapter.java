/*
 * Lists room users in rows that show an avatar, a nickname, and either an invite button or an
 * invited tag. Each bind gives the invite button a new MicInviteClickListener for that row's user;
 * the listener opens a dialog through this adapter's activity and stores it in inviteDialog. The
 * adapter keeps the caller's ArrayList by reference, so edits to it appear only after the caller
 * notifies the adapter.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.bean.RoomMicUserInfo;
import com.solnovik.ktv.fragment.XQMicDialogFragment;

import java.util.ArrayList;

public class RoomMicUserListAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so MicInviteClickListener can reach its fragment manager.
     */
    FragmentActivity activity;
    private ArrayList<RoomMicUserInfo> userList;
    /**
     * The latest invite dialog, set by MicInviteClickListener; null until the first click.
     */
    XQMicDialogFragment inviteDialog;

    public RoomMicUserListAdapter(FragmentActivity activity, ArrayList<RoomMicUserInfo> userList) {
        this.userList = userList;
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType always returns 1, so the null return below is never reached.
        switch (viewType) {
            case 1: {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                View view =
                        inflater.inflate(R.layout.item_room_user_mic_list, null);
                return new ItemUserListViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // userList must be non-null, since a null list throws here.
        return userList.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemUserListViewHolder) {
            ItemUserListViewHolder holder = (ItemUserListViewHolder) viewHolder;

            RoomMicUserInfo user = userList.get(position);
            holder.avatarView.setImageURI(user.getUserPhotoUrl());
            holder.nameText.setText(user.getUserNikeName());
            // A user_state of 1 shows the invited tag; any other value shows the invite button.
            // Both views are set every time because holders are recycled.
            if (user.getUser_state() == 1) {
                holder.inviteButton.setVisibility(View.GONE);
                holder.invitedTag.setVisibility(View.VISIBLE);
            } else {
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.invitedTag.setVisibility(View.GONE);
            }

            // A fresh listener per bind makes a recycled row act for its current user.
            holder.inviteButton.setOnClickListener(new MicInviteClickListener(this, user));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView inviteButton;
        TextView invitedTag;
        TextView nameText;

        ItemUserListViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.id_user_avatar);
            nameText = itemView.findViewById(R.id.id_username_text);
            inviteButton = itemView.findViewById(R.id.id_action_mic_invitation);
            invitedTag = itemView.findViewById(R.id.id_action_invited);

        }
    }

}
