/*
 * Shows a paged admin list of reports, with pull-to-refresh and load-more driven by DRecyclerView.
 * Requests go out through SingRequest, and replies come back as EventBus events handled on the
 * main thread. They are only received while the view is attached. The private reports list is the
 * adapter's data: every handler changes it and then passes it to adapter.setData again.
 * ClosureActionListener writes pendingId, pendingPosition and roomId before a confirmation or
 * lookup, and the close, delete and search handlers read them when the server replies.
 */
package com.solnovik.ktv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.ktv.adapter.ReportListAdapter;
import com.solnovik.ktv.bean.ClearReportBean;
import com.solnovik.ktv.bean.CloseRoomBean;
import com.solnovik.ktv.bean.CloseUserBean;
import com.solnovik.ktv.bean.DelReportBean;
import com.solnovik.ktv.bean.ReportListBean;
import com.solnovik.ktv.bean.RsSearchKTV;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomUserManager2;

import app.event.EventBusHelper;
import app.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class ClosureListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, DRecyclerView.DOnLoadMoreListener {
    Context context;
    /**
     * Id of the row whose action was last started; used to pick the row to drop after a user ban
     * succeeds.
     */
    long pendingId;
    int pendingPosition;
    DRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private TextView emptyView;
    SingRequest request = new SingRequest();
    private ReportListAdapter adapter;

    /**
     * Room chosen through a detail click; only a search result for this room leads to entering or
     * jumping to a room.
     */
    long roomId;

    public ClosureListView(Context context) {
        super(context);
        this.context = context;
        initView();
        // Set after initView because the adapter is created there.
        adapter.setClosureListener(new ClosureActionListener(this,context));
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_closure_list, this);
        recyclerView = (DRecyclerView) findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ReportListAdapter();
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter, layoutManager);
        recyclerView.setRefreshListener(this);
        recyclerView.setDOnLoadMoreListener(this);
        TextView btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new ClearConfirmClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so events that arrive after detach do not touch this
        // view.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearReportBean(ClearReportBean bean) {
        if (bean.isSuccess()) {
            reports.clear();
            adapter.setData(reports);
            showToast("清空成功");
        } else {
            showToast("清空失败");
        }
    }

    /**
     * 封停  房间成功后，移除此房间对应的封停数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseRoomBean(CloseRoomBean bean) {
        if (!bean.isSuccess())
            return;
        // Only closureType 1 removes a row. The loop keeps the last matching room report, so if
        // rows 2 and 5 both report room 7, only row 5's id is removed.
        if (bean.closureType == 1) {
            long id = -1;
            for (int i = 0; i < reports.size(); i++) {
                if(reports.get(i).reportType==1&&reports.get(i).roomId == bean.roomId){
                    id = reports.get(i).id;
                }
            }
            // -1 marks that no room report matched, which leaves the list untouched.
            if (id <= -1)
                return;
            removeReport(id);
            adapter.setData(reports);
        }
    }

    /**
     * 封停人员成功后，只移除当前点击的item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseUserBean(CloseUserBean bean) {
        if (bean.isSuccess()) {
            // No id is carried by the event, so this depends on pendingId having been set by the
            // dialog that triggered the ban.
            removeReport(pendingId);
            adapter.setData(reports);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelReportBean(DelReportBean bean) {
        if (bean.isSuccess()) {
            showToast("删除成功");
            removeReport(bean.id);
            adapter.setData(reports);
        } else {
            showToast("删除失败");
        }
    }

    /**
     * Guards against overlapping page requests; every handled list event clears it, whether the
     * reply succeeded or failed.
     */
    public boolean loading = false;
    public boolean refreshing = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportList(ReportListBean bean) {
        // Replies without isFromList are ignored entirely.
        if (!bean.isFromList) {
            return;
        }
        emptyView.setVisibility(GONE);
        loading = false;
        if (!bean.isSuccess())
            showToast(bean.getMessage());
        else {
            int total = bean.pageBean.reportCount;
            int pageCnt = bean.pageBean.pageCount;
            int page = bean.pageBean.curpage;
            // An empty first page with a zero total shows the empty view and clears any old rows.
            if (page == 0 && total == 0) {
                emptyView.setVisibility(VISIBLE);
                reports.clear();
                adapter.setData(reports);
                return;
            }
            // An empty later page means everything has been loaded; loading is already false, so
            // the next scroll asks again.
            if (bean.getData().isEmpty()) {
                showToast("已加载全部");
                return;
            }
            // The first item's reportTime is saved on every non-empty page, so the last page
            // loaded overwrites it.
            SharedPrefsHelper.putString2(SingApplication.getInstance(), "guagua_ktv", "report_time", "" + bean.getData().
                    get(0).reportTime);
            // The page count is the ceiling of total divided by pageCount; for example, 45 reports
            // with pageCount 20 give ceil(2.25) = 3.
            appendReports(bean.getData(), bean.pageBean.curpage, (int) Math.ceil((double) total / pageCnt));
            adapter.setData(reports);
            if (reports.size() == 0) {
                emptyView.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Sent as the page size on each request and used to find a page's start offset in reports.
     */
    private int pageSize = 20;
    protected int currentPage;
    protected int pageCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchResult(RsSearchKTV rsSearchKTV) {

        if (!rsSearchKTV.isSuccess()) {
            showToast("歌房不存在");
            return;
        }
        // A successful search with no rooms is reported separately from a failed search.
        if (rsSearchKTV.getData() == null || rsSearchKTV.getData().size() <= 0) {
            showToast("歌房已销毁");
            return;
        }
        if (rsSearchKTV.getData().size() > 0) {
            RsSearchKTV.DataBean ktvBean = rsSearchKTV.getData().get(0);
            if(roomId == ktvBean.getRoom_id()) {
                // A room id of 0 from RoomUserManager2 leads to entering directly; otherwise a
                // JumpRoom event is posted instead. A port that is not numeric makes parseInt
                // throw.
                if (RoomUserManager2.getInstance().getRoomId() == 0){
                    RoomNavigator.enterRoom(getContext(), roomId, ktvBean.getNetcom_ip(), Integer.parseInt(ktvBean.getPort()),
                            0,ktvBean.getRoom_type(),ktvBean.getBackground_url());
                }else {
                    EventBusHelper.getInstance().post(new RoomServerEvent.JumpRoom(roomId, ktvBean.getNetcom_ip(),
                            Integer.parseInt(ktvBean.getPort()), ktvBean.getRoom_type(),ktvBean.getBackground_url(),
                            ktvBean.getRoom_name()));
                }
            }
        }
    }


    @Override
    public void onScrolled(int dy) {

    }

    @Override
    public void onLoadMore() {
        // loadPage only sends the request, so currentPage only advances once onEventReportList
        // passes the reply to appendReports.
        if (!loading) {
            loading = true;
            loadPage(currentPage + 1);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is shown even when a load is already running. In that case no page-0 request
        // is sent, but the delayed task is still posted after 1500 ms.
        refreshing = false;
        recyclerView.setRefreshing(true);
        if (!loading) {
            loading = true;
            loadPage(0);
        }
        new Handler().postDelayed(new ClosureDismissTask(this), 1500);
    }

    private List<ReportListBean.DataBean> reports = new ArrayList<>();

    /**
     * Walks backwards so that removing an item never shifts an index not yet visited. The last
     * occurrence of each id is kept: ids [5, 8, 5] become [8, 5].
     */
    private void removeDuplicates() {
        HashSet<Long> hashSet = new HashSet<>();
        for (int i = reports.size() - 1; i >= 0; i--) {
            ReportListBean.DataBean danmuInfo = reports.get(i);
            if (hashSet.contains(danmuInfo.id)) {
                reports.remove(i);
            } else {
                hashSet.add(danmuInfo.id);
            }
        }
    }

    public void loadPage(int page) {
        request.getReportList(page, pageSize, true);
    }

    /**
     * The update request is sent even when no local row has this id; otherwise only the first
     * matching row is removed.
     */
    public void removeReport(long id) {
        request.reqUpdateReport(id);
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).id == id) {
                reports.remove(reports.get(i));
                return;
            }
        }
    }

    /**
     * Same request as loadPage(0), but it does not look at or set the loading flag.
     */
    public void reload() {
        request.getReportList(0, pageSize, true);
    }

    /**
     * The page's rows start at page * pageSize. If reports already reach that far, the rows are
     * overwritten in place; otherwise they are appended. For example, page 1 with 20 rows and 40
     * rows held overwrites indices 20–39, while 25 rows held appends.
     */
    protected void appendReports(List<ReportListBean.DataBean> list, int page, int pageCnt) {
        currentPage = page;
        pageCount = pageCnt;
        // Page 0 always replaces the whole list, which is how a refresh drops stale rows.
        if (currentPage == 0) {
            reports.clear();
        }
        int oldSize = page * pageSize;
        if (reports.size() >= oldSize + list.size()) {
            for (int index = 0; index < list.size(); index++) {
                reports.set(oldSize + index, list.get(index));
            }
        } else {
            reports.addAll(list);
        }
        removeDuplicates();
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

}
