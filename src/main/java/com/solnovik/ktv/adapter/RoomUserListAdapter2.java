/*
 * Lists room users in rows that show an avatar, a nickname, a colored gender badge with the user's
 * age, an optional location, and mic action buttons that appear only when the current user is the
 * room master. Which of the invite, up and down buttons shows depends on user_mic_type and on the
 * user's master and super flags. Each bind attaches new listeners for that row's user. A single
 * XQMicRequstDialogFragment is created with the adapter, and setSelectedPosition keeps its
 * selected position in step with the adapter's.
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
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.widget.DrawableTextView;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.room.XiangQinRoomManager;

import java.util.ArrayList;

public class RoomUserListAdapter2 extends RecyclerView.Adapter {
    FragmentActivity activity;
    private ArrayList<RoomUserInfo> userList;
    /**
     * Created in the constructor and so non-null, which setSelectedPosition relies on.
     */
    XQMicRequstDialogFragment requestDialog;

    /**
     * Starts at 0; setSelectedPosition also passes the new value to requestDialog.
     */
    int selectedPosition = 0;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        requestDialog.setSelectedPosition(this.selectedPosition);
    }

    public RoomUserListAdapter2(FragmentActivity activity
            , ArrayList<RoomUserInfo> userList) {
        this.userList = userList;
        this.activity = activity;
        requestDialog = new XQMicRequstDialogFragment();
    }



    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType always returns 1, so only this case is reached.
        switch (viewType) {
            case 1: {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                View view =
                        inflater.inflate(R.layout.item_room_user_list2, null);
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

            RoomUserInfo user = userList.get(position);

            holder.avatarView.setImageURI(user.getUserPhotoUrl());

            holder.nameText.setText(user.getUserNikeName());

            // Both branches make the badge visible: male users get the male icon on a #58C0FF
            // fill, everyone else the female icon on #FF67D8, each with 9 dp corners.
            if (user.isMale()) {
                holder.genderText.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getDrawable(R.drawable.shape_male);

                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // the bounds are taken from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.genderText.setCompoundDrawables(drawable, null, null, null);

                // Each bind builds its own background, so rows never share one drawable's state.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#58C0FF"));
                gradientDrawable.setCornerRadius(DensityUtils.dp2px(activity, 9.0f));

                holder.genderText.setBackground(gradientDrawable);

            } else {
                holder.genderText.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getDrawable(R.drawable.shape_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.genderText.setCompoundDrawables(drawable, null, null, null);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#FF67D8"));
                gradientDrawable.setCornerRadius(DensityUtils.dp2px(activity, 9.0f));
                holder.genderText.setBackground(gradientDrawable);

            }
            holder.genderText.setText(user.age + "");

            // TextUtils.isEmpty treats both null and "" as empty, so the location view is hidden
            // in either case.
            if (!TextUtils.isEmpty(user.location)) {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(user.location);
            } else {
                holder.locationText.setVisibility(View.GONE);
            }

            // The master check is read at bind time; rows bound earlier keep their state until
            // they are bound again.
            boolean selfIsMaster = XiangQinRoomManager.getInstance().isMasterSelf();
            holder.micStatusLayout.setVisibility(selfIsMaster ? View.VISIBLE : View.GONE);

            // True exactly when selfIsMaster; when the layout is hidden, the button visibilities
            // are left as they were.
            if(holder.micStatusLayout.getVisibility() == View.VISIBLE) {

                // The checks run in order: type 0, then type 1, then master, then everyone else. A
                // master whose user_mic_type is 0 therefore still gets the invite button.
                if (user.user_mic_type == 0) {//没有请求，也没有在麦上
                    holder.inviteButton.setVisibility(View.VISIBLE);
                    holder.downButton.setVisibility(View.GONE);
                    holder.upButton.setVisibility(View.GONE);

                } else if (user.user_mic_type == 1) {//请求上麦
                    holder.inviteButton.setVisibility(View.GONE);
                    holder.downButton.setVisibility(View.GONE);
                    holder.upButton.setVisibility(View.VISIBLE);


                } else if (user.isMaster()) {
                    holder.inviteButton.setVisibility(View.GONE);
                    holder.downButton.setVisibility(View.GONE);
                    holder.upButton.setVisibility(View.GONE);


                } else {//正常在麦
                    holder.inviteButton.setVisibility(View.GONE);
                    holder.downButton.setVisibility(View.VISIBLE);
                    holder.upButton.setVisibility(View.GONE);


                }
            }

            // Super users lose all three buttons whatever the branches above chose, and this runs
            // even when the layout is hidden.
            if(user.isSuper()) {
                holder.inviteButton.setVisibility(View.GONE);
                holder.downButton.setVisibility(View.GONE);
                holder.upButton.setVisibility(View.GONE);
            }

            // New listeners per bind make a recycled row act on its current user.
            holder.inviteButton.setOnClickListener(new InviteMicClickListener(this, user));
            holder.downButton.setOnClickListener(new KickMicClickListener(this, user));
            holder.upButton.setOnClickListener(new UpMicClickListener(this, user));

            // The action layout gets its own listener for the same user.
            holder.actionLayout.setOnClickListener(new ProfileClickListener(this, user));

        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView inviteButton;
        TextView nameText;
        DrawableTextView genderText;
        DrawableTextView locationText;

        TextView upButton;
        TextView downButton;
        FrameLayout micStatusLayout;

        RelativeLayout actionLayout;
        View dividerView;

        ItemUserListViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.id_user_avatar);
            nameText = itemView.findViewById(R.id.id_username_text);
            downButton =  itemView.findViewById(R.id.id_action_mic_down);
            upButton = itemView.findViewById(R.id.id_action_mic_up);
            inviteButton = itemView.findViewById(R.id.id_action_mic_invite);
            actionLayout = itemView.findViewById(R.id.id_action_layout);
            dividerView = itemView.findViewById(R.id.id_user_devider);

            micStatusLayout = itemView.findViewById(R.id.id_mic_status_layout);

            genderText = itemView.findViewById(R.id.user_gender_text);
            locationText = itemView.findViewById(R.id.user_location_text);

        }
    }

}
