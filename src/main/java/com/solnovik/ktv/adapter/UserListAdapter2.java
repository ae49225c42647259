/*
 * Lists users, optionally below a title row. With hasHeader set, position 0 is the title, data
 * rows are shifted by one, and each user row also shows online state and an invite button. Without
 * it, every position is a user row and those two parts are hidden. Binding a user row fills the
 * avatar, nickname, an age badge styled by sex and the province. It attaches a home-page listener
 * and, in header mode, an invite listener. The list passed in is kept as given, so later changes
 * to it need an adapter notify call to show.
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
import com.solnovik.heartfelt.http.rs.SingleHoodListBean;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.widget.DrawableTextView;

import java.util.ArrayList;

/**
 * 用户列表适配器
 *
 */
public class UserListAdapter2 extends RecyclerView.Adapter {

    /**
     * Fixed at construction. Together it decides the title row, the index shift, and whether
     * online state and the invite button are shown.
     */
    boolean hasHeader;//是否有页头
    private ArrayList<SingleHoodListBean.DataBean.ListBean> userList;//集合
    /**
     * Package-visible because UserHomePageClickListener reads it to start the home page.
     */
    FragmentActivity activity;

    public UserListAdapter2(FragmentActivity activity, ArrayList<SingleHoodListBean.DataBean.ListBean> userList,
                            boolean hasHeader) {
        this.userList = userList;
        this.activity = activity;
        this.hasHeader = hasHeader;
    }


    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view types match getItemViewType: 1 for the title row and 2 for user rows.
        switch (viewType) {
            case 1:
                return new TitleUserListVieolder(LayoutInflater.
                        from(parent.getContext())
                        .inflate(2131493566, null));
            case 2:
                return new ItemUserListViewHolder(LayoutInflater
                        .from(parent.getContext()).inflate(2131493542, null));
        }
        return null;
    }


    //表总数
    @Override
    public int getItemCount() {
        // The title row takes one extra slot, so 10 users give 11 rows with a header and 10
        // without.
        if (hasHeader) {
            //页头占一行
            return userList.size() + 1;
        } else {
            return userList.size();
        }
    }


    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof TitleUserListVieolder) {

        } else if (holder instanceof ItemUserListViewHolder) {

            final ItemUserListViewHolder realHolder = (ItemUserListViewHolder) holder;
            // In header mode, subtracting one skips the title row, so position 3 reads userList
            // index 2. Position 0 never reaches here then, because it is bound as a title holder.
            SingleHoodListBean.DataBean.ListBean user = userList.get(hasHeader ? position - 1 : position);

            realHolder.avatarView.setImageURI(user.getImgUrl());
            realHolder.nicknameText.setText(user.getNickName());

            //性别 年龄显示
            if (user.getSex() == 1) {
                // This branch is for sex 1. Every other value takes the else branch, with a
                // different icon and fill color.
                realHolder.sexAgeText.setVisibility(View.VISIBLE);
                Drawable sex = activity.getDrawable(2131231105);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
                realHolder.sexAgeText.setCompoundDrawables(sex, null, null, null);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#91C0FE"));
                // A 9dp corner radius converted to pixels for the current screen density.
                drawable.setCornerRadius(DensityUtils.dp2px(activity, 9f));
                realHolder.sexAgeText.setBackground(drawable);

            } else {
                realHolder.sexAgeText.setVisibility(View.VISIBLE);
                Drawable sex = activity.getDrawable(2131231461);
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
                realHolder.sexAgeText.setCompoundDrawables(sex, null, null, null);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#FD92E2"));
                drawable.setCornerRadius(DensityUtils.dp2px(activity, 9f));
                realHolder.sexAgeText.setBackground(drawable);

            }
            // Concatenating with an empty string turns the age into text, since passing the int
            // itself would be read as a string resource id.
            realHolder.sexAgeText.setText(user.getAge() + "");


            //在线状态
            if (hasHeader) {
                realHolder.onlineStateView.setVisibility(View.VISIBLE);
                // Online state 1 picks the first background and any other value picks the second.
                if (user.getOnlineState() == 1) {
                    realHolder.onlineStateView.setBackgroundResource(2131232286);
                } else {
                    realHolder.onlineStateView.setBackgroundResource(2131232287);
                }
            } else {
                realHolder.onlineStateView.setVisibility(View.GONE);
            }


            // An empty or null province hides the view rather than leaving a blank tag.
            if (!TextUtils.isEmpty(user.getProvinceDesc())) {
                realHolder.provinceText.setVisibility(View.VISIBLE);
                realHolder.provinceText.setText(user.getProvinceDesc());
            } else {
                realHolder.provinceText.setVisibility(View.GONE);
            }


            realHolder.inviteContainer.setVisibility(hasHeader ? View.VISIBLE : View.GONE);


            // Visibility was just set from hasHeader, so the invite listener is attached only in
            // header mode.
            if (realHolder.inviteContainer.getVisibility() == View.VISIBLE) {
                realHolder.inviteButton.setOnClickListener(new UserInviteClickListener(this, user));
            }

            //个人主页点击监听
            realHolder.contentLayout.setOnClickListener(new UserHomePageClickListener(this, user));

        }
    }


    //表类型
    @Override
    public int getItemViewType(int position) {

        // Type 1 is returned only for position 0 with a header. Every other position is type 2, so
        // the initial 0 is always overwritten.
        int type = 0;

        if (hasHeader) {
            //有页头时第一行是标题
            if (position == 0) {
                type = 1;
            } else {
                type = 2;
            }
        } else {
            type = 2;
        }

        return type;
    }

    /**
     * Holds the title text view, looked up once. onBindViewHolder leaves this row unchanged.
     */
    static class TitleUserListVieolder extends RecyclerView.ViewHolder {

        TextView titleText;

        TitleUserListVieolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(2131298990);
        }

    }

    /**
     * Looks up its eight views once, so each bind reuses them without searching the row again.
     */
    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;//头像
        TextView nicknameText;//昵称
        TextView inviteButton;//邀请(请求上麦)按钮
        FrameLayout inviteContainer;//邀请(请求上麦)按钮布局
        RelativeLayout contentLayout;//头像、昵称、邀请布局
        View onlineStateView;//在线状态
        DrawableTextView sexAgeText;//性别和年龄
        DrawableTextView provinceText;//出生地

        ItemUserListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(2131298976);
            nicknameText = itemView.findViewById(2131297641);
            inviteButton = itemView.findViewById(2131298150);
            contentLayout = itemView.findViewById(2131298129);
            inviteContainer = itemView.findViewById(2131296924);
            onlineStateView = itemView.findViewById(2131297684);
            sexAgeText = itemView.findViewById(2131298368);
            provinceText = itemView.findViewById(2131297538);
        }

    }

}
