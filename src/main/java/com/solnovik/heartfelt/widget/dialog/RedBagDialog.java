/*
 * Builds a small notice in code with no layout resource. It is a vertical white card with rounded
 * corners holding a title, a message and a tappable OK text that dismisses the dialog. Padding,
 * margins and corner radius are converted from dp to pixels with the screen density, while text
 * sizes are set in sp. The window background is made transparent so that only the rounded card
 * shows, and a touch outside also closes the dialog.
 */
package com.solnovik.heartfelt.widget.dialog;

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
 * 相亲房红包说明：红包只有男嘉宾上麦满 60 秒后才能领取，其他人点开只看到这条提示。
 */
public class RedBagDialog extends Dialog {

    public RedBagDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be dropped before any content is set; setContentView comes only
        // at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // One padding unit of 20 dp; at density 3 it is 60 px, and half of it (30 px) serves as
        // the bottom padding, both top margins and the OK text's vertical padding.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corner radius of 10 dp, for example 30 px at density 3.
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView title = new TextView(getContext());
        title.setText("红包");
        // Text sizes are in sp, so they follow the user's font scale, unlike the density-only
        // padding.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        TextView message = new TextView(getContext());
        message.setText("男嘉宾上麦满60秒后即可领取红包哦~");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = padding / 2;
        root.addView(message, messageParams);

        TextView okView = new TextView(getContext());
        okView.setText("知道了");
        okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        okView.setTextColor(Color.parseColor("#FD5245"));
        okView.setGravity(Gravity.CENTER);
        // The padding widens the OK text's touch area beyond its glyphs.
        okView.setPadding(padding, padding / 2, padding, padding / 2);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okParams.topMargin = padding / 2;
        root.addView(okView, okParams);

        setContentView(root);
        Window window = getWindow();
        // Without a transparent window background the default dialog background would show around
        // the rounded card.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }
}
