/*
 * Non-cancelable two-button dialog whose message is link text built from two string resources.
 * Confirm and cancel report to a DialogInterface.OnClickListener with the value 1 or 2, then
 * dismiss the dialog. onClick calls the listener directly, so it is expected to be set before a
 * button can be tapped.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept to build the link text in onCreate.
     */
    private Context context;
    private TextView confirmButton;
    private TextView cancelButton;
    private DialogInterface.OnClickListener clickListener;
    private TextView messageView;

    public TwoButtonDialog(Context context) {
        super(context, R.style.WeChatDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Confirm passes 1 and cancel passes 2 as the which argument; other views are ignored.
        switch (v.getId()) {
            case R.id.tv_confirm:
                clickListener.onClick(this, 1);
                dismiss();
                break;
            case R.id.tv_cancel:
                clickListener.onClick(this, 2);
                dismiss();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_weichat_dialog);
        // Back and outside touches are disabled, so the dialog closes only through one of its
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        confirmButton = findViewById(R.id.tv_confirm);

        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        messageView = findViewById(R.id.tv_content);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        SpannableStringBuilder builder = CommonUtils.buildLinkText(context, R.string.xq_gotip, R.string.xq_confirm);

        // LinkMovementMethod makes the spans in the text clickable, and the transparent highlight
        // hides the background shown when a link is pressed.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.TRANSPARENT);
        messageView.setText(builder);

    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }
}
