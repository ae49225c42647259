/*
 * Shows one incoming friend request as a centred dialog that the user can answer only through its
 * buttons. showDialog stores the sender's nickname, message and photo in fields and attaches the
 * fragment; onViewCreated copies them into the views, and onStart sizes and places the window. The
 * agree and cancel buttons and every kind of close are handed to the FriendDialogListener, which
 * can be set at any time before a click. A room clear-screen event, received while registered on
 * the event bus, also closes it.
 */
package com.solnovik.ktv.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相亲房、专属房里的好友申请：送礼的人请求加好友时弹出，显示对方头像、昵称和送的礼物。
 * 同意交给 FriendDialogListener 去加好友（由它关闭弹框），取消先通知再关闭，关闭时总会回调 onDismiss。
 */
public class XQAddFriendDialogFragment extends DialogFragment {

    /**
     * Filled in by the view binding when onCreateView inflates the layout, and set back to null
     * when it is unbound, so they are usable only while the view exists.
     */
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.agree_btn)
    TextView agreeBtn;

    /**
     * May stay null; every call through it is guarded, so the dialog also works without a
     * listener.
     */
    private FriendDialogListener friendDialogListener;
    /**
     * These three are kept only in memory, not in the fragment arguments, and onViewCreated turns
     * a null into empty text.
     */
    String nickName;//昵称
    String message;//信息
    String photoUrl;//头像

    /**
     * 先存下数据再 show，onViewCreated 里用它们填界面。同一 tag 的旧弹框先移除。
     */
    public void showDialog(FragmentManager manager, String tag, String nickName, String message, String photoUrl) {
        this.nickName = nickName;
        this.message = message;
        this.photoUrl = photoUrl;
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        // A different fragment under the same tag is removed so two requests never stack. This
        // instance is never removed from its own slot.
        if (prev != null && prev != this) {
            ft.remove(prev);
        }
        // Calling showDialog again on an instance that is already added only updates the stored
        // fields, because adding it a second time would throw.
        if (!isAdded()) {
            ft.add(this, tag);
        }
        // Commits even after the activity saved its state, at the cost that this transaction may
        // not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-frame full-screen style is used only on devices that report a navigation bar;
        // otherwise the default dialog style stays.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        // 与 onDestroyView 里的注销成对
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_xq_add_friend, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //点击背景不能关闭
        setCancelable(false);
        // With an empty or null URL the avatar keeps whatever the layout shows by default.
        if (!TextUtils.isEmpty(photoUrl)) {
            ivAvatar.setImageURI(photoUrl);
        }
        tvNickname.setText(nickName == null ? "" : nickName);
        // With a null message the text is just "，希望和你成为好友"; otherwise the message comes first,
        // followed by that suffix.
        tvMessage.setText((message == null ? "" : message) + "，希望和你成为好友");
        agreeBtn.setText("同意");
        cancelBtn.setText("取消");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only from onStart on, so the layout parameters are applied here
        // rather than in onCreate.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width leaves an 85 dp margin in total; if dpToPx gives 255 px on a 1080 px wide
        // screen, the dialog is 825 px wide.
        layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 85.0f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.HCMtvInfoDialogAnim;
        layoutParams.dimAmount = 0.4f;
        // A negative offset lifts the centred dialog 30 dp above the middle of the screen.
        layoutParams.y = -DensityUtils.dpToPx(getActivity(), 30.0f);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes: the cancel button, the clear-screen event, or the
        // listener dismissing it after agree.
        super.onDismiss(dialog);
        if (friendDialogListener != null) {
            friendDialogListener.onDismiss();
        }
    }

    /**
     * 清屏（离开房间等）时关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        // The state-loss variant lets the dialog close even when the event arrives after the
        // activity saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.cancel_btn, R.id.agree_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                if (friendDialogListener != null) {
                    // onCancel is called before dismissing, so the listener always sees onCancel
                    // before onDismiss.
                    friendDialogListener.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            // 同意不在这里关闭，由监听方决定
            case R.id.agree_btn:
                // With no listener set, tapping agree does nothing and the dialog stays open,
                // since it cannot be cancelled by touch.
                if (friendDialogListener != null) {
                    friendDialogListener.onAgree();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener is read only when a button is clicked or the dialog is dismissed, so it may be
     * set before or after showDialog.
     */
    public void setFriendDialogListener(FriendDialogListener friendDialogListener) {
        this.friendDialogListener = friendDialogListener;
    }

    /**
     * On cancel, onCancel is followed by onDismiss. On agree, onAgree is called alone, and
     * onDismiss follows only once something closes the dialog.
     */
    public interface FriendDialogListener {
        void onAgree();

        void onCancel();

        void onDismiss();
    }
}
