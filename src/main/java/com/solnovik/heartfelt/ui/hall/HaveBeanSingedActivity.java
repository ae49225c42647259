/*
 * Shows the user's chosen songs in a paged RecyclerView. initData sets up KtvHallAdapter over
 * musicList and adds a SongListScrollListener, which receives this activity and the layout
 * manager. It then requests page currentPage of pageSize items through SingRequest. The reply
 * arrives as a UserChooseMusic event on the main thread, and only while the activity is registered
 * with EventBusHelper between window attach and detach. Each successful reply is appended to
 * musicList and updates currentPage and hasMore.
 */
package com.solnovik.heartfelt.ui.hall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.recommend.KtvHallAdapter;
import com.solnovik.heartfelt.bean.UserChooseMusic;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

import app.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:已点歌曲
 **/
public class HaveBeanSingedActivity extends BaseActivity {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.be_quick_sing_song) TextView beQuickSingSong;
  @BindView(R.id.iv_no_opus) ImageView ivNoOpus;

  SingRequest request;
  private KtvHallAdapter adapter;
  /**
   * Accumulates every page received. The adapter is handed this same list.
   */
  List<UserChooseMusic.UserChooseMusicBean> musicList = new ArrayList<>();
  int pageSize = 15;
  int currentPage = 1;
  boolean hasMore = true;

  /**
   * Registration is tied to the window, so replies posted after detach are not delivered here.
   */
  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBusHelper.getInstance().register(this);
  }

  @OnClick({ R.id.be_quick_sing_song }) public void onClick() {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBusHelper.getInstance().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventKTVHallData(UserChooseMusic userChooseMusic) {
    // A failed reply only shows a toast and leaves the paging state unchanged.
    if (userChooseMusic.isSuccess()) {
      List<UserChooseMusic.UserChooseMusicBean> requestData =
          userChooseMusic.getUserChooseMusicList();
      // A page shorter than pageSize, e.g. 9 of 15, or an empty page, sets hasMore false; exactly
      // 15 items keeps it true.
      hasMore = requestData.size() != 0 && requestData.size() >= pageSize;
      musicList.addAll(requestData);
      // Hides the list only when nothing has arrived across all pages. This method never makes it
      // visible again.
      if (musicList.size() == 0) {
        recyclerView.setVisibility(View.GONE);
      }
      // currentPage is taken from the reply rather than incremented locally.
      currentPage = userChooseMusic.getCurrentPage();

      if (musicList != null) {
        adapter.setRoomDatas(musicList);
      }
      adapter.notifyDataSetChanged();
    } else {
      ToastUtils.showLongToast(this, "\u6ca1\u6709\u8fde\u63a5\u7f51\u7edc\u54e6\uff01");
    }
  }

  @Override protected void initData(Bundle savedInstanceState) {
    setTitle("\u5df2\u70b9");
    request = new SingRequest();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new KtvHallAdapter(this);
    recyclerView.setAdapter(adapter);
    // The adapter shares musicList, so later appends show up after notifyDataSetChanged.
    adapter.setRoomDatas(musicList);
    LinearLayout.LayoutParams ivNoOpusLayoutParams =
        (LinearLayout.LayoutParams) ivNoOpus.getLayoutParams();
    // Moves the empty-state image 93dp down, converted to pixels for this screen.
    ivNoOpusLayoutParams.topMargin = DensityUtils.dp2px(this, 93.0F);
    ivNoOpus.setLayoutParams(ivNoOpusLayoutParams);
    recyclerView.addOnScrollListener(new SongListScrollListener(this, layoutManager));
    // First page request; the list fills in when its event arrives.
    request.reqUserChooseMusicList(currentPage, pageSize);
  }

  @Override protected int getLayoutId() {
    return R.layout.hall_ktv_dianchu_list_activity;
  }

}
