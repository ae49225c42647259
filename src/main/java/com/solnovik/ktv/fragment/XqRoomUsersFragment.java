/*
 * Shows the room's users in a vertical RecyclerView, without paging. The list is rebuilt from
 * XiangQinRoomManager.getSortedUsers() when the view is created, and again on each
 * XQRoomUsersChangeBro event received on the main thread. The adapter is given this same list
 * instance in the constructor, so each reload clears and refills the list in place and then
 * notifies the adapter.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.adapter.UserListAdapter5;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.event.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间用户列表
 */
@SuppressLint("ValidFragment")
public class XqRoomUsersFragment extends Fragment {

    /**
     * Bound in onCreateView by ButterKnife.bind, so it is usable from onViewCreated onward.
     */
    @BindView(R.id.userListView)
    RecyclerView userListView;
    protected ArrayList<RoomUserInfo> list = new ArrayList<>();
    UserListAdapter5 adapter;

    /**
     * The only constructor takes the activity for the adapter; with no no-arg constructor the
     * framework cannot recreate this fragment, hence the ValidFragment suppression.
     */
    public XqRoomUsersFragment(FragmentActivity fragmentActivity) {
        adapter = new UserListAdapter5(fragmentActivity, list);
    }

    /**
     * Redraws every row from the current list contents without reloading from XiangQinRoomManager;
     * to pick up membership changes, loadUsers must run.
     */
    public void updateUserItem(int userId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs from onViewCreated: attaches the layout manager and adapter before the first load, so
     * that load is displayed.
     */
    protected void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListView.setLayoutManager(linearLayoutManager);
        userListView.setAdapter(adapter);
        loadUsers();
    }

    /**
     * Clears the list first so each call gives exactly the manager's current sorted users, with no
     * leftovers or repeats from an earlier load.
     */
    protected void loadUsers() {
        ArrayList<RoomUserInfo> users = XiangQinRoomManager.getInstance().getSortedUsers();
        list.clear();
        list.addAll(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration lasts from onCreate to onDestroy, so events can arrive while no view
        // exists; loadUsers touches only the list and the adapter, not userListView.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xq_room_user_list_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.XQRoomUsersChangeBro result) {
        loadUsers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }
}
