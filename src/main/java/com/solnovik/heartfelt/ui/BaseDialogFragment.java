/*
 * Base dialog fragment. onCreate registers with EventBus, runs the onPrepare hook and, when
 * useDefaultStyle is set, applies a fixed dialog style. onCreateView inflates getLayoutId and
 * binds it with ButterKnife, and onViewCreated hands off to initViews. With useDefaultStyle false,
 * onStart instead places and sizes the dialog window itself from gravity, width, height and
 * animationRes. Setters must be called before the step that reads them: the style flag before
 * onCreate, the window fields before onStart.
 */
package com.solnovik.heartfelt.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.event.EventBusHelper;

/**
 * 基础对话框
 */
public abstract class BaseDialogFragment extends DialogFragment {



    protected Unbinder unbinder;

    /**
     * -1 means unset; onStart replaces it with Gravity.CENTER.
     */
    protected int gravity = -1;
    /**
     * Zero or negative means unset: onStart uses WRAP_CONTENT for height and MATCH_PARENT for
     * width, writing the choice back into the field.
     */
    protected int height;
    protected int width;
    /**
     * -1 means unset; onStart then uses a fixed animation style.
     */
    protected int animationRes = -1;

    protected boolean useDefaultStyle;

    protected boolean canceledOnTouchOutside = true;



    public void setHeight(int height) {
        this.height = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setUseDefaultStyle(boolean useDefaultStyle) {
        this.useDefaultStyle = useDefaultStyle;
    }

    /** 点对话框外面是否关闭, 在 onStart 里用到对话框上 */
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    {
        // Defaults to true, so the window changes in onStart apply only after
        // setUseDefaultStyle(false).
        useDefaultStyle = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // onPrepare runs before the style check, so a subclass can change useDefaultStyle there.
        onPrepare();

        if (useDefaultStyle) {
            setStyle(DialogFragment.STYLE_NORMAL, 2131820749);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made in onCreate, then releases the ButterKnife binding
        // from onCreateView.
        EventBusHelper.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        // Example: with height 0, width 0 and gravity -1, the window becomes centred, MATCH_PARENT
        // wide and WRAP_CONTENT tall on a transparent background.
        if (!useDefaultStyle) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            if (gravity == -1) {
                gravity = Gravity.CENTER;
            }
            params.gravity = gravity;
            if (width <= 0) {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            params.width = width;
            if (height <= 0) {
                height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            params.height = height;
            if (animationRes == -1) {
                animationRes = 2131821109;
            }
            params.windowAnimations = animationRes;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

    }

    public abstract void initViews();

    public abstract int getLayoutId();

    protected void onPrepare() {
    }
}
