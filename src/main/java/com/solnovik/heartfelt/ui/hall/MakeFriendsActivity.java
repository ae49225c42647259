/*
 * Lists nearby people with a pull-to-refresh list. initData sets up the list over dataList and
 * shows a loading dialog. Then it either asks for people at once with empty coordinates (when
 * location is disabled, after adding a location card) or starts locating. Location results arrive
 * as LocationBean events in onEventSaveUserInfo, which requests people with the coordinates.
 * People results arrive on the main thread as MakeFriendsBean events in onEventPeopleNearby, which
 * rebuilds dataList. The code keeps the location card at index 0 and only ever looks for it there.
 */
package com.solnovik.heartfelt.ui.hall;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.adapter.recommend.MakeFriendsAdapter;
import com.solnovik.heartfelt.bean.MakeFriendsBean;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.utils.UserUtils;
import com.solnovik.ktv.widget.RefreshFooterView;
import com.solnovik.ktv.widget.RefreshHeaderView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeFriendsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.ptr_rcv_makefriends)
    PullToRefreshRecyclerView ptrRcvMakefriends;
    @BindView(R.id.tv_renewload)
    TextView tvRenewload;
    @BindView(R.id.rlayout_nonetwork_empty)
    LinearLayout rlayoutNonetworkEmpty;
    private final String TAG = "MakeFriendsActivity";
    private RecyclerView recyclerView;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Match the adapter's item types; only the location type is used here.
     */
    private final int typeTurnOnLocation = 1001;
    private final int typeFriend = 1002;
    /**
     * The same list object is given to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<MakeFriendsBean.DataBean> dataList = new ArrayList<>();
    private RefreshHeaderView headerLayout;
    private RefreshFooterView footerLayout;
    private SingRequest singRequest;
    private MakeFriendsAdapter adapter;
    private Dialog loadingDialog;
    /**
     * Last successful location. It stays null until onEventSaveUserInfo succeeds, and retry and
     * pull refresh reuse it instead of locating again.
     */
    private BDLocation location;
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Limits the PermissionManager request in onEventSaveUserInfo to once per activity. Later
     * location failures fall back to a request without coordinates.
     */
    private boolean permissionRequested = false;

    @Override
    protected int getLayoutId() {
        return 2131492911;
    }

    /**
     * Callers pass 1 after success and 2 after failure. The header changes only while
     * ptrRcvMakefriends.isRefreshing() is true, and completion runs 500 ms later.
     */
    private void updateRefreshState(final int refreshState) {
        // Returns early when the list view field is null, for example after the view binding has
        // been cleared.
        if (ptrRcvMakefriends == null) {
            return;
        }
        // Loads not started by a pull gesture, such as the first load or a retry, leave the header
        // unchanged.
        if (ptrRcvMakefriends.isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setRefreshState(refreshState);
            }
            headerLayout.postDelayed(new RefreshCompleteTask(this), 500);
        }
    }

    /**
     * Appends the card, so it is at index 0 only when dataList is empty, as it is when initData
     * calls this.
     */
    private void addLocationCard() {
        if (UserUtils.isLocationDisabled()) {
            MakeFriendsBean.DataBean dataBean = new MakeFriendsBean().getDataBean();
            dataBean.itemType = typeTurnOnLocation;
            dataList.add(dataBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("交朋友");
        TextView rightText = setSubTitle("搜索歌友");
        rightText.setTextColor(getResources().getColor(2131100014));

        singRequest = new SingRequest();
        LogUtils.debug(TAG, "网络链接情况 = " + NetworkUtils.isNetworkAvailable(SingApplication.getInstance()));
        // Without a network, the no-network panel is shown, but setup and the first load still go
        // ahead.
        if (!NetworkUtils.isNetworkAvailable(SingApplication.getInstance())) {
            ToastUtils.showToast(SingApplication.getInstance(), SingApplication.getInstance().getString(2131755386));
            rlayoutNonetworkEmpty.setVisibility(View.VISIBLE);
            ptrRcvMakefriends.setVisibility(View.GONE);
        } else {
            rlayoutNonetworkEmpty.setVisibility(View.GONE);
            ptrRcvMakefriends.setVisibility(View.VISIBLE);
        }
        // Dismissed in onEventPeopleNearby, whether the result succeeded or not.
        loadingDialog = UserUtils.createLoadingDialog((Context) activity);
        loadingDialog.show();
        headerLayout = new RefreshHeaderView(super.context);
        headerLayout.loadSuccessText = "加载成功";
        ptrRcvMakefriends.setHeaderLayout(headerLayout);
        footerLayout = new RefreshFooterView(super.context);
        ptrRcvMakefriends.setFooterLayout(footerLayout);
        ptrRcvMakefriends.setOnRefreshListener(this);
        // Only pull-down refresh is enabled.
        ptrRcvMakefriends.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = ptrRcvMakefriends.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares dataList, so later edits here reach it after a notify.
        adapter = new MakeFriendsAdapter(this, dataList);
        adapter.setTuenOnLocationListener(() -> {
            LogUtils.debug(TAG, "开启定位");
            // Both callbacks remove the card only when it is first, then start locating. In the onDenied
            // path this happens only if hasPermissions(this, permissions) holds inside the setting
            // callback.
            AndPermission.with(this).runtime().permission(permissions)
                    .onDenied(list -> {
                        // Only a permanent denial opens the system settings page. After any other
                        // denial nothing happens until the card is tapped again.
                        if (AndPermission.hasAlwaysDeniedPermission(MakeFriendsActivity.this, list)) {
                            Setting setting = AndPermission.with(MakeFriendsActivity.this).runtime().setting();
                            setting.onComeback(() -> {
                                if (AndPermission.hasPermissions(MakeFriendsActivity.this, permissions)) {
                                    if (dataList.size() > 0 && dataList.get(0).itemType == typeTurnOnLocation) {
                                        dataList.remove(0);
                                        adapter.notifyDataSetChanged();
                                    }
                                    LocationHelper.startLocation();
                                }
                            });
                            // The settings page opens here. The onComeback check above runs when
                            // the user returns.
                            setting.start();
                        }
                    })
                    .onGranted(list -> {
                        if (dataList.size() > 0 && dataList.get(0).itemType == typeTurnOnLocation) {
                            dataList.remove(0);
                            adapter.notifyDataSetChanged();
                        }
                        LocationHelper.startLocation();
                    })
                    .start();
        });
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because addLocationCard calls
        // adapter.notifyDataSetChanged.
        addLocationCard();
        if (UserUtils.isLocationDisabled()) {
            // With location disabled, people are requested at once without coordinates. Otherwise
            // the request waits for the location event.
            singRequest.peopleNearby("", "", "");
        } else {
            LocationHelper.startLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPeopleNearby(MakeFriendsBean result) {
        // The dialog closes before any branch runs, so a failure also ends the loading state.
        loadingDialog.dismiss();
        if (result.isSuccess()) {
            updateRefreshState(1);
            if (result.getData().size() > 0) {
                rlayoutNonetworkEmpty.setVisibility(View.GONE);
                ptrRcvMakefriends.setVisibility(View.VISIBLE);
                MakeFriendsBean.DataBean locationCard = null;
                // Keeps the location card in front across refreshes. For example, [card, A, B]
                // with the result [C] becomes [card, C].
                if (dataList.size() > 0 && dataList.get(0).itemType == typeTurnOnLocation) {
                    locationCard = dataList.get(0);
                }
                dataList.clear();
                if (locationCard != null)
                    dataList.add(locationCard);
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty result shows the empty panel and leaves the old rows in dataList behind
                // the hidden list.
                rlayoutNonetworkEmpty.setVisibility(View.VISIBLE);
                ptrRcvMakefriends.setVisibility(View.GONE);
            }
        } else {
            updateRefreshState(2);
            rlayoutNonetworkEmpty.setVisibility(View.VISIBLE);
            ptrRcvMakefriends.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUserInfo(LocationBean locationBean) {
        if (locationBean.isSuccess() && !UserUtils.isLocationDisabled()) {
            // Removes the card when location now works. This also checks that the first element is
            // not null.
            if (dataList.size() > 0 && dataList.get(0) != null && dataList.get(0).itemType == typeTurnOnLocation) {
                dataList.remove(0);
                adapter.notifyDataSetChanged();
            }
            if (singRequest != null) {
                LogUtils.debug(TAG, "请求交朋友数据  = ");
                location = locationBean.getLocation();
                // Coordinates are sent as text, with longitude first, then latitude, then the
                // address.
                singRequest.peopleNearby(location.getLongitude() + "", location.getLatitude() + "", location.getAddrStr());
            }
        } else {
            // The first failure or disabled state asks for permissions, and on grant locating
            // starts again. Later failures send an empty request, so the loading dialog still gets
            // a result event.
            if (!permissionRequested) {
                permissionRequested = true;
                PermissionManager.getInstance().requestPermissions(this, () -> {
                    LocationHelper.startLocation();
                }, permissions);
            } else
                singRequest.peopleNearby("", "", "");
        }
    }

    @Override
    public void onRightBtnClick(View v) {
        super.onRightBtnClick(v);
        // The subtitle button opens the search screen.
        startActivity(new Intent(MakeFriendsActivity.this, MakeFriendSearchActivity.class));
    }

    @OnClick(R.id.tv_renewload)
    public void onViewClicked() {
        if (!NetworkUtils.isNetworkAvailable(SingApplication.getInstance())) {
            Toast.makeText(this, SingApplication.getInstance().getString(2131755387), Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // Retry reuses the saved location if there is one. Otherwise it starts locating, and
            // the people request follows through onEventSaveUserInfo.
            if (location != null) {
                singRequest.peopleNearby(location.getLongitude() + "", location.getLatitude() + "", location.getAddrStr());
            } else {
                // Changes the header only if a pull refresh is still showing.
                updateRefreshState(1);
                LocationHelper.startLocation();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The header is completed later by updateRefreshState in onEventPeopleNearby.
        if (location != null) {
            singRequest.peopleNearby(location.getLongitude() + "", location.getLatitude() + "", location.getAddrStr());
        } else {
            LocationHelper.startLocation();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
