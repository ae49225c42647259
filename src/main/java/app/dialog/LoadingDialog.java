package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.LayoutIds;
import app.StyleIds;
import app.util.Logger;

public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean fullScreen = false;
    boolean isLoading = false;
    boolean isVisible = false;

    public LoadingDialog(Context context) {
        super(context, StyleIds.li_AnimDialogLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 487, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // isLoading is only read here, and onCreate runs on the first show, so it must be set
        // before then.
        if (this.isLoading) {
            // Let touches reach the windows behind and report touches outside
            getWindow().setFlags(32, 32);
            getWindow().setFlags(262144, 262144);
        }
        setContentView(LayoutIds.head_upload_layout);
        // Outside touches never dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from showing, for example after the owning window is gone, are logged and
            // not thrown to the caller.
            super.show();
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
