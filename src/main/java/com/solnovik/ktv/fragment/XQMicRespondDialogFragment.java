/*
 * Shows a modal invitation to take the mic, with the inviter's avatar and name and either a free
 * notice or the diamond price, and reports the user's choice to a ReqMicListener. setInviteInfo
 * may run before or after the views exist, because refreshViews does nothing until ButterKnife has
 * bound the views and onViewCreated calls it again. The fragment registers on the event bus in
 * onCreate and unregisters in onDestroyView. A ClearStreen event closes it. Either button hands
 * the inviter on only when both the listener and the inviter are set, then dismisses.
 */
package com.solnovik.ktv.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收到上麦邀请（1051 optType 2）时弹出：显示邀请人和上麦价格，同意或拒绝交给 ReqMicListener。
 * whoWillConsume 为 3 时由邀请人付费，自己免费上麦。
 */
public class XQMicRespondDialogFragment extends DialogFragment {

    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    RoomUserInfo inviter;//邀请人
    int price;//上麦价格
    int whoWillConsume;//消费方

    private ReqMicListener reqMicListener;

    /**
     * 可在弹框显示中再次调用，界面随之刷新。
     */
    public void setInviteInfo(RoomUserInfo inviter, int price, int whoWillConsume) {
        this.inviter = inviter;
        this.price = price;
        this.whoWillConsume = whoWillConsume;
        refreshViews();
    }

    public void setReqMicListener(ReqMicListener reqMicListener) {
        this.reqMicListener = reqMicListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless full-screen style is applied only on devices with a navigation bar; other
        // devices keep the default dialog style.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_xq_mic_respond, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back and outside taps cannot close the dialog, so the user has to pick reject or agree.
        setCancelable(false);
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width leaves 85 dp of total side margin. For example, on a 1080 px wide screen at 3x
        // density the dialog is 1080 − 255 = 825 px wide.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 85.0f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.HCMtvInfoDialogAnim;
        params.dimAmount = 0.4f;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        // Runs on the main thread, so dismissing from a bus event is allowed. The state-loss
        // variant also works after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    private boolean isFree() {
        // For example, price 50 with whoWillConsume 1 shows the 50-diamond message, while price 50
        // with whoWillConsume 3, or price 0 with any value, shows the free text.
        return price <= 0 || whoWillConsume == 3;
    }

    private void refreshViews() {
        // tvTitle stays null until onCreateView binds the views, so an early call from
        // setInviteInfo only leaves the stored values for onViewCreated.
        if (tvTitle == null) {
            return;
        }
        // With no inviter the title reads with an empty name and the avatar keeps whatever image
        // it had.
        String name = inviter != null ? inviter.userNikeName : "";
        if (inviter != null) {
            ivAvatar.setImageURI(inviter.getUserPhotoUrl());
        }
        tvTitle.setText(name + "邀请你上麦");
        tvMessage.setText(isFree() ? "本次上麦免费" : "上麦需消耗" + price + "钻石");
        tvCancel.setText("拒绝");
        tvConfirm.setText("同意");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (reqMicListener != null && inviter != null) {
                    reqMicListener.onInviteRejected(inviter);
                }
                // The dialog closes even when the listener or the inviter is missing, so the user
                // never gets stuck on it.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                if (reqMicListener != null && inviter != null) {
                    // The amount is 0 whenever isFree holds, so price 50 with whoWillConsume 3 is
                    // reported as 0. The consumer code is passed on unchanged as limitBalanceType.
                    reqMicListener.onInviteAgreed(inviter, isFree() ? 0 : price, whoWillConsume);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * 同一 tag 的旧弹框先移除再加，避免叠加。
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Unlike a plain commit, commitAllowingStateLoss does not throw if show is called after
        // the activity has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface ReqMicListener {
        void onInviteAgreed(RoomUserInfo user, double balance, int limitBalanceType);

        void onInviteRejected(RoomUserInfo user);
    }
}
