/*
 * Builds a centred, title-less Dialog holding a vertical white rounded list at 80% of the screen
 * width. Items are kept in sheetItems and turned into views on each show(), so items added later
 * appear at the next show. Cancel settings are stored and applied both in build and at once if the
 * dialog exists, so calling them before or after build gives the same result. setDismissCallback
 * and show build the dialog themselves when needed.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕中间的选项菜单（如“拍照”“从相册选择”）。选项序号从 1 开始，点击后先回调再关闭；
 * 关闭时回调 DismissCallback。用法：new ActionCenterDialog(context).build() 后 addItem，再 show()。
 */
public class ActionCenterDialog {
    private final Context context;
    Dialog dialog;
    private LinearLayout itemsLayout;
    /**
     * List order gives the number passed to listeners, first item 1.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ActionCenterDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new Dialog and layout; a dismiss callback set before a second call stays
     * on the old dialog.
     */
    public ActionCenterDialog build() {
        float density = context.getResources().getDisplayMetrics().density;
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        itemsLayout.setBackground(background);

        dialog = new Dialog(context);
        // Android requires the title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemsLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080 px wide screen gives an 864 px wide dialog.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public ActionCenterDialog setCancelable(boolean cancel) {
        // Stored for build and applied now if the dialog already exists.
        cancelable = cancel;
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
        return this;
    }

    public ActionCenterDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public ActionCenterDialog addItem(String text, SheetItemColor color, OnCenterItemClickListener listener) {
        sheetItems.add(new SheetItem(text, color, listener));
        return this;
    }

    public ActionCenterDialog addSheetItem(String text, SheetItemColor color, OnCenterItemClickListener listener) {
        return addItem(text, color, listener);
    }

    /**
     * 每次关闭时回调；传 null 取消
     */
    public void setDismissCallback(DismissCallback callback) {
        if (dialog == null) {
            build();
        }
        // Replaces any earlier dismiss listener on this dialog.
        dialog.setOnDismissListener(new ActionCenterDismissListener(this, callback));
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        // Rows are rebuilt from sheetItems before each show, so repeated shows never duplicate
        // them.
        setSheetItems();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setSheetItems() {
        itemsLayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItems.size(); i++) {
            SheetItem item = sheetItems.get(i);
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Dividers go only between items; 0.5 dp rounds to 0 at density 1.5, hence at
                // least 1 px.
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            // A null colour falls back to Gray; the enum value is a hex string for
            // Color.parseColor.
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Gray : item.color).getName()));
            // Items without a listener get no click handler, so tapping them neither calls back
            // nor closes the dialog.
            if (item.itemClickListener != null) {
                // 序号从 1 开始
                textView.setOnClickListener(new ActionCenterItemClickListener(this, item.itemClickListener, i + 1));
            }
            itemsLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
    }

    public interface OnCenterItemClickListener {
        /**
         * @param which 选项序号，从 1 开始
         */
        void onClick(int which);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    static class SheetItem {
        String name;
        OnCenterItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnCenterItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds an #RRGGBB string that setSheetItems parses.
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
