/*
 * Shows a centered mic guide dialog that closes on its close icon or on back and outside taps, and
 * that schedules a delayed dismissTask each time it is shown. init supplies the isActive flag,
 * which picks the submit button's background in onCreateView, and the SubmitListener, which a
 * submit tap calls. show replaces any fragment under the same tag and posts dismissTask to the
 * fragment's Handler 22000 ms later. The overridden dismissAllowingStateLoss clears that Handler
 * first, so the task does not run after an earlier close.
 */
package com.solnovik.ktv.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.receiver.HomeReceiver;

import app.event.EventBusHelper;
import app.util.Logger;

public class XQMicGuideDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener {


    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.message_tv)
    TextView message_tv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    boolean isActive;
    private SubmitListener submitListener;
    /**
     * Created in the constructor without a Looper argument, so the fragment must be built on a
     * thread that has a Looper, and dismissTask runs on that thread.
     */
    Handler handler;
    Runnable dismissTask;
    public XQMicGuideDialogFragment(){
        handler=new Handler();
        dismissTask=new DismissRunnable(this);
    }

    /**
     * Must run before the view is created: onCreateView reads isActive once to choose the submit
     * background, and submit taps do nothing while no listener is set.
     */
    public void init(boolean isActive, SubmitListener submitListener) {
        this.isActive = isActive;
        this.submitListener = submitListener;
    }

    @Override
    public void dismissAllowingStateLoss() {
        try{
            // Passing null removes every pending callback and message, so the task posted by show
            // cannot fire after this dismissal; any exception from dismissing is caught and
            // dropped.
            handler.removeCallbacksAndMessages(null);
            super.dismissAllowingStateLoss();
            Logger.log("devtag","dismissAllowingStateLoss");
        }catch (Exception e){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mic_guide, container);
        ButterKnife.bind(this, view);
        // Only the background changes with isActive; a submit tap still reaches the listener
        // either way.
        if (isActive) {
            submitTv.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_sign_btn_able_bg));
        } else {
            submitTv.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_sign_btn_disable_bg));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 去除dialog 背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.CENTER;

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.HCMtvInfoDialogAnim;
        params.dimAmount = 0.4f;
        params.y = -DensityUtils.dip2px(getActivity(), 80f);
        window.setAttributes(params);

    }

    @OnClick({R.id.submit_tv, R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                if (submitListener != null) {
                    // Submit leaves the dialog open.
                    submitListener.onSubmit();
                }
                break;
            case R.id.close_iv:
                dismissAllowingStateLoss();
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancelable, unlike the mic dialog, so the back key and outside taps close it.
        setCancelable(true);
    }

    @Override
    public void onHomePress() {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Logger.log("devtag","show");
        // Cancels a task left over from an earlier show before posting a new one, so repeated
        // calls keep a single 22-second countdown.
        handler.removeCallbacksAndMessages(null);
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment preDialog = manager.findFragmentByTag(tag);
        if (preDialog != null) {
            transaction.remove(preDialog);
        }
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
        handler.postDelayed(dismissTask,22000);
    }

    public interface SubmitListener {
        void onSubmit();
    }
}
