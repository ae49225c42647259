/*
 * Click handler for a report row's detail button. On click it hands the bound report, without a
 * position, to the adapter's callback if one is set at that moment.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.ReportListBean;

/**
 * 举报详情点击监听器
 *
 */
public class ReportDetailClickListener implements View.OnClickListener {
    final ReportListAdapter adapter;
    final ReportListBean.DataBean bean;

    ReportDetailClickListener(ReportListAdapter adapter, ReportListBean.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.closureListener != null) {
            adapter.closureListener.onDetailClick(bean);
        }
    }
}
