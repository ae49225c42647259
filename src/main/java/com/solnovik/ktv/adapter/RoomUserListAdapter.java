/*
 * Adapts a room's user list for a RecyclerView, with one header row ahead of the users. Position 0
 * binds the room header from RoomParams, the online count, and a mute-all control whose label and
 * visibility come from RoomUserManager and RoomUserManager2. Positions 1 to n bind userList
 * entries shifted by one. Each user row shows the name, ID, avatar, VIP and host badges, and a
 * singing, open-mic or closed-mic status, with the praise animation started only for singers.
 * setUserList and setRoomParams must be called before the list is shown, since counting and header
 * binding read them.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.R;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.widget.PraiseView;

import java.util.ArrayList;

public class RoomUserListAdapter extends RecyclerView.Adapter{
    private ArrayList<RoomUserInfo> userList;
    private RoomParams roomParams;
    private Context context;
    private long selectedUserId =-1;
    /**
     * Package-private, so same-package click listeners created with this adapter can read it.
     */
    OnItemClickLitener itemClickListener;
    public OnTransViewListener transViewListener;

    public RoomUserListAdapter(Context context){
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            // getItemViewType only yields 0 for the header and 1 for a user row, so the fallback
            // null return is never reached.
            case 0: //HEAD
                // Inflated without a parent, which is what the InflateParams suppression covers.
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_list_head, null);
                return new HeadListViewHolder(headView);
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_user_item, null);
                return new ItemUserListViewHolder(itemView);

        }
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only user rows carry a PraiseView.
        if(holder.getItemViewType() == 1){
            RoomUserListAdapter.ItemUserListViewHolder itemUserListViewHolder = (RoomUserListAdapter.ItemUserListViewHolder)holder;
            // 列表中有演唱者时停止点赞动画
            for(int i=0;i< userList.size();i++){
                RoomUserInfo userInfo = userList.get(i);
                if(userInfo!=null && userInfo.isSinger ){
                    itemUserListViewHolder.praiseView.stop();
                }
            }
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener listener){
        this.itemClickListener = listener;
    }

    public void setOnTransViewListener(OnTransViewListener listener){
        this.transViewListener = listener;
    }

    public void setRoomParams(RoomParams roomParams) {
        this.roomParams = roomParams;
    }

    public void setUserList(ArrayList<RoomUserInfo> userList){
        this.userList = userList;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three users give a count of 4. userList must be set first,
        // because this reads its size.
        return userList.size()+1;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemUserListViewHolder){
            ItemUserListViewHolder itemHolder = (ItemUserListViewHolder) holder;
            // Shifts by one past the header, so position 1 is userList.get(0).
            final RoomUserInfo userInfo = userList.get(position -1);
            itemHolder.nameView.setText(userInfo.getUserNikeName());
            itemHolder.idView.setText("交心号："+userInfo.getUserId());

            // Gray is reset on every bind because holders are reused; the VIP and host branches
            // below turn the name pink again.
            itemHolder.nameView.setTextColor(Color.parseColor("#666666"));
            CommonUtils.loadImage(context, itemHolder.avatarView,userInfo.getUserPhotoUrl());
            if (userInfo.isSuper()){
                itemHolder.vipBadge.setVisibility(View.VISIBLE);
                itemHolder.nameView.setTextColor(Color.parseColor("#FC7881"));
            }else{
                itemHolder.vipBadge.setVisibility(View.GONE);
            }
            // The status branches are exclusive and ordered: singer wins over open mic, and only
            // non-singers without an open mic show the closed state.
            if(userInfo.isSinger){
                itemHolder.statusView.setText("正在演唱");
                itemHolder.micIconView.setVisibility(View.GONE);
                // Started here and stopped in the other two branches, so a reused holder does not
                // keep animating for a non-singer.
                itemHolder.praiseView.start();

                // The singer border width is 1dp converted to pixels, while the other states pass
                // 1.0F as given.
                RoundingParams params = itemHolder.avatarView.getHierarchy().getRoundingParams();
                params.setBorder(context.getResources().getColor(R.color.shape_bg_stroke_color),DensityUtils.dp2px(context,1.0F));
                itemHolder.avatarView.getHierarchy().setRoundingParams(params);

            }else if(userInfo.isOpenMic){
                itemHolder.statusView.setText("开麦");
                itemHolder.micIconView.setVisibility(View.VISIBLE);
                itemHolder.micIconView.setImageResource(R.drawable.mic_open_icon);
                itemHolder.praiseView.stop();

                RoundingParams params = itemHolder.avatarView.getHierarchy().getRoundingParams();
                params.setBorder(context.getResources().getColor(R.color.bg_liner_end_color),1.0F);
                itemHolder.avatarView.getHierarchy().setRoundingParams(params);
            } else{
                itemHolder.statusView.setText("闭麦");
                itemHolder.micIconView.setVisibility(View.VISIBLE);
                itemHolder.micIconView.setImageResource(R.drawable.mic_close_icon);
                itemHolder.praiseView.stop();

                RoundingParams params = itemHolder.avatarView.getHierarchy().getRoundingParams();
                params.setBorder(context.getResources().getColor(R.color.bg_liner_end_color),1.0F);
                itemHolder.avatarView.getHierarchy().setRoundingParams(params);
            }

            // Applied after the status branches, so a limited user shows the limit icon even when
            // singing, where the mic icon had been hidden.
            if(userInfo.isLimits()){
                itemHolder.micIconView.setVisibility(View.VISIBLE);
                itemHolder.micIconView.setImageResource(R.drawable.limit_icon);
            }

            // Host marking comes last, so a host's name is pink whatever the VIP state.
            if(userInfo.isMaster() ){
                itemHolder.nameView.setTextColor(Color.parseColor("#FC7881"));
                itemHolder.hostBadge.setVisibility(View.VISIBLE);
            }else{
                itemHolder.hostBadge.setVisibility(View.GONE);
            }

            // position here is the adapter position including the header, not the userList index.
            itemHolder.itemLayout.setOnClickListener(new UserItemClickListener(this,userInfo,position));

        }else if( holder instanceof HeadListViewHolder ){
            HeadListViewHolder headHolder = (HeadListViewHolder) holder;
            // The header fields read roomParams directly, so setRoomParams must be called before
            // binding.
            headHolder.roomNameView.setText(roomParams.roomName);
            // The online count is the user list size, which excludes the header.
            headHolder.onlineCountView.setText("在线人数" + userList.size());
            headHolder.roomIdView.setText("ID "+roomParams.roomId);

            // An empty or null description hides the whole description row.
            if(TextUtils.isEmpty(roomParams.description)){
                headHolder.descriptionLayout.setVisibility(View.GONE);
            }else{
                headHolder.descriptionLayout.setVisibility(View.VISIBLE);
                headHolder.descriptionView.setText("               "+roomParams.description);
            }

            CommonUtils.loadImage(context, headHolder.avatarView,roomParams.anchor_url);

            // The label picks one of two texts: the first when an operation is pending or the mic
            // is enabled, otherwise the second.
            if(RoomUserManager.getInstance().isPendingOpt() ||
                    RoomUserManager.getInstance().isMicEnabled() ){
                headHolder.muteAllView.setText("允许全员出声");
            }else{
                headHolder.muteAllView.setText("全员禁声");
            }
            // Only a current user who is super or master sees the control.
            if(RoomUserManager2.getInstance().isCurrentUserSuper() || RoomUserManager2.getInstance().isCurrentUserMaster()){
                headHolder.muteAllView.setVisibility(View.VISIBLE);
            }else{
                headHolder.muteAllView.setVisibility(View.GONE);
            }
            headHolder.muteAllView.setOnClickListener(new MoreClickListener(this));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and every later position is a user.
        if(position == 0 ){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Caches the views of room_user_item once, so binding does not repeat findViewById lookups.
     */
    static class ItemUserListViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView idView;
        RelativeLayout itemLayout;
        View vipBadge;
        TextView hostBadge;
        TextView statusView;
        ImageView micIconView;
        PraiseView praiseView;

        ItemUserListViewHolder(View view ){
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
            nameView = (TextView) view.findViewById(R.id.name_view);
            idView = (TextView) view.findViewById(R.id.id_view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            vipBadge = view.findViewById(R.id.vip_badge);
            hostBadge = (TextView) view.findViewById(R.id.master_badge);
            statusView = (TextView) view.findViewById(R.id.status_view);
            micIconView = (ImageView) view.findViewById(R.id.mic_img);
            praiseView = (PraiseView) view.findViewById(R.id.praise_view);
        }
    }

    /**
     * Views of room_list_head, with muteAllView bound to the more_view element.
     */
    static class HeadListViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avatarView;
        TextView onlineCountView;
        TextView roomNameView;
        TextView roomIdView;
        RelativeLayout descriptionLayout;
        TextView descriptionView;
        TextView muteAllView;

        HeadListViewHolder(View view ){
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.room_avatar_view);
            onlineCountView = (TextView) view.findViewById(R.id.online_count_view);
            roomNameView = (TextView) view.findViewById(R.id.room_name_view);
            roomIdView = (TextView) view.findViewById(R.id.room_id_view);
            descriptionLayout = (RelativeLayout) view.findViewById(R.id.description_layout);
            descriptionView = (TextView) view.findViewById(R.id.room_description_view);
            muteAllView = (TextView) view.findViewById(R.id.more_view);
        }
    }

    /**
     * Callbacks for user-row clicks and header clicks.
     */
    public interface OnItemClickLitener {
        void onUserClick(RoomUserInfo userInfo, int position);
        void onHeadClick();
    }

    public interface OnTransViewListener {
    }
}
