/*
 * Shows two kinds of row in a RecyclerView from one list shared with the screen: a bean's itemType
 * picks either a prompt card asking to turn on location or a friend card. The list reference
 * passed in is kept as is, so the owner edits it and calls notifyDataSetChanged.
 * onCreateViewHolder inflates one of two layouts by type. onBindViewHolder fills a friend card
 * with avatar, mic animation, nickname, gender icon and location, and wires clicks that report an
 * action and open a room or a profile. The prompt card's click goes to
 * TurnOnLocationClickListener, built with this adapter.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.MakeFriendsBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.UserUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.widget.AudioColumnView;

import java.util.List;

public class MakeFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<MakeFriendsBean.DataBean> data;
    /**
     * The view type values are read straight from each bean's itemType. MakeFriendsActivity uses
     * the same two numbers when it builds and removes the location card.
     */
    private final int typeTurnOnLocation = 1001;
    private final int typeFriend = 1002;

    public MakeFriendsAdapter(Context context, List<MakeFriendsBean.DataBean> data)
    {
        this.context = context;
        this.data = data;
    }

    public void setData(List<MakeFriendsBean.DataBean> data)
    {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every type other than the location one gets the friend layout. A bean with an unknown
        // itemType is inflated as a friend row, but onBindViewHolder binds nothing into it.
        if (viewType == typeTurnOnLocation)
        {
            View view = LayoutInflater.from(context).inflate(2131493126, parent, false);
            return new TrunOnLocationViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(2131493121, parent, false);
        return new MakeFriendsViewHolder(view);
    }

    public interface TuenOnLocationListener
    {
        void onTurnOnLocation();
    }

    /**
     * Package-private so other classes in this package can read it. It stays null until
     * setTuenOnLocationListener is called.
     */
    TuenOnLocationListener turnOnLocationListener;

    public void setTuenOnLocationListener(TuenOnLocationListener listener)
    {
        this.turnOnLocationListener = listener;
    }

    @Override
    public int getItemCount()
    {
        // Counts every bean, including a location card at the front.
        return data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return data.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The type and the bean come from the same position, so a friend type always pairs with a
        // friend bean.
        int viewType = getItemViewType(position);
        MakeFriendsBean.DataBean bean = data.get(position);
        if (viewType == typeFriend)
        {
            MakeFriendsAdapter.MakeFriendsViewHolder viewHolder = null;
            if (holder instanceof MakeFriendsAdapter.MakeFriendsViewHolder)
            {
                viewHolder = (MakeFriendsAdapter.MakeFriendsViewHolder) holder;
            }
            //加载头像
            if (!TextUtils.isEmpty(bean.avatarX))
            {
                // The load targets the holder's avatar view, so a recycled row shows the new
                // user's picture.
                ImageUtils.loadImage(context, bean.avatarX, viewHolder.sdvHead);
            } else
            {
                // Cancels a load still running for the previous user and shows the layout's
                // default avatar again.
                Glide.with(context).clear(viewHolder.sdvHead);
                viewHolder.sdvHead.setImageResource(R.drawable.img_default_avatar);
            }
            // The literal-first equals also treats a null singOnMic as off. Stopping the animation
            // in the else branch matters because a recycled holder may still be animating for a
            // previous singer.
            if ("1".equals(bean.singOnMic))
            {
                viewHolder.audioLayout.setVisibility(View.VISIBLE);
                // 开启喇叭动画
                viewHolder.audioColumnView.startAnimation();
            } else
            {
                viewHolder.audioColumnView.stopAnimation();
                viewHolder.audioLayout.setVisibility(View.GONE);
            }

            viewHolder.tvNickname.setText(bean.nicknameX);
            // Gives the lambdas below access to the adapter's context.
            MakeFriendsAdapter adapter = this;
            // Listeners are set again on every bind and capture this position's bean, so a
            // recycled holder acts for the user it now shows. For example, "Social_Follow" is
            // reported with the room id, and the room is then opened by the host id.
            viewHolder.tvEnterRoom.setOnClickListener(v -> {
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Social_Follow", bean.roomIdX));
                // 进入房间
                RoomNavigator.queryRoomInfo(adapter.context, Long.valueOf(bean.masterIdX), 21, "交朋友");
            });

            // The avatar click opens the profile and then reports "Social_UserInfo". The nickname
            // listener below does the same two steps in the reverse order.
            viewHolder.sdvHead.setOnClickListener(v -> {
                UserUtils.openUserInfo(adapter.context, bean.masterIdX, bean.nicknameX, bean.avatarX, 0);
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Social_UserInfo", bean.masterIdX + ""));
            });

            View.OnClickListener listener = v -> {
                RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "Social_UserInfo", bean.masterIdX + ""));
                UserUtils.openUserInfo(adapter.context, bean.masterIdX, bean.nicknameX, bean.avatarX, 0);
            };
            viewHolder.tvNickname.setOnClickListener(listener);
            if (!TextUtils.isEmpty(bean.genderX))
            {
                // Any non-empty gender other than the literal compared here gets the second
                // drawable.
                Drawable genderDable = context.getResources().getDrawable(bean.genderX.equals("男") ? 2131231103 : 2131231095);
                // setCompoundDrawables uses the drawable's own bounds, so without setting them the
                // icon would have zero size and not show.
                genderDable.setBounds(0, 0, genderDable.getMinimumWidth(), genderDable.getMinimumHeight());
                viewHolder.tvNickname.setCompoundDrawables(null, null, genderDable, null);
            } else
            {
                // Clears an icon left from an earlier bind, so a user without a gender shows no
                // icon.
                viewHolder.tvNickname.setCompoundDrawables(null, null, null, null);
            }
            if (!TextUtils.isEmpty(bean.locationX))
            {
                viewHolder.tvLocation.setVisibility(View.VISIBLE);
                viewHolder.tvLocation.setText(bean.locationX);
            } else
            {
                // Hiding the view when there is no location also removes any text left from a
                // recycled row.
                viewHolder.tvLocation.setVisibility(View.GONE);
            }
        } else if (viewType == typeTurnOnLocation)
        {
            if (holder instanceof TrunOnLocationViewHolder)
            {
                TrunOnLocationViewHolder viewHolder = (TrunOnLocationViewHolder) holder;
                // A new click listener is created on each bind, holding this adapter.
                viewHolder.turnOnLocation.setOnClickListener(new TurnOnLocationClickListener(this));
            }
        }
    }

    /**
     * A non-static inner class, so it carries a reference to the adapter. Its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    class MakeFriendsViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.sdv_head)
        ImageView sdvHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_enter_room)
        TextView tvEnterRoom;
        @BindView(R.id.audioColumnView)
        AudioColumnView audioColumnView;
        @BindView(R.id.audioLayout)
        FrameLayout audioLayout;

        public MakeFriendsViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the location prompt card's clickable text, bound the same way as the friend row.
     */
    class TrunOnLocationViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.turn_on_location)
        TextView turnOnLocation;

        public TrunOnLocationViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
