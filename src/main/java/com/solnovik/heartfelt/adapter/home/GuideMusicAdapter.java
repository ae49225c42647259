/*
 * Shows a ranked list of song names as tappable search suggestions. setDataList replaces the list
 * and redraws it. onBindViewHolder draws a rank starting at 1, gives the top three their own
 * badges, lays rows out by even or odd position, and stores each song name in the title's tag. A
 * tap on a title reads that tag, sends a search-type report with a fixed source label, and then
 * passes the name to the OnItemClickListener.
 */
package com.solnovik.heartfelt.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.http.rs.GuideMusicList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import java.util.List;

public class GuideMusicAdapter extends RecyclerView.Adapter<GuideMusicAdapter.ViewHolder> {
    private final Context context;
    private List<GuideMusicList.MusicBean> songs;
    private OnItemClickListener listener;

    public GuideMusicAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, and a null list shows no rows.
     */
    public void setDataList(List<GuideMusicList.MusicBean> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleText.setText(songs.get(position).songName);
        // The rank is counted from 1, so position 0 shows "1". Joining with "" makes a String, so
        // the CharSequence form of setText is used instead of the one that takes a resource id.
        holder.rankText.setText("" + (position + 1));
        // Positions 0, 1 and 2 each get their own badge background, and position 3 onward share
        // one.
        if (position == 0) {
            holder.rankText.setBackgroundResource(2131232405);
        } else if (position == 1) {
            holder.rankText.setBackgroundResource(2131232404);
        } else if (position == 2) {
            holder.rankText.setBackgroundResource(2131232406);
        } else {
            holder.rankText.setBackgroundResource(2131232403);
        }
        if (position == 4 || position == 5) {
            holder.marginView.setVisibility(View.GONE);
        } else {
            holder.marginView.setVisibility(View.VISIBLE);
        }
        // Even positions hide the spacer and get a left margin, odd ones show the spacer
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.marginView.getLayoutParams();
        // For example, position 4 is even, so its spacer is hidden and marginView gets a 16dp left
        // margin converted to pixels, even though marginView is itself hidden at 4. Position 3
        // shows the spacer with a margin of zero.
        if (position % 2 == 0) {
            holder.spacerView.setVisibility(View.GONE);
            layoutParams.leftMargin = DensityUtils.dip2px(context, 16.0f);
            holder.marginView.setLayoutParams(layoutParams);
        } else {
            holder.spacerView.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = DensityUtils.dip2px(context, 0f);
            holder.marginView.setLayoutParams(layoutParams);
        }
        // The tag carries the song name to ViewHolder.onClick, which ignores a click whose tag is
        // not a String.
        holder.titleText.setTag(songs.get(position).songName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131493236, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(String searchContent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        private final TextView rankText;
        private final View marginView;
        private final View spacerView;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(2131297450);
            rankText = view.findViewById(2131297451);
            marginView = view.findViewById(2131296500);
            spacerView = view.findViewById(2131296482);
            // The holder is its own listener, so clicks reach onClick without a new listener being
            // made on each bind.
            titleText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                String value = (String) tag;
                // The report is sent before the callback, and the listener has to be set before
                // any tap gets this far.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Search_Type", value, "大家都在搜", "", "", ""));
                listener.onItemClick(value);
            }
        }
    }
}
