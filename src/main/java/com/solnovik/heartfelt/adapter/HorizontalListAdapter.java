/*
 * Shows a list of image URLs as a horizontal row of avatars. Each avatar has a check icon that is
 * on for one selected position, and a tap on a row is passed to a click listener by its position.
 * setSelectedPosition stores the index and redraws every row. onBindViewHolder compares each row's
 * position with that index to pick the checked or unchecked icon. The index starts at 0, so the
 * first row shows as checked until another position is set.
 */
package com.solnovik.heartfelt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    OnHorizontalListItemClickLitener itemClickListener;
    private Context context;
    private List<String> items;
    private int selectedPosition;

    public HorizontalListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493297,parent,false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * This does not notify itemClickListener. An index outside 0 to size-1, such as 5 for a list
     * of three, leaves every row unchecked.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnHorizontalListItemClickLitener{
        void onItemClick(int position);
    }

    public void setOnHorizontalListItemClickLitener(OnHorizontalListItemClickLitener onHorizontalListItemClickLitener){
        this.itemClickListener = onHorizontalListItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() :0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String avatarUrl = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The string is handed to the drawee view as an image URI.
        itemHolder.avatarView.setImageURI(avatarUrl);
        if (position == selectedPosition) {
            itemHolder.checkIcon.setImageResource(2131231846);
        } else {
            itemHolder.checkIcon.setImageResource(2131231845);
        }
        // A new listener is built on every bind and sends the bound position to itemClickListener,
        // which has to be set before the first tap.
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = position;
                itemClickListener.onItemClick(pos);
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        ImageView checkIcon;
        RelativeLayout container;
        public ItemViewHolder(View itemView){
            super(itemView);
            avatarView = itemView.findViewById(2131298976);
            checkIcon = itemView.findViewById(2131297598);
            container = itemView.findViewById(2131297356);
        }

    }
}
