/*
 * Builds its whole layout in code: an empty weighted view above a bottom panel holding the
 * optional mic and match buttons, the emoji toggle, the input field with an overlaid hint, the
 * send button and a seven-column emoji grid registered with RSoftInputLayout. The window is full
 * screen, transparent and in adjust-resize mode, so the panel sits on top of the keyboard.
 * showWithSoftInput shows the dialog and posts SoftInputPoller, and each path that closes, toggles
 * or releases first cancels that runnable so a late poll cannot bring the keyboard back.
 * sendMessage checks the text, builds the protobuf room message, sends it and then closes the
 * dialog.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.adapter.FaceAdapter;
import com.solnovik.ktv.bean.FaceNames;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import app.util.Validator;
import guagua.RedtoneRoomMessageDataID_pb;

/**
 * 相亲房公聊输入框：输入、表情、发送(1036，经 XiangQinRoomManager 的房间连接)，
 * 需要时显示“继续相亲”和“速配”按钮。键盘和表情都收起时通知 LayoutResizeListener 并关闭。
 */
public class SoftInputDialog extends Dialog {

    /**
     * Upper bound checked against Validator.getByteLength(text) in sendMessage, a byte measure
     * rather than a character count.
     */
    private static final int MAX_BYTES = 100;

    RSoftInputLayout softInputLayout;
    ImageView faceButton;
    EditText inputEditText;
    View blankArea;
    int keyboardHeight;
    /** 键盘已弹出；在此之前 SoftInputPoller 每 50ms 再请求一次键盘 */
    boolean showFace;
    LayoutResizeListener layoutResizeListener;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so removeCallbacks cancels exactly what showWithSoftInput
     * posted.
     */
    final Runnable delayedShowRunnable = new SoftInputPoller(this);

    private final TextView micButton;
    private final TextView supeiButton;
    private final EmojiLayoutChangeHandler emojiLayoutChangeHandler;

    public SoftInputDialog(Activity activity) {
        // The translucent, title-less theme lets the room stay visible above the input panel.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        int pad = DensityUtils.dip2px(activity, 8);

        softInputLayout = new RSoftInputLayout(activity);
        softInputLayout.setBackgroundColor(Color.parseColor("#1B1B3B"));

        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        buttonRow.setPadding(pad, pad, pad, 0);
        micButton = newButton(activity, "继续相亲", pad);
        micButton.setOnClickListener(new MicClickListener());
        micButton.setVisibility(View.GONE);
        buttonRow.addView(micButton);
        supeiButton = newButton(activity, "速配", pad);
        supeiButton.setOnClickListener(new SupeiClickListener());
        supeiButton.setVisibility(View.GONE);
        buttonRow.addView(supeiButton);
        softInputLayout.addView(buttonRow);

        LinearLayout inputRow = new LinearLayout(activity);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad, pad, pad);
        faceButton = new ImageView(activity);
        faceButton.setImageResource(R.drawable.edit_chat_emoji_btn_bg);
        faceButton.setOnClickListener(new FaceToggleListener());
        int iconSize = DensityUtils.dip2px(activity, 32);
        inputRow.addView(faceButton, new LinearLayout.LayoutParams(iconSize, iconSize));

        android.widget.FrameLayout inputFrame = new android.widget.FrameLayout(activity);
        inputEditText = new EditText(activity);
        inputEditText.setTextColor(Color.WHITE);
        inputEditText.setSingleLine(true);
        // Every edit passes through SpecialCharFilter, which is built with a reference to this
        // dialog.
        inputEditText.setFilters(new InputFilter[]{new SpecialCharFilter(this)});
        inputEditText.addTextChangedListener(new InputHintWatcher(this));
        inputFrame.addView(inputEditText);
        TextView hint = new TextView(activity);
        hint.setText("说点什么吧");
        hint.setTextColor(Color.parseColor("#9797B0"));
        hint.setPadding(pad, 0, 0, 0);
        android.widget.FrameLayout.LayoutParams hintParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        inputFrame.addView(hint, hintParams);
        // The hint label doubles as blankArea and sits over the EditText inside the same
        // FrameLayout.
        blankArea = hint;
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        frameParams.leftMargin = pad;
        frameParams.rightMargin = pad;
        inputRow.addView(inputFrame, frameParams);
        TextView send = newButton(activity, "发送", pad);
        send.setOnClickListener(new SendClickListener());
        inputRow.addView(send);
        softInputLayout.addView(inputRow);

        RecyclerView faceView = new RecyclerView(activity);
        // Seven columns: with 80 face codes that is 11 full rows and 3 items in a twelfth.
        faceView.setLayoutManager(new GridLayoutManager(activity, 7));
        FaceAdapter faceAdapter = new FaceAdapter(activity, inputEditText);
        faceAdapter.setList(faceCodes());
        faceAdapter.setOnFaceClickListener(new FaceClickListener(this));
        faceView.setAdapter(faceAdapter);
        // The panel height is read from getShowEmojiHeight once, at construction.
        softInputLayout.addView(faceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, softInputLayout.getShowEmojiHeight()));
        softInputLayout.setEmojiLayout(faceView);
        emojiLayoutChangeHandler = new EmojiLayoutChangeHandler(this);
        // Kept in a field so release can unregister this same instance.
        softInputLayout.addOnEmojiLayoutChangeListener(emojiLayoutChangeHandler);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View outside = new View(activity);
        outside.setOnClickListener(new OutsideClickListener());
        // Zero height with weight 1 makes this view take all the space above the panel, so a tap
        // there reaches OutsideClickListener and closes the dialog.
        root.addView(outside, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(softInputLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Adjust-resize shrinks the window for the keyboard instead of panning it, which keeps
            // the panel above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private static TextView newButton(Activity activity, String text, int pad) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.parseColor("#FF5DF5"));
        button.setPadding(pad * 2, pad, pad * 2, pad);
        return button;
    }

    /**
     * 表情编码：20001 起按表情图顺序，最后是删除键 20080。
     */
    private static List<String> faceCodes() {
        List<String> codes = new ArrayList<>();
        // Capped at 79, so generated codes run 20001 to 20079 and never reach the delete code
        // 20080; fewer images give fewer codes, e.g. 50 images give 20001 to 20050 followed by
        // 20080.
        int count = Math.min(FaceNames.faceImagesId.length, 79);
        for (int i = 0; i < count; i++) {
            codes.add(String.valueOf(20001 + i));
        }
        codes.add("20080");
        return codes;
    }

    public void setLayoutResizeListener(LayoutResizeListener listener) {
        this.layoutResizeListener = listener;
    }

    /** 可“继续相亲”时显示该按钮 */
    public void setMicEnabled(boolean enabled) {
        micButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** 可速配时显示该按钮 */
    public void setSupeiEnabled(boolean enabled) {
        supeiButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开输入框并弹出键盘；false 时收起。
     */
    public void setInputVisible(boolean visible) {
        if (visible) {
            showWithSoftInput(true);
        } else {
            closeDialog();
        }
    }

    /**
     * 显示输入框；withSoftInput 为 true 时一直请求键盘，直到键盘弹出。
     */
    public void showWithSoftInput(boolean withSoftInput) {
        // Shows the dialog only when a keyboard is wanted; showWithSoftInput(false) on a hidden
        // dialog only cancels a pending poll.
        if (!isShowing() && withSoftInput) {
            show();
        }
        // Removed before posting again, so repeated calls keep at most one poll queued.
        handler.removeCallbacks(delayedShowRunnable);
        if (withSoftInput) {
            showFace = false;
            handler.post(delayedShowRunnable);
        }
    }

    void showSoftInput2() {
        softInputLayout.showSoftInput(inputEditText);
    }

    /**
     * 收起键盘和表情面板并关闭。
     */
    public void closeDialog() {
        handler.removeCallbacks(delayedShowRunnable);
        // Has RSoftInputLayout fold the keyboard and emoji panel as a back press would, before the
        // window is dismissed.
        softInputLayout.requestBackPressed();
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 键盘和表情都已收起。
     */
    void onSoftInputClosed() {
        // Resets the toggle icon to the emoji image, so the next open starts in keyboard mode.
        handler.removeCallbacks(delayedShowRunnable);
        faceButton.setImageResource(R.drawable.edit_chat_emoji_btn_bg);
        if (isShowing()) {
            dismiss();
        }
    }

    void toggleFace() {
        handler.removeCallbacks(delayedShowRunnable);
        // The icon shows the mode the next tap switches to: while the emoji panel is up it shows
        // the emoji image and the tap brings back the keyboard, otherwise it shows the keyboard
        // image and the tap opens the panel.
        if (softInputLayout.isEmojiShowing()) {
            showFace = false;
            faceButton.setImageResource(R.drawable.edit_chat_emoji_btn_bg);
            softInputLayout.showSoftInput(inputEditText);
        } else {
            showFace = true;
            faceButton.setImageResource(R.drawable.edit_chat_emoji_key_bg);
            softInputLayout.showEmojiLayout();
        }
    }

    void sendMessage() {
        // Trimmed first, so whitespace-only input counts as empty.
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showLongToast(getContext(), "请输入内容");
            return;
        }
        if (Validator.getByteLength(text) > MAX_BYTES) {
            ToastUtils.showLongToast(getContext(), "输入已达上限");
            return;
        }
        // A null connection from XiangQinRoomManager is treated as not being in a room, and
        // nothing is sent.
        RoomServerConnection roomServer = XiangQinRoomManager.getInstance().getXQRoomServer();
        if (roomServer == null) {
            ToastUtils.showLongToast(getContext(), "还未进入房间");
            return;
        }
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.Builder builder = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder();
        // The 32-bit roomid is set to -1 while roomId64 carries the room id; isprivate 0,
        // dstuserid 0 and an empty target nickname make this a public message.
        builder.setRoomid(-1);
        builder.setRoomId64(XiangQinRoomManager.getInstance().getRoomId());
        builder.setUserid(UserManager.getUid2());
        // When the user name is empty the uid is used as the nickname, e.g. uid 123 gives "123".
        builder.setNickname(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        // The session key is whatever tryHeartbeat returns on this connection.
        builder.setSessionkey(roomServer.tryHeartbeat());
        builder.setIsprivate(0);
        builder.setDstuserid(0);
        builder.setDstnickname("");
        builder.setData(text);
        builder.setDatalen(text.length());
        builder.setMsgtype(1);
        // A null avatar URL is replaced by "", since protobuf builder setters reject null.
        builder.setUserPhotoUrl(UserManager.getBigAvatarUrl() == null ? "" : UserManager.getBigAvatarUrl());
        // Sent with pack id 1036.
        roomServer.sendPack((short) 1036, builder.build());
        // The field is cleared only after a send; failed checks return earlier and keep the text
        // for editing.
        inputEditText.setText("");
        closeDialog();
    }

    /**
     * Cancels all handler work, unregisters the emoji layout handler and drops the resize listener
     * before dismissing, so later layout changes no longer reach the caller.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        softInputLayout.removeOnEmojiLayoutChangeListener(emojiLayoutChangeHandler);
        layoutResizeListener = null;
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 表情面板或键盘变化。
     */
    public interface LayoutResizeListener {
        void onLayoutResize(boolean isEmojiShow, boolean isKeyboardShow, int emojiHeight, int keyboardHeight);

        /**
         * The default forwards to onLayoutResize, so implementers need to write only that one
         * method.
         */
        default void onEmojiLayoutChange(boolean isEmojiShow, boolean isKeyboardShow, int emojiHeight, int keyboardHeight) {
            onLayoutResize(isEmojiShow, isKeyboardShow, emojiHeight, keyboardHeight);
        }
    }

    class FaceToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toggleFace();
        }
    }

    class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sendMessage();
        }
    }

    class OutsideClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeDialog();
        }
    }

    /** 继续相亲：交给房间处理(RoomMicLogic 2) */
    static class MicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomMicLogic(2));
        }
    }

    /** 速配：交给房间处理(RoomSupeiLogic 2) */
    static class SupeiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomSupeiLogic(2));
        }
    }
}
