/*
 * Shows a paged, sortable list of intimate friends and lets the user open a chat with one or
 * remove one. Sort clicks and refresh gestures send page requests through SingRequest. Answers
 * come back as EventBus events on the main thread and either replace the list (page 1) or add to
 * it. Removal goes through a confirm dialog that records the row position, and the later
 * IntimateRemoveBean event deletes that row only if its uid still matches. The list behind the
 * adapter is static, so all instances share it, and initViews clears it.
 */
package com.solnovik.heartfelt.ui.hall;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.IntimateListAdapter;
import com.solnovik.heartfelt.bean.IntimateListBean;
import com.solnovik.heartfelt.bean.IntimateRemoveBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.widget.ClassicsFooter;
import com.solnovik.heartfelt.widget.ClassicsHeader;
import com.solnovik.heartfelt.widget.TextImgTitleLayoutView;
import com.solnovik.heartfelt.widget.dialog.PromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ImIntimateFragment extends BaseFragment implements TextImgTitleLayoutView.OnSortTextClickListener, IntimateListAdapter.OnItemWordsClickListener {

    private TextView rightTitleText;
    private TextImgTitleLayoutView sortLayout;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private IntimateListAdapter adapter;
    /**
     * Because the adapter wraps this same instance, both event handlers change it in place and
     * then call notifyDataSetChanged.
     */
    private static List<IntimateListBean.IntimateBean> intimateList = new ArrayList<>();
    SingRequest intimateRequest;
    /**
     * page and totalPage are taken from each successful list response; the sort handlers also
     * reset page to 1 so that the next response replaces the rows instead of adding to them.
     */
    int totalPage;
    int page = 1;
    private PromptDialog confirmDialog;
    /**
     * Row index saved by onIntimateClickAt and read later by the IntimateRemoveBean handler.
     */
    private int removePosition;
    // Sort codes: 1x middle, 2x right, 3x left column; x1 ascending, x2 descending
    private final int middleSortAsc;
    private final int rightSortAsc;
    private final int leftSortAsc;
    private final int middleSortDesc;
    private final int rightSortDesc;
    private final int leftSortDesc;
    int sortType;
    private int fromType;

    @SuppressLint("ValidFragment")
    public ImIntimateFragment(int fromType) {
        middleSortAsc = 11;
        rightSortAsc = 21;
        leftSortAsc = 31;
        middleSortDesc = 12;
        rightSortDesc = 22;
        leftSortDesc = 32;
        // The initial sort is the middle column, ascending, which is code 11.
        sortType = middleSortAsc;
        this.fromType = fromType;
        // Only fromType 1 hides the title. onContentViewCreated (the title's back) treats 0 and
        // every other value differently.
        if (fromType == 1) {
            titleEnabled = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return 2131493041;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void handleMainMessage(Message msg) {
    }

    @Override
    protected void handleWorkMessage(Message msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIntimateList(IntimateListBean bean) {
        // Both animations are stopped before any checks, so a null or failed response still ends
        // the spinner.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean != null && bean.isSuccess() && bean.getData() != null) {
            List<IntimateListBean.IntimateBean> beanList = bean.getData().getIntimateList();
            if (beanList != null) {
                page = bean.getData().getPage();
                totalPage = bean.getData().getTotalPage();
                // Page 1 is a fresh load, so the rows are replaced and the view scrolls to the
                // top. For example, after a sort change page is 1 and the old rows are dropped.
                // Any higher page is appended.
                if (page == 1) {
                    intimateList.clear();
                    intimateList.addAll(bean.getData().getIntimateList());
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                } else {
                    intimateList.addAll(bean.getData().getIntimateList());
                    adapter.notifyDataSetChanged();
                }
            }
            // Only a successful response updates the empty view. A failed call leaves it as it
            // was, while a success with a null list still shows it if no rows remain.
            emptyView.setVisibility(intimateList.size() != 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRightBtnClick(View v) {
        // Each click builds a new PromptDialog; only the latest one is kept for onStop to dismiss.
        confirmDialog = new PromptDialog(getActivity());
        confirmDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying on screen after the fragment stops.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onMiddleSortClick(boolean isAsc) {
        Logger.debug("shell", "选中了中侧 升序吗？ = " + isAsc);
        // For example, isAsc false selects 12. The page is reset so that the response to the
        // page-1 request below replaces the list.
        this.sortType = isAsc ? middleSortAsc : middleSortDesc;
        page = 1;
        intimateRequest.getIntimateList(page, sortType);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRightSortClick(boolean isAsc) {
        Logger.debug("shell", "选中了右侧 升序吗？ = " + isAsc);
        page = 1;
        this.sortType = isAsc ? rightSortAsc : rightSortDesc;
        intimateRequest.getIntimateList(page, sortType);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLeftSortClick(boolean isAsc) {
        Logger.debug("shell", "选中了左侧 升序吗？ = " + isAsc);
        this.sortType = isAsc ? leftSortAsc : leftSortDesc;
        page = 1;
        intimateRequest.getIntimateList(page, sortType);
        refreshLayout.autoRefresh();
    }

    public void onContentViewCreated(View view) {
        // fromType 0 closes the whole activity. Any other value passes the back action to
        // backPressListener, and nothing happens if none is set.
        if (fromType == 0) {
            getActivity().finish();
        } else {
            if (backPressListener != null) {
                backPressListener.onBackPress();
            }
        }

    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        requestRefresh();
        showTitle("亲密好友",false);
        this.titleContainer.setBackgroundColor(Color.WHITE);
        rightTitleText = (TextView) titleContainer.findViewById(R.id.tv_right_title);
        sortLayout = (TextImgTitleLayoutView) v.findViewById(R.id.sort_layout);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyView = v.findViewById(R.id.emptyView);
        intimateRequest = new SingRequest();
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setTextColor(getResources().getColor(2131099729));
        rightTitleText.setText("?");
        rightTitleText.setTextSize(16);
        rightTitleText.setGravity(Gravity.CENTER);
        rightTitleText.setBackgroundResource(2131231061);
        sortLayout.setOnSortTextClickListener(this);
        sortLayout.initSortState();
        // Automatic loading at the bottom is off, so more pages come only from
        // IntimateLoadMoreListener when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));


        refreshLayout.setOnRefreshListener(new IntimateRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new IntimateLoadMoreListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The shared static list is cleared before the adapter wraps it, so rows from an earlier
        // instance are not shown.
        intimateList.clear();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new IntimateListAdapter(getContext(), intimateList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemWordsClickListener(this);
        // The first load is triggered only after the header, footer, listeners and adapter are all
        // set up.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIntimateList(IntimateRemoveBean bean) {
        if (bean.isSuccess()) {
            // The event's tag is read as the removed friend's uid, a Long.
            long currentId = (Long) bean.getTag();
            IntimateListBean.IntimateBean intimateBean = intimateList.get(removePosition);
            // The uid check covers a list that changed after the dialog opened. For example, if a
            // refresh replaced the rows, position 3 may now hold another friend, and then nothing
            // is removed.
            if (intimateBean != null && currentId == intimateBean.intimacyUid) {
                intimateList.remove(removePosition);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(intimateList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onIntimateClick(IntimateListBean.IntimateBean intimateBean) {
        if (intimateBean != null) {
            // The uid is used as a string for the conversation id; because intimateBean is
            // non-null here, the title argument is its nickName.
            MessageManager.startConversation(getContext(), "" + intimateBean.getIntimacyUid(), intimateBean == null ? "" + intimateBean.getIntimacyUid() : intimateBean.nickName);
        }
    }

    @Override
    public void onIntimateClickAt(IntimateListBean.IntimateBean intimateBean, int position) {
        // The position is stored before the dialog opens so that the remove event can find the
        // row; the bean itself goes to RemoveIntimateConfirmListener.
        removePosition = position;

        // No listener is given for the cancel button.
        CommonUtils.buildDialog(getActivity(), "提示", "您是否删除好友", "确定", "取消", new RemoveIntimateConfirmListener(this, intimateBean), null, true);
    }

}
