/*
 * Full-width centered prompt dialog that a touch outside does not close; its one wired view
 * dismisses it. onCreate sets side padding, width, gravity and animations before setContentView,
 * then makes this dialog the click listener of that view.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnovik.heartfelt.utils.CommonUtils;

public class PromptDialog extends Dialog implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297236:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 20dp of padding on each side keeps the content inset from the screen edges of the
        // full-width window.
        window.getDecorView().setPadding(CommonUtils.dp2px(20), 0, CommonUtils.dp2px(20), 0);
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setWindowAnimations(2131821112);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setContentView(2131493083);
        // The lookup must come after setContentView, or findViewById finds nothing.
        findViewById(2131297236).setOnClickListener(this);
    }

    public PromptDialog(Context context) {
        super(context, 2131821120);
    }
}
