/*
 * Runs the main song-search page, which shows the user's saved search history and a grid of guide
 * songs. History is kept per user as a serialized ArrayList of strings in an app-private file
 * named after the user id. addHistory reorders and trims that list and writes it back, while
 * showHistory reads it into historyList, which the history adapter shares. Guide songs are
 * requested when the views are built and arrive as GuideMusicList events, using the EventBus
 * registration made in onAttach and removed in onDetach. Clicks on history or guide entries are
 * passed to the SearchListener.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.widget.ui.WrapHeightGridLayoutManager;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.home.GuideMusicAdapter;
import com.solnovik.heartfelt.adapter.home.SearchHistoryAdapter;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.GuideMusicList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.FlowLayout;

import app.event.EventBusHelper;
import app.util.IoUtil;
import app.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSongMainFragment extends Fragment
  implements View.OnClickListener, SearchHistoryAdapter.OnItemClickListener,
  GuideMusicAdapter.OnItemClickListener {

  private FlowLayout tagLayout;
  private TextView clearButton;
  private ArrayList<String> historyList = new ArrayList<String>();

  private RecyclerView historyRecycler;
  private SearchHistoryAdapter historyAdapter;
  private GuideMusicAdapter guideAdapter;
  private RecyclerView guideRecycler;
  private View historyEmptyView;
  private boolean needsReload = false;
  private SearchListener searchListener;

  private SingRequest singRequest;
  private List<GuideMusicList.MusicBean> guideSongs = new ArrayList<>();
  private boolean guideRetried = false;

  /**
   * Returns false when the fragment has no context. The in-memory list and the views are reset
   * only if the history file existed and was deleted.
   */
  final boolean clearHistory() {
    if (this.getContext() == null) {
      return false;
    }
    boolean isSuccessed = false;
    File historyFile =
      getContext().getFileStreamPath("search_history" + UserManager.getUid2());
    if (historyFile.exists()) {
      isSuccessed = historyFile.delete();
    }
    if (historyList != null && isSuccessed) {
      historyList.clear();
      tagLayout.requestLayout();
      tagLayout.setVisibility(View.GONE);
    }
    if (historyList != null && isSuccessed) {
      historyList.clear();
      historyEmptyView.setVisibility(View.GONE);
    }
    ToastUtils.showLongToast(getContext(), getString(R.string.history_clear_success));
    return isSuccessed;
  }

  /**
   * Reads the file again on every call. The item_history_align view is visible only when at least
   * one saved keyword exists.
   */
  private void showHistory() {
    ArrayList<String> searchHistoryList = readHistory();
    if (searchHistoryList == null || searchHistoryList.size() == 0) {
      historyEmptyView.setVisibility(View.GONE);
    } else {
      historyEmptyView.setVisibility(View.VISIBLE);
      historyList.clear();
      historyList.addAll(searchHistoryList);
      historyAdapter.setDataList(historyList);
    }
  }

  /**
   * Returns null when there is no context, no file for the current user, or when deserialisation
   * fails. The cast is unchecked and assumes the file holds what saveHistory wrote.
   */
  private ArrayList<String> readHistory() {
    if (getContext() == null) return null;
    File file = getContext().getFileStreamPath("search_history" + UserManager.getUid2());
    if (!file.exists()) return null;
    ArrayList<String> keywordsList = null;
    ObjectInputStream os = null;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      os = new ObjectInputStream(fis);
      keywordsList = (ArrayList<String>) os.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      IoUtil.closeQuietly(os);
      IoUtil.closeQuietly(fis);
    }
    return keywordsList;
  }

  /**
   * Serialises the read with addHistory and saveHistory, which lock the same fragment instance.
   */
  private synchronized ArrayList<String> readHistorySafely() {
    return readHistory();
  }

  @Override
  public void onItemClick(String keyword) {
    if (searchListener != null) {
      searchListener.onSearch(keyword, keyword, false);
    }
  }

  /**
   * The keyword must be non-null because trim is called on it, but it is stored untrimmed. A
   * keyword already first leaves the file untouched. Otherwise an earlier copy is removed, at most
   * 9 older entries are kept, and the new keyword goes first, so the list never grows past 10. For
   * example, adding "b" to [a, b, c] gives [b, a, c].
   */
  public synchronized void addHistory(String keyword) {
    if (TextUtils.isEmpty(keyword.trim())) return;
    ArrayList<String> tempList = readHistorySafely();
    if (tempList == null) {
      tempList = new ArrayList<String>();
    }
    boolean isExist = tempList.contains(keyword);
    if (isExist) {
      int position = tempList.indexOf(keyword);
      if (position == 0) {
        return;
      } else {
        tempList.remove(position);
      }
    }
    ArrayList<String> keywordList = new ArrayList<>();
    if (tempList.size() < 10) {
      for (int i = 0; i < tempList.size(); i++) {
        keywordList.add(tempList.get(i));
      }
    } else {
      for (int i = 0; i < tempList.size(); i++) {
        if (i < 9) {
          keywordList.add(tempList.get(i));
        }
      }
    }
    keywordList.add(0, keyword);
    saveHistory(keywordList);
  }

  public void refresh() {
    showHistory();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    EventBusHelper.getInstance().register(this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.tv_search_main_history_clear) {
      // Opens a confirmation dialog. The positive button is handled by
      // SearchSongDialogClickListener, which holds this fragment.
      CommonUtils.buildDialog(getContext(), getString(R.string.search_history),
        getString(R.string.search_sure_delete), getString(R.string.search_history),
        getString(R.string.lang_sure), new SearchSongDialogClickListener(this), null, true);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    Logger.debug("KtvSearchMainFragment", "KtvSearchMainFragment onCreateView");
    View parent = inflater.inflate(R.layout.search_hall_main_layout, container, false);
    initViews(parent);

    return parent;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onDetach() {
    super.onDetach();
    EventBusHelper.getInstance().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventKTVHallData(GuideMusicList guideMusicList) {
    // A failed response sends the guide request again once, until a response succeeds.
    if (guideMusicList.isSuccess()) {
      // Clearing the flag after a success allows one retry again for a later failure.
      guideRetried = false;
      List<GuideMusicList.MusicBean> songs = guideMusicList.getList();
      guideSongs.clear();
      guideSongs.addAll(songs);
      guideAdapter.setDataList(guideSongs);
    } else if (!guideRetried) {
      guideRetried = true;
      singRequest.reqGuideMusicData();
    }
  }

  @Override public void onResume() {
    super.onResume();
    needsReload = false;
  }

  @Override public void onStart() {
    super.onStart();
  }

  public void setOnSearchListener(SearchListener listener) {
    searchListener = listener;
  }

  private void initViews(View parent) {
    historyEmptyView = parent.findViewById(R.id.item_history_align);
    historyAdapter = new SearchHistoryAdapter(historyList);
    guideAdapter = new GuideMusicAdapter(getContext());

    historyAdapter.setOnItemClickListener(this);
    guideAdapter.setOnItemClickListener(this);
    historyRecycler = (RecyclerView) parent.findViewById(R.id.rv_history_list);
    guideRecycler = (RecyclerView) parent.findViewById(R.id.rv_guide_list);
    // The history list uses one column and the guide list uses two, and both managers are given
    // their adapter.
    GridLayoutManager layoutManager =
      new WrapHeightGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false,
        historyAdapter);
    WrapHeightGridLayoutManager guideLayoutManager =
      new WrapHeightGridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false,
        guideAdapter);
    layoutManager.setStackFromEnd(false);
    historyRecycler.setLayoutManager(layoutManager);
    historyRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
    guideRecycler.setLayoutManager(guideLayoutManager);
    guideRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

    clearButton = (TextView) parent.findViewById(R.id.tv_search_main_history_clear);
    clearButton.setOnClickListener(this);
    if (historyList == null) {
      historyList = new ArrayList<String>();
    }
    historyRecycler.setAdapter(historyAdapter);
    guideRecycler.setAdapter(guideAdapter);
    tagLayout = (FlowLayout) parent.findViewById(R.id.fl_search_main_history);
    tagLayout.setLeftAlignment(true);
    tagLayout.setIsHaveDelView(true);
    showHistory();

    singRequest = new SingRequest();
    // guideSongs outlives the view, so a recreated view reuses songs already loaded and sends a
    // request only when none are held.
    if (guideSongs != null && !guideSongs.isEmpty()) {
      guideAdapter.setDataList(guideSongs);
    } else {
      singRequest.reqGuideMusicData();
    }
  }

  /**
   * Deletes and recreates the file, then serialises the whole list. Any exception is ignored,
   * which can leave the file missing or partly written. The next readHistory then returns null, or
   * throws inside its own catch and also returns null.
   */
  private synchronized void saveHistory(ArrayList<String> keywordList) {
    Context context = getContext();
    if (keywordList == null || context == null) {
      return;
    }
    ArrayList<String> temp = new ArrayList<String>();
    ObjectOutputStream oos = null;
    try {
      File file = context.getFileStreamPath("search_history" + UserManager.getUid2());
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      oos = new ObjectOutputStream(new FileOutputStream(file));
      // Writes only the first 1000 entries of a longer list.
      if (keywordList.size() > 1000 || keywordList.size() < 0) {
        temp.addAll(keywordList.subList(0, 1000));
        oos.writeObject(temp);
      } else {
        oos.writeObject(keywordList);
      }
      oos.close();
    } catch (Exception e) {
    } finally {
      IoUtil.closeQuietly(oos);
    }
  }
}
