/*
 * Searches rooms for a key and shows the matches in a list. search resets the views to a
 * "searching" hint and calls reqSearchRoom. The reply arrives on the main thread as an RsSearchKTV
 * event, which replaces the results, switches between the list and the no-results text, shows a
 * count with the number colored, and reports whether anything was found through RoomReportManager.
 * A search starts from onCreateView through initViews, or from initData when the fragment is
 * resumed, and both read "search_key" from the arguments. onCreate builds the adapter and request
 * object before any view is bound.
 */
package com.solnovik.heartfelt.ui.hall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.adapter.SearchKTVResultAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RsSearchKTV;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRoomImagineFragment extends BaseSearchImagineImagine {

    /**
     * The trimmed key from the last search call, also used in the report.
     */
    private String searchKey;
    private SingRequest singRequest;

    private SearchKTVResultAdapter resultAdapter;
    @BindView(R.id.rv_ktv_search_result)
    RecyclerView rvKtvSearchResult;
    @BindView(R.id.tv_ktv_search_none)
    TextView tvKtvSearchNone;
    @BindView(R.id.tv_ktv_searching_hint)
    TextView tvKtvSearchingHint;
    @BindView(R.id.tv_ktv_search_number)
    TextView tv_ktv_search_number;
    /**
     * This class never changes it, so every request asks for page 1.
     */
    int page = 1;


    // 搜索结果
    private List<RsSearchKTV.DataBean> results = new ArrayList<>();


    private void initViews(View view){
        // Binding must come before search, which writes to the bound views.
        ButterKnife.bind(this,view);
        Bundle arg = getArguments();
        if (arg != null){
            searchKey = arg.getString("search_key");
            // Runs before the layout manager and adapter are attached; search only changes text
            // and visibility and notifies the adapter, which onCreate has already created.
            search(searchKey,page);
        }
        rvKtvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvKtvSearchResult.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvKtvSearchResult.setAdapter(resultAdapter);
    }


    /**
     * The null checks let this run when the views are not bound; the searching hint is shown or
     * hidden together with the results.
     */
    private void setResultsVisibility(int visibility){
        if (tv_ktv_search_number!=null) tv_ktv_search_number.setVisibility(visibility);
        if (rvKtvSearchResult!=null) rvKtvSearchResult.setVisibility(visibility);
        if (tvKtvSearchingHint!=null) tvKtvSearchingHint.setVisibility(visibility);
    }




    @Override
    public void initData() {
        Bundle arg = getArguments();
        // Searches only when the fragment is resumed, by which point the bound views exist.
        if (arg != null && isResumed()){
            searchKey = arg.getString("search_key");
            search(searchKey,page);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        singRequest = new SingRequest();
        resultAdapter = new SearchKTVResultAdapter(getContext());
        resultAdapter.setItemClickListener(new SearchRoomItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.kt_fragment_search_kt_v, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchResult(RsSearchKTV result) {
        if (result.isSuccess()) {
            // Each reply replaces the list; nothing is appended.
            results.clear();

            if (result.getData() != null && result.getData().size() > 0) {
                results.addAll(result.getData());
            }
            if (results.size() == 0) {
                tvKtvSearchNone.setVisibility(View.VISIBLE);
                setResultsVisibility(View.GONE);
            } else {
                tvKtvSearchNone.setVisibility(View.GONE);
                setResultsVisibility(View.VISIBLE);
            }

            // The count comes from getTotal, not from the number of rows received.
            String countText = "" + result.getTotal();
            String resultText = "已为您找到" + countText + "个相关结果";

            // 上报搜索结果
            RoomReportManager reportManager = RoomReportManager.getInstance();
            // Reports the key and one of two marker strings chosen by whether the total is above
            // zero.
            ReportActionBean bean = new ReportActionBean(UserManager.getUserName(),
                    "Search_Result",
                    searchKey + "",
                    (result.getTotal() > 0 ? "有" : "无") + "",
                    "",
                    "",
                    "");
            reportManager.reportAction(bean);

            SpannableStringBuilder resultSpan = new SpannableStringBuilder(resultText);
            // Colors the first occurrence of the count. For a total of 12 the text reads
            // "已为您找到12个相关结果", and since the prefix has no digits the span covers just "12". Any
            // exception is logged and the text is shown uncolored.
            try {
                resultSpan.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.apptheme_main_text_color)),
                        resultText.indexOf(countText),
                        resultText.indexOf(countText) + countText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                Logger.logException(e);
            }


            tv_ktv_search_number.setText(resultSpan);

            // The adapter receives the list object again after every successful reply.
            resultAdapter.setData(results);
        } else {
            // On failure the no-results text keeps whatever visibility it had.
            setResultsVisibility(View.GONE);
        }
    }


    public void search(String key, int page) {
        // A null key is ignored; otherwise the hint shows the key as given, while the request uses
        // the trimmed form.
        if (key == null) return;
        searchKey = key.trim();

        tvKtvSearchingHint.setText(getString(R.string.ktv_searching_header) + "“" + key + "”");
        tvKtvSearchingHint.setVisibility(View.VISIBLE);
        tv_ktv_search_number.setVisibility(View.GONE);
        rvKtvSearchResult.setVisibility(View.GONE);
        tvKtvSearchNone.setVisibility(View.GONE);
        // A key that trims to empty resets the views but sends no request.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        // Old rows are cleared before the request, so they don't show while the new one is in
        // flight.
        results.clear();
        resultAdapter.notifyDataSetChanged();
        singRequest.reqSearchRoom(searchKey, page);
    }
}
