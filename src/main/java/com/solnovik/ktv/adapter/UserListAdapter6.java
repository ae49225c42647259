/*
 * Lists RoomUserInfo entries with the same item_user_list layout for every row. Position 0 gets a
 * header holder whose fixed labels name the room, and every later row gets labels for the room's
 * host. Each row fills in the entry's nickname and id. The list arrives through setUserList, not
 * the constructor.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.ktv.bean.RoomUserInfo;

import java.util.ArrayList;
import com.solnovik.ktv.R;

public class UserListAdapter6 extends RecyclerView.Adapter {
    private ArrayList<RoomUserInfo> userList;
    private Context context;

    public UserListAdapter6(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so setUserList must run before the RecyclerView first asks for a
        // count.
        return userList.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Both row kinds inflate without a parent, which is why the lint check is
                // suppressed. The view type alone decides which holder sets which labels.
                View headListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, null);
                return new HeadListViewHolder(headListItem);
            case 1:
                View userItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, null);
                return new ItemUserListViewHolder(userItemView);
        }
        return null;
    }

    /**
     * Only the reference is stored, so callers must notify the adapter after replacing or changing
     * the list.
     */
    public void setUserList(ArrayList<RoomUserInfo> userList) {
        this.userList = userList;
    }

    /**
     * position is used directly instead of the holder's adapter position, which is what this lint
     * check flags; it is read only during this bind.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ItemUserListViewHolder) {
            ItemUserListViewHolder itemUserListViewHolder = (ItemUserListViewHolder) holder;
            RoomUserInfo userInfo = userList.get(position);
            itemUserListViewHolder.nameText.setText(userInfo.getUserNikeName());
            itemUserListViewHolder.idText.setText(userInfo.getUserId()+"");
        }else if(holder instanceof  HeadListViewHolder){
            HeadListViewHolder headListViewHolder = (HeadListViewHolder) holder;
            RoomUserInfo userInfo = userList.get(position);
            headListViewHolder.nameText.setText(userInfo.userNikeName);
            headListViewHolder.idText.setText(userInfo.userId+"");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, so a one-entry list shows just the header row.
        if(position==0){
            return  0;
        }else {
            return 1;
        }
    }

    /**
     * Header row. Its two fixed labels are set once in the constructor because they never change
     * with the item.
     */
    static class HeadListViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView idText;

        HeadListViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.room_nick_name);
            this.idText = view.findViewById(R.id.room_ID);
            TextView hostId = view.findViewById(R.id.host_ID);
            hostId.setText("歌房名称：");
            TextView hostName = view.findViewById(R.id.host_nick_name);
            hostName.setText("歌房ID：");
        }


    }
    /**
     * Row used for every position after the first; its host labels are likewise fixed at
     * construction.
     */
    static class ItemUserListViewHolder extends RecyclerView.ViewHolder  {
        private final TextView nameText;
        private final TextView idText;
        ItemUserListViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.room_nick_name);
            this.idText = view.findViewById(R.id.room_ID);
            TextView hostId = view.findViewById(R.id.host_ID);
            hostId.setText("房主名称：");
            TextView hostName = view.findViewById(R.id.host_nick_name);
            hostName.setText("房主ID：");

        }


    }
}
