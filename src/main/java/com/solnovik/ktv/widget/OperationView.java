/*
 * Builds a small dropdown popup with two stacked text rows on a translucent dark background: share
 * at index 0 and report at index 1. Each row's ItemClickListener carries its index back to
 * onItemClick. onItemClick dismisses the popup first and then calls the matching OperationLister
 * method if a listener is set. The popup does not take focus, and with a transparent background
 * plus outside touch enabled, a tap outside it closes it.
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
 * KTV房右上角的更多操作：分享房间、举报房间。点选后关闭并通知 OperationLister。
 */
public class OperationView extends PopupWindow {

    /**
     * Optional; while it is null, a row tap only closes the popup.
     */
    private OperationLister operationLister;

    public OperationView(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#E61B1B3B"));
        int pad = DensityUtils.dip2px(activity, 12);
        layout.addView(newItem(activity, "分享", pad, 0));
        layout.addView(newItem(activity, "举报", pad, 1));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Horizontal padding is twice the vertical padding, e.g. 12 dp gives 24 dp left and right and
     * 12 dp top and bottom.
     */
    private TextView newItem(Activity activity, String text, int pad, int index) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(new ItemClickListener(this, index));
        return item;
    }

    public void setOperationLister(OperationLister lister) {
        this.operationLister = lister;
    }

    void onItemClick(int index) {
        // Dismissed before the null check so the popup closes even when no listener is set.
        dismiss();
        if (operationLister == null) {
            return;
        }
        // Any index other than 0 is treated as report.
        if (index == 0) {
            operationLister.onShareClick();
        } else {
            operationLister.onReportClick();
        }
    }

    public interface OperationLister {
        void onShareClick();

        void onReportClick();
    }

    static class ItemClickListener implements View.OnClickListener {
        final OperationView view;
        final int index;

        ItemClickListener(OperationView view, int index) {
            this.view = view;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            view.onItemClick(index);
        }
    }
}
