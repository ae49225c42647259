/*
 * Shows a paged, pull-to-refresh list of the users followed by the account in the "uid" intent
 * extra, and lets the viewer follow, unfollow or unfriend them. SingRequest sends requests whose
 * replies come back as EventBus events on the main thread, and those handlers refill the shared
 * follows list and notify FollowAdapter. Dialog outcomes are handled by separate listener classes
 * that are given this activity. Follow changes are broadcast with code 3 through
 * UpdateListenerRegistry, which this activity also listens to between initData and onDestroy.
 */
package com.solnovik.heartfelt.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.FollowAdapter;
import com.solnovik.heartfelt.bean.CancelFollow;
import com.solnovik.heartfelt.bean.Follow;
import com.solnovik.heartfelt.bean.FollowList;
import com.solnovik.heartfelt.bean.FollowStatus;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.UpdateListenerRegistry;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.widget.HeaderLayout;
import com.solnovik.ktv.widget.RefreshLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        FollowAdapter.FollowClickListener, UpdateListenerRegistry.UpdateListener {

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    FollowAdapter adapter;

    @BindView(R.id.ptrView)
    PullToRefreshRecyclerView ptrView;

    private HeaderLayout headerLayout;

    private RefreshLoadingLayout footerLayout;

    private long uid;

    SingRequest request;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Handed to the adapter in initData and changed only in place, each change followed by an
     * adapter notify call.
     */
    private List<FollowList.Bean> follows = new ArrayList<>();
    /**
     * Last page number from a successful reply; pull-up asks for curPage + 1.
     */
    private int curPage = 0;
    RoomReportManager reporter;

    @Override
    protected void onPreInit() {
        setStatusBarColor(Color.TRANSPARENT);
        super.onPreInit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so both are set if the base class's creation path runs
        // initData, whose loadFollowList(1) uses them.
        request = new SingRequest();
        uid = getIntent().getLongExtra("uid", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onLeftBtnClick(View view) {
        super.onLeftBtnClick(view);
        UpdateListenerRegistry.getInstance().notifyListeners(0, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down clears the rows at once, because a page-1 reply with no items leaves the list
        // alone. It also drops pendingPosition, so a late follow reply cannot write to an index
        // from the old list.
        follows.clear();
        adapter.notifyDataSetChanged();
        pendingPosition = -1;
        loadFollowList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadFollowList(curPage + 1);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我关注的");

        headerLayout = new HeaderLayout(this);
        headerLayout.text = "";
        if (ptrView != null) {
            ptrView.setHeaderLayout(headerLayout);
        }

        reporter = RoomReportManager.getInstance();

        footerLayout = new RefreshLoadingLayout(this);
        if (ptrView != null) {
            ptrView.setFooterLayout(footerLayout);
        }

        recyclerView = ptrView.getRefreshableView();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ptrView.setOnRefreshListener(this);

        adapter = new FollowAdapter();
        adapter.setData(follows);
        adapter.setFollowClickListener(this);
        recyclerView.setAdapter(adapter);
        loadFollowList(1);

        UpdateListenerRegistry.getInstance().addListener(this);
    }


    /**
     * Requests one page, and the result arrives as a FollowList event. When offline it only ends a
     * running refresh with state 4.
     */
    public void loadFollowList(int page) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            finishRefresh(4);
            return;
        }
        request.reqFollowList(uid, page);
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * Callers pass 1 after a successful list reply, 2 after a failed one and 4 when offline.
     */
    private void finishRefresh(int refreshState) {
        if (ptrView == null) {
            return;
        }
        // Acts only when ptrView.isRefreshing() is true. FollowRefreshRunnable runs 500 ms later.
        if (ptrView.isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setRefreshState(refreshState);
            }
            mWorkHandler.postDelayed(new FollowRefreshRunnable(this), 500);
        }
    }

    /**
     * 加载更多与刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollowList(FollowList event) {
        if (event.isSuccess()) {
            finishRefresh(1);
            // A page-1 reply with items replaces the list. An empty one keeps the current rows,
            // which pull-down has already cleared, and shows the empty hint. curPage then takes
            // the reply's page, overriding the value set inside.
            if (event.page.curPage == 1) {
                if (event.list.size() > 0) {
                    follows.clear();
                    follows.addAll(event.list);
                    tvEmpty.setVisibility(View.GONE);
                    curPage = 1;
                } else {
                    curPage = 0;
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                curPage = event.page.curPage;
            } else { // 加载更多
                // Later pages advance curPage only when non-empty. With curPage 3 and an empty
                // page 4, the next pull-up asks for page 4 again, and the empty hint is left
                // untouched.
                if (event.list.size() != 0) {
                    curPage = event.page.curPage;
                    tvEmpty.setVisibility(View.GONE);
                }
                follows.addAll(event.list);
            }
            adapter.notifyDataSetChanged();
        } else {
            // On failure the list and curPage stay as they were.
            finishRefresh(2);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollow(Follow event) {
        // There is no tag check here: any successful Follow reply is applied while a row index is
        // pending. The index is reset after use, so one reply updates one row.
        if (event.isSuccess() && pendingPosition != -1) {
            follows.get(pendingPosition).followStatus = event.followState;
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
            // Broadcast with no payload; onUpdate skips null payloads.
            UpdateListenerRegistry.getInstance().notifyListeners(3, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelFollow(CancelFollow event) {
        // Every successful CancelFollow reply shows a toast, and its text depends on whether
        // pendingOp equals unfriendAction. The row itself is not changed here.
        if (event.isSuccess()) {
            if (pendingOp == unfriendAction) {
                ToastUtils.showLongToast(this, "解除好友成功！");
            } else {
                ToastUtils.showLongToast(this, "取消关注成功！");
            }
            UpdateListenerRegistry.getInstance().notifyListeners(3, null);
        }
    }

    /**
     * 未检验数据安全性
     */
    @Override
    public void onUpdate(int event, Object obj) {
        // Codes 3, 4 and 5 carry a FollowStatus or null. With a payload, every row whose guagua_id
        // matches takes its followStatus. Other codes and null payloads do nothing.
        switch (event) {
            case 3:
            case 4:
            case 5:
                if (obj != null) {
                    FollowStatus followBean = (FollowStatus) obj;
                    List<FollowList.Bean> datas = adapter.beans;
                    for (int i = 0; i < datas.size(); i++) {
                        FollowList.Bean item = datas.get(i);
                        if (item.guagua_id == followBean.guagua_id) {
                            item.followStatus = followBean.followStatus;
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }


    private final int unfriendAction = 1001;
    private final int cancelFollowAction = 1002;
    private int pendingPosition = -1;
    int pendingOp = -1;

    /**
     * 去关注或取消关注
     */
    @Override
    public void onFollowClicked(FollowList.Bean item, int position) {
        // pendingPosition is cleared first so that only the plain follow branch leaves an index
        // for onEventFollow. Status 3 opens the unfriend dialog, 2 opens the unfollow dialog, and
        // any other value follows at once.
        pendingPosition = -1;
        if (item.followStatus == 3) {
            CommonUtils.buildDialog(this, "解除好友", "确定解除与“" + item.nickName + "”的好友关系吗？",
                    "暂不解除", "解除", new FollowUnfriendDialogListener(this, item, position), () -> {
                    }, false);
        } else if (item.followStatus == 2) {
            CommonUtils.buildDialog(this, "取消关注", "确定要取消关注“" + item.nickName + "”吗？",
                    "继续关注", "取消关注", new FollowUnfollowDialogListener(this, item, position),
                    new FollowDialogDismissCallback(this), false);
        } else {
            reporter.reportAction(new ReportActionBean(UserManager.getUserName(), "My_Follow",
                    UserManager.getUid2() + "", item.guagua_id + ""));
            request.reqFollow(item.guagua_id, "1");
            // Read and then reset by onEventFollow.
            pendingPosition = position;
        }
    }
}
