/*
 * Shows a bottom-anchored dialog that lists the room's users from XiangQinRoomManager's sorted
 * list. The constructor builds the adapter on a list that this class refills in place, so
 * refreshUsers updates the visible rows. Rows are refreshed on show and on each
 * XQRoomUsersChangeBro event, and a ClearStreen event closes the dialog. When the current user is
 * the master, the title changes, a tips line appears and the count is hidden.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.adapter.RoomUserListAdapter2;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.receiver.HomeReceiver;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class XQUserListDialogFragment extends DialogFragment implements HomeReceiver.OnHomePressClickListener {

    @BindView(R.id.room_user_list)
    RecyclerView userListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_count)
    TextView userCount;
    @BindView(R.id.user_tips)
    TextView userTips;

    /**
     * Shared with the adapter. It must only be changed in place; assigning a new list would leave
     * the adapter showing the old one.
     */
    protected ArrayList<RoomUserInfo> users;
    RoomUserListAdapter2 adapter;

    /**
     * Takes the activity so the adapter can exist before any view does. refreshUsers, called from
     * show, relies on this.
     */
    @SuppressLint("ValidFragment")
    public XQUserListDialogFragment(FragmentActivity activity) {
        super();
        users = new ArrayList<>();
        adapter = new RoomUserListAdapter2(activity, users);
    }


    /**
     * Passes the value unchanged to the adapter's setSelectedPosition.
     */
    public void highlightUser(int userId) {
        if (adapter != null) {
            adapter.setSelectedPosition(userId);
        }
    }

    /**
     * Replaces the whole list with a fresh sorted copy. userCount is null until the views are
     * bound, for example when show calls this before its commit has run. The count is written in
     * full-width parentheses, so 5 users show as "（5）".
     */
    protected void refreshUsers() {
        ArrayList<RoomUserInfo> sortedUsers = XiangQinRoomManager.getInstance().getSortedUsers();
        users.clear();
        users.addAll(sortedUsers);
        adapter.notifyDataSetChanged();
        Logger.log("devtag33", "XQUserListDialogFragment  refreshUsers");

        if (userCount != null) {
            userCount.setText("（" + sortedUsers.size() + "）");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the frameless navigation-bar style only on devices that report a navigation bar.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SimpleLiveInputDialog_NavigationBar);
        }

        // Registered here and unregistered in onDestroyView, so user-change and clear events are
        // received only while a view exists.
        EventBusHelper.getInstance().register(this);
        Logger.log("devtag33", "XQUserListDialogFragment  onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xq_user_list_fragment, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        Logger.log("devtag33", "XQUserListDialogFragment  onDestroyView");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.XQRoomUsersChangeBro bro) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen clearStreen) {
        dismissAllowingStateLoss();
    }

    /**
     * Anchored to the bottom at full width, with the height equal to the screen height minus 280
     * dp. For example, a 1920 px screen at density 3 gives 1920 − 840 = 1080 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dp = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dp);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = ScreenUtils.getScreenHeight()
                - DensityUtils.dpToPx(getContext(), 280);
        wl.windowAnimations = R.style.animate_dialog;
        window.setAttributes(wl);
    }

    @Override
    public void onHomePressClick() {

    }

    /**
     * The layout manager and adapter are attached here because the RecyclerView exists only from
     * this point. The count text is set even for the master, whose count view is hidden.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean masterSelf = XiangQinRoomManager.getInstance().isMasterSelf();
        title.setText(masterSelf ? "在线嘉宾" : "在线用户");
        userCount.setVisibility(masterSelf ? View.GONE : View.VISIBLE);
        userTips.setVisibility(masterSelf ? View.VISIBLE : View.GONE);
        ArrayList<RoomUserInfo> sortedUsers = XiangQinRoomManager.getInstance().getSortedUsers();
        if (userCount != null) {
            userCount.setText("（" + sortedUsers.size() + "）");
            Logger.log("devtag33", "XQUserListDialogFragment  refreshUsers userCount");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListView.setLayoutManager(layoutManager);
        userListView.setAdapter(adapter);
    }

    /**
     * Replaces any fragment under the same tag. refreshUsers runs right after the asynchronous
     * commit, so the list data is ready before the views bind.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        Logger.log("devtag33", "XQUserListDialogFragment  show");
        refreshUsers();
    }
}
