/*
 * Confirms one invitation for a user to go on mic and sends it either free or at a price. The
 * user, the free quota and the number of free invites not yet settled are pushed in through
 * setters, each of which redraws the views, so they may arrive before or after the view exists.
 * refreshViews picks the wording from the remaining free count. Confirm sends the invitation
 * through the room manager and, for a free one, counts it as pending both there and locally. show
 * replaces any dialog under the same tag, and a room clear-screen event closes it.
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
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import guagua.RedtoneRoomXQMicUser_pb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红娘邀请男用户上麦。打开前房间页先查免费邀请次数（1056 optType 0），结果经 setFreeInviteCount 填进来；
 * 还有没用掉的免费次数（免费次数减去待结算的 pendingCount）就用免费邀请（0 钻石，邀请方承担），
 * 否则对方同意后自己付 20 钻石上麦。
 */
public class XQMicRequstDialogFragment extends DialogFragment {

    /** 付费邀请时对方上麦的价格 */
    public static final int INVITE_PRICE = 20;

    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Kept only in fields and set through the setters below, not through arguments.
     */
    RoomUserInfo user;//被邀请的人
    int freeInviteCount;//免费邀请次数
    int pendingCount;//已发出、还没结算的免费邀请

    /**
     * Each setter stores its value and then calls refreshViews, which does nothing until the views
     * are bound.
     */
    public void setUser(RoomUserInfo user) {
        this.user = user;
        refreshViews();
    }

    public void setFreeInviteCount(int freeInviteCount) {
        this.freeInviteCount = freeInviteCount;
        refreshViews();
    }

    /**
     * This value is subtracted from the free quota in getFreeLeft.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
        refreshViews();
    }

    /**
     * 免费邀请结算后房间页清零时调用
     */
    public void updatePendingCount(int pendingCount) {
        // Delegates to setPendingCount, so the remaining free count and the texts are recomputed
        // at once.
        setPendingCount(pendingCount);
    }

    /**
     * 用户列表把房间的 pendingCount 作为选中位置传下来（highlightUser），这里按待结算数记下。
     */
    public void setSelectedPosition(int selectedPosition) {
        // Delegates to setPendingCount, so a selected position is stored as the pending count.
        setPendingCount(selectedPosition);
    }

    int getFreeLeft() {
        // Clamped at 0 so the text never shows a negative count. Quota 3 with 1 pending leaves 2;
        // quota 1 with 4 pending leaves 0, not −3.
        return Math.max(0, freeInviteCount - pendingCount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        // The bus registration lets a clear-screen event close the dialog. It is removed in
        // onDestroyView.
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_xq_mic_request, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Anything set before the view existed is shown here, because the setter calls made
        // earlier returned early.
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Same 85 dp total margin and window setup as the other small room dialogs, but without a
        // vertical offset.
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
        dismissAllowingStateLoss();
    }

    private void refreshViews() {
        // Checking one view stands for the whole bound set; before binding or after unbinding,
        // this returns without touching anything.
        if (tvNickname == null) {
            return;
        }
        if (user != null) {
            ivAvatar.setImageURI(user.getUserPhotoUrl());
            tvNickname.setText(user.userNikeName);
        }
        // Example: quota 1 and 0 pending give freeLeft 1, so the message reports one free invite
        // left and confirm reads "免费邀请".
        int freeLeft = getFreeLeft();
        if (freeLeft > 0) {
            tvMessage.setText("免费邀请剩余" + freeLeft + "次，本次邀请免费");
            tvConfirm.setText("免费邀请");
        } else {
            tvMessage.setText("对方同意后需支付" + INVITE_PRICE + "钻石上麦");
            tvConfirm.setText("邀请上麦");
        }
        // The cancel label is set on every refresh regardless of the mode.
        tvCancel.setText("取消");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_confirm:
                // With no user set, confirm sends nothing and simply closes the dialog.
                if (user != null) {
                    RedtoneRoomXQMicUser_pb.MicUserInfo.Builder micUserInfo = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                    micUserInfo.setUserId(user.getUserId());
                    // The invite carries the target user's id and the current time in
                    // milliseconds.
                    micUserInfo.setTimeStamp(System.currentTimeMillis());
                    if (getFreeLeft() > 0) {
                        // 免费邀请：邀请方承担（3），价格 0，记一次待结算
                        XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 0, 3, micUserInfo.build());
                        // The shared count on the room manager is incremented, so a dialog opened
                        // later starts from the updated pending number.
                        XiangQinRoomManager.getInstance().pendingCount++;
                        // The local count is raised as well, so this instance's getFreeLeft
                        // matches the invite just sent. Example: quota 1 drops to 0 left, and the
                        // next invite is the paid one at 20.
                        pendingCount++;
                    } else {
                        // 付费邀请：被邀请方同意后自己付费（2）
                        XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, INVITE_PRICE, 2, micUserInfo.build());
                    }
                }
                // The dialog closes after confirm in every case, whether the invite was free, paid
                // or skipped because no user was set.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any fragment already under this tag is removed in the same transaction, so repeated taps
        // never stack two invite dialogs.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        // Commits even after state has been saved, at the cost that the transaction may be lost on
        // a state restore.
        ft.commitAllowingStateLoss();
    }
}
