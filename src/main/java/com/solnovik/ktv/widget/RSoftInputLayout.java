/*
 * Stacks its children vertically and treats one child, by default the last, as an emoji panel that
 * takes the soft keyboard's place. Keyboard state is inferred by measureKeyboard from the root
 * view's height minus the bottom of the visible window frame, on every size change and layout.
 * showEmojiLayout, hideEmojiLayout and requestBackPressed change the panel state and report at
 * once. showSoftInput leaves the report to the size change that follows. notifyIfChanged compares
 * the current state with the last reported state and calls every listener only when something
 * differs.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 软键盘与表情面板切换的布局：最后一个子 View 是表情面板，高度跟随上次量到的键盘高度。
 * 键盘的显示与高度由窗口可见区域算出，每次变化通知 OnEmojiLayoutChangeListener。
 */
public class RSoftInputLayout extends LinearLayout {

    /** 没量到键盘高度时表情面板的高度(dp) */
    private static final int DEFAULT_EMOJI_HEIGHT_DP = 250;

    /**
     * Holds no duplicates and no nulls; addOnEmojiLayoutChangeListener filters both.
     */
    private final List<OnEmojiLayoutChangeListener> listeners = new ArrayList<>();
    private View emojiLayout;
    private boolean emojiShow;
    private boolean keyboardShow;
    private int keyboardHeight;
    private int showEmojiHeight;
    private boolean lastEmojiShow;
    private boolean lastKeyboardShow;
    /**
     * Starts at -1 while keyboardHeight starts at 0, so the first notifyIfChanged always reports
     * the initial state.
     */
    private int lastKeyboardHeight = -1;

    public RSoftInputLayout(Context context) {
        this(context, null);
    }

    public RSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Panel height used until a keyboard is measured, e.g. 250 dp at density 3 gives 750 px.
        showEmojiHeight = (int) (DEFAULT_EMOJI_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Picks the last child only when setEmojiLayout has not already set a panel.
        if (emojiLayout == null && getChildCount() > 0) {
            setEmojiLayout(getChildAt(getChildCount() - 1));
        }
    }

    /**
     * 指定表情面板（须是本布局的子 View），初始隐藏。
     */
    public void setEmojiLayout(View emojiLayout) {
        this.emojiLayout = emojiLayout;
        if (emojiLayout != null) {
            emojiLayout.setVisibility(GONE);
        }
    }

    public void addOnEmojiLayoutChangeListener(OnEmojiLayoutChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnEmojiLayoutChangeListener(OnEmojiLayoutChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measures and reports in the same call, whereas onLayout only measures and defers its
        // report.
        measureKeyboard();
        notifyIfChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (measureKeyboard()) {
            // 键盘变化后下一帧再通知，避免在布局过程中改布局
            post(new SizeChangeRunnable(this));
        }
    }

    /**
     * 用窗口可见区域算键盘高度；返回键盘状态是否与上次不同。
     */
    private boolean measureKeyboard() {
        // Example: root height 2000 and visible bottom 1200 leave a gap of 800, which is above
        // 2000 / 5 = 400, so the keyboard counts as shown with height 800; a visible bottom of
        // 1900 leaves 100 and counts as hidden.
        View root = getRootView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        int screenHeight = root.getHeight();
        int height = screenHeight - rect.bottom;
        // 小于屏幕 1/5 的差值视为导航栏，不算键盘
        boolean show = screenHeight > 0 && height > screenHeight / 5;
        // keyboardHeight and showEmojiHeight keep their last shown values when the keyboard hides,
        // so the panel later opens at the last keyboard height.
        keyboardShow = show;
        if (show) {
            keyboardHeight = height;
            showEmojiHeight = height;
        }
        // Compared with lastKeyboardShow, which only notifyIfChanged updates, so every layout
        // keeps returning true until a report is made.
        return show != lastKeyboardShow;
    }

    private void notifyIfChanged() {
        // showEmojiHeight is not compared, so a change to it alone is not reported.
        if (emojiShow == lastEmojiShow && keyboardShow == lastKeyboardShow && keyboardHeight == lastKeyboardHeight) {
            return;
        }
        lastEmojiShow = emojiShow;
        lastKeyboardShow = keyboardShow;
        lastKeyboardHeight = keyboardHeight;
        // Iterates over a copy so a listener may add or remove listeners during its callback; both
        // callback methods are called on each listener.
        for (OnEmojiLayoutChangeListener listener : new ArrayList<>(listeners)) {
            listener.onEmojiLayoutChange(emojiShow, keyboardShow, showEmojiHeight, keyboardHeight);
            listener.onEmojiLayoutChanged(emojiShow, keyboardShow, showEmojiHeight, keyboardHeight);
        }
    }

    /**
     * 收起键盘并显示表情面板。
     */
    public void showEmojiLayout() {
        // Hides the keyboard first so the panel takes its place, and sizes the panel to the last
        // measured keyboard height or to the default.
        hideSoftInput();
        if (emojiLayout != null) {
            ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
            // Without layout params the panel keeps whatever height it has.
            if (params != null) {
                params.height = showEmojiHeight;
                emojiLayout.setLayoutParams(params);
            }
            emojiLayout.setVisibility(VISIBLE);
        }
        emojiShow = true;
        notifyIfChanged();
    }

    public void hideEmojiLayout() {
        if (emojiLayout != null) {
            emojiLayout.setVisibility(GONE);
        }
        emojiShow = false;
        notifyIfChanged();
    }

    /**
     * 表情面板和键盘都收起。
     */
    public void requestBackPressed() {
        hideSoftInput();
        // Set by hand so the single report from hideEmojiLayout already shows both closed, without
        // waiting for measureKeyboard.
        keyboardShow = false;
        hideEmojiLayout();
    }

    public void showSoftInput(View editText) {
        if (emojiLayout != null) {
            emojiLayout.setVisibility(GONE);
        }
        emojiShow = false;
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, 0);
        }
        // 键盘弹出后由 onSizeChanged 通知，这里不通知，免得中间出现"都收起"的状态
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view inside this layout, else from the
        // Activity's focused view, else from this layout itself.
        View focus = findFocus();
        if (focus == null) {
            Activity activity = findActivity(getContext());
            focus = activity != null ? activity.getCurrentFocus() : null;
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindowToken(), 0);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity; a context that is not a
        // wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * isEmojiShow and isEmojiShowing return the same flag, and the two keyboard getters below also
     * return one shared flag.
     */
    public boolean isEmojiShow() {
        return emojiShow;
    }

    public boolean isEmojiShowing() {
        return emojiShow;
    }

    public boolean isKeyboardShow() {
        return keyboardShow;
    }

    public boolean isKeyboardShowing() {
        return keyboardShow;
    }

    public int getShowEmojiHeight() {
        return showEmojiHeight;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 表情面板或键盘的显示变化。两种写法的回调都会被调用，实现其一即可。
     */
    public interface OnEmojiLayoutChangeListener {
        default void onEmojiLayoutChange(boolean isEmojiShow, boolean isKeyboardShow, int showEmojiHeight, int keyboardHeight) {
        }

        default void onEmojiLayoutChanged(boolean isEmojiShow, boolean isKeyboardShow, int showEmojiHeight, int keyboardHeight) {
        }
    }
}
