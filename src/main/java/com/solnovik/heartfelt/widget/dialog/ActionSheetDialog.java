/*
 * Builds a bottom-anchored, full-width, title-less Dialog: a scrollable white rounded list of
 * items above a separate rounded cancel row. Items live in sheetItems and their views are rebuilt
 * on each show(), so addItem and setFirstItemText take effect at the next show. The cancel flags
 * are remembered for builder and applied at once if the dialog exists. confirm() runs the first
 * item's listener without showing anything.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部操作菜单：一组选项加一个“取消”。选项序号从 1 开始，点击后先回调再关闭。
 * 用法：new ActionSheetDialog(context).builder() 后 addItem，再 show()。
 */
public class ActionSheetDialog {
    private final Context context;
    Dialog dialog;
    private LinearLayout itemsLayout;
    private TextView cancelView;
    /**
     * Position in this list plus one is the number given to listeners.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling again replaces the dialog and all its views.
     */
    public ActionSheetDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);
        // The screen-width minimum, together with a MATCH_PARENT window, keeps the sheet full
        // width.
        root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        // Long item lists can scroll inside this ScrollView.
        ScrollView scrollView = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(roundBackground(density));
        scrollView.addView(itemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = createItemView("取消", SheetItemColor.Blue, density);
        cancelView.setBackground(roundBackground(density));
        // The cancel row uses ActionSheetCancelListener, the same handler that items without a
        // listener get.
        cancelView.setOnClickListener(new ActionSheetCancelListener(this));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        cancelParams.topMargin = margin;
        root.addView(cancelView, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom-left gravity with zero offsets and full width pins the sheet to the screen's
            // bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public ActionSheetDialog build() {
        // Alias of builder.
        return builder();
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Stored for builder and applied now if the dialog already exists.
        cancelable = cancel;
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    /**
     * @param color 为 null 时用蓝色
     */
    public ActionSheetDialog addItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(text, color, listener));
        return this;
    }

    /**
     * Changes only the stored text; the shown row follows at the next show, when views are
     * rebuilt. Does nothing when there are no items.
     */
    public void setFirstItemText(String text) {
        if (!sheetItems.isEmpty()) {
            sheetItems.get(0).name = text;
        }
    }

    /**
     * 不弹出菜单，直接当作点了第一个选项
     */
    public void confirm() {
        // The listener gets 1, the same number a tap on the first row gives; with no items or no
        // listener only the dismiss happens, and only if builder has run.
        if (!sheetItems.isEmpty() && sheetItems.get(0).itemClickListener != null) {
            sheetItems.get(0).itemClickListener.onClick(1);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog == null) {
            builder();
        }
        // Rebuilding rows before each show avoids duplicates and picks up text changes.
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        itemsLayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItems.size(); i++) {
            SheetItem item = sheetItems.get(i);
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Dividers are 0.5 dp, at least 1 px, and only between rows.
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
            }
            TextView textView = createItemView(item.name, item.color, density);
            // 序号从 1 开始
            if (item.itemClickListener != null) {
                textView.setOnClickListener(new ActionSheetItemClickListener(this, item.itemClickListener, i + 1));
            } else {
                // A row without a listener acts like the cancel row.
                textView.setOnClickListener(new ActionSheetCancelListener(this));
            }
            itemsLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
    }

    private TextView createItemView(String text, SheetItemColor color, float density) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getName()));
        return textView;
    }

    private GradientDrawable roundBackground(float density) {
        // A fresh drawable per call, because one Drawable holds one set of bounds and cannot back
        // both the list and the cancel row.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(10 * density);
        return drawable;
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 选项序号，从 1 开始
         */
        void onClick(int which);
    }

    static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Values are #RRGGBB strings for Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E"), Gray("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
