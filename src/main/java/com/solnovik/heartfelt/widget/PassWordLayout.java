/*
 * A row of digit boxes that acts as its own text editor. It takes digits from hardware keys and
 * from the soft keyboard's input connection, and stores them in mPassword up to maxLength. After
 * each change, refresh redraws every PassWordView child and moves focus, the cursor and the
 * keyboard to the next empty box. The boxes are rebuilt whenever maxLength changes, so child i
 * always shows character i of the password.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * 一排数字密码框（默认 4 格），点击后弹出数字键盘；输入的数字依次填入各格，删除键删去最后一位。
 * getPassString 返回已输入的数字。
 */
public class PassWordLayout extends LinearLayout {
    private static final int DEFAULT_MAX_LENGTH = 4;

    private final StringBuilder mPassword = new StringBuilder();
    private int maxLength = DEFAULT_MAX_LENGTH;
    /** 当前光标所在的格，已满时等于格数 */
    int currentIndex;
    /**
     * Whether the current box also shows its bottom remind line when refresh runs.
     */
    boolean showRemindLine = true;

    public PassWordLayout(Context context) {
        this(context, null);
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addBoxes();
        setOnClickListener(new PassWordLayoutClickListener(this));
        setOnFocusChangeListener(new PassWordLayoutFocusListener(this));
    }

    private void addBoxes() {
        removeAllViews();
        // 48dp square boxes with 6dp side margins, converted with the display density.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < maxLength; i++) {
            PassWordView view = new PassWordView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(view, params);
        }
    }

    public void setMaxLength(int maxLength) {
        // Clamped to at least 1; a shorter limit trims digits already typed, so "1234" with a
        // limit of 3 becomes "123".
        this.maxLength = Math.max(1, maxLength);
        if (mPassword.length() > this.maxLength) {
            mPassword.setLength(this.maxLength);
        }
        // The boxes are recreated before refresh so that refresh finds one child per allowed
        // digit.
        addBoxes();
        refresh();
    }

    /**
     * 已输入的密码，没输入时为 ""
     */
    public String getPassString() {
        return mPassword.toString();
    }

    /**
     * 按已输入的内容重画各格，并把焦点、光标和键盘放到当前格
     */
    public void refresh() {
        // Every box first loses its cursor and remind line, so only the current box ends up
        // highlighted.
        currentIndex = mPassword.length();
        for (int i = 0; i < getChildCount(); i++) {
            PassWordView item = (PassWordView) getChildAt(i);
            item.setPassText(i < mPassword.length() ? String.valueOf(mPassword.charAt(i)) : "");
            item.setmIsShowRemindLine(false);
            item.showCursor(false);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (hasFocus()) {
            // When all boxes are full, currentIndex equals the child count, getChildAt returns
            // null and no box blinks, but the keyboard is still requested.
            PassWordView item = (PassWordView) getChildAt(currentIndex);
            if (item != null) {
                item.setmIsShowRemindLine(showRemindLine);
                item.startCursorBlink();
            }
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public void addPassword(CharSequence text) {
        boolean changed = false;
        // Non-digits are skipped and input stops at maxLength. For example, with "12" typed and a
        // limit of 4, pasting "3a45" adds 3 and 4 and drops 5.
        for (int i = 0; i < text.length() && mPassword.length() < maxLength; i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                mPassword.append(c);
                changed = true;
            }
        }
        // Refreshes only on a real change, so ignored input does not request focus or the keyboard
        // again.
        if (changed) {
            refresh();
        }
    }

    public void removePassword() {
        if (mPassword.length() > 0) {
            mPassword.deleteCharAt(mPassword.length() - 1);
            refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The key-code offset gives the digit: KEYCODE_5 minus KEYCODE_0 is 5.
            addPassword(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            removePassword();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true lets the input method attach to this layout even though it is not an
        // EditText.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the keyboard for a numeric password layout with a Done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false means there is no editable buffer; committed text goes straight into addPassword
        // instead of being stored by the connection.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                addPassword(text);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Removes at least one digit even when the keyboard reports a length of 0, and
                // otherwise one digit per requested character.
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    removePassword();
                }
                return true;
            }
        };
    }
}
