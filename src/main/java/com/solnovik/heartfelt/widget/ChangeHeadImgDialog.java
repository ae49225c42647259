/*
 * Builds a rounded white card in code with a title, a message about a rejected head image and two
 * equal-width text buttons. The left button only dismisses. The right one calls
 * OnChangeClickListener.onEditInfoClick and leaves closing to the listener, dismissing on its own
 * only when no listener was given. Tapping outside the card also cancels it.
 */
package com.solnovik.heartfelt.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 头像未通过审核时在“我的”页弹出的提示：点“去修改”交给 OnChangeClickListener（进入编辑资料），点“暂不”关闭。
 */
public class ChangeHeadImgDialog extends Dialog {
    private final OnChangeClickListener changeClickListener;

    public ChangeHeadImgDialog(Context context, OnChangeClickListener listener) {
        super(context);
        this.changeClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which comes later in this method; the framework rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Base spacing of 20 dp in pixels, e.g. 40 px at density 2.0; the margins and button
        // padding below use half of it.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The bottom padding is halved because the buttons carry their own half-padding above and
        // below their text.
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("更换头像");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("你的头像未通过审核，请上传本人真实清晰的照片作为头像");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = padding / 2;
        root.addView(message, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding / 2;
        root.addView(buttons, buttonsParams);

        TextView laterView = newButton(context, "暂不", Color.parseColor("#999999"), padding);
        laterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(laterView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView changeView = newButton(context, "去修改", Color.parseColor("#FD5245"), padding);
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener present this click does not dismiss, so the listener must close
                // the dialog itself.
                if (changeClickListener != null) {
                    changeClickListener.onEditInfoClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(changeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Text-only button: 16 sp text, centred, padded by half the spacing above and below.
     */
    private TextView newButton(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding / 2, 0, padding / 2);
        return button;
    }

    public interface OnChangeClickListener {
        /** 点“去修改”；由调用方关闭本框并进入编辑资料 */
        void onEditInfoClick();
    }
}
