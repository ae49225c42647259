/*
 * Yes/no dialog with a message. Each button passes BUTTON_POSITIVE or BUTTON_NEGATIVE to the
 * optional DialogInterface.OnClickListener and then dismisses, and show adds a bottom slide window
 * animation and narrows the window.
 */
package com.solnovik.ktv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ScreenUtils;
import com.solnovik.ktv.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView messageText;
    private DialogInterface.OnClickListener clickListener;

    /**
     * The constructor is protected, so only subclasses or classes in this package create the
     * dialog. The content view is set first so that the findViewById lookups below can find its
     * children.
     */
    protected MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_message_dialog);
        messageText = findViewById(R.id.message);
        findViewById(R.id.yes_view).setOnClickListener(this);
        findViewById(R.id.no_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yes_view) {
            if (null != clickListener) {
                clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        }
        else if (v.getId() == R.id.no_view) {
            if (null != clickListener) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        }
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setWindowAnimations(R.style.BottomSlideAnimation);// 添加动画
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: if getScreenWidth returns 1080 and dpToPx returns 255 for 85, the window width
        // becomes 825.
        p.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 85);
        getWindow().setAttributes(p);
    }
}
