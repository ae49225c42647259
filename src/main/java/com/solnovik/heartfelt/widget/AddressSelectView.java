/*
 * Horizontal row showing an area name followed by a small grey ▼ arrow, with both children built
 * in code. The area text falls back to 全国 whenever it is set empty. The whole row is clickable, so
 * a click listener set by the page fires wherever the row is tapped.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页顶部的地区选择入口：显示当前选中的地区名加一个下拉箭头，点击由页面弹出地区选择框。
 */
public class AddressSelectView extends LinearLayout {
    private static final String DEFAULT_ADDRESS = "全国";

    private TextView addressText;
    private TextView arrowText;

    public AddressSelectView(Context context) {
        this(context, null);
    }

    public AddressSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        addressText = new TextView(context);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addressText.setTextColor(Color.parseColor("#333333"));
        addressText.setSingleLine(true);
        // Long names stay on one line and end in an ellipsis.
        addressText.setEllipsize(TextUtils.TruncateAt.END);
        addressText.setText(DEFAULT_ADDRESS);
        addView(addressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowText = new TextView(context);
        arrowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        arrowText.setTextColor(Color.parseColor("#999999"));
        arrowText.setText("▼");
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 4 dp converted to pixels, e.g. 8 px at density 2.0; the cast truncates any fraction.
        arrowParams.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(arrowText, arrowParams);
    }

    /**
     * 空地址显示“全国”
     */
    public void setAddress(String address) {
        addressText.setText(TextUtils.isEmpty(address) ? DEFAULT_ADDRESS : address);
    }

    public String getAddress() {
        // Returns the shown text, so after an empty setAddress it returns 全国 rather than the empty
        // value.
        return addressText.getText().toString();
    }
}
