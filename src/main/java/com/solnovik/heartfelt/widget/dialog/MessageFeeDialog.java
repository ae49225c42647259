/*
 * Fee-notice dialog with action views and a checkbox whose state the caller reads back through
 * isChecked. Every id handled in onClick passes the click to the single listener set by
 * setOnClickListener and then dismisses, so the caller tells the views apart by id.
 * CheckedChangeListener updates checked from the checkbox; checked starts true whatever the
 * checkbox shows at first.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.CommonUtils;

import app.util.ScreenUtils;

public class MessageFeeDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private TextView tipText;
    private CheckBox checkBox;
    boolean checked=true;


    private void initViews() {
        findViewById(2131297439).setOnClickListener(this);
        findViewById(2131297441).setOnClickListener(this);
        checkBox= (CheckBox) findViewById(2131296594);
        tipText= (TextView) findViewById(2131298789);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        tipText.setText("非好友发送消息将消耗2红钻/条");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297439:
            case 2131297236:
                if (clickListener != null) {
                    // The listener runs before dismiss, so it can still read isChecked.
                    clickListener.onClick(v);
                }
                dismiss();
                break;
            case 2131297441:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Side padding of 1.5 × 20 = 30, converted from dp, on the decor view.
        window.getDecorView().setPadding(CommonUtils.dp2px((float) (1.5 * 20)), 0, CommonUtils.dp2px((float) (1.5 * 20)), 0);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is 40% of the display height, truncated to int; for example, 1920 px gives 768.
        lp.height = (int) (d.getHeight() * 0.4);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(2131821112);
        // This replaces the MATCH_PARENT width set above with the screen width in pixels.
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        // Content is set after the window attributes; initViews must follow it, since it looks up
        // views in this layout.
        setContentView(2131493089);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public MessageFeeDialog(Context context) {
        super(context, 2131821120);
    }

    public boolean isChecked(){
        return checked;
    }
}
