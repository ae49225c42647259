/*
 * A centered dialog with a text field, a title, an optional tip line and confirm/cancel buttons.
 * Button presses go to one DialogInterface.OnClickListener as BUTTON_POSITIVE or BUTTON_NEGATIVE.
 * Confirm leaves the dialog open so the listener can read getInputText(), while cancel notifies
 * and then dismisses.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import io.rong.imkit.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton, tipView;
    TextView confirmButton;
    EditText editText;
    private DialogInterface.OnClickListener clickListener;
    private TextView titleView;

    public InputDialog(Context context) {
        this(context, 0);
    }

    @SuppressLint({"InflateParams"})
    public InputDialog(Context context, int themeResId) {
        super(context, 2131821124);
        setCanceledOnTouchOutside(true);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(2131493453, null);
        setContentView(view);

        editText = view.findViewById(R.id.et_gift_count);
        // Dialog.findViewById searches the content view, so these lookups only work after
        // setContentView above.
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);

        confirmButton = view.findViewById(R.id.bt_confirm);
        cancelButton = view.findViewById(R.id.bt_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it to start confirm
        // disabled; the watcher below receives the dialog and can change that as text is typed.
        confirmButton.setClickable(false);
        editText.addTextChangedListener(new ButtonEnableWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                if (clickListener != null) {
                    // The dialog stays open here, leaving the caller to close it after handling
                    // the input.
                    clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.bt_cancel:
                if (clickListener != null) {
                    clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                // Dismiss runs after the listener, so the listener still sees the dialog and its
                // text.
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
    }

    public String getInputText() {
        return editText.getText().toString();
    }


    public void clearClickListener() {
        this.setOnClickListener(null);
    }

    public void setTipVisible(boolean visible) {
        if (tipView != null) {
            // INVISIBLE rather than GONE keeps the tip's space, so toggling it does not resize the
            // dialog.
            tipView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setWindowAnimations(2131821112);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Attributes are applied before super.show() so the dialog appears centered and wrapped to
        // its content from the start.
        window.setAttributes(layoutParams);
        super.show();
        // The Handler binds to the calling thread's looper; the runnable receives the dialog 300
        // ms after showing.
        new Handler().postDelayed(new DelayedShareRunnable(this), 300);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
