/*
 * Shows a room's users in a RecyclerView using three row kinds. The entry flagged isSinger gets a
 * rotating avatar and a praise view. An entry whose user id is -200 becomes a button that opens a
 * room info dialog. Every other entry shows its mute or mic state. Taps post events on the shared
 * EventBusHelper bus instead of calling a listener. The adapter keeps the last singer holder it
 * created, so stopPraise, startPraise and stopWave can reach that row's widgets from outside the
 * list.
 */
package com.solnovik.ktv.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.widget.AudioColumnView;
import com.solnovik.ktv.widget.PraiseView;
import com.solnovik.ktv.widget.WaveView;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import com.solnovik.ktv.R;

public class RoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RoomUserInfo> userList;
    private Context context;
    /**
     * Most recently created singer holder. It is set only in onCreateViewHolder and never cleared,
     * so it can point at a holder that is off-screen or recycled.
     */
    private SingerViewHolder singerHolder;

    public RoomUserAdapter(Context context, ArrayList<RoomUserInfo> userList) {
        this.userList = userList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // isSinger is checked first, so a singer whose id is -200 still gets the singer row. The
        // returned types are 0 for the singer, 1 for other users and 2 for the more button.
        if (userList.get(position).isSinger) {
            return 0;
        } else if(userList.get(position).getUserId() == -200L){// placeholder entry for the "more" button
            return 2;
        }
        return 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only singer rows run animations. The rotation is paused rather than ended, so bind can
        // resume it later.
        if(holder.getItemViewType() == 0){
            ((SingerViewHolder)holder).praiseView.stop();
            ((SingerViewHolder)holder).rotateAnimator.pause();
        }
    }
    /**
     * These controls act on singerHolder, so they reach only the latest singer row, and they do
     * nothing before one has been created.
     */
    public void stopPraise(){
        if(singerHolder != null) {
            singerHolder.praiseView.stop();
        }
    }
    public void startPraise(){
        if(singerHolder != null) {
            // The running check keeps a second start call off a praise view that is already
            // running.
            if (!singerHolder.praiseView.running)
                singerHolder.praiseView.start();
        }
    }
    public void stopWave(){
        if(singerHolder != null) {
            // Acts on the wave view of the same stored singer holder.
            singerHolder.waveView.start();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never asks getItemViewType or
        // onBindViewHolder for a position.
        return userList != null ? userList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                View templateViewSinger = LayoutInflater.from(context).inflate(R.layout.item_singer_user_list, null,false);
                // Each new singer holder replaces singerHolder, so the external controls follow
                // the latest one.
                singerHolder = new SingerViewHolder(templateViewSinger);
                return singerHolder;
            case 1:
                View templateViewOther = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_user_list, parent, false);
                return new OtherViewHolder(templateViewOther);
            case 2:
                View templateViewMore = LayoutInflater.from(context).inflate(R.layout.item_more_user_list, parent, false);
                return new MoreViewHolder(templateViewMore);
        }
        // Reached only for a view type other than 0, 1 or 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomUserInfo userInfo = userList.get(position);
        // More-button rows are not bound, because their holder carries no per-item data and only
        // posts a dialog event.
        if(holder instanceof  OtherViewHolder){
            ((OtherViewHolder)holder).bind(userInfo);
        }else if(holder instanceof  SingerViewHolder) {
            ((SingerViewHolder)holder).bind(userInfo);
        }

    }

    /**
     * Row for the -200 placeholder. Only its imgShowMore image listens for taps, and a tap posts
     * HandleRoomInfoDialog without any user data.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MoreViewHolder(View view) {
            super(view);
            view.findViewById(R.id.imgShowMore).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomInfoDialog());
        }
    }
    public class SingerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView avatar;
        private  TextView titleText;
        private  TextView subtitleText;
        private  RelativeLayout container;
        private ImageView statusIcon;
        private WaveView waveView;
        public PraiseView praiseView;
        private View itemView;
        /**
         * Turns the avatar once every 8 seconds at constant speed, repeating forever. It is
         * created once per holder, so bind and onViewRecycled only start, resume or pause it.
         */
        private final ObjectAnimator rotateAnimator;

        public SingerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.avatar);
            waveView = itemView.findViewById(R.id.waveView);
            titleText = itemView.findViewById(R.id.titleTxt);
            subtitleText = itemView.findViewById(R.id.subtitleTxt);
            container = itemView.findViewById(R.id.container);
            praiseView = itemView.findViewById(R.id.praiseView);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            itemView.setOnClickListener(this);
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    avatar,
                    PropertyValuesHolder.ofFloat("rotation", 0f, 360f)
            ).setDuration(8000L);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            Logger.log("shell","SingerViewHolder create");
        }

        @Override
        public void onClick(View view) {
            // The tag is set by bind, so a row that has not been bound yet ignores taps.
            if(!(view.getTag() instanceof RoomUserInfo)){
                return;
            }
            // Taps for which ClickThrottle.isRapidClick() returns true are dropped.
            if(!ClickThrottle.isRapidClick()) {
                RoomUserInfo userInfo = (RoomUserInfo) view.getTag();
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(userInfo, false));
            }
        }

        public void bind(RoomUserInfo item) {
            // The item is stored as the view tag so onClick can read it back.
            itemView.setTag(item);
            // A null photo URL skips loading and leaves the avatar's current image in place.
            if(item.userPhotoUrl != null) {
                CommonUtils.loadImage(context, avatar, item.userPhotoUrl);
            }
            if(item.isSinger) {
                // The isRunning guard keeps a rebind from restarting the rotation at 0 degrees; a
                // recycled holder's paused rotation resumes where it stopped.
                if(rotateAnimator.isPaused())
                    rotateAnimator.resume();
                else if(!rotateAnimator.isRunning())
                    rotateAnimator.start();
                // The praise animation starts only if it is not already running, the same check
                // startPraise makes.
                if(!praiseView.running)
                    praiseView.start();
                // Both branches hide subtitleText; only statusIcon differs, shown when the user is
                // muted and hidden otherwise.
                if (item.isLimits()) {//禁言
                    subtitleText.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                } else {
                    statusIcon.setVisibility(View.GONE);
                    subtitleText.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Row for ordinary users. The status icon and audio column show whether the user is muted, has
     * the mic off or has it on.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private  SimpleDraweeView avatar;
        private  TextView subtitleText, titleText;
        private  RelativeLayout container;
        private ImageView statusIcon;
        private AudioColumnView audioColumn;

        public OtherViewHolder(View itemView) {
            super(itemView);
            this.itemView  = itemView;
            avatar  = itemView.findViewById(R.id.avatar);
            audioColumn  = itemView.findViewById(R.id.audioColumn);
            container  = itemView.findViewById(R.id.container);
            titleText  = itemView.findViewById(R.id.titleTxt);
            subtitleText  = itemView.findViewById(R.id.subtitleTxt);
            statusIcon  = itemView.findViewById(R.id.micStatusIcon);
            itemView.setOnClickListener(this);
        }

        public void bind(RoomUserInfo item) {
            itemView.setTag(item);
            if(item.userPhotoUrl != null) {
                CommonUtils.loadImage(context, avatar, item.userPhotoUrl);
            }
            // Branches are checked in order, so a muted user gets the no-mic icon even when
            // isOpenMic is true.
            if(item.isLimits()) {//禁言
                subtitleText.setVisibility(View.GONE);
                audioColumn.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_audience_none_mic);
            }else if(!item.isOpenMic){//关麦
                audioColumn.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_room_notlinkmic);
            }else{//开麦
                subtitleText.setVisibility(View.GONE);
                audioColumn.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_room_wavemic);
            }
        }

        @Override
        public void onClick(View view) {
            // Same tag guard, throttle and event as the singer row.
            if(!(view.getTag() instanceof  RoomUserInfo)){
                return;
            }
            if(!ClickThrottle.isRapidClick()) {
                RoomUserInfo userInfo = (RoomUserInfo) view.getTag();
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(userInfo, false));
            }
        }
    }
}
