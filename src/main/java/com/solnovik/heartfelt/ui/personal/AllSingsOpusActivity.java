/*
 * Shows the user's own works as a paged list fed by SingRequest. onResume asks for page 1, and the
 * reply comes back on the main thread through the EventBus subscriber. The subscriber merges each
 * page into opusList, which the adapter holds by reference, and then refreshes the count, the
 * empty state and the list. The currentPage and loaded fields let late or repeated replies be
 * dropped without wiping what is already shown.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.recommend.KtvHallAdapter2;
import com.solnovik.heartfelt.bean.HistoryOpusBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品：分页列出自己的作品(每行三个)，点作品进入 WorksPlayActivity 播放(在那里可删除，
 * 回来时刷新)，没有作品时可去录歌。
 */
public class AllSingsOpusActivity extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    TextView opusCount;
    TextView singButton;

    LinearLayoutManager layoutManager;
    /**
     * This is the same list instance given to the adapter. It is only changed in place with clear
     * and addAll, so the adapter keeps seeing the live data.
     */
    final List<HistoryOpusBean.HistoryOpus> opusList = new ArrayList<>();
    boolean hasMore = true;
    SingRequest singRequest;
    int currentPage;
    /**
     * With three works per row, a page of 21 fills seven rows.
     */
    final int pageSize = 21;
    private KtvHallAdapter2 adapter;
    /**
     * Once any page has loaded, later failures no longer show a toast.
     */
    private boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_sings_opus;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我的作品");
        singRequest = new SingRequest();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KtvHallAdapter2(this, false);
        adapter.setRoomDatas(opusList);
        adapter.setOnItemCickListener(new AllSingsOpusActivity_OpusItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回来都从第一页重新取，删除的作品随之消失
        currentPage = 0;
        // The list is not cleared here. The page-1 reply clears it, so the old items stay on
        // screen until new data arrives.
        singRequest.reqUserOpusList(1, pageSize, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpusList(HistoryOpusBean bean) {
        if (!bean.isSuccess()) {
            if (!loaded) {
                ToastUtils.showLongToast(this, "加载失败");
            }
            return;
        }
        loaded = true;
        // If the server sends no page number (0 or less), the reply is taken as the next page. For
        // example, currentPage 2 becomes 3.
        int page = bean.getCurrentPage() > 0 ? bean.getCurrentPage() : currentPage + 1;
        // Page 1 replaces the list. A reply for a page already applied is dropped: with
        // currentPage 3, a page-2 reply is ignored.
        if (page <= 1) {
            opusList.clear();
        } else if (page <= currentPage) {
            return;
        }
        currentPage = page;
        List<HistoryOpusBean.HistoryOpus> list = bean.getHistoryOpusList();
        if (list != null) {
            opusList.addAll(list);
        }
        // More pages are expected only if this page was full and the total is not yet reached. For
        // example, 21 items with 42 loaded of 50 gives true; a following page of 8 gives false.
        hasMore = list != null && list.size() >= pageSize && opusList.size() < bean.getOpusCount();
        // The max keeps the label from showing fewer works than are actually listed.
        opusCount.setText("共" + Math.max(bean.getOpusCount(), opusList.size()) + "首作品");
        // The empty layout and the list are swapped on every successful reply, so the empty state
        // also shows after the last work is deleted.
        emptyLayout.setVisibility(opusList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(opusList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /** 去录歌 */
    void onClick() {
        startActivity(new Intent(this, RecordingSongActivity.class));
    }
}
