/*
 * Shows a list of city match records in a RecyclerView, one row per record with the city and two
 * doing texts. The adapter keeps the list it was given rather than a copy, so the count and the
 * bound rows follow that list's current contents.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.heartfelt.http.rs.MoreCityMatchBean;

import java.util.ArrayList;
import com.solnovik.ktv.R;

public class CityMatchAdapter extends RecyclerView.Adapter {
    private ArrayList<MoreCityMatchBean.Data.DataBean> dataList;

    public CityMatchAdapter(ArrayList<MoreCityMatchBean.Data.DataBean> cityLibJsonBeanList) {
        this.dataList = cityLibJsonBeanList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated with no parent, so the layout attributes on the item's root are not
        // applied; the lint warning for this is suppressed.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city_more, null);
        return new ItemViewHolder(mView);
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType gives 1 for every row, so every holder comes from onCreateViewHolder as
        // an ItemViewHolder; the check only guards the cast.
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MoreCityMatchBean.Data.DataBean dataBean = dataList.get(position);
            itemViewHolder.cityText.setText(dataBean.getCity());
            itemViewHolder.toUserIdDoingText.setText(dataBean.getToUserIdDoing());
            itemViewHolder.userIdDoingText.setText(dataBean.getUserIdDoing());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Looks up the three TextViews once, when the holder is created, so binding a row only sets
     * text.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView cityText, toUserIdDoingText, userIdDoingText;

        ItemViewHolder(View view) {
            super(view);
            cityText = view.findViewById(R.id.city_text);
            toUserIdDoingText = view.findViewById(R.id.toUserIdDoing_text);
            userIdDoingText = view.findViewById(R.id.userIdDoing_text);
        }
    }
}
