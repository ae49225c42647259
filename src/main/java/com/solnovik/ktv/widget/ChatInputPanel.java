/*
 * Builds its whole layout in code: a blank tap-to-close area above an RSoftInputLayout that holds
 * the input row and, as its last child, a 7-column emoji grid. The emoji button switches that
 * layout between the keyboard and the grid, face taps go to insertFace, and Send builds a
 * RedtoneRoomMessageDataID packet and sends it as command 1036. The packet goes through the
 * connection set by setmKtvRoomServer and carries the roomId set by setRoomId. dismiss() hides the
 * keyboard and the grid before closing, and release() detaches the layout listener and drops the
 * listener and connection references.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.solnovik.ktv.socket.RoomServerConnection;

import java.util.ArrayList;
import java.util.List;

import app.util.Validator;
import guagua.RedtoneRoomMessageDataID_pb;

/**
 * KTV房公聊输入框：底部弹出的对话框，输入框、表情切换、发送。发送走房间服 1036。
 */
public class ChatInputPanel extends Dialog {

    /** 公聊字节上限，与表情输入的上限一致 */
    private static final int MAX_BYTES = 100;

    /**
     * These are package-private, not private, so other classes in this package that are handed the
     * panel can reach them.
     */
    RSoftInputLayout softInputLayout;
    ImageView emojiToggle;
    int keyboardHeight;
    /**
     * Set through setLayoutResizeListener and cleared by release().
     */
    LayoutResizeListener emojiListener;

    private final Activity activity;
    private EditText inputEditText;
    private RecyclerView faceView;
    private RoomServerConnection mKtvRoomServer;
    private long roomId;
    /**
     * Kept so that release() can remove the same instance the constructor added.
     */
    private final SoftInputChangeListener softInputChangeListener;

    public ChatInputPanel(Activity activity) {
        // A translucent full-screen theme; with the MATCH_PARENT window set below, the blank view
        // covers the screen above the input.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        int pad = DensityUtils.dip2px(activity, 8);

        softInputLayout = new RSoftInputLayout(activity);
        softInputLayout.setBackgroundColor(Color.parseColor("#1B1B3B"));

        LinearLayout inputRow = new LinearLayout(activity);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad, pad, pad);

        emojiToggle = new ImageView(activity);
        emojiToggle.setImageResource(R.drawable.ic_room_chat_face_icon_normal);
        emojiToggle.setOnClickListener(new EmojiToggleClickListener(this));
        int iconSize = DensityUtils.dip2px(activity, 32);
        inputRow.addView(emojiToggle, new LinearLayout.LayoutParams(iconSize, iconSize));

        inputEditText = new EditText(activity);
        inputEditText.setHint("说点什么吧");
        inputEditText.setTextColor(Color.WHITE);
        inputEditText.setHintTextColor(Color.parseColor("#9797B0"));
        inputEditText.setSingleLine(true);
        // Every typed character passes through SpecialCharInputFilter, which is built with this
        // panel.
        inputEditText.setFilters(new InputFilter[]{new SpecialCharInputFilter(this)});
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = pad;
        editParams.rightMargin = pad;
        inputRow.addView(inputEditText, editParams);

        TextView sendButton = new TextView(activity);
        sendButton.setText("发送");
        sendButton.setTextColor(Color.WHITE);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setBackgroundColor(Color.parseColor("#FF5DF5"));
        sendButton.setPadding(pad * 2, pad, pad * 2, pad);
        sendButton.setOnClickListener(new SendClickListener(this));
        inputRow.addView(sendButton);
        softInputLayout.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 表情面板，最后一个子 View
        faceView = new RecyclerView(activity);
        faceView.setLayoutManager(new GridLayoutManager(activity, 7));
        FaceAdapter faceAdapter = new FaceAdapter(activity, inputEditText);
        faceAdapter.setList(faceCodes());
        faceAdapter.setOnFaceClickListener(new ChatFaceClickListener(this));
        faceView.setAdapter(faceAdapter);
        softInputLayout.addView(faceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, softInputLayout.getShowEmojiHeight()));
        softInputLayout.setEmojiLayout(faceView);

        softInputChangeListener = new SoftInputChangeListener(this);
        softInputLayout.addOnEmojiLayoutChangeListener(softInputChangeListener);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View blank = new View(activity);
        blank.setOnClickListener(new BlankClickListener(this));
        // Weight 1 with a height of 0 makes the blank view take all the height the input block
        // leaves, and tapping it dismisses the panel.
        root.addView(blank, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(softInputLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ADJUST_RESIZE shrinks the window when the keyboard opens so the input row stays
            // above it, and STATE_VISIBLE asks for the keyboard when the window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * 表情编码：20001 起按表情图顺序，最后是删除键 20080。
     */
    private static List<String> faceCodes() {
        List<String> codes = new ArrayList<>();
        // Codes run upward from 20001, one per face image but no more than 79, so they never reach
        // the delete code: 90 images give 20001–20079 then 20080, and 50 images give 20001–20050
        // then 20080.
        int count = Math.min(FaceNames.faceImagesId.length, 79);
        for (int i = 0; i < count; i++) {
            codes.add(String.valueOf(20001 + i));
        }
        codes.add("20080");
        return codes;
    }

    public void setmKtvRoomServer(RoomServerConnection roomServer) {
        this.mKtvRoomServer = roomServer;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setLayoutResizeListener(LayoutResizeListener listener) {
        this.emojiListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is requested only after super.show() has put the window on screen.
        softInputLayout.showSoftInput(inputEditText);
    }

    void toggleEmoji() {
        // The icon shows the mode a tap switches to: the keyboard icon while the grid is open, the
        // face icon while typing.
        if (softInputLayout.isEmojiShow()) {
            emojiToggle.setImageResource(R.drawable.ic_room_chat_face_icon_normal);
            softInputLayout.showSoftInput(inputEditText);
        } else {
            emojiToggle.setImageResource(R.drawable.icon_keyboard);
            softInputLayout.showEmojiLayout();
        }
    }

    void insertFace(String code) {
        // The delete code removes the one character before the selection start, and at position 0
        // it does nothing.
        if ("20080".equals(code)) {
            int start = inputEditText.getSelectionStart();
            if (start > 0) {
                inputEditText.getEditableText().delete(start - 1, start);
            }
            return;
        }
        // A face is refused once 12 bytes or fewer remain of MAX_BYTES, as counted by
        // Validator.getByteLength: with 88 bytes typed, 100 - 88 = 12 and the face is rejected,
        // while with 87 bytes it is inserted.
        if (MAX_BYTES - Validator.getByteLength(inputEditText.getText().toString()) <= 12) {
            ToastUtils.showLongToast(getContext(), "输入已达上限");
            return;
        }
        // Start and end are put in order because a selection can run backwards, and the selected
        // text is then replaced by the face span.
        int start = Math.min(inputEditText.getSelectionStart(), inputEditText.getSelectionEnd());
        int end = Math.max(inputEditText.getSelectionStart(), inputEditText.getSelectionEnd());
        inputEditText.getEditableText().replace(start, end, FaceNames.replaceEmotionStrToImg(getContext(), code));
    }

    /**
     * 发到房间服的公聊消息(1036)，服务器转给房间里的每个人。
     */
    void sendMessage() {
        // Checks run in this order: empty text, byte length, then connection. Each failure shows a
        // toast and keeps the text; only a sent message clears the field and closes the panel.
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showLongToast(getContext(), "请输入内容");
            return;
        }
        // The check uses the trimmed text, so leading and trailing spaces don't count toward the
        // 100 bytes.
        if (Validator.getByteLength(text) > MAX_BYTES) {
            ToastUtils.showLongToast(getContext(), "输入已达上限");
            return;
        }
        if (mKtvRoomServer == null) {
            ToastUtils.showLongToast(getContext(), "还未进入房间");
            return;
        }
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.Builder builder = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder();
        // The int room id is set to -1, and the real room id goes in the 64-bit field.
        builder.setRoomid(-1);
        builder.setRoomId64(roomId);
        builder.setUserid(UserManager.getUid2());
        // The nickname falls back to the user id as text when the user name is empty.
        builder.setNickname(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        // The session key is whatever mKtvRoomServer.tryHeartbeat() returns at send time.
        builder.setSessionkey(mKtvRoomServer.tryHeartbeat());
        builder.setIsprivate(0);
        builder.setDstuserid(0);
        builder.setDstnickname("");
        builder.setData(text);
        // The length is the char count of the trimmed text, not its byte count.
        builder.setDatalen(text.length());
        builder.setMsgtype(1);
        builder.setUserPhotoUrl(UserManager.getBigAvatarUrl() == null ? "" : UserManager.getBigAvatarUrl());
        mKtvRoomServer.sendPack((short) 1036, builder.build());
        inputEditText.setText("");
        dismiss();
    }

    /**
     * 键盘和表情都收起后：图标回到表情，面板关闭。
     */
    public void resetInputState() {
        emojiToggle.setImageResource(R.drawable.ic_room_chat_face_icon_normal);
        // Closes only if the panel is showing and the emoji grid is hidden; with the grid up, the
        // panel stays open and only the icon is reset.
        if (isShowing() && !softInputLayout.isEmojiShow()) {
            dismiss();
        }
    }

    /**
     * 收起键盘和表情面板。
     */
    public void reset() {
        // Back is requested on the layout first, so resetInputState can then see whether the grid
        // is still up.
        softInputLayout.requestBackPressed();
        resetInputState();
    }

    /**
     * 表情面板收起，下次打开回到键盘输入。
     */
    public void resetLayout() {
        softInputLayout.hideEmojiLayout();
        emojiToggle.setImageResource(R.drawable.ic_room_chat_face_icon_normal);
    }

    @Override
    public void dismiss() {
        // Both are hidden before super.dismiss(), so the next show() opens on the keyboard and not
        // on the grid.
        softInputLayout.hideSoftInput();
        softInputLayout.hideEmojiLayout();
        super.dismiss();
    }

    public void release() {
        softInputLayout.removeOnEmojiLayoutChangeListener(softInputChangeListener);
        emojiListener = null;
        mKtvRoomServer = null;
        if (isShowing()) {
            // Calls super.dismiss() directly, which skips the hide steps in dismiss() above.
            super.dismiss();
        }
    }

    /**
     * 键盘或表情面板高度变化：isNextLayoutShow 表情面板，isCurLayoutShow 键盘。
     */
    public interface LayoutResizeListener {
        void onLayoutResized(boolean isNextLayoutShow, boolean isCurLayoutShow, int keyboardHeight, int height);

        /**
         * Maps to onLayoutResized with height set to the visible panel: with the emoji grid shown,
         * showEmojiHeight 600 and keyboardHeight 800, it reports 600; with the grid hidden, it
         * reports 800.
         */
        default void onLayoutChanged(boolean isEmojiShow, boolean isKeyboardShow, int showEmojiHeight, int keyboardHeight) {
            onLayoutResized(isEmojiShow, isKeyboardShow, keyboardHeight, isEmojiShow ? showEmojiHeight : keyboardHeight);
        }
    }

    /**
     * Each of these listeners holds the panel and forwards a single event to it.
     */
    static class EmojiToggleClickListener implements View.OnClickListener {
        final ChatInputPanel panel;

        EmojiToggleClickListener(ChatInputPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            panel.toggleEmoji();
        }
    }

    static class SendClickListener implements View.OnClickListener {
        final ChatInputPanel panel;

        SendClickListener(ChatInputPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            panel.sendMessage();
        }
    }

    static class BlankClickListener implements View.OnClickListener {
        final ChatInputPanel panel;

        BlankClickListener(ChatInputPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            panel.dismiss();
        }
    }

    static class ChatFaceClickListener implements FaceAdapter.OnFaceClickListener {
        final ChatInputPanel panel;

        ChatFaceClickListener(ChatInputPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onFaceClick(String name) {
            panel.insertFace(name);
        }
    }
}
