/*
 * Click listener for a report row's ignore action. It passes the bean and position captured at
 * construction to the adapter's closureListener.onIgnoreClick, and does nothing when no listener
 * is set.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.ReportListBean;

public class ReportItemActionListener implements View.OnClickListener {

    final ReportListAdapter adapter;
    final ReportListBean.DataBean bean;
    /**
     * Fixed when the listener is created, so it is the position from that bind.
     */
    final int position;

    ReportItemActionListener(ReportListAdapter adapter, ReportListBean.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.closureListener != null) {
            adapter.closureListener.onIgnoreClick(bean, position);
        }
    }
}
