/*
 * Shows a full-screen popup whose list offers preset gift counts, each with a tip, under one
 * header row whose label and list width depend on a customize flag. The constructor builds the
 * window and makes the background container dismiss it. populateList fills and sizes the list. Row
 * clicks go to a ListItemClickForwarder built with this popup. setOnItemClickListener only stores
 * the listener in a package-visible field. On API 24, showing as a drop-down limits the height to
 * the space under the anchor.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.R;

import java.util.ArrayList;
import java.util.List;

public class GiftCountPopup extends PopupWindow {
    private final Context context;
    /**
     * This list backs the adapter directly. It is cleared only in the constructor, so each
     * populateList call appends to it.
     */
    private List<GiftCountBean> giftCounts = new ArrayList<>();
    private View contentView;
    private ListView listView;
    /**
     * This field is package-visible and only stored here. It stays null until
     * setOnItemClickListener is called.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private int popupWidth;

    public GiftCountPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_gift_count_ktv, null);
        // Zero specs mean MeasureSpec.UNSPECIFIED, so the content reports its natural size before
        // the window is configured.
        contentView.measure(0, 0);
        setContentView(contentView);
        // The container behind the list covers the whole screen and catches
        // dismiss taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty background is paired with outside-touchable so that touches outside the content
        // can dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        // The popup is not focusable, so key input stays with the window underneath.
        setFocusable(false);
        setOutsideTouchable(true);
        giftCounts.clear();
        listView = contentView.findViewById(R.id.list);
        contentView.findViewById(R.id.container).setOnClickListener(new DialogDismissClickListener(this));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 a full-height drop-down covers the anchor, so limit it to the space below
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 1920 px tall screen with the anchor's bottom at 600 px gives a height of
            // 1320 px. The height stays set for later shows.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * This delegates to the overridden showAsDropDown, so the API 24 height limit applies here
     * too.
     */
    public void showAt(TextView leftIcon, View editText, int px) {
        showAsDropDown(leftIcon);
    }

    /**
     * For each index of arrayGift, arrayTip[i] becomes the title and arrayGift[i] the count.
     * arrayTip therefore needs at least as many entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public void populateList(String[] arrayTip, String[] arrayGift, boolean customize) {
        for (int i = 0; i < arrayGift.length; i++) {
            giftCounts.add(new GiftCountBean(arrayTip[i], arrayGift[i]));
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, R.layout.popup_gift_count_item, giftCounts);

        // The header row takes ListView position 0, so adapter rows start at position 1 in click
        // callbacks.
        View headerView = LayoutInflater.from(context).inflate(R.layout.popup_gift_count_custom_item, null);
        TextView customText = headerView.findViewById(R.id.custom);
        customText.setGravity(Gravity.CENTER);
        customText.setText(customize ? "其他金额" : "自定义");
        listView.addHeaderView(headerView);

        listView.setHeaderDividersEnabled(false);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new ListItemClickForwarder(this));

        // When customize is true, the list is 110 dp wide and the header shows the first label;
        // otherwise it is 130 dp wide with the second label. The height is fixed at 265 dp, and
        // all sizes are converted to pixels for the current density.
        int width = customize ? DensityUtils.dip2px(context, 110) : DensityUtils.dip2px(context, 130);
        popupWidth = width;
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = DensityUtils.dip2px(context, 265);
        listView.setLayoutParams(layoutParams);
    }

    /**
     * One row of the list: title is shown as the tip and count as the main text.
     */
    class GiftCountBean {
        String title;
        String count;

        public GiftCountBean(String title, String count) {
            this.title = title;
            this.count = count;
        }
    }

    public class SimpleAdapter extends ArrayAdapter<GiftCountBean> {
        private final int resId;

        public SimpleAdapter(Context context, int resource, List<GiftCountBean> giftCounts) {
            super(context, resource, giftCounts);
            resId = resource;
        }

        /**
         * A fresh row is inflated on every call, then count is bound to item_content and title to
         * item_tip.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftCountBean item = getItem(position);
            View view = LayoutInflater.from(getContext()).inflate(resId, null);
            TextView content = view.findViewById(R.id.item_content);
            TextView tip = view.findViewById(R.id.item_tip);
            content.setText(item.count);
            tip.setText(item.title);
            return view;
        }
    }
}
