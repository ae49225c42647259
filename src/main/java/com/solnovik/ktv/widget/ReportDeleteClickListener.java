package com.solnovik.ktv.widget;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.ReportListBean;

public class ReportDeleteClickListener implements DialogInterface.OnClickListener{
    final ClosureActionListener owner;
    final ReportListBean.DataBean reportData;
    ReportDeleteClickListener(ClosureActionListener ownerod, ReportListBean.DataBean reportdata){
        this.owner = ownerod;
        this.reportData = reportdata;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button and any other button does nothing. The dialog is dismissed
        // before the delete request is sent.
        if (which == -1) {
            if(dialog != null){
                dialog.dismiss();
            }
            owner.view.request.reqDelReport(reportData.id);
        }
    }
}
