/*
 * Shows a paged list for the room's shizhu user, with pull-to-refresh and load-more. reload asks
 * for page 1. Each SingleHoodListBean response is then posted on the EventBus and handled in
 * onEventRsList. Page 1 replaces the list, while later pages are appended and deduplicated by user
 * id. The adapter shares the items list, so every change happens in place and is followed by
 * notifyDataSetChanged.
 */
package com.solnovik.ktv.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.solnovik.heartfelt.http.rs.SingleHoodListBean;
import com.solnovik.heartfelt.widget.ClassicsFooter;
import com.solnovik.heartfelt.widget.ClassicsHeader;
import com.solnovik.ktv.adapter.UserListAdapter2;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class XqAnchorDanshentuanFragment extends Fragment {

    @BindView(R.id.user_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Shared with the adapter, so it is only cleared and appended, never reassigned.
     */
    protected ArrayList<SingleHoodListBean.DataBean.ListBean> items;
    UserListAdapter2 adapter;
    /**
     * Created in onCreateView, so reload must not be called before the view exists.
     */
    SingRequest request;
    /**
     * Holds the last response received, whether it succeeded or not.
     */
    private SingleHoodListBean hoodList;
    private LinearLayoutManager layoutManager;

    public XqAnchorDanshentuanFragment(FragmentActivity activity) {
        super();
        items = new ArrayList<>();
        adapter = new UserListAdapter2(activity, items, true);
    }

    // Walks from the end so that the earliest entry of each user is the one kept
    private void removeDuplicates() {
        // Uses a set of the getUserId values already seen. For ids [A, B, A], the loop adds A at
        // index 2 and B at index 1, then removes index 0, which leaves [B, A]; the copy with the
        // highest index is the one that stays. Going backwards keeps the indices still to be
        // visited valid after each removal.
        HashSet<Object> seen = new HashSet<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            SingleHoodListBean.DataBean.ListBean item = items.get(i);
            if (seen.contains(item.getUserId())) {
                items.remove(i);
            } else {
                seen.add(item.getUserId());
            }
        }
    }

    int pageSize = 30;
    /**
     * Replaced by the page number the server sends in each response.
     */
    int pageIndex = 1;

    /**
     * Automatic load-more is turned off. The refresh and load-more actions go through the two
     * listener classes, which receive this fragment.
     */
    protected void initRefresh() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new AnchorRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new AnchorLoadMoreListener(this));
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Restarts from page 1 for the room's shizhu user; the result arrives in onEventRsList.
     */
    public void reload() {
        pageIndex = 1;
        request.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(), pageIndex, pageSize);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anchor_danshentuan_fragment, container, false);
        ButterKnife.bind(this, view);
        request = new SingRequest();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsList(SingleHoodListBean response) {
        SingleHoodListBean singleHoodListBean = response;
        this.hoodList = response;
        // Both indicators are stopped before any check, so they also stop when the response
        // failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed or empty response leaves the current items unchanged.
        if (singleHoodListBean == null || !singleHoodListBean.isSuccess() || singleHoodListBean.data == null) {
            Logger.log("devtag", "房主我喜欢的列表获取失败");
            return;
        }

        if (singleHoodListBean.data.getList() != null) {
            // An empty page on page 1 still clears the list below. On a later page it adds
            // nothing.
            if (singleHoodListBean.data.getList().isEmpty()) {
                Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_LONG).show();
            }
        }

        if (hoodList.data.getList() != null) {
            pageIndex = hoodList.data.getPage();
            if (pageIndex == 1) {
                items.clear();
                items.addAll(singleHoodListBean.data.getList());
                adapter.notifyDataSetChanged();
            } else {
                items.addAll(singleHoodListBean.data.getList());
                // Removes entries from the new page whose user id already appears in the list,
                // keeping the copy with the highest index.
                removeDuplicates();
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefresh();
    }
}
