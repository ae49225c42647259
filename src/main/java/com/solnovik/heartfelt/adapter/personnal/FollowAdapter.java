/*
 * Shows FollowList.Bean rows with circular avatar, nickname, an optional province-city line and a
 * follow button styled by followStatus. Follow-button taps are passed to the FollowClickListener
 * set through setFollowClickListener, together with the bean and the position bound for that row.
 * Avatar and container taps are handled by this adapter's onClick, which reads the bean from a
 * keyed tag, reports a "My_View" action for that user and calls CommonUtils.reportEvent. The list
 * is supplied through setData.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.bean.FollowList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.Holder> implements View.OnClickListener {
    /**
     * Set only through setFollowClickListener; while null, follow-button taps are ignored.
     */
    private FollowClickListener followClickListener;
    /**
     * Null until setData is called, so setData must come before the adapter is counted or bound.
     */
    public List<FollowList.Bean> beans;

    /**
     * Null and "" both count as empty; e.g. "" and "C" give "C", "P" and "C" give "P-C", and two
     * empty parts give "".
     */
    private String joinProvinceCity(String province, String city) {
        String result = "";
        if (TextUtils.isEmpty(province)
                && TextUtils.isEmpty(city)) {
            result = "";
        } else {
            if (TextUtils.isEmpty(province)
                    && !TextUtils.isEmpty(city)) {
                result = city;
            } else {
                if (!TextUtils.isEmpty(province)
                        && TextUtils.isEmpty(city)) {
                    result = province;
                } else {
                    result = province + "-" + city;
                }
            }
        }
        return result;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493207, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        View rootView = holder.itemView;
        FollowList.Bean bean = beans.get(position);
        ImageUtils.loadCircleImage(holder.itemView.getContext(), bean.headImgMid, holder.avatar);
        holder.nickname.setText(bean.nickName);
        String fullAddress = joinProvinceCity(bean.province, bean.city);
        // Hidden when there is no place text, and made visible again otherwise because a recycled
        // holder may still be hidden.
        if (TextUtils.isEmpty(fullAddress)) {
            holder.location.setVisibility(View.GONE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(fullAddress);
        }
        // Status 2 is checked before 3; any other value gets the unfollowed look. Every branch
        // sets text, colour, background and compound drawables, so recycled rows never show stale
        // styling.
        if (2 == bean.followStatus) {//已关注
            holder.followButton.setText("已关注");
            holder.followButton.setCompoundDrawables(null, null, null, null);
            holder.followButton.setTextColor(rootView.getResources().getColor(2131099731));
            holder.followButton.setBackground(rootView.getResources().getDrawable(2131231291));
        } else if (3 == bean.followStatus) {//好友
            holder.followButton.setText("好友");
            holder.followButton.setBackground(rootView.getResources().getDrawable(2131231291));
            holder.followButton.setTextColor(holder.itemView.getContext().getResources().getColor(2131099734));

            Drawable drawableLeft = holder.itemView.getContext().getResources().getDrawable(2131231477);
            // Bounds are needed because setCompoundDrawables uses them as given and they start
            // empty; without them the left icon would not be drawn.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            holder.followButton.setCompoundDrawables(drawableLeft, null, null, null);
        } else {//未关注
            holder.followButton.setText("关注");
            holder.followButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.followButton.setCompoundDrawables(null, null, null, null);
            holder.followButton.setBackground(rootView.getResources().getDrawable(2131231008));
        }

        // The bean is read back from this plain tag when the button is tapped.
        holder.followButton.setTag(bean);
        // The position passed on is the one captured at bind time.
        holder.followButton.setOnClickListener(v -> {
            FollowList.Bean tagBean = (FollowList.Bean) v.getTag();
            if (followClickListener != null) {
                followClickListener.onFollowClicked(tagBean, position);
            }
        });
        holder.avatar.setOnClickListener(this);
        holder.container.setOnClickListener(this);
        // Key 2131296939 must match the key onClick uses with getTag.
        holder.container.setTag(2131296939, bean);
        holder.avatar.setTag(2131296939, bean);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Replaces the reference only; no notify call is made here, so the caller must refresh the
     * adapter.
     */
    public void setData(List<FollowList.Bean> beans) {
        this.beans = beans;
    }

    public void setFollowClickListener(FollowClickListener clickListener) {
        followClickListener = clickListener;
    }

    public interface FollowClickListener {
        void onFollowClicked(FollowList.Bean bean, int position);
    }

    /**
     * The five child views are found once when the row is inflated and reused on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView location;
        public TextView followButton;
        public LinearLayout container;

        public Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(2131297252);
            nickname = (TextView) itemView.findViewById(2131298793);
            location = (TextView) itemView.findViewById(2131298701);
            followButton = (TextView) itemView.findViewById(2131298748);
            container = (LinearLayout) itemView.findViewById(2131297348);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only taps on the avatar or container ids are handled, the views onBindViewHolder tags
        // with the bean.
        if (id == 2131297252 || id == 2131297348) {
            FollowList.Bean bean = (FollowList.Bean) v.getTag(2131296939);
            // Numeric ids are concatenated with "" to give the report bean string values.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "My_View", UserManager.getUid2() + "", bean.guagua_id + ""));
            CommonUtils.reportEvent(v.getContext(), bean.guagua_id, bean.nickName, bean.headImgMid, bean.followStatus);

        }
    }

}
