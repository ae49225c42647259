/*
 * Vertical column built in code: a 48dp square Fresco image view above a white name line and a
 * grey count line. setGiftInfo loads the image from the given URL, writes the name, and writes the
 * count with an x prefix.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 新人礼包里的一个礼物: 图标, 名称和数量, 由 setGiftInfo 填入.
 */
public class NewUserGiftItemView extends LinearLayout {

    SimpleDraweeView iconView;
    TextView nameText;
    TextView countText;

    /**
     * Only the XML inflation constructor exists, and the child views are created in code rather
     * than inflated.
     */
    public NewUserGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 48dp converted to pixels and truncated, so a density of 2.75 gives 132px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        iconView = new SimpleDraweeView(getContext());
        addView(iconView, new LayoutParams(size, size));
        nameText = new TextView(getContext());
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(12);
        nameText.setGravity(Gravity.CENTER);
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        countText = new TextView(getContext());
        countText.setTextColor(Color.GRAY);
        countText.setTextSize(11);
        countText.setGravity(Gravity.CENTER);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGiftInfo(String imgUrl, String name, String count) {
        iconView.setImageURI(imgUrl);
        nameText.setText(name);
        // A count of "3" is shown as "x3".
        countText.setText("x" + count);
    }
}
