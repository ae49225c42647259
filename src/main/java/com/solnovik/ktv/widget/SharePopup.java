/*
 * Builds a full-width horizontal row of equal-weight platform labels as the popup content, with a
 * transparent background and its key and touch handling passed to helper listeners. A tap goes to
 * onPlatformClick, which checks the network first and then requests an auth code from AuthManager,
 * passing InputResultCallback the same index. shareToPlatform builds the share bundle from roomId,
 * the optional RoomParams from setRoomInfo and the current uid, and picks a ShareManager call by
 * index. It then dismisses the popup and calls OnShare only when that call returned true.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovik.heartfelt.api.ShareManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AuthManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;

/**
 * 房间分享面板：微信好友、朋友圈、QQ。点选后先取授权码，再带着房间信息分享出去。
 */
public class SharePopup extends PopupWindow {

    /**
     * The array index is the platform key in this popup's switch and in SettlementLayout's share
     * row, so the order of entries matters in both places.
     */
    static final String[] PLATFORMS = {"微信好友", "朋友圈", "QQ"};
    static final String SHARE_URL = "https://api.example/share/room";

    private final Activity activity;
    private final long roomId;
    /** true 为KTV房，false 为相亲房 */
    private final boolean isKtv;
    /**
     * Optional; when it is null or its fields are empty, shareToPlatform falls back to text based
     * on roomId and an empty image URL.
     */
    private RoomParams roomParams;
    private OnShare onShareLisner;

    public SharePopup(Activity activity, long roomId, boolean isKtv) {
        super(activity);
        this.activity = activity;
        this.roomId = roomId;
        this.isKtv = isKtv;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#1B1B3B"));
        int pad = DensityUtils.dip2px(activity, 16);
        content.setPadding(pad, pad, pad, pad);
        // Indexes 0 to 2 of PLATFORMS become the click keys handed to onPlatformClick.
        for (int i = 0; i < PLATFORMS.length; i++) {
            TextView item = new TextView(activity);
            item.setText(PLATFORMS[i]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad / 2, 0, pad / 2);
            item.setOnClickListener(new PlatformClickListener(this, i));
            // Zero width with weight 1 splits the row evenly among the labels.
            content.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Makes the content focusable in touch mode so it can receive key events for the key
        // listener.
        content.setFocusableInTouchMode(true);
        content.setOnKeyListener(new DismissKeyListener2(this));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is set, which PopupWindow has needed on older platform versions
        // for outside touches to take effect.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // Screen width and height are read once here, so the interceptor keeps the values from
        // construction time.
        setTouchInterceptor(new OutsideTouchListener2(this, activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels));
    }

    public void setRoomInfo(RoomParams roomParams) {
        this.roomParams = roomParams;
    }

    public void setOnShareLisner(OnShare listener) {
        this.onShareLisner = listener;
    }

    void onPlatformClick(int index) {
        // When offline it shows a toast and returns before any auth request.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showLongToast(activity, "没有连接网络哦！");
            return;
        }
        AuthManager.getInstance(activity).fetchAuthCode(PLATFORMS[index], index, new InputResultCallback(this, index));
    }

    /**
     * 带上授权码分享房间：0 微信好友（小程序，进房间），1 朋友圈，2 QQ。
     */
    public void shareToPlatform(int index, String code) {
        // The room name falls back to the numeric id: with no params or an empty roomName and
        // roomId 42, the KTV title becomes "来KTV房「42」一起玩".
        String roomName = roomParams != null && !TextUtils.isEmpty(roomParams.roomName) ? roomParams.roomName : String.valueOf(roomId);
        String url = SHARE_URL + "?roomid=" + roomId + "&uid=" + UserManager.getUid2()
                + (TextUtils.isEmpty(code) ? "" : "&code=" + code);
        Bundle bundle = new Bundle();
        bundle.putString("title", (isKtv ? "来KTV房「" : "来相亲房「") + roomName + "」一起玩");
        bundle.putString("content", roomParams != null && !TextUtils.isEmpty(roomParams.description) ? roomParams.description : "房间号 " + roomId);
        bundle.putString("url", url);
        bundle.putString("title_url", url);
        bundle.putString("room_id", String.valueOf(roomId));
        // An empty string rather than null when no params are set.
        bundle.putString("image_url", roomParams != null ? roomParams.anchor_url : "");
        bundle.putInt("image_id", 2131623940);
        ShareManager shareManager = new ShareManager(activity);
        // Records whether the chosen ShareManager call returned true; the popup is dismissed
        // either way.
        boolean started;
        switch (index) {
            case 0:
                started = shareManager.shareMiniProgram(bundle);
                break;
            case 1:
                started = shareManager.shareToWxTimeline(bundle);
                break;
            // Index 2 and any other value outside 0 and 1 go here.
            default:
                started = shareManager.shareToQqFromManager(bundle, null);
                break;
        }
        dismiss();
        // The listener fires only for a share reported as started and only if one was set.
        if (started && onShareLisner != null) {
            onShareLisner.onShare();
        }
    }

    public interface OnShare {
        void onShare();
    }

    static class PlatformClickListener implements View.OnClickListener {
        final SharePopup popup;
        final int index;

        PlatformClickListener(SharePopup popup, int index) {
            this.popup = popup;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            popup.onPlatformClick(index);
        }
    }
}
