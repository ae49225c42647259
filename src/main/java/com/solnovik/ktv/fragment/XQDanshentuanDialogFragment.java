/*
 * Shows a bottom dialog that lists the members of the room host's singles group, loads them in
 * pages and offers a button to join or leave. Requests go out through singRequest, and results
 * come back as EventBus events handled on the main thread. The list event fills members and the
 * stored reply that drives the button, while the add and leave events patch members, the count
 * label and the stored status. Each successful result also posts a JiabintuanCount event carrying
 * the server total. The bus registration in onCreate has to happen before the first request, or
 * its reply would reach no subscriber.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.AddSingleHood;
import com.solnovik.heartfelt.http.rs.LogoutSingleHood;
import com.solnovik.heartfelt.http.rs.SingleHoodListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.widget.ClassicsFooter;
import com.solnovik.heartfelt.widget.ClassicsHeader;
import com.solnovik.ktv.adapter.UserListAdapter2;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.ScreenUtils;

import io.rong.imlib.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 单身团成员面板
 */
@SuppressLint("ValidFragment")
public class XQDanshentuanDialogFragment extends DialogFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.userCount)
    TextView userCount;

    @BindView(R.id.danshentuan)
    TextView danshentuan_tv;

    UserListAdapter2 adapter;

    private LinearLayoutManager layoutManager;
    /**
     * Backing list handed to the adapter in the constructor; every change to it below is followed
     * by notifyDataSetChanged so the list view stays in step.
     */
    protected ArrayList<SingleHoodListBean.DataBean.ListBean> members = new ArrayList<>();

    SingRequest singRequest;

    /**
     * Page size sent with every list request.
     */
    int pageSize = 30;

    /**
     * Overwritten with the page number the server reports in each list reply, and reset to 1
     * before the first request.
     */
    int page = 1;
    /**
     * Server-reported total shown in the count label; it can differ from members.size() while only
     * some pages are loaded.
     */
    int totalCount;

    /**
     * Last list reply, kept for its status flag; null until the first reply arrives, and while
     * null the join button is hidden.
     */
    private SingleHoodListBean hoodListBean;

    /**
     * The adapter is built over members here, so it already exists when onViewCreated attaches it
     * to the list.
     */
    @SuppressLint("ValidFragment")
    public XQDanshentuanDialogFragment(FragmentActivity act) {
        adapter = new UserListAdapter2(act, members, false);
    }

    /**
     * Walks members from the end and drops any entry whose userId was already seen further down,
     * so the last copy of each user survives; going backwards keeps the remaining indices valid
     * after a removal. Example: ids [5, 7, 5] keep index 2, keep index 1, drop index 0, leaving
     * [7, 5].
     */
    private void removeDuplicateMembers() {
        HashSet<Long> userIdSet = new HashSet<>();
        for (int i=members.size()-1; i >= 0; i--) {
            SingleHoodListBean.DataBean.ListBean m = members.get(i);
            if (userIdSet.contains(m.getUserId())) {
                members.remove(i);
                continue;
            }
            userIdSet.add(m.getUserId());
        }
    }

    /**
     * True sets the leave label and false the join label; onClickView later compares this same
     * text to choose which request to send.
     */
    public void updateJoinText(boolean canJoin) {
        if (canJoin) {
            danshentuan_tv.setText("退出单身团");
        } else {
            danshentuan_tv.setText("加入单身团");
        }
    }

    /**
     * Hidden until a list reply is stored; after that the button is shown and its label follows
     * status, where 1 selects the leave label. If getData() is null the button stays visible with
     * its previous label.
     */
    public void refreshJoinButton() {
        if (hoodListBean == null) {
            danshentuan_tv.setVisibility(View.GONE);
            return;
        }
        danshentuan_tv.setVisibility(View.VISIBLE);
        if (hoodListBean.getData() != null) {
            updateJoinText(hoodListBean.getData().getStatus() == 1);
        }

    }

    /**
     * Super administrators get a toast and no request. Otherwise the current label decides the
     * action: the join label sends addSingleHood, any other text sends the leave request, both for
     * the room host's user id.
     */
    @OnClick({R.id.danshentuan})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.danshentuan:
                if (UserManager.isAdministrator()) {
                    Toast.makeText(getContext(),"超管无法加团", Toast.LENGTH_LONG).show();
                    return;
                }
                if (danshentuan_tv.getText().equals("加入单身团")) {
                    singRequest.addSingleHood(XiangQinRoomManager.getInstance().getShizhuUserId());
                } else {
                    singRequest.logoutOutSingleHood(XiangQinRoomManager.getInstance().getShizhuUserId());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-frame style is applied only on devices that report a navigation bar; other
        // devices keep the default dialog style.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        // Registered before onViewCreated sends the first list request, so its reply can be
        // delivered here.
        EventBusHelper.getInstance().register(this);

        // Created here so it exists both for the first request in onViewCreated and for later
        // button clicks.
        singRequest = new SingRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493539, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        Logger.log("dev33", "XQUserListDialogFragment  onDestroyView");
    }

    /**
     * On success, builds a member entry locally from the current user's profile and appends it
     * rather than reloading the list, then takes the count from the reply's totalNum. A firstTime
     * of 1 also sends a toast to the room naming the user. Failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddSingleHood(AddSingleHood userListBean) {
        if (userListBean.isSuccess()) {
            Toast.makeText(getContext(),"已成功加入该单身团", Toast.LENGTH_LONG).show();
            SingleHoodListBean.DataBean.ListBean member = new SingleHoodListBean.DataBean.ListBean();
            member.setAge(UserManager.getUserInfo().getAge());
            member.setImgUrl(UserManager.getMidAvatarUrl());
            member.setNickName(UserManager.getUserName());
            member.setOnlineState(1);
            member.setProvinceDesc(UserManager.getUserInfo().getLocation());
            member.setSex(UserManager.getUserInfo().sex);
            member.setUserId(UserManager.getUid2());

            members.add(member);
            adapter.notifyDataSetChanged();
            // The bus is registered in onCreate, before views are bound, so userCount may still be
            // null when a reply arrives.
            if (userCount != null) {
                userCount.setText("（" + userListBean.getData().getTotalNum() + "人）");
            }

            EventBusHelper.getInstance().post(new RoomLogicEvent.JiabintuanCount(userListBean.getData().getTotalNum()));
            if (userListBean.getData().getFirstTime() == 1) {
                XiangQinRoomManager.getInstance().sendTransToast(UserManager.getUserName()+"已成功加入您的单身团");
            }
            // Setting status to 1 makes refreshJoinButton switch to the leave label; skipped when
            // no list reply has been stored yet.
            if (hoodListBean != null && hoodListBean.getData() != null) {
                hoodListBean.getData().setStatus(1);
                refreshJoinButton();
            }
        } else {
            Logger.log("dev", userListBean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogoutSingleHood(LogoutSingleHood userListBean) {
        if (userListBean.isSuccess()) {
            Toast.makeText(getContext(),"已成功退出该单身团", Toast.LENGTH_LONG).show();
            removeMember(UserManager.getUid2());
            adapter.notifyDataSetChanged();
            if (userCount != null) {
                userCount.setText("（" + userListBean.data.getTotalNum() + "人）");
            }
            EventBusHelper.getInstance().post(new RoomLogicEvent.JiabintuanCount(userListBean.data.getTotalNum()));
            if (hoodListBean != null && hoodListBean.getData() != null) {
                hoodListBean.getData().setStatus(0);
                refreshJoinButton();
            }
        } else {
            Logger.log("dev", userListBean.getMessage());

        }
    }


    /**
     * The reply is stored even when null or failed, so a failed reply hides the join button. Both
     * the refresh and load-more indicators are finished whatever the outcome, so neither spinner
     * is left running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsList(SingleHoodListBean userListBean) {
        hoodListBean = userListBean;
        refreshJoinButton();

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Only a successful reply with data updates the count and the list.
        if (userListBean != null && userListBean.isSuccess() && userListBean.data != null) {

            totalCount = userListBean.getData().getTotality();
            if (userCount != null) {
                userCount.setText("（" + totalCount + "人）");
            }

            EventBusHelper.getInstance().post(new RoomLogicEvent.JiabintuanCount(totalCount));

            // An empty page still shows the toast and still runs the page handling below, so an
            // empty first page clears members.
            if (userListBean.data.getList() != null && userListBean.data.getList().isEmpty()) {
                Toast.makeText(getContext(),"暂无更多数据", Toast.LENGTH_LONG).show();
            }
            if (userListBean.data.getList() != null) {
                page = userListBean.data.getPage();
                // Page 1 replaces the whole list; later pages append and then deduplicate so a
                // user returned on two pages is listed once. Example: members [1, 2] plus page 2
                // [2, 3] gives [1, 2, 2, 3], then [1, 2, 3].
                if (page == 1 ) {
                    members.clear();
                    members.addAll(userListBean.data.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    members.addAll(userListBean.data.getList());
                    removeDuplicateMembers();
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            Logger.log("dev", "我喜欢的列表获取失败");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Transparent background so only the inflated layout is drawn, not a default dialog frame
        // behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window sits at the bottom, full width, with height equal to the screen height minus
        // 234dp. Example: if dp2px turns 234dp into 702 pixels, a 2340-pixel-tall screen gives a
        // 1638-pixel dialog.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(getContext(), 234.0F);
        layoutParams.windowAnimations = 2131820544;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText("单身团");
        userCount.setVisibility(View.VISIBLE);

        // With auto load-more off, further pages wait for a pull on the footer, handled by the
        // load-more listener set below.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new DanshentuanRefreshListener(this));

        refreshLayout.setOnLoadMoreListener(new DanshentuanLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Hides the join button until the first list reply arrives, unless a reply is already
        // stored.
        refreshJoinButton();

        // Every view creation restarts from page 1, and the reply handler replaces members for
        // page 1.
        page = 1;
        singRequest.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(), page, pageSize);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先移除一次上次的Fragment
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if(fragmentByTag!=null){
            transaction.remove(fragmentByTag);
        }
        transaction.add(this,tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes only the first entry whose userId matches and does nothing when none does; the
     * caller must notify the adapter afterwards.
     */
    public void removeMember(long userId) {
        for (int i=0; i <members.size(); i++) {
            if (members.get(i).getUserId() == userId) {
                members.remove(i);
                break;
            }
        }
    }
}
