/*
 * On the positive button, closes the dialog and, unless the report's room id is 0, passes the
 * reported user's id, head image, an empty string and name to AdminOperationManager.addManager for
 * that room.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportListBean;
import com.solnovik.ktv.room.AdminOperationManager;

public class ReportClickListener implements DialogInterface.OnClickListener{
    final ClosureActionListener owner;
    final ReportListBean.DataBean reportData;
    ReportClickListener(ClosureActionListener ownerod, ReportListBean.DataBean reportdata){
        this.owner = ownerod;
        this.reportData = reportdata;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The dialog is dismissed before the room id check, so a rejected record still closes
            // it.
            if(dialog != null){
                dialog.dismiss();
            }
            // A room id of 0 stops here with a toast, and no request is sent.
            if(reportData.roomId == 0){
                ToastUtils.showLongToast(owner.context,"此条数据存在异常，roomId = 0");
                return;
            }
            AdminOperationManager.getInstance().addManager(reportData.roomId, reportData.reportUserId
            ,reportData.reportUserHeadImg,"",reportData.reportUserName);
        }
    }
}
