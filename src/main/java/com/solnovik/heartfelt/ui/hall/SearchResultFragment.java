/*
 * Shows song search results for a key. It sends a page request through SingRequest, receives the
 * reply as an event-bus event, and either fills a RecyclerView or swaps a loading,
 * empty-recommendation or failure child fragment into a shared container. refreshSearch and
 * reloadSearch send reqSearchQuery. onEventQuerySingListBean drops replies whose tag differs from
 * searchKey, replaces the list for page 1 and appends for later pages. An empty first page makes
 * updateSongs ask for guide music, which onEventKTVHallData passes to the current
 * SearchEmptyFragment. Event-bus registration lasts from onCreate to onDestroy, and the scroll
 * listener is given this fragment.
 */
package com.solnovik.heartfelt.ui.hall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.home.SongSearchAdapter2;
import com.solnovik.heartfelt.bean.QuerySingListBean;
import com.solnovik.heartfelt.bean.SearchReportBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.GuideMusicList;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.MyLinearLayoutManager;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果Fragment
 * 包含数据显示和异常界面显示
 *
 */

public class SearchResultFragment extends Fragment {

    /**
     * This class never reassigns this list object: it is handed to songAdapter in onCreateView and
     * is only cleared and refilled in place, followed by notifyDataSetChanged.
     */
    ArrayList<QuerySingListBean.QuerySingBean> songs = new ArrayList<>();
    private SongSearchAdapter2 songAdapter;
    private View fragmentContainer;
    private RecyclerView recyclerView;
    String searchKey;
    /**
     * A 1-based page number sent with reqSearchQuery; onCreateView, setSearchText and reloadSearch
     * reset it to 1, and the reply handler picks replace or append by it.
     */
    int page = 1;
    /**
     * Set from the reply for page 1, or set to the current page when a later page comes back
     * empty, marking it as the last; this class does not read it.
     */
    int totalPage;
    /**
     * The most recent empty-result child; it stays null until a search first returns nothing, and
     * onEventKTVHallData skips recommendations while it is null.
     */
    SearchEmptyFragment emptyFragment;
    LinearLayoutManager layoutManager;
    /**
     * Attached to the RecyclerView in onCreateView.
     */
    protected RecyclerView.OnScrollListener scrollListener = new SearchResultScrollListener(this);
    SingRequest singRequest = new SingRequest();
    /**
     * Read only when onCreateView builds the adapter, so setRecommendEnabled has an effect only if
     * it is called before the view is created.
     */
    private boolean recommendEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        Bundle args = getArguments();
        if (args != null) {
            searchKey = args.getString("search_key");
        }
        // Saved state wins over the arguments, so a key changed through setSearchText survives
        // recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("search_key")) {
            searchKey = savedInstanceState.getString("search_key");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kt_fragment_search_result, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        layoutManager = new MyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fragmentContainer = view.findViewById(R.id.fragment_container);
        songAdapter = new SongSearchAdapter2(songs, searchKey, getActivity(), this.recommendEnabled);
        recyclerView.setAdapter(songAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Runs on every view creation, so a recreated view sends a new request for the first
        // page.
        page = 1;
        // Shows the loading child and sends the request; an empty key shows the failure child
        // instead.
        refreshSearch();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKTVHallData(GuideMusicList data) {
        // A null or empty list is ignored, and recommendations are dropped unless an empty-result
        // child exists; only a failed reply shows the network toast.
        if (data.isSuccess()) {
            List<GuideMusicList.MusicBean> musicBeans = data.getList();
            if ((musicBeans != null) && (musicBeans.size() > 0)) {
                // 加载缺省页
                if (emptyFragment!=null){
                    emptyFragment.setRecommendations(musicBeans);
                }
            }
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.network_anomalies));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventQuerySingListBean(QuerySingListBean bean) {
        Object searchQuery = bean.getTag();
        // Replies for any key other than the current one are dropped; for example, if the key
        // changes from "a" to "ab" before the "a" reply arrives, that reply changes nothing.
        if (!searchKey.equals(searchQuery)) {
            return;
        }
        if (bean.isSuccess()) {
            List<QuerySingListBean.QuerySingBean> newSongs = bean.getQuerySingBeanList();
            // Cases: page 1 with songs sets totalPage and replaces the list; page 1 with no songs
            // falls to the else branch and shows the empty child; a later page with no songs
            // leaves the list as it is and ends paging; a later page with songs appends them.
            if (newSongs.size() > 0 || page > 1) {
                if (page == 1) {
                    totalPage = bean.getTotalPage();
                    updateSongs(newSongs);
                } else if (page > 1) {
                    if (newSongs == null || newSongs.size() == 0) {
                        // For example, if page 3 comes back empty, totalPage becomes 3.
                        totalPage = page;
                    } else {
                        // Keeps the list visible while appending, in case a child fragment had
                        // hidden it.
                        recyclerView.setVisibility(View.VISIBLE);
                        songs.addAll(newSongs);
                        songAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                updateSongs(newSongs);
            }
        } else {
            Logger.logError("shell","搜索歌曲失败 state="+bean.getState()+"--msg"+bean.getMessage());
            // Every failed state shows the server-failure child, whatever the state or message.
            showFailFragment(SearchFailFragment.TYPE_FAIL_SERVER);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchReport(SearchReportBean result) {
        // Shows a toast for the result of a report request: a short success toast, or the
        // network-anomaly toast on failure.
        if (result.isSuccess()) {
            // 提交成功
            Toast.makeText(getContext(), R.string.report_succeed, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.network_anomalies));
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Search focus is cleared only when the host is SearchMainActivity; other hosts are left
        // alone.
        if (activity instanceof SearchMainActivity) {
            ((SearchMainActivity) activity).clearSearchFocus();
        }
        // songAdapter is set in onCreateView, which the lifecycle runs before onResume.
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key the arguments use. onCreate prefers it over the arguments.
        outState.putString("search_key", searchKey);
        super.onSaveInstanceState(outState);
    }

    /**
     * Needs the view to exist, because refreshSearch uses the fragment manager and the view
     * fields. The page number is reset to 1.
     */
    public void setSearchText(String key) {
        this.searchKey = key;
        page = 1;
        refreshSearch();
    }

    private void updateSongs(List<QuerySingListBean.QuerySingBean> newSongs) {
        // Cleared before branching, so the empty branch leaves no stale rows and the filled branch
        // starts from scratch.
        songs.clear();
        if (newSongs == null || newSongs.size() == 0) {
            // Its reply is handled by onEventKTVHallData, which fills the emptyFragment created
            // below.
            singRequest.reqGuideMusicData(); // 获取推荐列表数据
            // 加载缺省页
            emptyFragment = SearchEmptyFragment.newInstance(searchKey);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, emptyFragment);
            // commitAllowingStateLoss lets this run from event callbacks after the state has been
            // saved without throwing; the transaction may be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
            fragmentContainer.setVisibility(View.VISIBLE);
            // Hides the list so that only the empty child shows.
            recyclerView.setVisibility(View.GONE);

        } else {
            fragmentContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            songs.addAll(newSongs);
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike updateSongs and refreshSearch, this leaves the RecyclerView's visibility as it is.
     */
    private void showFailFragment(int type) {
        SearchFailFragment failFragment = createFailFragment(type, searchKey);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, failFragment);
        transaction.commitAllowingStateLoss();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void refreshSearch() {
        // A null or empty key never reaches the network; it shows the server-failure child.
        if (TextUtils.isEmpty(searchKey)) {
            showFailFragment(SearchFailFragment.TYPE_FAIL_SERVER);
        } else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new SearchLoadingFragment());
            transaction.commitAllowingStateLoss();
            fragmentContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The result comes back later as a QuerySingListBean event, tagged for the key check
            // in onEventQuerySingListBean.
            singRequest.reqSearchQuery(searchKey, page);
        }
    }

    public void setRecommendEnabled(boolean recommendEnabled) {
        this.recommendEnabled = recommendEnabled;
    }

    /**
     * Re-reads the key from the arguments and returns at once if it equals the current key, so
     * repeated calls with unchanged arguments don't fetch again; with no arguments the current key
     * is searched again. It clears the list and sends page 1 without showing the loading child,
     * and its null checks allow a call before the view exists.
     */
    public void reloadSearch() {
        Bundle args = getArguments();
        if (args != null) {
            String reloadSearchKey = args.getString("search_key");
            if (TextUtils.equals(reloadSearchKey, searchKey)) {
                return;
            }
            searchKey = reloadSearchKey;
        }
        if (this.songs != null) {
            this.songs.clear();
        }
        if (this.songAdapter != null) {
            this.songAdapter.notifyDataSetChanged();
        }
        page = 1;
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }

        if (this.singRequest != null) {
            this.singRequest.reqSearchQuery(searchKey, page);
        }
    }


    /**
     * The "failType" and "search_key" keys match what SearchFailFragment.onCreate reads.
     */
    private SearchFailFragment createFailFragment(int type, String searchKey) {
        SearchFailFragment failFragment = new SearchFailFragment();
        Bundle args = new Bundle();
        args.putInt("failType", type);
        args.putString("search_key", searchKey);
        failFragment.setArguments(args);
        return failFragment;
    }

    /*
    加载界面
     */
    public static class SearchLoadingFragment extends Fragment {

    }

    /*
    缺省推荐
     */
    public static class SearchEmptyFragment extends Fragment {
        /**
         * Stays "" when the fragment has no arguments.
         */
        String keyword = "";
        private TextView hintText;
        private TextView reportButton;
        private SongSearchAdapter2 adapter;
        private RecyclerView recyclerView;
        ArrayList<QuerySingListBean.QuerySingBean> songs = new ArrayList<>();
        SingRequest singRequest;

        /**
         * The search key is stored under "recommend_anchors", the key onCreate reads back.
         */
        public static SearchEmptyFragment newInstance(String searchKey) {
            SearchEmptyFragment fragment = new SearchEmptyFragment();
            Bundle args = new Bundle();
            args.putString("recommend_anchors", searchKey);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                keyword = args.getString("recommend_anchors");
            }
            singRequest = new SingRequest();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.kt_fragment_search_empty, container, false);
            initViews(view);
            return view;
        }


        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }

        private void initViews(View view) {
            hintText = view.findViewById(R.id.tv_hint);
            // The local shadows the field and adds curly quotes around the key; the hint is HTML
            // so that Html.fromHtml can give the key its own font color.
            String keyword = '\u201c' + this.keyword + '\u201d';
            String hint = "很抱歉，没有搜到<font color='#FD2268'>" + keyword
                    + "</font>相关歌曲。您可以上报此问题，我们将尽快完善曲库。";
            hintText.setText(Html.fromHtml(hint));
            reportButton = view.findViewById(R.id.upload);
            reportButton.setOnClickListener(new SearchEmptyReportClickListener(this));
            // Built over the field keyword, not the quoted local, and over the same songs list
            // that setRecommendations fills.
            adapter = new SongSearchAdapter2(this.songs, this.keyword, getContext(), false);
            recyclerView = view.findViewById(R.id.search_result_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

        }


        /**
         * Copies each MusicBean into a QuerySingBean so the shared adapter type can show it:
         * m4aFilesize maps to fileSize and rtFileId is set to "". If this runs before the view
         * exists, adapter is null, but the list is still filled and is shown once initViews builds
         * the adapter over it.
         */
        public void setRecommendations(List<GuideMusicList.MusicBean> anchors) {
            songs.clear();
            for (GuideMusicList.MusicBean anchor : anchors) {
                QuerySingListBean.QuerySingBean querySingBean = new QuerySingListBean.QuerySingBean();
                querySingBean.rtFileId = "";
                querySingBean.duration = anchor.duration;
                querySingBean.fileSize = anchor.m4aFilesize;
                querySingBean.m4aFileUrl = anchor.m4aFileUrl;
                querySingBean.m4aKrcUrl = anchor.m4aKrcUrl;
                querySingBean.songID = anchor.songID;
                querySingBean.songName = anchor.songName;
                querySingBean.songPictUrl = anchor.songPictUrl;
                querySingBean.starName = anchor.starName;
                querySingBean.videoPath = anchor.videoPath;
                songs.add(querySingBean);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }


    /**
     * Picks its message text from failType, which it takes from the arguments.
     */
    public static class SearchFailFragment extends Fragment {
        public static final int TYPE_FAIL_SERVER = 2;
        public static final int TYPE_FAIL_SONG = 3;

        private int failType = TYPE_FAIL_SERVER;
        private String searchKey = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                // Falls back to the server-failure type when the key is absent.
                failType = args.getInt("failType", TYPE_FAIL_SERVER);
                searchKey = args.getString("search_key");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.kt_fragment_search_fail, container, false);
            TextView descView = view.findViewById(R.id.tv_desc);
            switch (failType) {
                case SearchResultFragment.SearchFailFragment.TYPE_FAIL_SERVER:
                    descView.setText(R.string.search_fail_server_tips);
                    break;
                case SearchResultFragment.SearchFailFragment.TYPE_FAIL_SONG:
                    descView.setText(R.string.search_fail_song_tips);
                    break;
                // Unknown types get the same song-failure text as TYPE_FAIL_SONG.
                default:
                    descView.setText(R.string.search_fail_song_tips);
            }
            return view;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Writes the same keys that the arguments use.
            outState.putInt("failType", failType);
            outState.putString("search_key", searchKey);
            super.onSaveInstanceState(outState);
        }
    }


}
