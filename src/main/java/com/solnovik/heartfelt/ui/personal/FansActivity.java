/*
 * Shows a paged, pull-to-refresh list of the users who follow the account whose id arrives in the
 * "uid" intent extra, and lets the viewer follow, unfollow or unfriend each one. Requests go out
 * through SingRequest, and their replies come back as EventBus events handled on the main thread.
 * Those handlers refill the shared fans list and notify FansAdapter. Follow actions record the
 * target id, operation and row in pending fields so that replies can be matched to them. Changes
 * are broadcast through UpdateListenerRegistry, which this activity also listens to between
 * initData and onDestroy, so follow state stays in step across screens.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;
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
import com.solnovik.heartfelt.adapter.personnal.FansAdapter;
import com.solnovik.heartfelt.bean.CancelFollow;
import com.solnovik.heartfelt.bean.FansList;
import com.solnovik.heartfelt.bean.Follow;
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

public class FansActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        FansAdapter.FansClickListener, UpdateListenerRegistry.UpdateListener {

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    FansAdapter adapter;

    @BindView(R.id.ptrView)
    PullToRefreshRecyclerView ptrView;

    private HeaderLayout headerLayout;

    private RefreshLoadingLayout footerLayout;

    /**
     * Whose followers are listed; read from the "uid" extra, and 0 when the extra is absent.
     */
    private long uid;

    SingRequest request;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Handed to the adapter in initData and afterwards changed only in place, each change followed
     * by an adapter notify call.
     */
    private List<FansList.Bean> fans = new ArrayList<>();
    /**
     * Last page number taken from a successful reply; pull-up asks for curPage + 1, so with 0 the
     * first pull-up asks for page 1.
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
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // request and uid are assigned before super.onCreate so they are already set if the base
        // class's creation path runs initData, whose loadFans(1) uses both.
        request = new SingRequest();
        uid = getIntent().getLongExtra("uid", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the registry that initData joined, so broadcasts stop reaching this
        // finished activity.
        UpdateListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onLeftBtnClick(View view) {
        super.onLeftBtnClick(view);
        // Broadcasts code 0 with no payload on back press; onUpdate here handles only 3, 4 and 5,
        // so this activity itself ignores it.
        UpdateListenerRegistry.getInstance().notifyListeners(0, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull-down always restarts at page 1; onEventFansList clears the list when the reply is
        // for page 1.
        loadFans(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadFans(curPage + 1);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("关注我的");

        reporter = RoomReportManager.getInstance();

        recyclerView = ptrView.getRefreshableView();
        headerLayout = new HeaderLayout(this);
        headerLayout.text = "";
        ptrView.setHeaderLayout(headerLayout);
        footerLayout = new RefreshLoadingLayout(this);
        ptrView.setFooterLayout(footerLayout);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ptrView.setOnRefreshListener(this);

        adapter = new FansAdapter();
        adapter.setFansClickListener(this);
        adapter.setData(fans);
        recyclerView.setAdapter(adapter);
        loadFans(1);

        UpdateListenerRegistry.getInstance().addListener(this);
    }


    /**
     * Requests one page, and the result arrives later as a FansList event handled by
     * onEventFansList rather than as a return value. When offline it only ends any running refresh
     * with state 4 and sends nothing.
     */
    private void loadFans(int page) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            finishRefresh(4);
            return;
        }
        if (request != null) {
            request.reqFansList(uid, page);
        }
        // Hides the empty hint while a request is outstanding; onEventFansList shows it again if
        // the result is empty.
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
        // Acts only when ptrView.isRefreshing() is true. The header state is set and
        // FansRefreshRunnable runs 500 ms later.
        if (ptrView.isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setRefreshState(refreshState);
            }
            mWorkHandler.postDelayed(new FansRefreshRunnable(this), 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollowStatus(FollowStatus event) {
        // The event's tag is cast to long and compared with its guagua_id. Only a match is
        // rebroadcast as code 4 with the event as payload, and onUpdate, which also runs for this
        // activity, copies its followStatus onto every matching row.
        long localId = (long) event.getTag();
        if (event.guagua_id != localId) {
            return;
        }
        UpdateListenerRegistry.getInstance().notifyListeners(4, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFansList(FansList event) {
        if (event.isSuccess()) {
            finishRefresh(1);
            // A page-1 reply replaces the whole list, and with no items the empty hint is shown.
            // Either way, the assignment after this branch sets curPage to the reply's page,
            // overriding the 1 or 0 set inside it.
            if (event.page.curPage == 1) {
                fans.clear();
                if (event.list.size() > 0) {
                    fans.addAll(event.list);
                    tvEmpty.setVisibility(View.GONE);
                    curPage = 1;
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    curPage = 0;
                }
                curPage = event.page.curPage;
            } else { // 加载更多
                // For later pages curPage advances only on a non-empty reply. With curPage 3 and
                // an empty page 4, curPage stays 3, so the next pull-up asks for page 4 again. The
                // empty hint appears only if the list is still empty.
                if (event.list.size() != 0) {
                    curPage = event.page.curPage;
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    if (fans.size() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                }
                fans.addAll(event.list);
            }
            adapter.notifyDataSetChanged();
        } else {
            // On failure the list and curPage are left as they were; only the refresh indicator is
            // finished, with state 2.
            finishRefresh(2);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollow(Follow event) {
        // Follow replies are matched by their long tag against the id recorded by the latest
        // click; a reply for any other user is ignored.
        long localId = (long) event.getTag();
        if (pendingGuaguaId != localId) {
            return;
        }

        if (event.isSuccess()) {
            ToastUtils.showLongToast(this, "关注成功!");
            // pendingPosition is the row set in onFollowClicked after reqFollow; the reply's
            // followState is written onto that row, and only that row is redrawn.
            fans.get(pendingPosition).followStatus = event.followState;
            adapter.notifyItemChanged(pendingPosition);
            // Broadcast without payload; onUpdate skips a null payload, so the row was updated
            // directly above instead.
            UpdateListenerRegistry.getInstance().notifyListeners(4, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelFollow(CancelFollow event) {
        long localId = (long) event.getTag();
        if (pendingGuaguaId != localId) {
            return;
        }

        if (event.isSuccess()) {
            // pendingOp holds unfriendAction only after the unfriend dialog's request; any other
            // value selects the unfollow text. The row itself is not changed here.
            if (pendingOp == unfriendAction) {
                ToastUtils.showLongToast(this, "解除好友成功！");
            } else {
                ToastUtils.showLongToast(this, "取消关注成功！");
            }
            UpdateListenerRegistry.getInstance().notifyListeners(4, null);
        }
    }

    /**
     * 未检验数据安全性
     */
    @Override
    public void onUpdate(int event, Object obj) {
        // Codes 3, 4 and 5 carry a FollowStatus or null. With a payload, every adapter row whose
        // guagua_id equals the payload's takes its followStatus, so duplicate rows are all
        // updated. Other codes and null payloads do nothing.
        switch (event) {
            case 3:
            case 4:
            case 5:
                if (obj != null) {
                    FollowStatus followBean = (FollowStatus) obj;
                    List<FansList.Bean> datas = adapter.beans;
                    for (int i = 0; i < datas.size(); i++) {
                        FansList.Bean item = datas.get(i);
                        if (item.guagua_id == followBean.guagua_id) {
                            item.followStatus = followBean.followStatus;
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * These fields track the single outstanding follow action. Each new click overwrites them, so
     * a reply to an earlier click is dropped once a different user has been clicked.
     */
    private final int unfriendAction = 1001;
    private final int cancelFollowAction = 1002;
    int pendingOp = -1;
    long pendingGuaguaId;
    private int pendingPosition = -1;

    /**
     * 去关注或取消关注
     */
    @Override
    public void onFollowClicked(FansList.Bean item, int position) {
        // Clearing pendingPosition first means only the plain follow branch leaves a row index for
        // onEventFollow. followStatus 3 opens the unfriend dialog, 2 opens the unfollow dialog,
        // and any other value sends a follow request at once.
        pendingPosition = -1;
        pendingGuaguaId = item.guagua_id;
        if (item.followStatus == 3) {
            CommonUtils.buildDialog(this, "解除好友", "确定解除与“" + item.nickName + "”的好友关系吗？",
                    "暂不解除", "解除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only BUTTON_NEGATIVE sends the cancel request; every button press
                            // dismisses the dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) { // 取消关注
                                reporter.reportAction(new ReportActionBean(UserManager.getUserName(),
                                        "My_Unfriend", UserManager.getUid2() + "", item.guagua_id + ""));
                                pendingOp = unfriendAction;
                                request.reqCancelFollow(item.guagua_id);
                                // The row is marked -1 and redrawn right away, without waiting for
                                // the CancelFollow reply.
                                item.followStatus = -1;
                                adapter.notifyItemChanged(position);
                            }
                            dialog.dismiss();
                        }
                    }, () -> {
                    }, false);
        } else if (item.followStatus == 2) {
            CommonUtils.buildDialog(this, "取消关注", "确定要取消关注“" + item.nickName + "”吗？", "继续关注", "取消关注",
                    new FansUnfollowListener(this, item, position), () -> {
                    }, false);
        } else {
            reporter.reportAction(new ReportActionBean(UserManager.getUserName(), "My_Follow",
                    UserManager.getUid2() + "", item.guagua_id + ""));
            request.reqFollow(item.guagua_id, "1");
            // Recorded for onEventFollow, which writes the new follow state onto this row.
            pendingPosition = position;
        }
    }
}
