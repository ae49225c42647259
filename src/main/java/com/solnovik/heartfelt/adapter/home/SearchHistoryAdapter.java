/*
 * Shows past search strings as tappable rows. Each bind writes the string both as the title text
 * and as the title's tag. The holder acts as its own click listener: it reads the tag, sends a
 * search-type report with the history source label, and passes the string to the
 * OnItemClickListener. setDataList swaps the list and redraws every row.
 */
package com.solnovik.heartfelt.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private ArrayList<String> items;
    private OnItemClickListener listener;

    public SearchHistoryAdapter(ArrayList<String> items) {
        this.items = items;
    }

    /**
     * A null list is allowed and shows no rows, because getItemCount treats it as empty.
     */
    public void setDataList(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleText.setText(items.get(position));
        holder.titleText.setTag(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131493237, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(String searchContent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(2131297450);
            titleText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only a String tag leads to the report and the callback, and the listener has to be
            // set before any tap reaches this point.
            Object tag = v.getTag();
            if (tag instanceof String) {
                String value = (String) tag;
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Search_Type", value, "搜索历史", "", "", ""));
                listener.onItemClick(value);
            }
        }
    }
}
