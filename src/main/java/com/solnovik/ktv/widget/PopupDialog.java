/*
 * Shows a full-width bottom row of share platforms, with one equal-width text item per entry in
 * SharePopup.PLATFORMS. A tap goes to onPlatformClick, which stops with a toast when there is no
 * network. Otherwise it asks AuthManager for an auth code and passes the platform index along
 * through IndexedCallback. handleAuthCode then packs the link, title, text and image stored by
 * setShareContent into a Bundle, hands it to ShareManager for the platform chosen by index and
 * dismisses the popup. setShareContent has to run before a tap, because handleAuthCode only reads
 * the fields it stored.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovik.heartfelt.api.ShareManager;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

/**
 * 网页分享面板：网页通过 js 设好链接、标题、内容和图片后弹出，选平台后取授权码再分享。
 */
public class PopupDialog extends PopupWindow {

    private final Activity activity;
    /**
     * All four share fields stay null until setShareContent is called, and they are put into the
     * Bundle as they are.
     */
    private String url;
    private String title;
    private String content;
    private String imageUrl;

    public PopupDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#1B1B3B"));
        int pad = DensityUtils.dip2px(activity, 16);
        layout.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < SharePopup.PLATFORMS.length; i++) {
            TextView item = new TextView(activity);
            item.setText(SharePopup.PLATFORMS[i]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad / 2, 0, pad / 2);
            item.setOnClickListener(new PlatformClickListener(this, i));
            // Width 0 with weight 1 gives each platform an equal share of the row, e.g. with three
            // platforms each item takes a third of the width.
            layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The root has to be focusable in touch mode for its key listener to receive key events
        // such as back.
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new BackKeyListener(this));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // The interceptor is given the screen width and height in pixels, read once at
        // construction.
        setTouchInterceptor(new OutsideTouchListener(this, activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels));
    }

    public void setShareContent(String url, String title, String content, String imageUrl) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    void onPlatformClick(int index) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showLongToast(activity, "没有连接网络哦！");
            return;
        }
        // The index travels with the callback so the returned code can be matched to the platform
        // that was tapped.
        AuthManager.getInstance(activity).fetchAuthCode(SharePopup.PLATFORMS[index], index, new IndexedCallback(this, index));
    }

    /**
     * 授权码到了：0 微信好友，1 朋友圈，2 QQ。
     */
    public void handleAuthCode(int index, String code) {
        // The link is stored under both url and title_url, and image_id is a fixed int sent next
        // to the image URL.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("url", url);
        bundle.putString("title_url", url);
        bundle.putString("image_url", imageUrl);
        bundle.putInt("image_id", 2131623940);
        ShareManager shareManager = new ShareManager(activity);
        // Index 0 and index 1 use the two WeChat calls; any other index, 2 and up, goes to QQ with
        // a null second argument.
        switch (index) {
            case 0:
                shareManager.shareToWxSession(bundle);
                break;
            case 1:
                shareManager.shareToWxTimeline(bundle);
                break;
            default:
                shareManager.shareToQqFromManager(bundle, null);
                break;
        }
        // Dismissed only after the share call, so the popup stays open while the auth code is
        // pending.
        dismiss();
    }

    static class PlatformClickListener implements View.OnClickListener {
        final PopupDialog dialog;
        final int index;

        PlatformClickListener(PopupDialog dialog, int index) {
            this.dialog = dialog;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            dialog.onPlatformClick(index);
        }
    }
}
