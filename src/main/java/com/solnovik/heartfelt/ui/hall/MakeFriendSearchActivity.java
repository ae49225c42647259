/*
 * Search screen that looks up a user by the id typed into the input and lists the matches. The
 * keyboard's search action checks and reports the query. searchFriend then prepares the no-result
 * message, shows a loading dialog and sends the request. The answer arrives as a SearchUserBean
 * EventBus event, which dismisses the dialog and refills the users list that the adapter reads.
 * The clear and cancel buttons reset the list or close the screen.
 */
package com.solnovik.heartfelt.ui.hall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnovik.heartfelt.adapter.home.MakeFriendsSearchAdapter;
import com.solnovik.heartfelt.bean.SearchUserBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeFriendSearchActivity
        extends BaseActivity
        implements TextView.OnEditorActionListener
{
  private final String TAG = "MakeFriendSearchActivity";
  @BindView(2131296786)
  EditText editInputfriendsId;
  private MakeFriendsSearchAdapter adapter;
  private SingRequest request;
  private Dialog loadingDialog;
  StringBuilder searchText;
  @BindView(2131298290)
  RecyclerView rviewMfSearchresult;
  @BindView(2131298808)
  TextView tvNosearchFriends;
  @BindView(2131298727)
  TextView tvClear;
  @BindView(2131298720)
  TextView tvCancel;
  /**
   * This is the same list instance the adapter was built with, so it is changed in place and
   * followed by notifyDataSetChanged.
   */
  private List<SearchUserBean.UserInfoBean> users = new ArrayList<>();

  private void searchFriend(String query)
  {
    Logger.debug(TAG, query);
    if (this.searchText != null)
    {
      // The message is rebuilt for each query before the request goes out, so when an empty or
      // failed result later shows tvNosearchFriends, it names the id that was searched.
      this.searchText.delete(0, this.searchText.length());
      this.searchText.append("没有搜到交心号为“");
      this.searchText.append(query);
      this.searchText.append("”的歌友，\n请检查交心号输入是否正确~");
    }
    this.tvNosearchFriends.setText(this.searchText.toString());
    // Shown here and dismissed only in onEventSearchResult.
    this.loadingDialog.show();
    this.request.reqSearchUser(query);
  }

  @Override
  protected int getLayoutId()
  {
    return 2131492912;
  }

  @Override
  protected boolean hasTitleBar()
  {
    return false;
  }

  @Override
  protected void initData(Bundle savedInstanceState)
  {
    this.request = new SingRequest();
    this.loadingDialog = CommonUtils.createDialog((Context) this.activity);
    this.editInputfriendsId.setOnEditorActionListener(this);
    this.editInputfriendsId.addTextChangedListener(new SearchTextWatcher(this));
    this.searchText = new StringBuilder();
    this.adapter = new MakeFriendsSearchAdapter(this, this.users);
    this.rviewMfSearchresult.setLayoutManager(new LinearLayoutManager(this));
    this.rviewMfSearchresult.setHasFixedSize(false);
    this.rviewMfSearchresult.setAdapter(adapter);
  }

  @Override
  public void finish()
  {
    super.finish();
    // Replaces the default close animation with no enter animation (0) and a fade-out for this
    // screen.
    overridePendingTransition(0, com.solnovik.heartfelt.R.anim.fade_out);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    // Every action, searched or not, is reported as handled.
    if (actionId == EditorInfo.IME_ACTION_SEARCH)
    {
      CommonUtils.hideKeyboardForView(this.editInputfriendsId, this);
      String query = v.getText().toString();
      // Blank or whitespace-only input shows a toast and sends nothing; for example, "  " is
      // rejected.
      if (query.trim().isEmpty())
      {
        ToastUtils.showLongToast(this.activity, getString(2131755405));
        return true;
      }
      // Each accepted search is reported before the request is sent, and both the report and
      // searchFriend get the untrimmed query as typed.
      RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "Search_Type", query, "文字搜索", "", "", ""));
      searchFriend(query);
      if (!TextUtils.isEmpty(query)) {
        CommonUtils.hideKeyboardFromBinder(v.getWindowToken(),this);
      }
    }
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventSearchResult(SearchUserBean result)
  {
    this.loadingDialog.dismiss();
    // On success the list is replaced, and an empty result shows the no-result text. A failure
    // also empties the list and shows that text.
    if (result.isSuccess())
    {
      this.users.clear();
      if (result.list.size() > 0)
      {
        this.users.addAll(result.list);
        this.tvNosearchFriends.setVisibility(View.GONE);
      }
      else
      {
        this.tvNosearchFriends.setVisibility(View.VISIBLE);
      }
      this.adapter.notifyDataSetChanged();
      return;
    }
    this.users.clear();
    this.adapter.notifyDataSetChanged();
    this.tvNosearchFriends.setVisibility(View.VISIBLE);
  }

  /**
   * Both buttons are routed here. Clear empties the input and the results; cancel closes through
   * finish, so the fade-out applies.
   */
  @OnClick({2131298727, 2131298720})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      default:
        break;
      case 2131298727:
        this.editInputfriendsId.setText("");
        this.users.clear();
        this.adapter.notifyDataSetChanged();
        break;
      case 2131298720:
        finish();
    }
  }
}
