/*
 * Switches one screen between a history list, a "search: text" hint and a result list, driven by
 * the text in the keyword box. initData wires the two adapters and KeywordWatcher, then shows the
 * history. Typing shows the hint, and clearing the box returns to the history. searchKtv sends the
 * request, and the answer arrives through the EventBus subscriber on the main thread. searchKey is
 * the state these paths share: it is empty while the history is shown, and a result that arrives
 * then is ignored. History lives in a per-user file holding a serialized ArrayList.
 */
package com.solnovik.ktv.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.R;
import com.solnovik.ktv.adapter.SearchKTVResultAdapter;
import com.solnovik.ktv.adapter.StringListAdapter;
import com.solnovik.ktv.bean.RsSearchKTV;

import app.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * KTV 房间搜索：输入关键字后点搜索（或点“搜索：xxx”提示）请求 solr/red_tone/chatroom，结果列表点一项进房。
 * 没输入时显示搜索历史（按用户存文件，最近的在前，最多 10 条），可一键清空。
 */
public class KtvSearchActivity extends BaseActivity {

    /**
     * The most keywords saveSearchHistory keeps. Older entries beyond this count are dropped from
     * the end.
     */
    private static final int MAX_HISTORY = 10;

    GEditText etSearchTitleKeyword;
    TextView btnSearchTitleSearch;
    TextView tvKtvSearchNone;
    TextView tvSearchClear;
    RecyclerView rvKtvSearchHistory;
    LinearLayout rlSearchHistoryContainer;
    TextView tvKtvSearchingHint;
    TextView tv_ktv_search_number;
    RecyclerView rvKtvSearchResult;

    InputMethodManager inputMethodManager;
    /** 由历史记录触发的搜索：这次的文字变化不再显示“搜索：xxx”提示 */
    boolean isHistorySearch;
    long lastClickTime;

    private SingRequest singRequest = new SingRequest();
    private SearchKTVResultAdapter resultAdapter;
    private StringListAdapter historyAdapter;
    /**
     * Holds the trimmed keyword of the last search sent. An empty value means no search is active.
     */
    private String searchKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ktv_search;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearchTitleKeyword.setHint("搜索房间名称或房间号");
        btnSearchTitleSearch.setText("搜索");
        tvSearchClear.setText("清空");
        tvKtvSearchNone.setText("没有找到相关房间");

        historyAdapter = new StringListAdapter();
        historyAdapter.setItemClickListener(new KtvSearchHistoryClickListener(this));
        rvKtvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvKtvSearchHistory.setAdapter(historyAdapter);

        resultAdapter = new SearchKTVResultAdapter(this);
        resultAdapter.setItemClickListener(new KtvSearchResultClickListener(this));
        rvKtvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvKtvSearchResult.setAdapter(resultAdapter);

        etSearchTitleKeyword.addTextChangedListener(new KeywordWatcher(this));
        showSearchHistory();
        // 稍后再弹键盘，等窗口拿到焦点
        etSearchTitleKeyword.postDelayed(new KtvSearchFocusRunnable(this), 300);
    }

    /**
     * Both the search button and the hint pass the raw box text. searchKtv does the trimming and
     * the empty check.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_title_search:
            case R.id.tv_ktv_searching_hint:
                searchKtv(etSearchTitleKeyword.getText().toString());
                break;
            case R.id.tv_search_clear:
                CommonUtils.buildDialog(this, "", "确定清空搜索历史吗？", "确定", "取消",
                        new KtvSearchDialogClickListener(this), null, true);
                break;
            default:
                break;
        }
    }

    /**
     * 清空历史的确认
     */
    void onDialogConfirm() {
        // Deleting the file is enough to clear the history, because readHistory returns an empty
        // list when the file is missing.
        File file = getHistoryFile();
        if (file.exists()) {
            file.delete();
        }
        showSearchHistory();
    }

    void searchKtv(String key) {
        // Whitespace-only input such as "   " counts as empty and only shows the toast.
        if (key == null || TextUtils.isEmpty(key.trim())) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        searchKey = key.trim();
        CommonUtils.hideKeyboard(etSearchTitleKeyword, this);
        tvKtvSearchingHint.setVisibility(View.GONE);
        rlSearchHistoryContainer.setVisibility(View.GONE);
        // No results are shown here. They arrive later in onEventSearchKTV, which checks searchKey
        // against the state at that time.
        singRequest.reqSearchRoom(searchKey, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchKTV(RsSearchKTV result) {
        // 输入已清空（回到历史）时到达的结果丢弃
        if (TextUtils.isEmpty(searchKey)) {
            // showSearchHistory empties searchKey, so a reply that arrives after the box was
            // cleared does not bring the result list back.
            return;
        }
        if (!result.isSuccess()) {
            ToastUtils.showToast(this, "搜索失败，请稍后再试");
            return;
        }
        List<RsSearchKTV.DataBean> rooms = result.getData();
        // A missing list is treated as no rooms, so the "none found" text shows instead of an
        // error.
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        resultAdapter.setKeyword(searchKey);
        resultAdapter.setData(rooms);
        if (rooms.isEmpty()) {
            tvKtvSearchNone.setVisibility(View.VISIBLE);
            tv_ktv_search_number.setVisibility(View.GONE);
            rvKtvSearchResult.setVisibility(View.GONE);
        } else {
            tvKtvSearchNone.setVisibility(View.GONE);
            tv_ktv_search_number.setVisibility(View.VISIBLE);
            // The count shows the larger of the server total and the rows received. A total of 25
            // with 10 rows shows 25, and a total of 0 with 3 rows shows 3.
            tv_ktv_search_number.setText("共找到" + Math.max(result.getTotal(), rooms.size()) + "个相关房间");
            rvKtvSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all search state before listing the history. The history container is hidden when the
     * list is empty, so an empty box with no history shows nothing.
     */
    void showSearchHistory() {
        searchKey = "";
        resultAdapter.setData(null);
        rvKtvSearchResult.setVisibility(View.GONE);
        tvKtvSearchNone.setVisibility(View.GONE);
        tv_ktv_search_number.setVisibility(View.GONE);
        tvKtvSearchingHint.setVisibility(View.GONE);
        ArrayList<String> history = readHistory();
        historyAdapter.replaceItems(history);
        rlSearchHistoryContainer.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 最近的在前；已有的移到最前；超过 10 条丢掉最旧的。
     */
    void saveSearchHistory(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Worked example with 10 stored entries a to j: saving "c" gives c, a, b, d, ..., j and
        // stays at 10. Saving a new "k" gives 11 entries, and j is dropped.
        keyword = keyword.trim();
        ArrayList<String> history = readHistory();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        // The whole list is rewritten on every save. Any write error is printed and otherwise
        // ignored.
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(new FileOutputStream(getHistoryFile()));
            os.writeObject(history);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(os);
        }
    }

    private File getHistoryFile() {
        // The file name carries the user's uid, so each account on the device keeps its own
        // history in the app's private files directory.
        return getFileStreamPath("ktv_search_history" + UserManager.getUid2());
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> readHistory() {
        ArrayList<String> history = new ArrayList<>();
        File file = getHistoryFile();
        if (!file.exists()) {
            return history;
        }
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(new FileInputStream(file));
            // The cast list is added only after readObject succeeds. Any read or cast failure
            // therefore leaves an empty list.
            history.addAll((ArrayList<String>) is.readObject());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(is);
        }
        return history;
    }

    /**
     * 输入变化：清空时回到历史；有内容时显示“搜索：xxx”提示，点它或搜索按钮才真正搜索。
     */
    static class KeywordWatcher implements TextWatcher {
        /**
         * Runs after every edit of the keyword box and changes only the visibility and text of the
         * activity's views.
         */
        final KtvSearchActivity activity;

        KeywordWatcher(KtvSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flag skips exactly one change and then clears itself, so the next edit by typing
            // is handled normally.
            if (activity.isHistorySearch) {
                activity.isHistorySearch = false;
                return;
            }
            // Trimming here means spaces alone count as an empty box and bring back the history.
            String text = s.toString().trim();
            if (TextUtils.isEmpty(text)) {
                activity.showSearchHistory();
            } else {
                activity.rlSearchHistoryContainer.setVisibility(View.GONE);
                activity.tvKtvSearchNone.setVisibility(View.GONE);
                activity.tvKtvSearchingHint.setVisibility(View.VISIBLE);
                activity.tvKtvSearchingHint.setText("搜索：" + text);
            }
        }
    }
}
