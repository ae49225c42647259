/*
 * Paged list of room friends in a RecyclerView with pull-to-refresh and load-more. Requests go out
 * through SingRequest.getRoomFreindList(page, pageSize), from the refresh and load-more listeners
 * or from reloadFirstPage. Results come back as RoomFreindListBean on the event bus, on the main
 * thread, to onEventRsList. That handler adopts the response's page number, replaces the list on
 * page 1, and otherwise appends and removes repeated user ids. The adapter is given this same list
 * instance in the constructor, so the list is changed in place and the adapter is notified after
 * each change.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RoomFreindListBean;
import com.solnovik.heartfelt.widget.ClassicsFooter;
import com.solnovik.heartfelt.widget.ClassicsHeader;
import com.solnovik.ktv.adapter.UserListAdapter3;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The only constructor takes a FragmentActivity, so the framework cannot recreate this fragment
 * through a no-arg constructor; lint's ValidFragment check is suppressed for that reason.
 */
@SuppressLint("ValidFragment")
public class XqRoomFriendsFragment extends Fragment {

    @BindView(R.id.smartRefresh)
    com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    protected ArrayList<RoomFreindListBean.DataBean.ListBean> list = new ArrayList<>();
    UserListAdapter3 adapter;
    /**
     * Created in onCreateView, so reloadFirstPage and the listeners must only run after the view
     * exists.
     */
    SingRequest request;
    /**
     * Number of items asked for per request.
     */
    int pageSize = 30;
    /**
     * 1-based page of the last response applied; load-more requests page + 1.
     */
    int page = 1;

    public XqRoomFriendsFragment(FragmentActivity fragmentActivity) {
        adapter = new UserListAdapter3(fragmentActivity, list, true);
    }

    /**
     * Walks from the end so that removing index i never shifts entries not yet visited; the
     * occurrence nearest the end is kept. Example with userIds [5, 7, 5]: i=2 adds 5, i=1 adds 7,
     * i=0 finds 5 and removes it, leaving [7, 5].
     */
    private void removeDuplicateItems() {
        HashSet<Object> hashSet = new HashSet<>();
        RoomFreindListBean.DataBean.ListBean listBean;
        for (int i = list.size() - 1; i >= 0; i--) {
            listBean = list.get(i);
            if (hashSet.contains(listBean.getUserId())) {
                list.remove(i);
            } else {
                hashSet.add(listBean.getUserId());
            }
        }
    }

    /**
     * Called from onViewCreated, after ButterKnife has bound refreshLayout and mRecyclerView. With
     * auto load-more off, the next page loads only when the user pulls up.
     */
    protected void initRecyclerView() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new RoomFriendsRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RoomFriendsLoadMoreListener(this));

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Same steps as a pull-to-refresh; the list is replaced when the page-1 response arrives.
     */
    public void reloadFirstPage() {
        page = 1;
        request.getRoomFreindList(page, pageSize);
    }

    private LinearLayoutManager layoutManager;
    /**
     * Most recent response received, stored even when it is null or failed.
     */
    private RoomFreindListBean lastResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onEventRsList stops receiving
        // events once the view is destroyed.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xiangqin_friend_room_fragment, container, false);
        ButterKnife.bind(this, view);

        // The request object is made only after the bind, so it exists before the listeners can
        // fire.
        request = new SingRequest();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsList(RoomFreindListBean result) {
        lastResponse = result;
        // Both spinners stop first, whatever the outcome, so a failed, null or empty response
        // still ends the refresh or load-more animation.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null && result.isSuccess() && result.data != null) {
            // An empty but non-null list shows a "no more data" toast; an empty or null list then
            // returns, leaving the current items and page unchanged.
            if (result.data.getList() != null && result.data.getList().isEmpty()) {
                Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
            }
            if (result.data.getList() == null || result.data.getList().isEmpty()) {
                return;
            }

            // Takes the page the server reports, not the one requested. For example, load-more
            // from page 2 requests 3, and a reply saying 3 sets page to 3.
            page = result.data.getPage();
            // Page 1 replaces everything. Later pages are appended and then deduplicated by
            // userId, so a user returned on two pages is shown once.
            if (page == 1) {
                list.clear();
                list.addAll(result.data.getList());
                adapter.notifyDataSetChanged();
            } else {
                list.addAll(result.data.getList());
                removeDuplicateItems();
                adapter.notifyDataSetChanged();
            }

        } else {
            // Failure or missing data is only logged; the list and page stay as they were.
            Logger.log("dev", "房主我喜欢的列表获取失败");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }
}
