/*
 * Shows a bottom sheet listing the users from XiangQinRoomManager's mic-user copy, with a count in
 * the header and a tip when the list is empty. The adapter is built in the constructor around the
 * users list, so refreshUsers can refill the list and notify the adapter even before any view
 * exists. Header updates wait until onCreateView has found the views. The list refreshes on show,
 * on onViewCreated and on each XQRoomMicUsersChangeBro event, and a ClearStreen event dismisses
 * the sheet. Event-bus registration lasts from onCreate to onDestroyView.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.adapter.RoomMicUserListAdapter;
import com.solnovik.ktv.bean.RoomMicUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红娘的专属房申请列表：列出申请专属房上麦的用户（XiangQinRoomManager 的 micUsers，1098/1100 更新），
 * 每行可邀请（RoomMicUserListAdapter → XQMicDialogFragment）。列表变动时（XQRoomMicUsersChangeBro）刷新。
 */
@SuppressLint("ValidFragment")
public class XQMicUserListDialogFragment extends DialogFragment {

    RecyclerView userListView;
    TextView title;
    TextView userCount;
    TextView userTips;

    /**
     * 适配器持有同一个列表，只在原地修改。
     */
    protected ArrayList<RoomMicUserInfo> users = new ArrayList<>();
    RoomMicUserListAdapter adapter;

    @SuppressLint("ValidFragment")
    public XQMicUserListDialogFragment(FragmentActivity activity) {
        super();
        // The adapter is made once per instance and shares the users list for the fragment's whole
        // life, so the list must never be replaced.
        adapter = new RoomMicUserListAdapter(activity, users);
    }

    protected void refreshUsers() {
        users.clear();
        // The manager's copy is read fresh on each call, so the list mirrors the manager at that
        // moment.
        users.addAll(XiangQinRoomManager.getInstance().getMicUsersCopy());
        adapter.notifyDataSetChanged();
        // userCount is null before onCreateView and after onDestroyView, so the header and tip
        // change only while the view exists. For example, 3 users show "（3）" and hide the tip,
        // while 0 users show the tip.
        if (userCount != null) {
            userCount.setText("（" + users.size() + "）");
            userTips.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style is applied only when the device has a navigation bar.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SimpleLiveInputDialog_NavigationBar);
        }
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xq_user_list_fragment, container);
        userListView = view.findViewById(R.id.room_user_list);
        title = view.findViewById(R.id.title);
        userCount = view.findViewById(R.id.user_count);
        userTips = view.findViewById(R.id.user_tips);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText("专属房申请");
        userTips.setText("暂无用户申请专属房");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListView.setLayoutManager(layoutManager);
        userListView.setAdapter(adapter);
        // Fills the header now that the views exist, since a refresh from show may already have
        // run while userCount was still null.
        refreshUsers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        // With these nulled, a later refreshUsers still updates the list and adapter but skips the
        // header.
        userListView = null;
        title = null;
        userCount = null;
        userTips = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicUsersChange(RoomLogicEvent.XQRoomMicUsersChangeBro bro) {
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen clearStreen) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus 280 dp. For example, 2340 px minus 840 px at 3x
        // density gives 1500 px, anchored to the bottom edge.
        wl.height = ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(getContext(), 280);
        wl.windowAnimations = R.style.animate_dialog;
        window.setAttributes(wl);
    }

    /**
     * 同一 tag 的旧弹框先移除；列表立即按当前申请刷新。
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
        // Runs right after the commit and before the view is created, so only the list and adapter
        // update here; onViewCreated fills the header.
        refreshUsers();
    }
}
