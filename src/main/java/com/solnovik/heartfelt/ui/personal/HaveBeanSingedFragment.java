/*
 * Shows a paged list of user-chosen songs in a pull-to-refresh RecyclerView. initViews asks
 * SingRequest for page 1. Replies come back as UserChooseMusic events on the main thread, through
 * the event bus registration held from onCreateView to onDestroyView. onEventKTVHallData then
 * clears or appends rows in musicList, the list handed to the adapter. Pulling down asks again for
 * page 1 and pulling up asks for currentPage + 1, and finishRefresh ends the spinner after a short
 * delay.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.recommend.KtvHallAdapter;
import com.solnovik.heartfelt.bean.UserChooseMusic;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.HeaderLayout;
import com.solnovik.ktv.widget.RefreshLoadingLayout;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HaveBeanSingedFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Captured in onCreateView and used for the header, the footer, the adapter and toasts.
     */
    private Context context;
    @BindView(R.id.ptr_rcv)
    PullToRefreshRecyclerView ptrRcv;
    @BindView(R.id.empty_text)
    TextView emptyText;
    private HeaderLayout headerLayout;
    private RefreshLoadingLayout footerLayout;
    RecyclerView recyclerView;
    private SingRequest request;
    private KtvHallAdapter adapter;
    /**
     * Handed to the adapter once in initViews and never reassigned afterwards; it is only cleared
     * and appended to.
     */
    private List<UserChooseMusic.UserChooseMusicBean> musicList = new ArrayList<>();
    private int pageSize = 20;
    /**
     * Holds the page number reported by the last successful reply, not the page that was last
     * requested.
     */
    private int currentPage = 1;
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.activity_bind_people_bean_exchange, container, false);
        context = getContext();
        // Registering before initViews sends the first request ensures a subscriber exists when
        // its reply arrives.
        EventBusHelper.getInstance().register(this);
        // Binding has to come before initViews, which reads ptrRcv.
        ButterKnife.bind(this,view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    protected void initViews(View view) {

        request = new SingRequest();
        // The RecyclerView sits inside the pull-to-refresh wrapper; the layout manager and adapter
        // are set on this inner view.
        recyclerView = ptrRcv.getRefreshableView();
        // 下拉刷新和上拉加载更多的 layout
        headerLayout = new HeaderLayout(context);
        ptrRcv.setHeaderLayout(headerLayout);

        footerLayout = new RefreshLoadingLayout(context);
        ptrRcv.setFooterLayout(footerLayout);
        // 上下拉刷新的监听
        ptrRcv.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KtvHallAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setRoomDatas(musicList);

        // Asks for page 1 with 20 rows; the answer arrives in onEventKTVHallData.
        request.reqUserChooseMusicList(currentPage, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKTVHallData(UserChooseMusic userChooseMusicBeans) {
        // A failed reply leaves musicList untouched and only ends the refresh with state 2 and a
        // no-network toast.
        if (userChooseMusicBeans.isSuccess()) {
            finishRefresh(1);
            // The page comes from the reply itself, so after a reply for page 3 the next pull-up
            // asks for page 4.
            currentPage = userChooseMusicBeans.getCurrentPage();
            // A first page replaces the old rows instead of being appended to them.
            if (currentPage == 1) {
                musicList.clear();
                adapter.notifyDataSetChanged();
            }
            int roomSize = userChooseMusicBeans.getUserChooseMusicList().size();

            // An empty first page swaps the list for the empty text, while an empty later page
            // keeps the list and only shows a toast.
            if (currentPage == 1 && roomSize < 1) {
                emptyText.setVisibility(View.VISIBLE);
                ptrRcv.setVisibility(View.GONE);
            } else {
                ptrRcv.setVisibility(View.VISIBLE);
                if (userChooseMusicBeans.getUserChooseMusicList().size() == 0 && currentPage != 1) {
                    //无更多数据
                    ToastUtils.showToast(getContext(), "无更多数据...");
                }

                // When a later page has 0 rows, nothing is added and only the toast above appears.
                musicList.addAll(userChooseMusicBeans.getUserChooseMusicList());
                adapter.notifyDataSetChanged();
            }
        } else {
            finishRefresh(2);
            ToastUtils.showToast(context, "没有连接网络哦！");
        }
    }

    private void finishRefresh(int code) {
        // Returns early when the view was never bound.
        if(ptrRcv == null) return;
        // Acts only while the widget is in its refreshing state; otherwise the header is left as
        // it is.
        if (ptrRcv.isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setRefreshState(code);
            }
            // Posts HaveBeanRefreshRunnable to run 500 ms later, after the header has received its
            // end state.
            headerLayout.postDelayed((new HaveBeanRefreshRunnable(HaveBeanSingedFragment.this)), 500L);
        }
    }

    /**
     * currentPage moves only when a reply arrives, so several pulls before a reply all ask for the
     * same next page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加载更多
        request.reqUserChooseMusicList(currentPage + 1, pageSize);
    }

    /**
     * Resetting currentPage first makes the request ask for page 1, so the reply takes the
     * clear-and-replace branch in onEventKTVHallData.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        currentPage = 1;
        // The old rows stay until the reply's first page replaces them.
        request.reqUserChooseMusicList(currentPage, pageSize);
    }
}
