/*
 * Shows room users as rows, each with a nickname and a male or female seat image chosen by isMale.
 * Row clicks go to an optional OnItemClickListener, which receives that user's RoomUserInfo. The
 * adapter holds the list from the constructor itself, so the count and the bound rows follow that
 * list's contents.
 */
package com.solnovik.ktv.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.ktv.bean.RoomUserInfo;

import java.util.ArrayList;
import com.solnovik.ktv.R;

public class UserListAdapter4 extends RecyclerView.Adapter<UserListAdapter4.ItemUserListViewHolder> {

    private ArrayList<RoomUserInfo> users;

    private OnItemClickListener listener;
    private FragmentActivity activity;

    public UserListAdapter4(FragmentActivity activity, ArrayList<RoomUserInfo> users) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ItemUserListViewHolder holder,int position) {
        holder.nameText.setText(users.get(position).getUserNikeName());
        holder.avatarImage.setImageResource(users.get(position).isMale() ? R.mipmap.ktv_room_seat_male : R.mipmap.ktv_room_seat_female);
        // The lambda captures the position at bind time and reads users.get(position) when the row
        // is clicked. It therefore depends on the row being bound again after the list changes.
        holder.itemView.setOnClickListener(v -> {
            if (listener!=null) {
                listener.onItemClick(users.get(position));
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemUserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemUserListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list2,parent,false));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Looks up the name and avatar views once, when the holder is created, so binding a row only
     * sets their content.
     */
    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView avatarImage;

        ItemUserListViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            avatarImage = itemView.findViewById(R.id.avatar_image);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(RoomUserInfo info);
    }

}
