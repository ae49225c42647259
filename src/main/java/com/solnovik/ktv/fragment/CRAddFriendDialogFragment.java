/*
 * Shows a centered friend request dialog that cannot be cancelled. showFriendRequest stores the
 * user id and HTML message before showing, onCreateView fills in the title, message and button
 * labels, and onStart sizes, offsets and dims the window. Button clicks go through onViewClicked
 * to an optional FriendDialogListener; cancel also dismisses the dialog, while agree leaves
 * dismissal to the listener. Between onCreate and onDestroyView the fragment is registered on the
 * app event bus, and it closes itself when a RoomLogicEvent.ClearStreen arrives.
 */
package com.solnovik.ktv.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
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

import com.eldanex.live.lib.widget.ui.GButton;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.receiver.HomeReceiver;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import io.rong.imkit.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CRAddFriendDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(2131298789)
    TextView tvMessage;
    @BindView(2131297437)
    GButton cancelBtn;
    @BindView(2131297440)
    GButton agreeBtn;
    private FriendDialogListener friendDialogListener;
    String userId;//用户id
    String message;//信息

    /**
     * Sets userId and message before calling show, so they are in place when onCreateView later
     * reads message.
     */
    public void showFriendRequest(FragmentManager manager, String tag, String userId, String message) {
        this.userId = userId;
        this.message = message;
        show(manager, tag);
    }

    /**
     * 统一设置style，主题
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-frame style is applied only when a navigation bar is present; otherwise the
        // default dialog style stays.
        if (CommonUtils.hasNavigationBar(getContext())){
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        // Paired with the unregister call in onDestroyView, so ClearStreen events reach this
        // fragment only between the two.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493013, container);
        // Binding must happen before the setText calls below, because those use the bound fields.
        ButterKnife.bind(this, view);
        //标题
        tvTitle.setText("好友申请");
        //信息
        tvMessage.setText(Html.fromHtml(message));
        //同意
        agreeBtn.setTextColor(Color.parseColor("#4486E8"));
        agreeBtn.setText("同意");
        //取消
        cancelBtn.setText("取消");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whatever caused it. After a cancel click, for example, the
        // listener gets onCancel first and then onDismiss.
        super.onDismiss(dialog);
        if (this.friendDialogListener != null) {
            this.friendDialogListener.onDismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        // Uses the state-loss-tolerant dismiss so that a ClearStreen arriving after the activity
        // has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is available here because onStart runs after the dialog is created.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is the screen width minus 85 dp. For example, a 1080 px screen with 85 dp
        // converting to 255 px gives a 825 px wide window.
        layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(getContext(), 85.0f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = 2131820544;
        layoutParams.dimAmount = 0.4f;
        // A negative y moves the centered window up by 30 dp.
        layoutParams.y = - DensityUtils.dpToPx(getActivity(), 30.0f);
        window.setAttributes(layoutParams);
    }

    @OnClick({2131297437, 2131297440})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel notifies the listener first and then dismisses, so onCancel runs while the
            // dialog is still showing.
            case 2131297437:
                if (this.friendDialogListener != null) {
                    this.friendDialogListener.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            // Agree only notifies the listener; the dialog stays open until something else
            // dismisses it.
            case 2131297440:
                if (this.friendDialogListener != null) {
                    this.friendDialogListener.onAgree();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setCancelable(false) blocks dismissal both by the back key and by touches outside the
        // dialog.
        super.onViewCreated(view, savedInstanceState);
        //添加背景点击不能dismiss
        setCancelable(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only calls the superclass. Unlike CRExitDialogFragment.show, it does not remove a
        // fragment already using the same tag.
        super.show(manager, tag);
    }

    public void setFriendDialogListener(FriendDialogListener friendDialogListener) {
        this.friendDialogListener = friendDialogListener;
    }

    /**
     * onAgree and onCancel come from the two buttons; onDismiss comes from every dismissal.
     */
    public interface FriendDialogListener {
        void onAgree();
        void onCancel();
        void onDismiss();
    }

    @Override
    public void onHomePressed() {

    }
}
