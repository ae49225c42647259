/*
 * Click handler for a report row's block button. On click it passes the bound report and its row
 * position to the adapter's callback, and does nothing when no callback is set.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.ReportListBean;

/**
 * 封停点击监听器
 *
 */
public class ReportBlockClickListener implements View.OnClickListener {
    final ReportListAdapter adapter;
    final ReportListBean.DataBean bean;
    final int position;

    ReportBlockClickListener(ReportListAdapter adapter, ReportListBean.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.closureListener != null) {
            adapter.closureListener.onBlockClick(bean, position);
        }
    }
}
