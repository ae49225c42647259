/*
 * Shows user search results with avatar, nickname plus gender icon, a prefixed user id, and an
 * enter-room button shown only for online users. Views are bound through ButterKnife in the
 * holder. onBindViewHolder makes two click lambdas for each row. The enter-room button queries
 * room info for that user with a fixed numeric code and label. A tap on the row calls
 * CommonUtils.reportEvent for any user other than the current one.
 */
package com.solnovik.heartfelt.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.bean.SearchUserBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.room.RoomNavigator;

import java.util.List;

public class MakeFriendsSearchAdapter extends RecyclerView.Adapter<MakeFriendsSearchAdapter.ViewHolder> {

    private List<SearchUserBean.UserInfoBean> users;
    private Context context;
    private LayoutInflater inflater;

    public MakeFriendsSearchAdapter(Context context, List<SearchUserBean.UserInfoBean> list) {
        this.context = context;
        this.users = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchUserBean.UserInfoBean userInfoBean = users.get(position);
        holder.tvUserid.setText("交心号：" + userInfoBean.getUser_id());
        holder.tvNickname.setText("" + userInfoBean.getNickname());

        // Loading the avatar is skipped when its URL is null or empty.
        if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
            ImageUtils.loadCircleImageWithBorder(context, userInfoBean.getAvatar(), holder.sdvHead);
        }
        //设置性别图片
        if (!TextUtils.isEmpty("" + userInfoBean.getGender())) {
            // Gender 0 picks one icon and every other value picks the other. setCompoundDrawables
            // draws with the drawable's own bounds, so they are set to its minimum size first;
            // without them the icon would have zero size.
            Drawable drawable = context.getResources().getDrawable(userInfoBean.getGender() == 0 ? 2131231105 : 2131231097);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvNickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.tvNickname.setCompoundDrawables(null, null, null, null);
        }
        holder.tvEnterRoom.setOnClickListener(view -> {
            RoomNavigator.queryRoomInfo(context, userInfoBean.getUser_id(), 21, "交朋友搜索");
        });

        holder.itemView.setOnClickListener(view -> {
            //过滤自己
            if (userInfoBean.getUser_id() != UserManager.getUid2()) {
                CommonUtils.reportEvent(context, userInfoBean.getUser_id(), userInfoBean.getNickname(), userInfoBean.getAvatar(), 0);
            }
        });

        // Any is_online value other than 1 hides the enter-room button.
        if (userInfoBean.getIs_online() != 1) {
            holder.tvEnterRoom.setVisibility(View.GONE);
        } else {
            holder.tvEnterRoom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(2131493121, parent, false));
    }

    @Override
    public int getItemCount() {
        // The list has to be non-null, since it is used exactly as passed.
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131298318)
        ImageView sdvHead;
        @BindView(2131298805)
        TextView tvNickname;
        @BindView(2131298928)
        TextView tvUserid;
        @BindView(2131298742)
        TextView tvEnterRoom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
