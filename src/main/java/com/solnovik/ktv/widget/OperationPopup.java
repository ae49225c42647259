/*
 * Builds a popup of two or three stacked white text rows, each tied to a fixed index of 0, 1 or 2.
 * A tap on a row goes through onItemClick, which closes the popup and calls the matching
 * OperationLister method. The delete row, index 2, exists only when showDelete is true.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.DensityUtils;

/**
 * 作品播放页右上角的更多操作：分享(主操作)、举报(次操作)，自己的作品还有删除。
 * 点选后关闭并通知 OperationLister。
 */
public class OperationPopup extends PopupWindow {

    private OperationLister operationLister;

    public OperationPopup(Activity activity, String primaryText, String secondaryText, boolean showDelete) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#E61B1B3B"));
        // 12dp in pixels; each row gets twice this as horizontal padding and once this as vertical
        // padding.
        int pad = DensityUtils.dip2px(activity, 12);
        layout.addView(newItem(activity, primaryText, pad, 0));
        layout.addView(newItem(activity, secondaryText, pad, 1));
        if (showDelete) {
            layout.addView(newItem(activity, "删除", pad, 2));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window beneath keeps key focus; the transparent background
        // together with setOutsideTouchable lets a tap outside close the popup.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private TextView newItem(Activity activity, String text, int pad, int index) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        // The lambda captures this row's index, and the row text plays no part in which callback
        // runs.
        item.setOnClickListener(v -> onItemClick(index));
        return item;
    }

    public void setOperationLister(OperationLister lister) {
        this.operationLister = lister;
    }

    void onItemClick(int index) {
        // Dismissed before the callback, so the popup closes even when no lister is set.
        dismiss();
        if (operationLister == null) {
            return;
        }
        if (index == 0) {
            operationLister.onPrimaryOperation();
        } else if (index == 1) {
            operationLister.onSecondaryOperation();
        } else {
            operationLister.onDeleteClick();
        }
    }

    public interface OperationLister {
        void onPrimaryOperation();

        void onSecondaryOperation();

        void onDeleteClick();
    }
}
