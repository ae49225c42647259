/*
 * Shows autocomplete suggestions for a song-search keyword in a list and loads further pages as
 * the user scrolls to the end. requestPrompts clears the list and sends a query through
 * SingRequest. Results come back as SingAssociationList events on the main thread, delivered
 * through the EventBus registration made in onCreate and removed in onDestroy. A page-1 result
 * replaces the list and later pages are appended. Each row highlights the keyword that produced
 * the results, and tapping a row passes that keyword and the chosen suggestion to the
 * SearchListener.
 */
package com.solnovik.heartfelt.ui.hall;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.SingAssociationList;
import com.solnovik.heartfelt.http.SingRequest;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSongImagineFragment extends BaseSearchImagineImagine
  implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

  /**
   * Shared by reference with ImagineListAdapter, so any change here appears in the list after
   * notifyDataSetChanged.
   */
  private ArrayList<SingAssociationList.AssociatioSingBean> associations =
    new ArrayList<SingAssociationList.AssociatioSingBean>();
  private ImagineListAdapter listAdapter;
  private ListView listView;
  /**
   * The keyword of the last successful response; rows highlight this one rather than the keyword
   * being typed.
   */
  private String promptKeyword;
  private SearchListener searchListener;
  private SingRequest searchRequest;
  /**
   * Set only from a page-1 response; together with page it decides in onScrollStateChanged whether
   * another page exists.
   */
  int totalPage;
  int page = 1;
  private String keyword;

  @Override public void initData() {
    Bundle bundle = getArguments();
    // Runs only once the fragment is resumed, because requestPrompts needs listAdapter, which
    // exists only after onCreateView.
    if (bundle != null && isResumed()) {
      keyword = bundle.getString("search_key");
      requestPrompts(keyword, 1);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    searchRequest = new SingRequest();
    EventBusHelper.getInstance().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.debug("SearchImagineFragment", "KtvSearchMainFragment onCreateView");
    View parent = inflater.inflate(R.layout.search_hall_imagine_view, container, false);
    initListView(parent);
    Bundle bundle = getArguments();
    if (bundle != null) {
      keyword = bundle.getString("search_key");
      // Runs after initListView so that requestPrompts can call notifyDataSetChanged on an
      // existing adapter.
      requestPrompts(keyword, 1);
    }
    return parent;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBusHelper.getInstance().unregister(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventSearchAutoPromptFinish(
    SingAssociationList listReceived) {
    // Responses that arrive while no keyword is set are dropped.
    if (TextUtils.isEmpty(keyword)) return;
    if (listReceived.isSuccess()) {
      List<SingAssociationList.AssociatioSingBean> associationList =
        listReceived.getAssociatioSingBeanList();
      // An empty page leaves the current rows unchanged, but the prompt keyword is still updated
      // and the list is still redrawn.
      if (associationList.size() > 0) {
        if (page == 1) {
          associations.clear();
          associations.addAll(associationList);
          totalPage = listReceived.getTotalPage();
        } else {
          associations.addAll(listReceived.getAssociatioSingBeanList());
        }
      }
      promptKeyword = keyword;
    }
    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    // Guards against header or footer positions and against a click that lands while the list is
    // being cleared.
    if (arg2 < 0 || arg2 >= associations.size()) {
      return;
    }
    if (searchListener != null) {
      Logger.debug("SearchImagineFragment",
        "Search Data List At " + arg2 + ": " + associations.get(arg2));
      searchListener.onSearch(promptKeyword, associations.get(arg2).keywords, false);
      return;
    }
    Logger.debug("SearchImagineFragment", "mOnSearchListener == null");
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
    int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      int lastVisibleItem = listView.getLastVisiblePosition();
      // Loads the next page only when scrolling stops on the last row. For example, with totalPage
      // 3, page 1 and 20 rows, stopping with row 19 visible requests page 2 and sets page to 2
      // before sending.
      if (page < totalPage && lastVisibleItem == associations.size() - 1) {
        searchRequest.reqSearchAssociationQuery(keyword, ++page);
      }
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  public void setOnSearchListener(SearchListener listener) {
    searchListener = listener;
  }

  private void initListView(View parent) {
    listView = (ListView) parent.findViewById(R.id.lv_search_imagine_list);
    listAdapter = new ImagineListAdapter(associations);
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);
  }

  /**
   * Trims the text and ignores null or blank input. For a non-blank keyword it sends the query for
   * the given page and empties the list right away, so no stale suggestions show while the
   * response is pending.
   */
  public void requestPrompts(String text, int page) {
    if (text == null) {
      return;
    }
    keyword = text.trim();
    if (TextUtils.isEmpty(keyword)) return;
    Logger.debug("SearchImagineFragment",
      "Search Prompt " + keyword + " " + DateUtils.formatElapsedTime(
        SystemClock.elapsedRealtime()));
    this.page = page;
    searchRequest.reqSearchAssociationQuery(keyword, page);
    associations.clear();
    listAdapter.notifyDataSetChanged();
  }

  /**
   * Colours every case-insensitive match of keyword in content. Pattern.quote makes regex
   * characters in the keyword match literally. For example, "love" in "Love Story" colours
   * positions 0 to 4. Any exception is logged and the text is returned with whatever spans were
   * set.
   */
  public SpannableStringBuilder highlightKeyword(String content, String keyword) {
    Logger.debug("SearchImagineFragment", "Imagine content " + content);
    SpannableStringBuilder s = new SpannableStringBuilder(content);
    try {
      Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE); // 匹配的模式
      Matcher m = p.matcher(content);
      while (m.find()) {
        int start = m.start();
        int end = m.end();
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#F92E3F")), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } catch (Exception ex) {
      Logger.logException(ex);
    }
    return s;
  }

  /**
   * Adapts the fragment's association list to rows. Each row's title is highlighted against
   * promptKeyword at bind time.
   */
  private class ImagineListAdapter extends BaseAdapter {
    private List<SingAssociationList.AssociatioSingBean> beans;

    private ImagineListAdapter(List<SingAssociationList.AssociatioSingBean> beans) {
      this.beans = beans;
    }

    @Override
    public int getCount() {
      return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
      if (beans != null && arg0 < beans.size()) {
        return beans.get(arg0);
      }
      return null;
    }

    @Override
    public long getItemId(int arg0) {
      return arg0;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {
      // Returns no view for positions past the list, which can happen if the list shrinks before
      // the ListView refreshes.
      if (beans == null || arg0 >= beans.size()) {
        return null;
      }
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      ViewHolder inflaterViewHolder;
      // Inflates a new row only when there is no recycled view. A recycled view already carries
      // its ViewHolder in its tag.
      if (view == null) {
        view = inflater.inflate(R.layout.search_imagine_item_view, arg2, false);
        inflaterViewHolder = new ViewHolder();
        inflaterViewHolder.titleView =
          (TextView) view.findViewById(R.id.tv_search_imagine_title);
        view.setTag(inflaterViewHolder);
      } else {
        inflaterViewHolder = (ViewHolder) view.getTag();
      }
      String keyword = beans.get(arg0).keywords;
      Logger.debug("SearchImagineFragment", "Imagine mKeyWord " + promptKeyword);
      inflaterViewHolder.titleView.setText(highlightKeyword(keyword, promptKeyword));
      return view;
    }
  }

  private class ViewHolder {
    private TextView titleView;
  }
}
