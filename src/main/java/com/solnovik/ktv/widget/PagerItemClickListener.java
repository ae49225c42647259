/*
 * Click handler for one banner page that passes the page's bound bean to the banner's item
 * listener. The listener is read at click time, and nothing happens when none is set.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;

public class PagerItemClickListener implements View.OnClickListener {
    final RoomRecommendBanner.PagerAdapter adapter;
    final FemaleGusterListBean.Data.DataBean bean;

    PagerItemClickListener(RoomRecommendBanner.PagerAdapter adapter, FemaleGusterListBean.Data.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.banner.clickListener != null)
            this.adapter.banner.clickListener.onItemClick(this.bean);
    }
}
