/*
 * Builds a user card in code, with no layout file: a dark centred card over a dimmed full-screen
 * window. The constructor adds avatar, name and ID line, then action buttons only for another
 * user; each button is tagged with the RoomUserInfo and gets an ActionClickListener holding its
 * label. A tap reaches onActionClick, which notifies the optional listener, posts the events
 * chosen by the label and dismisses. Taps on the dimmed area close the card through
 * OutsideClickListener.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.CRShowGiftView;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomBaseEvent;

import app.event.EventBusHelper;

/**
 * 房间里的用户资料卡：头像、昵称、ID。别人的卡片可送礼、举报，相亲房里可看情侣；
 * 管理员另有踢出、封停。操作以 RoomBaseEvent 发给所在房间 (送礼另发 CRShowGiftView 给多人大厅)，每次点击也通知 UserInfoDialogClickListener。
 */
public class RoomUserInfoDialog extends Dialog {

    /** RoomBaseEvent.HandleRoomUser 的类型 */
    static final int TYPE_REPORT = 0;
    static final int TYPE_KICK = 1;
    static final int TYPE_SEAL = 2;

    private final RoomUserInfo userInfo;
    private final boolean isSelf;
    private final boolean isKtvRoom;
    /**
     * Optional; while null, taps only post events and dismiss.
     */
    private UserInfoDialogClickListener clickListener;

    public RoomUserInfoDialog(Activity activity, RoomUserInfo userInfo, boolean isSelf, boolean isKtvRoom) {
        // A translucent full-screen theme lets the root fill the window and serve as the
        // tap-outside area.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.userInfo = userInfo;
        this.isSelf = isSelf;
        this.isKtvRoom = isKtvRoom;
        // 16 dp in pixels, used for card padding, the action row's top gap and, halved, button
        // padding.
        int pad = DensityUtils.dip2px(activity, 16);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.parseColor("#1B1B3B"));
        card.setPadding(pad, pad, pad, pad);

        int size = DensityUtils.dip2px(activity, 72);
        ImageView avatar = new ImageView(activity);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(avatar, new LinearLayout.LayoutParams(size, size));
        // A null user or empty URL makes no image request; the avatar stays blank.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userPhotoUrl)) {
            Glide.with(activity).load(userInfo.userPhotoUrl).into(avatar);
        }
        TextView name = newText(activity, 16, Color.WHITE);
        // A null user leaves both text lines empty instead of calling getters on null.
        name.setText(userInfo == null ? "" : userInfo.getUserNikeName());
        card.addView(name);
        TextView id = newText(activity, 12, Color.parseColor("#9797B0"));
        // For a male user with ID 1001 this reads "ID 1001  男"; otherwise the suffix is 女.
        id.setText(userInfo == null ? "" : "ID " + userInfo.getUserId() + (userInfo.isMale() ? "  男" : "  女"));
        card.addView(id);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER);
        actions.setPadding(0, pad, 0, 0);
        // Your own card or a null user gets an empty row; others get 送礼 and 举报, then 情侣 outside
        // KTV rooms, then 踢出 and 封停 for administrators.
        if (!isSelf && userInfo != null) {
            // onActionClick branches on the label, not the view id, so a generated id only needs
            // to be unique.
            actions.addView(newAction(activity, "送礼", View.generateViewId(), pad));
            actions.addView(newAction(activity, "举报", View.generateViewId(), pad));
            if (!isKtvRoom) {
                actions.addView(newAction(activity, "情侣", R.id.older_alert_view, pad));
            }
            if (UserManager.isAdministrator()) {
                actions.addView(newAction(activity, "踢出", View.generateViewId(), pad));
                actions.addView(newAction(activity, "封停", View.generateViewId(), pad));
            }
        }
        card.addView(actions);

        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER);
        // The root fills the window, so a tap beside the card dismisses through
        // OutsideClickListener.
        root.setOnClickListener(new OutsideClickListener(this));
        // A clickable card consumes its own taps, so they do not fall through to the root and
        // close the dialog.
        card.setClickable(true);
        root.addView(card, new LinearLayout.LayoutParams(DensityUtils.dip2px(activity, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // #66000000 is black at about 40% alpha, dimming the screen behind the card.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private static TextView newText(Activity activity, int sp, int color) {
        TextView textView = new TextView(activity);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Not static because each button is tagged with this dialog's userInfo; the label text doubles
     * as the action key.
     */
    private TextView newAction(Activity activity, String text, int id, int pad) {
        TextView action = newText(activity, 14, Color.WHITE);
        action.setText(text);
        action.setId(id);
        action.setTag(userInfo);
        action.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        action.setOnClickListener(new ActionClickListener(this, text));
        return action;
    }

    public void setUserInfoDialogClickListener(UserInfoDialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The listener runs first, with the tapped view and its tag, which is the RoomUserInfo set in
     * newAction.
     */
    void onActionClick(View v, String action) {
        if (clickListener != null) {
            clickListener.onUserInfoClick(v, v.getTag());
        }
        // Labels with no case, such as 情侣, post nothing and only notify the listener and dismiss.
        switch (action) {
            case "送礼":
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomGiftDialog(userInfo));
                // 多人大厅打开礼物面板 (ChatRoomFragment.showGiftPanel)
                EventBusHelper.getInstance().post(new CRShowGiftView());
                break;
            case "举报":
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUser(userInfo, TYPE_REPORT));
                break;
            case "踢出":
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUser(userInfo, TYPE_KICK));
                break;
            case "封停":
                EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUser(userInfo, TYPE_SEAL));
                break;
            default:
                break;
        }
        // Every action closes the card, whatever the label.
        dismiss();
    }

    public interface UserInfoDialogClickListener {
        void onUserInfoClick(View v, Object tag);
    }

    static class ActionClickListener implements View.OnClickListener {
        final RoomUserInfoDialog dialog;
        final String action;

        ActionClickListener(RoomUserInfoDialog dialog, String action) {
            this.dialog = dialog;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            dialog.onActionClick(v, action);
        }
    }

    static class OutsideClickListener implements View.OnClickListener {
        final RoomUserInfoDialog dialog;

        OutsideClickListener(RoomUserInfoDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
