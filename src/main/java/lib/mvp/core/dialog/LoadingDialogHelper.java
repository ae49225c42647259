/*
 * Keeps at most one LoadingDialog for the activity. init creates it lazily, and the same dialog is
 * reused across dismiss calls until release drops it. Once released, the next init builds a new
 * dialog, while dismiss on a missing or hidden dialog does nothing.
 */
package lib.mvp.core.dialog;

import android.app.Activity;

import app.dialog.LoadingDialog;

/**
 * 每个页面一个加载对话框：init 时创建（不显示），页面结束时 dismiss/release 关掉它。
 */
public class LoadingDialogHelper {
    private final Activity activity;
    private LoadingDialog loadingDialog;

    public LoadingDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** 已创建过时保留原来的对话框 */
    public void init() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.activity);
        }
    }

    /** 正在显示时关掉，对话框留着下次用 */
    public void dismiss() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /** 关掉并丢弃对话框 */
    public void release() {
        // The dialog is dismissed before the reference is dropped, because a dialog still showing
        // afterwards could no longer be closed from here.
        dismiss();
        this.loadingDialog = null;
    }
}
