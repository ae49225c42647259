/*
 * Lists the users of a room under a single header row: position 0 is the header and position i
 * shows users.get(i - 1), so the count is one more than the list size. Each user row gets an
 * avatar, a name, a colored gender tag with the age and an optional location. Only when the local
 * user is the room master does it also get mic control buttons, chosen by the user's mic state.
 * Each button and the info area get a new listener object that holds this adapter and the row's
 * user.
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

public class UserListAdapter5 extends RecyclerView.Adapter {
    /**
     * Used for drawables and dp conversion, and by MicRequestClickListener as the toast context.
     */
    FragmentActivity activity;
    /**
     * Created once per adapter; setSelectedPosition forwards each new position to it.
     */
    XQMicRequstDialogFragment micRequestDialog;
    public UserListAdapter5(FragmentActivity activity, ArrayList<RoomUserInfo> users) {
        this.users = users;
        this.activity = activity;
        micRequestDialog = new XQMicRequstDialogFragment();
    }

    int selectedPosition = 0;

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        micRequestDialog.setSelectedPosition(this.selectedPosition);
    }

    static class ItemUserListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView primaryActionButton;
        TextView secondaryActionButton;
        TextView requestMicButton;
        RelativeLayout infoArea;
        FrameLayout micControlLayout;
        DrawableTextView genderTag, locationTag;

        ItemUserListViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            nameText = view.findViewById(R.id.name);

            secondaryActionButton = view.findViewById(R.id.tv_gift_user);
            requestMicButton = view.findViewById(R.id.tv_mic_req);
            primaryActionButton = view.findViewById(R.id.tv_invite_user);

            infoArea = view.findViewById(R.id.info_layout);
            micControlLayout = view.findViewById(R.id.mic_control_area);
            genderTag = view.findViewById(R.id.tv_boy_tag);
            locationTag = view.findViewById(R.id.tv_location_tag);

        }
    }

    /**
     * Holder for the header row at position 0; onBindViewHolder does not set its title.
     */
    static class TitleUserListVieolder extends RecyclerView.ViewHolder {
        TextView titleText;

        TitleUserListVieolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
        }
    }

    private ArrayList<RoomUserInfo> users;


    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type comes from getItemViewType, which yields only 0 for the header and 1 for
        // user rows, so the default branch is not reached.
        switch (i) {

            case 0: {
                // Inflated with a null parent, so the layout parameters on the layout's root in
                // XML are not applied.
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_xq_header_item, null);
                return new TitleUserListVieolder(itemView);
            }
            case 1: {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_xq_user_item, null);
                return new ItemUserListViewHolder(itemView);
            }
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // users must be non-null; an empty list still yields 1, the header alone.
        return users.size() + 1;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The header holder fails this check, so position 0 binds nothing.
        if (viewHolder instanceof ItemUserListViewHolder) {
            // For example, position 3 shows users.get(2).
            ItemUserListViewHolder holder = (ItemUserListViewHolder) viewHolder;
            // position 0 is the header row
            RoomUserInfo userInfo = users.get(i - 1);
            holder.avatar.setImageURI(userInfo.getUserPhotoUrl());
            holder.nameText.setText(userInfo.getUserNikeName());

            // Both branches show the tag; only the icon and the background color differ.
            if (userInfo.isMale()) {
                holder.genderTag.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getDrawable(R.drawable.tag_male);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.genderTag.setCompoundDrawables(drawable, null, null, null);

                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#91C0FE"));
                // Corners are rounded to 9 dp, converted to pixels for this activity's density.
                bg.setCornerRadius(DensityUtils.dp2px(activity, 9));

                holder.genderTag.setBackground(bg);
            } else {
                holder.genderTag.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getDrawable(R.drawable.tag_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.genderTag.setCompoundDrawables(drawable, null, null, null);

                GradientDrawable bg2 = new GradientDrawable();
                bg2.setColor(Color.parseColor("#FD92E2"));
                bg2.setCornerRadius(DensityUtils.dp2px(activity, 9));

                holder.genderTag.setBackground(bg2);
            }
            // The age is shown as the tag's text next to the gender icon.
            holder.genderTag.setText(userInfo.age+"");
            // Hidden for a null or empty location so that a recycled row does not keep an earlier
            // user's text.
            if (!TextUtils.isEmpty(userInfo.location)) {
                holder.locationTag.setVisibility(View.VISIBLE);
                holder.locationTag.setText(userInfo.location);
            } else {
                holder.locationTag.setVisibility(View.GONE);
            }

            boolean isSelfMaster = XiangQinRoomManager.getInstance().isMasterSelf();

            holder.micControlLayout.setVisibility(isSelfMaster ? View.VISIBLE : View.GONE);
            // The three buttons are reconfigured only when the local user is the master; otherwise
            // the whole control area is hidden and the buttons keep whatever visibility they had.
            if (holder.micControlLayout.getVisibility() == View.VISIBLE) {
                // One button is visible per mic type: 0 shows primaryActionButton, 1 shows
                // requestMicButton, and any other value shows secondaryActionButton, unless the
                // row's user is the master, who gets none.
                if (userInfo.user_mic_type == 0) {
                    holder.primaryActionButton.setVisibility(View.VISIBLE);
                    holder.secondaryActionButton.setVisibility(View.GONE);
                    holder.requestMicButton.setVisibility(View.GONE);
                } else if (userInfo.user_mic_type == 1) {
                    holder.primaryActionButton.setVisibility(View.GONE);
                    holder.secondaryActionButton.setVisibility(View.GONE);
                    holder.requestMicButton.setVisibility(View.VISIBLE);
                } else {
                    if(userInfo.isMaster()) {
                        holder.primaryActionButton.setVisibility(View.GONE);
                        holder.secondaryActionButton.setVisibility(View.GONE);
                        holder.requestMicButton.setVisibility(View.GONE);
                    }else {
                        holder.primaryActionButton.setVisibility(View.GONE);
                        holder.secondaryActionButton.setVisibility(View.VISIBLE);
                        holder.requestMicButton.setVisibility(View.GONE);
                    }
                }
            }
            // Applied after the mic-type choice and whether or not the local user is master, so a
            // super user's row never shows any of the three buttons.
            if(userInfo.isSuper()){
                holder.primaryActionButton.setVisibility(View.GONE);
                holder.secondaryActionButton.setVisibility(View.GONE);
                holder.requestMicButton.setVisibility(View.GONE);
            }

            // New listeners on every bind tie each button to the row's current user, since holders
            // are recycled across positions.
            holder.primaryActionButton.setOnClickListener(new UserInviteClickListener2(this, userInfo));
            holder.secondaryActionButton.setOnClickListener(new MicKickClickListener(this, userInfo));
            holder.requestMicButton.setOnClickListener(new MicRequestClickListener(this, userInfo));

            holder.infoArea.setOnClickListener(new UserInfoClickListener(this, userInfo));

        }

    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; every other position is a user row.
        if (position == 0) {
            return 0;

        } else {
            return 1;
        }
    }
}
