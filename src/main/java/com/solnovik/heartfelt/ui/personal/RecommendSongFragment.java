/*
 * Shows a paged list of recommended songs in a pull-to-refresh RecyclerView. initViews requests
 * the first page, and pull gestures request page 1 or the page after currentPage. Results arrive
 * as HotMusicList events on the main thread: page 1 replaces the shared hotMusicList, later pages
 * append to it, and the adapter is notified. EventBus registration and the ButterKnife binding
 * both live from onCreateView to onDestroyView.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.recommend.HotMusicAdapter;
import com.solnovik.heartfelt.bean.HotMusicList;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.HeaderLayout;
import com.solnovik.ktv.widget.RefreshLoadingLayout;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐歌曲
 */
public class RecommendSongFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.ptr_hot_songs)
    PullToRefreshRecyclerView ptrRcv;
    /**
     * Inner list of the pull-to-refresh wrapper, set in initViews.
     */
    RecyclerView recyclerView;
    private HotMusicAdapter adapter;

    private HeaderLayout headerLayout;// 向下拉刷新
    private RefreshLoadingLayout footerLayout;// 向上拉加载更多

    private Unbinder unbinder;

    /**
     * Backing list handed to the adapter once in initViews; the adapter reads from it after this
     * fragment clears or appends and notifies.
     */
    private List<HotMusicList.HotMusicBean> hotMusicList = new ArrayList<>();

    private SingRequest singRequest;

    private Context context;

    private RecyclerView.RecycledViewPool recycledViewPool;

    private final int pageSize = 12;
    /**
     * Last page number reported by the server, starting at 1.
     */
    private int currentPage = 1;

    public RecommendSongFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_hot_record_song, container,false);
        context = getContext();
        // Registered on every view creation and unregistered in onDestroyView, so a recreated view
        // does not register twice.
        EventBusHelper.getInstance().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        unbinder.unbind();
    }

    protected void initViews(View view) {
        singRequest = new SingRequest();
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView = ptrRcv.getRefreshableView();
        headerLayout = new HeaderLayout(context);
        ptrRcv.setHeaderLayout(headerLayout);
        footerLayout = new RefreshLoadingLayout(context);
        ptrRcv.setFooterLayout(footerLayout);
        ptrRcv.setOnRefreshListener(this);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled holders of view type 0 in the pool.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HotMusicAdapter(context);
        adapter.setRoomDatas(hotMusicList);
        recyclerView.setAdapter(adapter);
        // Initial load asks for page currentPage with 20 items per page.
        singRequest.reqHotMusicData(currentPage, 20);
    }

    private void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull down always reloads from page 1, which makes the event handler clear the list.
        singRequest.reqHotMusicData(1, 20);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull up asks for the page after the last one received: after page 2 it requests page
        // 3, which is appended.
        singRequest.reqHotMusicData(currentPage + 1, 20);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHotRecommendData(HotMusicList list) {
        if (list.isSuccess()) {
            finishRefresh(1);
            // currentPage follows the response, so later pull-ups continue from the page the
            // server actually returned.
            currentPage = list.getCurrentPage();
            if (list.getCurrentPage() == 1) {
                hotMusicList.clear();
            }
            List<HotMusicList.HotMusicBean> list1 = list.getHotMusicList();
            hotMusicList.addAll(list1);
            if (hotMusicList.size() == 0) {
                // An empty result hides the list entirely.
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            notifyDataChanged();
        } else {
            // State 2 is set on the header for failures, 1 for successes.
            finishRefresh(2);
            ToastUtils.showBottomResToast(context, R.string.network_error);
        }
    }

    private void finishRefresh(int state) {
        // ptrRcv is nulled by unbind, so an event arriving after the view is gone does nothing
        // here.
        if (ptrRcv == null) {
            return;
        }
        if (ptrRcv.isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setRefreshState(state);
            }
            // Only while a refresh is showing, RecommendSongRefreshTask is posted 500 ms later,
            // giving the header time to show the new state.
            headerLayout.postDelayed(new RecommendSongRefreshTask(this), 500);
        }
    }
}
