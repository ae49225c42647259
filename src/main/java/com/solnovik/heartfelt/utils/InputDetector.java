/*
 * Manages a private chat input area whose window does not resize for the keyboard. Instead, a
 * panel container below the input bar is sized to the keyboard height and holds either the emoji
 * panel or the words panel, so swapping between keyboard and panels keeps the layout still.
 * Callers create it with with(), hand over views through the setters, then call init(); touch and
 * click listeners in sibling classes call back into these methods. Keyboard height is measured
 * from the window's visible frame and cached in preferences for use when the keyboard is down, and
 * state changes are reported through DetectorListener.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ScreenUtils;

/**
 * 私聊输入区：软键盘、表情面板、常用语面板之间的切换。
 * 窗口不随软键盘缩放（adjustNothing），软键盘弹出时在输入栏下面留出同样高度的面板容器，
 * 表情面板和常用语面板都放在这个容器里，切换时页面不跳动。
 */
public class InputDetector {

    /**
     * 输入区状态回调
     */
    public interface DetectorListener {
        // 点了输入框，开始输入
        void onInputActivated();

        // 输入区全部收起
        void onInputDeactivated();

        // 输入框有了文字
        void onInputFilled();

        // 输入框清空
        void onInputCleared();

        void onEmojiPanelOpened();

        void onEmojiPanelClosed();

        // 输入区占的高度变了（软键盘或面板弹出、切换）；不关心的实现可不处理
        default void onInputAreaChanged() {
        }
    }

    /**
     * This uses the same file name and key as ChatInputManager, so both classes share one cached
     * keyboard height.
     */
    private static final String SP_NAME = "soft_input";

    final Activity context;
    final InputMethodManager inputMethodManager;
    // 保存测到的软键盘高度（soft_input_height）
    final SharedPreferences prefs;
    EditText editText;
    // 表情面板
    ViewGroup emojiPanel;
    // 常用语面板
    View keyboardPanel;
    // 放面板的容器，高度与软键盘相同
    ViewGroup panelContainer;
    // 输入区弹出时盖在消息列表上的遮罩
    View maskView;
    // 在 LinearLayout 里按权重占位的视图，切换后权重恢复为 1
    View inputBar;
    ImageView faceButton;
    TextView hintView;
    /**
     * The listener may be null, and every callback site checks for that before calling.
     */
    DetectorListener listener;

    private InputDetector(Activity activity) {
        this.context = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.prefs = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static InputDetector with(Activity activity) {
        return new InputDetector(activity);
    }

    public void setCommonWordsPanel(ViewGroup panelContainer) {
        this.panelContainer = panelContainer;
    }

    public void setWordsPanel(View keyboardPanel) {
        this.keyboardPanel = keyboardPanel;
    }

    public void setFacePanel(ViewGroup emojiPanel) {
        this.emojiPanel = emojiPanel;
    }

    public void setMaskView(View maskView) {
        this.maskView = maskView;
        // The mask also serves as the weighted view that refreshState acts on.
        this.inputBar = maskView;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setFaceButton(ImageView faceButton) {
        this.faceButton = faceButton;
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setmListener(DetectorListener listener) {
        this.listener = listener;
    }

    /**
     * 所有视图设置好之后调用：挂上点击、触摸、文字监听，面板先收起。
     */
    public void init() {
        // ADJUST_NOTHING keeps the window size fixed, so the panel container reserves the
        // keyboard's space rather than a window resize.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        editText.setOnTouchListener(new InputPanelTouchListener(this));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                // This runs after every edit, so listeners get repeated onInputFilled calls while
                // text remains.
                if (TextUtils.isEmpty(s)) {
                    listener.onInputCleared();
                } else {
                    listener.onInputFilled();
                }
            }
        });
        // faceButton, hintView and maskView are optional. editText, emojiPanel, keyboardPanel and
        // panelContainer are dereferenced without checks and must be set.
        if (faceButton != null) {
            faceButton.setOnClickListener(new EmojiButtonClickListener(this));
        }
        if (hintView != null) {
            hintView.setOnClickListener(new KeyboardButtonClickListener(this));
        }
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
            // Tapping the mask closes everything: the keyboard first, then the panels, focus and
            // the mask itself.
            maskView.setOnClickListener(v -> {
                hideSoftInput();
                setCollapsed(true);
            });
        }
        emojiPanel.setVisibility(View.GONE);
        keyboardPanel.setVisibility(View.GONE);
        panelContainer.setVisibility(View.GONE);
    }

    /**
     * 弹出软键盘；面板容器留出软键盘的高度（ShowKeyboardRunnable）。
     */
    public void updateInputBar() {
        editText.requestFocus();
        // Showing the keyboard is posted so that it follows the focus request. The mask and the
        // listener update at once.
        editText.post(new ShowKeyboardRunnable(this));
        if (maskView != null) maskView.setVisibility(View.VISIBLE);
        if (listener != null) listener.onInputActivated();
    }

    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public boolean isSoftInputShowing() {
        // Calling this also refreshes the cached height when the keyboard is up.
        return getKeyboardHeight() > 0;
    }

    /**
     * 当前软键盘高度（像素），没有弹出时为 0。测到的高度存下来，下次弹出面板时用。
     */
    public int getKeyboardHeight() {
        int height = measureKeyboardHeight(context);
        if (height > 0) {
            prefs.edit().putInt("soft_input_height", height).apply();
        }
        return height;
    }

    // 窗口可见区域以下被软键盘挡住的高度，扣掉导航栏
    static int measureKeyboardHeight(Activity activity) {
        Rect r = new Rect();
        View decor = activity.getWindow().getDecorView();
        // Example: a root height of 2340 and a visible bottom of 1500 give 840. If the real
        // display is 2340 tall and the app display 2214, the 126 px gap is subtracted, leaving
        // 714. With no keyboard the result is clamped to 0.
        decor.getWindowVisibleDisplayFrame(r);
        int screenHeight = decor.getRootView().getHeight();
        int height = screenHeight - r.bottom;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // getRealMetrics includes the system decoration height that getMetrics leaves out, and any
        // gap between the two is subtracted as navigation bar.
        if (real.heightPixels > metrics.heightPixels) {
            height -= real.heightPixels - metrics.heightPixels;
        }
        return Math.max(height, 0);
    }

    // 面板高度：软键盘正弹着就取它的高度，否则取上次测到的，都没有时 290dp
    private int panelHeight() {
        // getKeyboardHeight also stores a positive reading, so a live measurement updates the
        // cache before any fallback is used.
        int height = getKeyboardHeight();
        if (height <= 0) {
            height = prefs.getInt("soft_input_height", ScreenUtils.dpToPx(context, 290));
        }
        return height;
    }

    private void showContainer() {
        // The height is written straight into the container's layout params, and the visibility
        // change that follows lays it out.
        panelContainer.getLayoutParams().height = panelHeight();
        panelContainer.setVisibility(View.VISIBLE);
        if (maskView != null) maskView.setVisibility(View.VISIBLE);
    }

    public void showEmojiPanel() {
        showContainer();
        emojiPanel.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onEmojiPanelOpened();
            listener.onInputAreaChanged();
        }
    }

    public void hideEmojiPanel() {
        // The guard makes onEmojiPanelClosed fire only on a real visible-to-gone transition, not
        // on every call.
        if (emojiPanel.getVisibility() != View.GONE) {
            emojiPanel.setVisibility(View.GONE);
            if (listener != null) listener.onEmojiPanelClosed();
        }
    }

    public void showKeyboardPanel() {
        showContainer();
        keyboardPanel.setVisibility(View.VISIBLE);
        if (listener != null) listener.onInputAreaChanged();
    }

    public void hideKeyboardPanel() {
        keyboardPanel.setVisibility(View.GONE);
    }

    // 收起两个面板，面板容器在下一帧收起
    public void hidePanels() {
        hideEmojiPanel();
        hideKeyboardPanel();
        // Unlike setCollapsed, this posts the container hide, so the reserved space stays until
        // the next UI pass.
        panelContainer.post(new HideContainerRunnable(this));
    }

    // 切换结束后恢复占位视图的权重
    public void refreshState() {
        // 只处理按权重占位的视图（权重大于 0），其他布局参数不动
        if (inputBar != null && inputBar.getLayoutParams() instanceof LinearLayout.LayoutParams
                && ((LinearLayout.LayoutParams) inputBar.getLayoutParams()).weight > 0) {
            // The reset is posted on editText and runs 200 ms later, giving the keyboard or panel
            // time to take its place first.
            editText.postDelayed(new LayoutWeightResetRunnable(this), 200);
        }
    }

    /**
     * 收起面板和面板容器。collapsed 为 true 时整个输入区收起（遮罩去掉，输入框失去焦点）；
     * false 时只收起面板，仍算在输入中（例如切到语音输入）。
     */
    public void setCollapsed(boolean collapsed) {
        hideEmojiPanel();
        hideKeyboardPanel();
        // Here the container is hidden immediately, with no posted step.
        panelContainer.setVisibility(View.GONE);
        if (collapsed) {
            if (maskView != null) maskView.setVisibility(View.GONE);
            editText.clearFocus();
            if (listener != null) listener.onInputDeactivated();
        }
        // onInputAreaChanged fires whichever value collapsed has.
        if (listener != null) listener.onInputAreaChanged();
    }

    // 盖在输入区上的对话框关掉后，软键盘回来
    public void onDialogDismissed() {
        // A visible container with both panels hidden means the keyboard was holding that space,
        // so the keyboard is brought back. An open panel, a hidden container or a hidden edit text
        // leaves everything as it is.
        if (editText.getVisibility() == View.VISIBLE && panelContainer.getVisibility() == View.VISIBLE
                && emojiPanel.getVisibility() != View.VISIBLE && keyboardPanel.getVisibility() != View.VISIBLE) {
            updateInputBar();
        }
    }

    /**
     * 返回键：输入区展开时先收起，返回 true 表示已处理。
     */
    public boolean handleBackPressed() {
        // Any shown panel or a visible container counts as expanded. Note that isShown also
        // requires every ancestor of the view to be visible.
        if (emojiPanel.isShown() || keyboardPanel.isShown() || panelContainer.getVisibility() == View.VISIBLE) {
            hideSoftInput();
            setCollapsed(true);
            return true;
        }
        return false;
    }
}
