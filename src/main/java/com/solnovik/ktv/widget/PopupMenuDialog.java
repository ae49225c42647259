/*
 * A bottom-anchored, full-width menu dialog built from MenuItem rows plus a cancel entry. Builder
 * collects items through addItem, and show4 creates the dialog from a copy of that list and shows
 * it. The constructor inflates one row per item, giving each a listener that holds the dialog and
 * its item; the cancel view gets a listener that holds the dialog.
 */
package com.solnovik.ktv.widget;
import com.solnovik.heartfelt.widget.dialog.DismissClickListener;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imlib.R;

import java.util.ArrayList;

public class PopupMenuDialog extends Dialog {


    private Context context;
    private ArrayList<MenuItem> items;
    private CharSequence title = null;

    public PopupMenuDialog(Context context, ArrayList<MenuItem> items) {
        super(context);

        // Window features must be requested before content is added, so this precedes buildMenu,
        // which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        this.context = context;

        this.items = items;
        buildMenu();
    }

    private void buildMenu() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(2131493259, null);
        LinearLayout container = view.findViewById(R.id.fl_menu_container);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            MenuItem mi = items.get(i);
            RelativeLayout menuItem = (RelativeLayout) inflater.inflate(2131493443, null);
            // Rows after the first get explicit full-width, wrap-height params; the first row is
            // inflated without a parent, so it takes the container's default params when added.
            if (i > 0) {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                menuItem.setLayoutParams(params);
            }


            TextView title = menuItem.findViewById(R.id.text);
            TextView line = menuItem.findViewById(R.id.line);
            title.setText(mi.text);
            // textColor holds a color resource id that is resolved here, not a color value.
            title.setTextColor(context.getResources().getColor(mi.textColor));
            menuItem.setEnabled(mi.enabled);
            // Only the final row hides its separator, so with three items rows 0 and 1 keep
            // theirs. An empty list adds no rows and leaves just the cancel entry.
            if (i == items.size() - 1) {
                line.setVisibility(View.GONE);
            }
            menuItem.setOnClickListener(new MenuItemClickListener(this, mi));
            container.addView(menuItem);
        }
        view.findViewById(R.id.tv_menu_cancel).setOnClickListener(new DismissClickListener(this));
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // The Builder passes a copy of its list, so dismissing leaves the Builder's items intact
        // for a later show4.
        items.clear();
        super.dismiss();
    }

    @Override
    public void show() {
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(2131821118);

        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        // Bottom gravity with MATCH_PARENT width gives a full-width sheet at the screen bottom. It
        // is set before super.show() so the sheet appears there at once.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(layoutParams);
        super.show();
    }


    public static class Builder {
        private Context context;
        private ArrayList<MenuItem> items;

        public Builder(Context context) {
            this.context = context;
            this.items = new ArrayList();
        }

        /**
         * This is private, so dialogs are made only through show4, and each call builds a new
         * dialog from a fresh copy of the items.
         */
        private PopupMenuDialog create() {
            return new PopupMenuDialog(this.context, new ArrayList<>(this.items));
        }

        public Builder addItem(CharSequence text, GPopupMenuListener listener) {
            // Items added here always have a null tag, start enabled and use the default text
            // color.
            this.items.add(new MenuItem(text, null, listener));
            return this;
        }

        public PopupMenuDialog show4() {
            PopupMenuDialog smartPopupMenuDialog = create();
            smartPopupMenuDialog.show();
            return smartPopupMenuDialog;
        }
    }

    public static class MenuItem {

        private CharSequence text;
        /**
         * Package-private, so other classes in this package can reach the listener when a row is
         * clicked.
         */
        GPopupMenuListener listener;
        private Object tag;
        private boolean enabled = true;
        private int textColor = 2131099727;

        public MenuItem(CharSequence text, Object tag,
                        GPopupMenuListener listener) {
            this.text = text;
            this.listener = listener;
            this.tag = tag;
        }
    }

    public interface GPopupMenuListener {
        void onItemClick(MenuItem item);
    }
}
