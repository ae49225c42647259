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
        // Any other button than the positive one does nothing. The dialog is dismissed
        // before the delete request is sent.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if(dialog != null){
                dialog.dismiss();
            }
            owner.view.request.reqDelReport(reportData.id);
        }
    }
}
