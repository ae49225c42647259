/*
 * Single-button message dialog. The constructor inflates a layout holding a message view and a
 * confirm button, and setMessage and setBtnMessage fill their text. A click on the button calls
 * the listener from setOnClickListener with BUTTON_POSITIVE, then dismisses. show() makes the
 * dialog non-cancelable and sizes its window.
 */
package com.solnovik.ktv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.eldanex.live.lib.widget.ui.GButton;
import com.solnovik.ktv.R;

public class MessageDialog2 extends Dialog implements View.OnClickListener{
    private DialogInterface.OnClickListener clickListener;
    private TextView messageView;
    private final GButton confirmButton;
    public MessageDialog2(Context context){
        super(context, 2131821124);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root=inflater.inflate(2131492973,null);
        setContentView(root);
        messageView =root.findViewById(R.id.message);
        confirmButton = root.findViewById(R.id.dialog_confirm_btn);
        // The dialog itself handles the click; onClick checks the view id.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dialog_confirm_btn){
            if(clickListener!=null){
                // The listener is optional; dismiss runs after it returns, or on its own if no
                // listener is set.
                clickListener.onClick(this,DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        }
    }

    public void setBtnMessage(CharSequence message){
        confirmButton.setText(message);
    }
    public void setMessage(CharSequence message){
        messageView.setText(message);
    }
    public void setOnClickListener(DialogInterface.OnClickListener listener){
        // Replaces any earlier listener; with null, the button only dismisses.
        clickListener=listener;
    }

    @Override
    public void show() {
        super.show();
        // From here on, neither the back key nor a touch outside closes the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(2131821112);
        // 获取屏幕尺寸
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: if getScreenWidth returns 1080 and dpToPx gives 60 for 20dp, the width is
        // 1020px.
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 20f);
        // The height is fixed whatever the length of the message.
        lp.height = ScreenUtils.dpToPx(getContext(), 174f);
        //宽度比屏幕少20dp，左右各留10dp的边距
        dialogWindow.setAttributes(lp);

    }
}
