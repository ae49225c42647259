/*
 * Shows a non-cancelable, centered dialog for a VIP room request held in a
 * RedtoneRoomLogin_pb.VipRoomOptID, with avatar, nickname and agreement state for the male and
 * female mic users. showWithData stores the request, shows the dialog and posts a
 * RequestDismissRunnable one second later; onViewCreated then renders the stored data through
 * setData, which can be called again to refresh it. Which buttons appear depends on whether the
 * current user is the shizhu, the man mic user or the woman mic user: cancel sends a room
 * operation and dismisses, agree reports through SubmitListener. The handler and countdown timer
 * are cleared on dismiss and in release, which onDestroyView calls.
 */
package com.solnovik.ktv.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneRoomLogin_pb;

public class ExcRequstDialogFragment extends DialogFragment {

    @BindView(R.id.male_head)
    SimpleDraweeView male_head;
    @BindView(R.id.female_head)
    SimpleDraweeView female_head;
    @BindView(R.id.male_state)
    TextView male_state;
    @BindView(R.id.female_state)
    TextView female_state;
    @BindView(R.id.male_name)
    TextView male_name;
    @BindView(R.id.female_name)
    TextView female_name;
    @BindView(R.id.state_title)
    TextView state_title;
    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.cancle_tv)
    TextView cancle_tv;
    @BindView(R.id.agree_tv)
    TextView agree_tv;

    /**
     * Holds the delayed runnable from showWithData; show, dismissAllowingStateLoss and release all
     * remove every callback on it.
     */
    Handler handler = new Handler();

    /**
     * Request on display; stored before the view exists so onViewCreated can render it, and read
     * by onViewClicked, which requires it to be set.
     */
    RedtoneRoomLogin_pb.VipRoomOptID vipRoomOptId;

    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.male_layout)
    RelativeLayout male_layout;
    @BindView(R.id.female_layout)
    RelativeLayout female_layout;

    long lastUpdateTime;

    private SubmitListener submitListener;

    private CountDownTimer countDownTimer;

    /**
     * show must run before postDelayed: show removes all handler callbacks, so posting first would
     * cancel the new runnable at once.
     */
    public void showWithData(FragmentManager fragmentManager,String tag,RedtoneRoomLogin_pb.VipRoomOptID vipRoomOptId){
        this.vipRoomOptId=vipRoomOptId;
        show(fragmentManager,tag);
        handler.postDelayed(new RequestDismissRunnable(this),1000);
    }

    /**
     * Pending callbacks and the countdown are cleared before dismissing so neither fires into a
     * dismissed dialog; any exception from the dismiss is caught and ignored.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            handler.removeCallbacksAndMessages(null);
            cancelCountDown();
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Nulling the timer after cancel makes a second call a no-op.
     */
    public void cancelCountDown(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * Undoes the EventBus registration made in onCreate and stops pending work; onDestroyView
     * calls it.
     */
    public void release(){
        EventBusHelper.getInstance().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelCountDown();
    }

    /**
     * Any running timer is cancelled first so only one counts at a time; the new one runs 30000 ms
     * with a tick every 100 ms, about 300 ticks.
     */
    public void startCountDown(){
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = new RequestCountDownTimer(this,30000, 100);
        countDownTimer.start( );
    }

    /**
     * The FullScreenDialog no-frame style is applied only on devices with a navigation bar; the
     * EventBus registration here is paired with release.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_requst_layout,container);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    /**
     * Sizes the window each time the dialog starts: transparent background, content-sized,
     * centered, 0.4 dim behind it, and raised 80 dp, since a negative y with CENTER gravity moves
     * it up.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.VoiceReqAnimation;  //设置dialog的弹出动画
        params.dimAmount = 0.4f;
        params.y = -DensityUtils.dp2px(getActivity(),80f);
        window.setAttributes(params);
    }

    /**
     * Cancel sends operation 2 when the current user is the shizhu and 4 otherwise, then
     * dismisses. Agree does not dismiss; it passes true when the current user is the man mic user
     * and false in every other case, including when the user is neither mic user.
     */
    @OnClick({R.id.cancle_tv,R.id.agree_tv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.cancle_tv:
                if (vipRoomOptId.getShizhuID() == UserManager.getUid2())
                    XiangQinRoomManager.getInstance().sendVipRoomOpt(2);
                else
                    XiangQinRoomManager.getInstance().sendVipRoomOpt(4);
                dismissAllowingStateLoss();
                break;
            case R.id.agree_tv:

                boolean mic = false;
                if (vipRoomOptId.getManMicUserID() == UserManager.getUid2()){
                    mic = true;
                }else if (vipRoomOptId.getWomMicUserID() == UserManager.getUid2()){
                    mic = false;
                }
                if (submitListener != null)
                    submitListener.onSubmit(mic);
                break;
            default:
                break;
        }
    }

    /**
     * Non-cancelable, so back and outside taps do not close it; setData renders the request stored
     * by showWithData now that views are bound.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setCancelable(false);
        setData(vipRoomOptId);
    }

    /**
     * The request is stored even when null, but views are touched only once bound: male_head is
     * null before onViewCreated, so an early call just saves the data for onViewCreated to render.
     */
    public void setData(RedtoneRoomLogin_pb.VipRoomOptID vipRoomOptID) {
        this.vipRoomOptId = vipRoomOptID;
        if (vipRoomOptID == null)
            return;
        if (male_head != null){

            // A zero ManMicUserID hides the male layout; an ack state of 0 shows the pending label
            // in white on the stroked background, and any other value shows the agreed label on
            // the yellow round background.
            if (vipRoomOptID.getManMicUserID()!=0){
                male_layout.setVisibility(View.VISIBLE);
                male_head.setImageURI(vipRoomOptID.getManFaceUrl());
                if (vipRoomOptID.getManAckState() == 0) {
                    male_state.setText("待同意");
                    male_state.setTextColor(Color.parseColor("#ffffffff"));
                    male_state.setBackground(getResources().getDrawable(R.drawable.bg_stroke_text_view2));
                } else {
                    male_state.setText("已同意");
                    male_state.setTextColor(Color.parseColor("#ff934834"));
                    male_state.setBackground(getResources().getDrawable(R.drawable.round_button_yellow));
                }
                male_name.setText(vipRoomOptID.getManNick());
            }else {
                male_layout.setVisibility(View.GONE);
            }

            // The female side follows the same rules using the Wom fields.
            if (vipRoomOptID.getWomMicUserID()!=0){
                female_layout.setVisibility(View.VISIBLE);
                female_head.setImageURI(vipRoomOptID.getWomFaceUrl());
                if (vipRoomOptID.getWomAckState() == 0) {
                    female_state.setText("待同意");
                    female_state.setTextColor(Color.parseColor("#ffffffff"));
                    female_state.setBackground(getResources().getDrawable(R.drawable.bg_stroke_text_view2));
                } else {
                    female_state.setText("已同意");
                    female_state.setTextColor(Color.parseColor("#ff934834"));
                    female_state.setBackground(getResources().getDrawable(R.drawable.round_button_yellow));
                }
                female_name.setText(vipRoomOptID.getWomNick());
            }else {
                female_layout.setVisibility(View.GONE);
            }
            // Buttons follow the current user's role, checked in this order: the shizhu sees only
            // cancel with its own label; the man mic user sees cancel, agree and price; the woman
            // mic user sees cancel and agree without price. A user matching none keeps the
            // layout's default visibility.
            if (vipRoomOptID.getShizhuID() == UserManager.getUid2()){
                cancle_tv.setVisibility(View.VISIBLE);
                cancle_tv.setText("取消申请");
                agree_tv.setVisibility(View.GONE);
                price_tv.setVisibility(View.GONE);
            }else if (vipRoomOptID.getManMicUserID() == UserManager.getUid2()){
                cancle_tv.setVisibility(View.VISIBLE);
                agree_tv.setVisibility(View.VISIBLE);
                price_tv.setVisibility(View.VISIBLE);
                cancle_tv.setText("取消");
            }else if (vipRoomOptID.getWomMicUserID() == UserManager.getUid2()){
                cancle_tv.setVisibility(View.VISIBLE);
                cancle_tv.setText("取消");
                agree_tv.setVisibility(View.VISIBLE);
                price_tv.setVisibility(View.GONE);
            }
        }
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * onSubmit receives true only when the current user is the man mic user of the request.
     */
    public interface SubmitListener {
        void onSubmit(boolean isNan);
    }

    /**
     * Pending handler callbacks are dropped, then any fragment already under the same tag is
     * replaced in one transaction; commitAllowingStateLoss lets this run even after the activity
     * has saved its state.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        Logger.debug("devtag777","show");
        handler.removeCallbacksAndMessages(null);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null){
            ft.remove(fragment);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
