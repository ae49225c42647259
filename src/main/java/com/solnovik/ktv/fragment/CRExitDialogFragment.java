/*
 * Shows a centered, wrap-content dialog with two clickable text views that cannot be cancelled.
 * The cancel view only dismisses the dialog; any other bound click calls the optional
 * OnPositiveBtnClick.onConfirm and then dismisses. show replaces any fragment already using the
 * same tag in a single transaction that is committed even after state has been saved.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

@SuppressLint("ValidFragment")
public class CRExitDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener{
    @BindView(2131296554)
    TextView cancelDialog;
    @BindView(2131296837)
    TextView exitRoomTv;
    private OnPositiveBtnClick listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CommonUtils.hasNavigationBar(getContext())){
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        // Set in onCreate, so from the start neither the back key nor an outside touch can dismiss
        // the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492948, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width wraps the content here, rather than being derived from the screen width.
        layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = 2131820544;
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
    }

    @OnClick({2131296554, 2131296837})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296554:
                dismissAllowingStateLoss();
                break;
            // default covers every id other than the cancel view, so any other bound click counts
            // as a confirm. The listener runs before the dialog is dismissed.
            default:
                if (null != listener) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * listener may be left null, in which case the confirm click only dismisses.
     */
    public void setListener(OnPositiveBtnClick listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing any fragment under the same tag and adding this one in one transaction means a
        // new instance shown with a tag already in use replaces the old one.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        // commitAllowingStateLoss avoids an exception when show runs after the activity has saved
        // its state.
        ft.commitAllowingStateLoss();
    }

    public interface OnPositiveBtnClick {
        void onConfirm();
    }

    @Override
    public void onHomePressed() {

    }
}
