/*
 * Lists the users who liked an opus in a three-column pull-to-refresh grid, requested 42 per page.
 * initData reads the opus id from the intent, sets up the list and asks for page 1; pulling down
 * resets to page 1 and pulling up advances the page. Replies arrive as EventBus events on the main
 * thread, are accepted only when their tag equals TAG, and are appended to dataList, the same list
 * the adapter displays. A failed reply steps the page counter back so the next pull up asks for
 * that page again.
 */
package com.solnovik.heartfelt.ui.sing;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.adapter.LikesSongUserListAdapter;
import com.solnovik.heartfelt.bean.SongLikesUserBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.HeaderLayout;
import com.solnovik.ktv.widget.RefreshLoadingLayout;

import app.util.Logger;
import app.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongLikeUserListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.ptr_rcv_makefriends)
    PullToRefreshRecyclerView ptrRcvMakefriends;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_renewload)
    TextView tvRenewload;
    @BindView(R.id.rlayout_nonetwork_empty)
    LinearLayout rlayoutNonetworkEmpty;
    /**
     * Sent with every request and compared against each reply's tag, so events meant for other
     * screens are ignored.
     */
    private final String TAG="SongLikeUserListActivity";
    private SingRequest request;
    private Dialog loadingDialog;
    private HeaderLayout headerLayout;
    private RefreshLoadingLayout footerLayout;
    private RecyclerView recyclerView;
    private LikesSongUserListAdapter adapter;
    /**
     * The adapter is built on this exact list, so it is cleared and appended in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<SongLikesUserBean.LikeUserBean> dataList = new ArrayList<>();
    private String opusId="";
    private final int pageSize = 42;
    /**
     * 1-based number of the page most recently requested; pull up raises it before asking and a
     * failed reply lowers it.
     */
    private int page = 1;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("点赞用户");
        Logger.log(TAG,"网络链接情况 = "+ NetworkUtil.isNetworkAvailable(SingApplication.getInstance()));
        // Connectivity only chooses which layout is visible; the dialog and the first request
        // below still go out while offline.
        if(!NetworkUtil.isNetworkAvailable(SingApplication.getInstance())){
            ToastUtils.showLongToast(SingApplication.getInstance(), SingApplication.getInstance().getString(R.string.network_connect_error_info));
            rlayoutNonetworkEmpty.setVisibility(View.VISIBLE);
            ptrRcvMakefriends.setVisibility(View.GONE);
        }else {
            rlayoutNonetworkEmpty.setVisibility(View.GONE);
            ptrRcvMakefriends.setVisibility(View.VISIBLE);
        }
        if (getIntent().getExtras() != null){
            // When extras exist but lack "opusid", getString returns null and that null replaces
            // the default.
            opusId=getIntent().getExtras().getString("opusid");
        }
        loadingDialog = CommonUtils.createDialog(activity);
        // Shown before the first request and dismissed by the first reply whose tag matches.
        loadingDialog.show();
        //设置刷新样式
        headerLayout = new HeaderLayout(super.context);
        headerLayout.successText = "加载成功";
        ptrRcvMakefriends.setHeaderLayout(headerLayout);
        footerLayout = new RefreshLoadingLayout(super.context);
        ptrRcvMakefriends.setFooterLayout(footerLayout);
        ptrRcvMakefriends.setOnRefreshListener(this);
        // BOTH enables both gestures, pull down to reload and pull up for the next page.
        ptrRcvMakefriends.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = ptrRcvMakefriends.getRefreshableView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,  3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LikesSongUserListAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        request = new SingRequest();
        // page is still 1 here, so this requests the first page.
        requestLikeUsers(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_songlike_userlist;
    }


    // Pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With page back at 1, the reply handler clears dataList before adding the new rows.
        page = 1;
        requestLikeUsers(page);
    }

    // Pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request; if the reply reports failure, onEventLikeUserList lowers it
        // again.
        page++;
        requestLikeUsers(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLikeUserList(SongLikesUserBean event){
        if (!TAG.equals(event.getTag())) {
            return;
        }
        // The dialog is closed on every matching reply, success or failure, before the list is
        // updated.
        loadingDialog.dismiss();
        if (event.isSuccess()){
            // A first-page reply replaces the list: after a pull down the old rows are removed and
            // the adapter refreshed before the new page is added.
            if (page == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            finishRefresh(1);
            // An empty page only shows the end-of-data toast and leaves page at its raised value.
            if(event.getData().size()>0){
                dataList.addAll(event.getData());
                adapter.notifyDataSetChanged();
            }else {
                ToastUtils.showLongToast(this,"已是全部数据了哦！");
            }
        }else {
            finishRefresh(2);
            // Rolling back only above 1 keeps page from reaching 0; e.g. a failed request for page
            // 3 leaves page at 2, so the next pull up asks for 3 again.
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * 请求点赞用户列表数据
     */
    private void requestLikeUsers(int page) {
        // Passing TAG lets the reply event be matched back to this screen in onEventLikeUserList.
        request.reqClickLikeUserList(opusId, page, pageSize, TAG);
    }

    /**
     *
     * @param state 1 加载成功，2加载失败
     */
    private void finishRefresh(int state){
        // Returns early when the bound list view has been cleared.
        if (ptrRcvMakefriends == null)
            return;
        // Nothing happens unless the list is in its refreshing state, so a reply with no pull in
        // progress changes no header.
        if (ptrRcvMakefriends.isRefreshing()){
            if (headerLayout != null)
                headerLayout.setRefreshState(state);
            // After 500 ms a RefreshListTask built with this activity is run on the header view's
            // thread.
            headerLayout.postDelayed( new RefreshListTask(this), 500);
        }
    }

}
