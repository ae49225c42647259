/*
 * Asks the user to confirm a mic invitation for one target user in a centered dialog that cannot
 * be cancelled. Before showing, the caller sets the user id, an optional title and a
 * MicClickListener. Confirm sends the invite through XiangQinRoomManager and then notifies the
 * listener; cancel only notifies it; both then close the dialog. A RoomLogicEvent.ClearStreen
 * event on the bus also closes it, and show swaps out any fragment already added under the same
 * tag.
 */
package com.solnovik.ktv.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XQMicDialogFragment extends DialogFragment {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.cancel)
    GButton cancel;
    @BindView(R.id.confirm)
    GButton confirm;
    RoomUserInfo user;
    /**
     * Sent with the invite on confirm; if setUserId was never called, the long default 0 is sent.
     */
    long userId;
    /**
     * Held so a title set before the view exists can still be applied in onViewCreated.
     */
    private String title;
    private MicClickListener micClickListener;

    public XQMicDialogFragment() {
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        }
        // Registered for onEventClearStreen, so a room-wide clear event can close this dialog.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mic, container);
        ButterKnife.bind(this, view);
        return view;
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

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replacing by tag in one transaction keeps at most one dialog per tag, and
        // commitAllowingStateLoss lets this run after the activity saved its state without
        // throwing.
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment preDialog = manager.findFragmentByTag(tag);
        if (preDialog != null) {
            transaction.remove(preDialog);
        }
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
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
        // Dims the content behind the dialog to 0.4 on the 0-to-1 scale.
        params.dimAmount = 0.4f;
        // A negative y with center gravity lifts the dialog 80 dp above the middle.
        params.y = -DensityUtils.dip2px(getActivity(), 80f);
        window.setAttributes(params);

    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (micClickListener != null) {
                    micClickListener.onCancelClick();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.confirm:
                //发送约麦邀请
                XiangQinRoomManager.getInstance().sendPretendVipRoomInvite(userId,1);
                if (micClickListener != null) {
                    micClickListener.onConfirmClick();
                }
                dismissAllowingStateLoss();
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not cancelable, so the back key and outside taps do nothing; only the two buttons or the
        // clear event close it.
        setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
    }

    public void setMicClickListener(MicClickListener micClickListener) {
        this.micClickListener = micClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreateView the bound view is still null, so the title is only stored and
        // onViewCreated applies it; a null or empty title leaves the layout's own text.
        if (null != title_tv) {
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
        }
    }

    public void setUser(RoomUserInfo user) {
        this.user = user;
    }

    public interface MicClickListener {
        void onConfirmClick();
        void onCancelClick();
    }

}
