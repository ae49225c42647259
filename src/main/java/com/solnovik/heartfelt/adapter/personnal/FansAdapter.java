/*
 * Shows FansList.Bean rows with circular avatar, nickname, an optional province-city line and a
 * follow button whose label, colours, icon and background follow followStatus. Follow-button taps
 * go to the registered FansClickListener with the bean and its bound position. Avatar or row taps
 * come back to this adapter's onClick, which reads the bean from a keyed tag, sends a "My_View"
 * report action and calls CommonUtils.reportEvent. setData replaces the list.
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

import com.solnovik.heartfelt.bean.FansList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.Holder> implements View.OnClickListener {
    /**
     * Optional; follow-button taps do nothing while it is null.
     */
    public FansClickListener fansClickListener;
    /**
     * Starts as an empty list so getItemCount works before setData; adapter positions index it
     * directly.
     */
    public List<FansList.Bean> beans = new ArrayList<>();

    /**
     * TextUtils.isEmpty counts null as empty: both empty gives "", one empty gives the other, both
     * set gives e.g. "P-C" for "P" and "C".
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
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493206, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        FansList.Bean bean = beans.get(position);
        ImageUtils.loadCircleImage(holder.itemView.getContext(), bean.headImgMid, holder.avatar);
        holder.nickname.setText(bean.nickName);
        String fullAddress = joinProvinceCity(bean.province, bean.city);
        // Visibility is set in both branches because recycled holders keep what the previous bean
        // left.
        if (TextUtils.isEmpty(fullAddress)) {
            holder.location.setVisibility(View.GONE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(fullAddress);
        }
        // Status 3 also gets a left icon; 2 and any other value get none. Each branch sets text,
        // colour, background and compound drawables so a recycled row keeps none of its old look.
        if (3 == bean.followStatus) {
            holder.followButton.setText("好友");
            holder.followButton.setTextColor(holder.itemView.getContext().getResources().getColor(2131099734));

            Drawable drawableLeft = holder.itemView.getContext().getResources().getDrawable(2131231477);
            // setCompoundDrawables draws using the drawable's own bounds, which start empty, so
            // they are set to its minimum size first or the icon would not appear.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            holder.followButton.setCompoundDrawables(drawableLeft, null, null, null);
            holder.followButton.setBackground(holder.itemView.getResources().getDrawable(2131231291));
        } else if (2 == bean.followStatus) {
            holder.followButton.setCompoundDrawables(null, null, null, null);
            holder.followButton.setBackground(holder.itemView.getResources().getDrawable(2131231291));
            holder.followButton.setTextColor(Color.parseColor("#999999"));//已关注
            holder.followButton.setText("已关注");
        } else {
            holder.followButton.setCompoundDrawables(null, null, null, null);
            holder.followButton.setBackground(holder.itemView.getResources().getDrawable(2131231008));
            holder.followButton.setTextColor(Color.parseColor("#FFFFFF"));//未关注
            holder.followButton.setText("关注");
        }
        // The click handler reads the bean back from this plain tag rather than from the list.
        holder.followButton.setTag(bean);
        // position is the value captured when this row was bound, not one looked up at tap time.
        holder.followButton.setOnClickListener(v -> {
            FansList.Bean tagBean = (FansList.Bean) v.getTag();
            if (fansClickListener != null) {
                fansClickListener.onFollowClicked(tagBean, position);
            }
        });

        holder.avatar.setOnClickListener(this);
        holder.container.setOnClickListener(this);
        // Both click targets carry the bean under key 2131296939, the key onClick reads back.
        holder.container.setTag(2131296939, bean);
        holder.avatar.setTag(2131296939, bean);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Swaps the list reference without notifying, so the caller must trigger a refresh; a null
     * list would fail in getItemCount.
     */
    public void setData(List<FansList.Bean> beans) {
        this.beans = beans;
    }

    public void setFansClickListener(FansClickListener clickListener) {
        fansClickListener = clickListener;
    }

    public interface FansClickListener {
        void onFollowClicked(FansList.Bean bean, int position);
    }

    /**
     * Finds the five child views once per inflated row so binding does not search the tree again.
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

    /**
     * The accepted ids are the avatar and container ids the Holder looks up; both views have the
     * bean tagged by onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131297252 || id == 2131297348) {
            FansList.Bean bean = (FansList.Bean) v.getTag(2131296939);
            // The user id and guagua_id are turned into strings by concatenation with "" for the
            // report bean.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "My_View", UserManager.getUid2() + "", bean.guagua_id + ""));
            CommonUtils.reportEvent(v.getContext(), bean.guagua_id, bean.nickName, bean.headImgMid, bean.followStatus);
        }
    }
}
