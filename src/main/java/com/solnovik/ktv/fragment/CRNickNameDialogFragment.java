/*
 * Shows a small centred dialog that cannot be cancelled, displays one nickname in a gradient text
 * view and closes only through its cancel button. The caller sets the text with setUserNickName
 * before showing. onCreateView binds the views, onViewCreated copies the stored text into the
 * label, and onStart sizes and dims the window each time the dialog starts.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.widget.LinearGradientTextView;

import io.rong.imlib.R;

/**
 * 昵称对话框
 */
@SuppressLint("ValidFragment")
public class CRNickNameDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener {

    /**
     * Starts empty so the label is blank if no name is set. It is read only in onViewCreated, so
     * setting it after the view exists does not change the label.
     */
    private String userNickName = "";

    @BindView(R.id.cr_nick_name_tv)
    LinearGradientTextView crNickNameTv;
    @BindView(R.id.cancel_dialog)
    TextView cancelDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            // The frameless style is applied only on devices that report a navigation bar; other
            // devices keep the default dialog style.
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        // With cancelling disabled, neither the back key nor a touch outside closes the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(2131492952, container);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background removes the default dialog background, so only the
        // inflated layout draws.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = 2131820544;
        params.dimAmount = 0.4f;
        dialogWindow.setAttributes(params);
    }

    @OnClick(R.id.cancel_dialog)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_dialog:
                // Allowing state loss avoids the exception a plain dismiss throws once the host
                // has saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crNickNameTv.setText(userNickName);
    }


    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public void onHomePressClick() {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing any fragment under the same tag in the same transaction makes a repeat show
        // replace the earlier dialog instead of stacking a second one. commitAllowingStateLoss
        // also works after state is saved, and the commit runs later rather than immediately.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment instantiate = manager.findFragmentByTag(tag);
        if (instantiate != null) {
            ft.remove(instantiate);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
