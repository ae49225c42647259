/*
 * Handles the confirm button of the ban dialog opened by ClosureActionListener. It closes the
 * dialog and turns reportDescribe into a reason label. A room report is then passed to banRoom,
 * and any other report to addManager with the reporter's id, image and name. A zero room id stops
 * the action with a toast.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportListBean;
import com.solnovik.ktv.room.AdminOperationManager;

public class ReportActionListener implements DialogInterface.OnClickListener {
    final ReportListBean.DataBean bean;
    final ClosureActionListener owner;

    ReportActionListener(ClosureActionListener owner, ReportListBean.DataBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one does nothing, not even dismiss.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (dialog != null) {
                dialog.dismiss();
            }
            long id;
            // reportDescribe 1 picks one reason label; every other value picks the second.
            String reason = bean.reportDescribe == 1 ? "法律擦边" : "色情";
            id = bean.roomId;
            // Checked before either admin call, so a zero room id never reaches
            // AdminOperationManager.
            if (id == 0) {
                ToastUtils.showLongToast(owner.context, "此条数据存在异常，roomId = 0");
                return;
            }
            if (bean.reportType == 1) {
                AdminOperationManager.getInstance().banRoom(id, reason);
            } else {
                AdminOperationManager.getInstance().addManager(id, bean.reportId,
                        bean.reportImgUrl, reason, bean.reportName);
            }
        }
    }
}
