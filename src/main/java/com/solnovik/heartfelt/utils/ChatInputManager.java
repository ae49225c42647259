/*
 * Coordinates a chat input row's soft keyboard and emoji panel in a window that resizes with the
 * keyboard. Callers create it with with(), pass the edit text, emoji button, emoji panel and
 * content view through the setters, then call build(), which attaches touch, click and layout
 * listeners from sibling classes. hideEmojiPanel() pins the content view's height, and
 * showInputPanel() releases it 200 ms later. Keyboard height comes from
 * InputDetector.measureKeyboardHeight and is cached under the same preferences file and key that
 * InputDetector uses, so each class can size a panel from the other's last reading.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.ScreenUtils;

/**
 * 聊天室输入区：软键盘与表情面板的切换。
 * 窗口随软键盘缩放（adjustResize）；切换前把内容区的高度锁住（权重 0、固定高度），
 * 切换完再恢复权重 1（BarWeightResetRunnable），内容区不会跳动。
 */
public class ChatInputManager {

    /**
     * 内容区因软键盘变化的回调（ContentLayoutChangeListener 按内容区底边的移动判断）
     */
    public interface OnInputListener {
        // 底边下移：软键盘收起，内容区变大
        void onContentExpanded();

        // 底边上移：软键盘弹出，输入区变高
        void onInputAreaChanged();
    }

    final Activity context;
    final InputMethodManager inputMethodManager;
    /**
     * Holds the last positive keyboard height under soft_input_height, which toggleEmojiPanel
     * reads when the keyboard is down.
     */
    private final SharedPreferences prefs;
    EditText editText;
    // 表情面板
    LinearLayout emojiPanel;
    // 内容区（在 LinearLayout 里按权重占满剩余高度）
    RelativeLayout inputBar;
    private ImageView faceButton;
    OnInputListener listener;

    private ChatInputManager(Activity activity) {
        this.context = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.prefs = activity.getSharedPreferences("soft_input", Context.MODE_PRIVATE);
    }

    public static ChatInputManager with(Activity activity) {
        return new ChatInputManager(activity);
    }

    public void setFaceLayout(LinearLayout emojiPanel) {
        this.emojiPanel = emojiPanel;
    }

    public void setContentLayout(RelativeLayout contentLayout) {
        this.inputBar = contentLayout;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setFaceButton(ImageView faceButton) {
        this.faceButton = faceButton;
    }

    public void setmListener(OnInputListener listener) {
        this.listener = listener;
    }

    /**
     * 所有视图设置好之后调用
     */
    public ChatInputManager build() {
        // Every view setter must be called first, because editText, faceButton, inputBar and
        // emojiPanel are dereferenced here without null checks. ADJUST_RESIZE lets the window
        // shrink for the keyboard, which is what moves inputBar's bottom edge for the layout
        // listener.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setOnTouchListener(new ChatInputTouchListener(this));
        faceButton.setOnClickListener(new ChatInputClickListener(this));
        inputBar.addOnLayoutChangeListener(new ContentLayoutChangeListener(this));
        emojiPanel.setVisibility(View.GONE);
        return this;
    }

    // 软键盘是否弹着
    public boolean isInputActive() {
        int height = InputDetector.measureKeyboardHeight(context);
        if (height > 0) {
            // Only positive readings are cached, so a closed keyboard never overwrites the stored
            // height with 0.
            prefs.edit().putInt("soft_input_height", height).apply();
        }
        return height > 0;
    }

    // 表情面板或软键盘是否开着
    public boolean isPanelOpen() {
        // This check short-circuits: while the emoji panel is shown, the keyboard is not measured
        // and nothing is cached.
        return emojiPanel.isShown() || isInputActive();
    }

    /**
     * 锁住内容区当前的高度，然后收起表情面板。之后由 showInputPanel() 解锁。
     */
    public void hideEmojiPanel() {
        if (inputBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputBar.getLayoutParams();
            // Weight 0 plus the current pixel height freezes the view, so neither the keyboard nor
            // the panel can resize it until showInputPanel restores the weight. Views whose parent
            // uses another params type are not pinned.
            lp.height = inputBar.getHeight();
            lp.weight = 0;
            inputBar.setLayoutParams(lp);
        }
        emojiPanel.setVisibility(View.GONE);
    }

    // 延迟 200ms 恢复内容区的权重，等软键盘或表情面板就位
    public void showInputPanel() {
        // The reset is posted on editText so that it runs on the UI thread after the keyboard or
        // panel has had time to settle.
        editText.postDelayed(new BarWeightResetRunnable(this), 200);
    }

    // true 时弹出软键盘，false 时收起
    public void setInputVisible(boolean visible) {
        if (visible) {
            editText.requestFocus();
            editText.post(new ShowInputRunnable(this));
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 表情面板开着就换成软键盘；关着就收起软键盘、按软键盘的高度打开表情面板。
     */
    public void toggleEmojiPanel() {
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
            setInputVisible(true);
        } else {
            // The height is measured before the keyboard is hidden, because a reading taken
            // afterwards would be 0. Example: with the keyboard up at 830 px the panel gets 830
            // px; with the keyboard down and 760 cached it gets 760; with nothing cached it falls
            // back to 290 dp.
            int height = InputDetector.measureKeyboardHeight(context);
            if (height <= 0) {
                height = prefs.getInt("soft_input_height", ScreenUtils.dpToPx(context, 290));
            }
            setInputVisible(false);
            // The height is written straight into the existing layout params, and the visibility
            // change that follows triggers the relayout.
            emojiPanel.getLayoutParams().height = height;
            emojiPanel.setVisibility(View.VISIBLE);
        }
    }

    // 收起表情面板；showSoftInput 为 true 时换成软键盘，否则软键盘也收起
    public void collapse(boolean showSoftInput) {
        emojiPanel.setVisibility(View.GONE);
        setInputVisible(showSoftInput);
    }

    // 表情面板和软键盘都收起
    public void closePanel() {
        collapse(false);
    }
}
