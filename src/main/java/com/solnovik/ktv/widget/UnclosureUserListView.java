/*
 * A panel that lists blocked users, lets an admin search them, and shows the results of
 * unblocking. A refresh clears blackUserList and asks AdminOperationManager for the list. The
 * reply arrives later as a hall server message over the EventBus, which is registered only while
 * the view is attached; it is appended, sorted when it has more than one entry, and handed to
 * BlackUserAdapter. Searching filters blackUserList locally without changing it, and a successful
 * unblock event removes that user and shows the full list again.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.ktv.SearchTitleView;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.widget.ResizeLayout;
import com.solnovik.ktv.adapter.BlackUserAdapter;
import com.solnovik.ktv.bean.UnsuspendBean;
import com.solnovik.ktv.recyclerview.DRecyclerView;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.socket.ServerMessage;

import app.util.Logger;

import app.event.EventBusHelper;

import guagua.RedtoneBlackUserInfoListRS_pb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnclosureUserListView extends FrameLayout implements TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, DRecyclerView.DOnLoadMoreListener {
    protected int currentPage;
    protected int totalPages;
    /**
     * Set by LayoutResizeListener from large height changes.
     */
    protected boolean keyboardShowing;
    private SearchTitleView searchTitleView;
    DRecyclerView recyclerView;
    TextView emptyView;
    private TextView countView;
    LinearLayout resultLayout;
    LinearLayoutManager layoutManager;
    /**
     * Holds every entry received since the last loadPage. Search results are built as separate
     * lists, so this one stays the full list.
     */
    List<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> blackUserList = new ArrayList<>();
    BlackUserAdapter adapter;
    private int pageSize = 20;
    /**
     * Set before a request in onRefresh and onLoadMore, and checked so that a second request is
     * not sent while it is true.
     */
    public boolean loading = false;
    public boolean refreshEnabled = true;
    private ResizeLayout resizeLayout;
    protected LayoutResizeListener resizeListener;
    Context context;
    public long userId;
    GEditText searchEdit;
    String keyword;
    boolean searching;

    public UnclosureUserListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is examined. The event is always passed on to super afterwards, so
        // child views still receive it.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();

                // A touch that starts outside the search title closes the keyboard, so tapping the
                // list dismisses it.
                if (!isInSearchTitle(x, y)) {
                    CommonUtils.hideKeyboard(searchEdit, getContext());
                }
                break;
            }

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean isInSearchTitle(int x, int y) {
        // Compares the raw touch position with the title's global visible rect.
        Rect rect = new Rect();
        searchTitleView.getGlobalVisibleRect(rect);
        return rect.contains(x,y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, yet every action id returns true and is therefore
        // consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                CommonUtils.hideKeyboardForView(searchEdit, context);
                keyword = searchEdit.getText().toString();
                // An empty keyword only shows a toast; the list and the result bar stay as they
                // were.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入用户名称或ID");
                    return true;
                }
                Logger.info("mika","封停。。。"+keyword);
                searching = true;
                if (blackUserList.size() > 0){
                    ArrayList<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> searchList = new ArrayList<>();
                    for (int i = 0 ;i<blackUserList.size();i++){
                        // This is a case-sensitive substring match on either the id as decimal
                        // text or the nickname; for example, keyword "12" matches user id 51203.
                        if ((""+blackUserList.get(i).getUserid()).contains(keyword) || blackUserList.get(i).getNickname().contains(keyword)){
                            searchList.add(blackUserList.get(i));
                        }
                    }
                    // Both branches hand the filtered list to the adapter. An empty result also
                    // shows the empty view and a count of 0.
                    if (searchList.size() == 0){
                        adapter.setData(searchList);
                        emptyView.setVisibility(VISIBLE);
                        resultLayout.setVisibility(VISIBLE);
                        countView.setText("0");
                    }
                    else {
                        adapter.setData(searchList);
                        emptyView.setVisibility(GONE);
                        resultLayout.setVisibility(VISIBLE);
                        countView.setText(""+searchList.size());
                    }
                }
                else {
                    // With nothing loaded yet, the adapter is left alone and only the empty view
                    // and a zero count are shown.
                    emptyView.setVisibility(VISIBLE);
                    resultLayout.setVisibility(VISIBLE);
                    countView.setText("0");
                }
                if (!TextUtils.isEmpty(keyword)) {
                    CommonUtils.hideKeyboardFromBinder(v.getWindowToken(), context);
                }
                break;

        }
        return true;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.room_unclosure_layout,this);
        resizeLayout = (ResizeLayout) this.findViewById(R.id.resize_layout);
        resizeListener=new LayoutResizeListener();
        searchTitleView = (SearchTitleView) findViewById(R.id.search_title_view);
        resizeLayout.setOnResizeListener(resizeListener);
        recyclerView =  findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        countView = findViewById(R.id.result_count_view);
        resultLayout = findViewById(R.id.layout_search_result);
        layoutManager = new LinearLayoutManager(getContext());
        setupResizeLayoutClick();
        searchEdit = findViewById(R.id.search_edit);
        adapter = new BlackUserAdapter(getContext());
        recyclerView.setCanLoadMore(false);
        recyclerView.setAdapterAndLayoutManager(adapter, layoutManager);
        recyclerView.setRefreshListener(this);
        recyclerView.setDOnLoadMoreListener(this);
        adapter.setUnclosureListener(new UnclosureUserListener(this));
        searchEdit.addTextChangedListener(new UnclosureSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(this);

        emptyView.setVisibility(VISIBLE);
    }


    protected void setupResizeLayoutClick() {
        resizeLayout.setOnClickListener(new UnclosureListClickListener(this));
    }

    public void loadPage(int page){
        // The list is cleared first because the reply handler appends to blackUserList; without
        // this, a refresh would duplicate every entry.
        blackUserList.clear();
        AdminOperationManager.getInstance().requestBlackList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(ServerMessage.HallMsg msg) {
        // Only messages with cmd 5019 are handled. Their payload is cast to the black-user list
        // reply, so any other type there would throw ClassCastException.
        if (msg.getCmd() == 5019) {
            RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfoListRS redtoneBlackUserInfoListRS = (RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfoListRS) msg.getMessage();
            List userinfoList = redtoneBlackUserInfoListRS.getUserinfoList();
            Logger.debug("shell","黑名单列表包条数"+userinfoList.size());
            if (userinfoList.size() > 0) {
                // Entries are appended, so several replies after one loadPage add up into a single
                // list.
                blackUserList.addAll(userinfoList);
            }
            if (blackUserList.size() == 0){
                adapter.setData(blackUserList);
                emptyView.setVisibility(VISIBLE);
            }else {
                // A list of one entry is shown as it arrived; longer lists are sorted in place by
                // KickTimeComparator first.
                if (blackUserList.size() > 1){
                    sortAndShow(blackUserList);
                }else {
                    adapter.setData(blackUserList);
                }
                emptyView.setVisibility(GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUnsuspendBean(UnsuspendBean bean){
        if (bean.isSuccess()){
            // A userid of 0 skips the removal but still redraws the full list, which also clears
            // any search filter being shown.
            if (bean.userid != 0){
                removeUser(bean.userid);
            }
            adapter.setData(blackUserList);
            // The search result bar is hidden because the adapter now shows the full list, not the
            // search result.
            resultLayout.setVisibility(GONE);
            emptyView.setVisibility(blackUserList.size() == 0 ? VISIBLE : GONE);
        }else {
            showToast("解封失败");
        }
    }

    private void sortAndShow(List<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> redtoneMediaMuteAndChannelBlack) {
        // Sorts the list passed in, which is blackUserList itself, in place rather than a copy.
        Collections.sort(redtoneMediaMuteAndChannelBlack, new KickTimeComparator(this));
        adapter.setData(redtoneMediaMuteAndChannelBlack);
    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public void onRefresh() {
        // refreshEnabled is cleared on every refresh, and the delayed task below is posted 1500 ms
        // later whether or not a request was sent.
        refreshEnabled = false;
        if (!loading) {
            loading = true;
            loadPage(0);
        }
        // new Handler() binds to the looper of the calling thread, here the thread that delivered
        // the refresh callback.
        new Handler().postDelayed(new UnclosureListDelayedTask(this), 1500);
    }

    @Override
    public void onLoadMore() {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // The next page loads only when pages remain, the last visible row reaches the end of
        // blackUserList, and no request is in flight. For example, currentPage 0 and totalPages 0
        // give 0 >= -1, so only the toast is shown.
        if (currentPage < totalPages-1  && lastVisibleItemPosition >= blackUserList.size()-1&& !loading) {
            loading = true;
            loadPage(currentPage + 1);
        } else if (currentPage >= (totalPages-1)) {
            showToast("已加载全部");
        }
    }

    public class LayoutResizeListener implements ResizeLayout.OnResizeListener {
        @Override
        public void onResize(int w, int h, int oldw, int oldh) {
            // oldh is 0 on the first layout pass, which is skipped so that it is not read as a
            // keyboard change.
            if (oldh > 0) {
                int offset = h - oldh;
                // small height changes are ignored; a shrinking height means the keyboard opened
                if (Math.abs(offset) >= 150) {
                    // For example, oldh 1800 and h 1100 give an offset of -700, so keyboardShowing
                    // becomes true; growing back to 1800 sets it false again.
                    keyboardShowing = oldh >= h;
                }
            }
        }
    }

    public void showToast(String msg){
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    public void removeUser(long userid){
        // Only the first entry with a matching id is removed, and the loop stops at once, so no
        // index shifts under it. With no match, the list is unchanged.
        if (blackUserList.size() > 0){
            for (int i=0;i<blackUserList.size();i++){
                RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo blackUserInfo = blackUserList.get(i);
                if (blackUserInfo.getUserid() == userid){
                    blackUserList.remove(blackUserInfo);
                    break;
                }
            }
        }
    }
}
