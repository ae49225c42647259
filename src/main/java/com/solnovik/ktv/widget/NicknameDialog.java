/*
 * A full-screen dialog that collects a nickname, checks it locally and then checks it with the
 * server. Typing passes through four input filters. On confirm, the text is checked for emptiness,
 * sensitive words and punctuation or special characters before reqCheckName is sent. The reply
 * arrives as a CheckNickNameBean event, received only between show, which registers, and dismiss,
 * which unregisters. The callback receives the name only on server success.
 */
package com.solnovik.ktv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.CheckNickNameBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.event.EventBusHelper;
import app.util.Validator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NicknameDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    public EditText nameInput;

    private SingRequest request;
    private LinearLayout outerLayout;
    private OnCallBackNameListener callback;
    private RelativeLayout panel;
    Activity activity;
    TextView errorText;
    /**
     * These three filters run after NicknameInputFilter, in the order set in initViews.
     */
    InputFilter firstFilter = new SpaceInputFilter(this);
    InputFilter secondFilter = new EmojiInputFilter(this);
    InputFilter thirdFilter = new SymbolInputFilter(this);
    int flags;

    public NicknameDialog(Activity activity) {
        super(activity, R.style.Heartfelt_Kit_Theme_Dialog_Fullscreen);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(this.activity).inflate(R.layout.layout_dialog_nickname, null, false);
        initViews(root);
        setContentView(root);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss path (cancel, outside touch, success), undoing the registration
        // made in show.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //昵称修改
        if (id == R.id.btn_sing_out) {
            // Check order: empty text shows the inline error; a sensitive word hides it and shows
            // a toast; punctuation shows the inline error. Only text that passes all three reaches
            // the server.
            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("昵称不能为空哦");
                return;
            }
            if (SensitivewordFilter.getInstance().containsSensitiveWord(nameInput.getText().toString())) {
                errorText.setVisibility(View.GONE);
                ToastUtils.showLongToast(activity, getContext().getString(R.string.sensitive_string));
                return;
            }
            if (Validator.hasPunctuation(nameInput.getText().toString()) || Validator.hasSpecialChars(nameInput.getText().toString())) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("只能输入汉字、数字和英文字母哦");
                return;
            }
            // No result is returned here; the answer comes back in onEventCheckNickNameBean.
            request.reqCheckName(nameInput.getText().toString());
        }
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCheckNickNameBean(CheckNickNameBean checkNickNameBean) {
        if (checkNickNameBean.isSuccess()) {
            if (callback != null)
                callback.onNameSet(nameInput.getText().toString());
            dismiss();
        } else {
            // State 301 shows the server message inline; any other failure shows it as a toast.
            if (checkNickNameBean.getState() == 301) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(checkNickNameBean.getMessage());
            } else {
                ToastUtils.showLongToast(activity, checkNickNameBean.getMessage());
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!CommonUtils.isTouchOutside(panel, event)) {
                dismiss();
            }
        }
        // Returning false leaves the touch unconsumed, so other handling still sees it.
        return false;
    }

    public void setOnCallBackListner(OnCallBackNameListener listener) {
        this.callback = listener;
    }

    public void show() {
        super.show();
        // Clears text left over from an earlier showing, since the same dialog can be shown again.
        nameInput.setText("");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.dimAmount = 0.4f;
        getWindow().setAttributes(params);
        // The keyboard request is delayed 200 ms through ShowKeyboardTask instead of being made
        // here.
        new Handler().postDelayed(new ShowKeyboardTask(this), 200);
        errorText.setVisibility(View.GONE);
        // Registered last and undone in dismiss, so only a showing dialog handles name-check
        // replies.
        EventBusHelper.getInstance().register(this);
    }

    private void initViews(View root) {
        request = new SingRequest();
        outerLayout = root.findViewById(R.id.outer_layout);
        panel = root.findViewById(R.id.relative_container);
        errorText = root.findViewById(R.id.tv_name_error);
        nameInput = root.findViewById(R.id.edit_nick_name);
        nameInput.setText("");
        Button btnConfirm = root.findViewById(R.id.btn_sing_out);
        btnConfirm.setOnClickListener(this);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        outerLayout.setOnTouchListener(this);
        //设置长度改变监听
        nameInput.addTextChangedListener(new NicknameTextWatcher(this));
        // setFilters replaces any existing filters; each filter receives the output of the one
        // before it.
        nameInput.setFilters(new InputFilter[]{new NicknameInputFilter(this), firstFilter, secondFilter, thirdFilter});
    }

    public void showKeyboard() {
        // The field is made focusable and focused before showSoftInput, which targets the focused
        // view.
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameInput, 0);
    }

    public  interface OnCallBackNameListener {
        void onNameSet(String name);
    }
}
