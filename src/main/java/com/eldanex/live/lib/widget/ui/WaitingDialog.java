/*
 * A LoadingDialog subclass whose single constructor only passes the context to LoadingDialog.
 */
package com.eldanex.live.lib.widget.ui;

import android.content.Context;

import app.dialog.LoadingDialog;

/**
 * 等待对话框，即加载对话框
 */
public class WaitingDialog extends LoadingDialog {

    public WaitingDialog(Context context) {
        super(context);
    }
}
