/*
 * Click handler that opens a confirm dialog through CommonUtils.buildDialog on the list view's
 * context, with a ConfirmDismissListener that holds this listener handling the dialog's buttons.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import com.solnovik.heartfelt.utils.CommonUtils;

public class ClearConfirmClickListener implements View.OnClickListener {

    final ClosureListView listView;

    ClearConfirmClickListener(ClosureListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.buildDialog(listView.context, "", "确定清空举报？", "确定", "取消",
                new ConfirmDismissListener(this), null, true);
    }
}
