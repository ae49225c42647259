/*
 * Shows a list of strings, one TextView row each, and reports row clicks through
 * OnItemClickListener. The adapter keeps its own list: replaceItems copies the given strings and
 * clearItems empties it, and both trigger a full refresh.
 */
package com.solnovik.ktv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.ktv.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {

    /**
     * Never null, because replaceItems and clearItems change its contents but never reassign it.
     */
    private List<String> items = new ArrayList<>();

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Package-private so StringItemClickListener can read it at click time; a listener set after
     * binding still receives clicks.
     */
    OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Copies the strings instead of keeping the caller's list, so later changes to that list do
     * not show. A null list just empties the adapter: replaceItems(null) leaves a count of 0.
     */
    public void replaceItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_keyword_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);

        // A new listener per bind captures this position and this text.
        holder.textView.setOnClickListener(
                new StringItemClickListener(this, position, item));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
