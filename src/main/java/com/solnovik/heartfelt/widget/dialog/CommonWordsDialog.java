/*
 * Shows a centered dialog for adding a common phrase or editing an existing one, up to 30
 * characters. Calling setEditView before show puts it in edit mode: show fills the input, sets
 * currentLength and the title, and sets editing. On submit, editing decides whether
 * SingRequest.updateCommonWords or addCommonWords is called. The input filters read currentLength
 * through this dialog, and dismiss drops the edited entry so the next show starts in add mode.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.CommonWordsBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.DensityUtils;

public class CommonWordsDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only for the counter text; EditWordLengthFilter enforces the same limit of 30 on its
     * own.
     */
    private final int maxLength = 30;
    /**
     * Each filter holds this dialog so it can read currentLength and getContext.
     */
    public InputFilter lengthFilter = new EditWordLengthFilter(this);
    InputFilter spaceFilter = new SpaceInputFilter(this);
    InputFilter emojiFilter = new EmojiInputFilter(this);
    private View closeButton;
    private TextView titleText;
    private TextView countText;
    private EditText wordInput;
    private TextView submitButton;
    private CommonWordsBean.DataBean editingBean;
    private SingRequest request;
    private Context context;
    /**
     * Character count used by the counter and by EditWordLengthFilter to work out the room left;
     * show sets it from the edited message's length.
     */
    int currentLength;
    /**
     * Set on every show from whether editingBean was present, and read on submit to choose update
     * or add.
     */
    private boolean editing;

    public CommonWordsDialog(Context context) {
        super(context, R.style.LightCenterDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Clearing the entry means a later show opens in add mode unless setEditView is called
        // again.
        super.dismiss();
        editingBean = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialogCancelBtn:
                dismiss();
                break;
            case R.id.dialogSubmitBtn:
                // Empty input is refused with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(wordInput.getText().toString())) {
                    ToastUtils.showToast(context, "请输入内容");
                    return;
                }
                // editing is set true only when show found an entry, so editingBean is expected
                // here; its type is turned into a String by concatenation. Neither branch
                // dismisses the dialog.
                if (editing) {
                    request.updateCommonWords(editingBean.type + "", editingBean.id, wordInput.getText().toString());
                } else {
                    request.addCommonWords(wordInput.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_words_dialog);
        // Outside touches do not close the dialog, so it closes through the cancel button or a
        // cancel such as the back key.
        setCanceledOnTouchOutside(false);

        closeButton = findViewById(R.id.dialogCancelBtn);
        titleText = findViewById(R.id.dialogTitleText);
        countText = findViewById(R.id.dialogCountText);
        wordInput = findViewById(R.id.dialogWordText);
        submitButton = findViewById(R.id.dialogSubmitBtn);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        request = new SingRequest();
        // Filters run in array order, each on the previous one's output, so SpaceInputFilter sees
        // text already trimmed by the length filter.
        wordInput.setFilters(new InputFilter[]{lengthFilter, spaceFilter});
        wordInput.addTextChangedListener(new WordCountWatcher(this));
    }

    /**
     * Must be called before show to open in edit mode; the entry is kept until dismiss.
     */
    public void setEditView(CommonWordsBean.DataBean bean) {
        editingBean = bean;
    }

    public void setOnWordsDismiss(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (null == dialogWindow) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.OptionsPopupWindowAnimation;
        lp.dimAmount = 0.4f;
        // A negative y lifts the centered window 30dp, converted to pixels for the screen density.
        lp.y = -DensityUtils.dp2px(context, 30);
        dialogWindow.setAttributes(lp);

        // Clears leftover text from a previous showing before choosing the mode.
        wordInput.setText("");
        if (null != editingBean) {
            wordInput.setText(editingBean.message);
            wordInput.setSelection(wordInput.getText().length());
            // Sets currentLength straight from the message and refreshes the counter so it matches
            // the pre-filled text, e.g. a 12-character message shows "12/30".
            currentLength = editingBean.message.length();
            updateCountText();
            titleText.setText("编辑常用语");
            editing = true;
        } else {
            editing = false;
            titleText.setText("添加常用语");
        }
        // Posts the keyboard request on the input view's queue 100 ms later, so it runs after show
        // returns.
        wordInput.postDelayed(new ShowKeyboardRunnable(this), 100);
    }

    /**
     * Focus must be on wordInput before showSoftInput, because the keyboard is requested for that
     * view.
     */
    final void showInputKeyboard() {
        wordInput.setFocusable(true);
        wordInput.setFocusableInTouchMode(true);
        wordInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(wordInput, InputMethodManager.SHOW_IMPLICIT);
    }

    final void updateCountText() {
        countText.setText(currentLength + "/" + maxLength);
    }
}
