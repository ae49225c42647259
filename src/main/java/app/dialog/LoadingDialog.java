/*
 * Shows a loading dialog whose layout holds a message view and a progress view, each of which can
 * be hidden. Options set through the setters are kept in fields and applied in onCreate. The
 * visibility setters also reapply at once when the dialog is already showing. The many setter
 * names all funnel into setCancelOnBack, setCancelOnOutside, setShowText and setShowProgress.
 * onCreate and show first hand the call to the PatchProxy redirect and skip their own body when it
 * reports the call as supported.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.LayoutIds;
import app.StyleIds;
import app.ViewIds;
import app.util.Logger;

public class LoadingDialog extends Dialog {
    /**
     * Static patch redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean fullScreen = false;
    /**
     * Read only in onCreate, before the content is set: when true the window gets the two touch
     * flags below.
     */
    boolean isLoading = false;
    boolean isVisible = false;
    /** 点击对话框外部是否取消，onCreate 时生效 */
    boolean cancelOnOutside = false;
    /**
     * Both are read by applyVisibility; true means the view is shown.
     */
    boolean showText = true;
    boolean showProgress = true;

    public LoadingDialog(Context context) {
        super(context, StyleIds.li_AnimDialogLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 487, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (this.isLoading) {
            // Let touches reach the windows behind and report touches outside
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        // The content must be set before applyVisibility, because findViewById finds nothing until
        // then.
        setContentView(LayoutIds.head_upload_layout);
        applyVisibility();
        // Outside touches dismiss the dialog only when a setter asked for it.
        setCanceledOnTouchOutside(this.cancelOnOutside);
    }

    /**
     * Hidden views use GONE so they take no layout space; the null checks make this a no-op for a
     * layout without either view.
     */
    private void applyVisibility() {
        View text = findViewById(ViewIds.tv_loading_message);
        if (text != null) {
            text.setVisibility(this.showText ? View.VISIBLE : View.GONE);
        }
        View progress = findViewById(ViewIds.loading_pb);
        if (progress != null) {
            progress.setVisibility(this.showProgress ? View.VISIBLE : View.GONE);
        }
    }

    /** 返回键是否取消 */
    public void setCancelOnBack(boolean cancelable) {
        // Dialog.setCancelable also governs outside touches, and setCanceledOnTouchOutside(true)
        // turns cancelable back on, so the later of the two calls decides.
        setCancelable(cancelable);
    }

    public void setBackCancelable(boolean cancelable) {
        setCancelOnBack(cancelable);
    }

    public void setCancelableOnBack(boolean cancelable) {
        setCancelOnBack(cancelable);
    }

    /** 点击外部是否取消 */
    public void setCancelOnOutside(boolean cancelable) {
        // Kept so that onCreate, which calls setCanceledOnTouchOutside with this field, does not
        // reset a value set before the first show.
        this.cancelOnOutside = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelOnTouchOutside(boolean cancelable) {
        setCancelOnOutside(cancelable);
    }

    public void setCancelableOnOutside(boolean cancelable) {
        setCancelOnOutside(cancelable);
    }

    public void setCancelableOnTouch(boolean cancelable) {
        setCancelOnOutside(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCancelOnOutside(cancelable);
    }

    public void setTouchOutsideCancelable(boolean cancelable) {
        setCancelOnOutside(cancelable);
    }

    /** 是否显示提示文字 */
    public void setShowText(boolean show) {
        this.showText = show;
        // When the dialog is not showing, only the field changes and onCreate picks it up.
        if (isShowing()) {
            applyVisibility();
        }
    }

    public void setShowMessage(boolean show) {
        setShowText(show);
    }

    /** 是否显示转圈进度 */
    public void setShowProgress(boolean show) {
        this.showProgress = show;
        if (isShowing()) {
            applyVisibility();
        }
    }

    public void setLoadingVisible(boolean show) {
        setShowProgress(show);
    }

    /** 背景是否变暗 */
    public void setDimBackground(boolean dim) {
        // Acts on the window at once and is not stored, unlike the other options.
        if (dim) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
