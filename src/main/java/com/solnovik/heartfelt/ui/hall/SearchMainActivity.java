/*
 * Runs the search screen: a search bar above a container that shows either the tabbed main search
 * fragment or a suggestion fragment for songs or rooms. Typing text goes through the TextWatcher
 * to startImagineSearch. The keyboard's search action, or a search callback from a child fragment,
 * goes to performSearch. Clearing the bar returns to the main fragment's initial pages. The flags
 * isMainShown, isSearching and hasSearched record which of these states is showing. Touch dispatch
 * and performSearch use mainFragment without a null check, so initData must have created it first.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragmentActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;

public class SearchMainActivity extends BaseFragmentActivity implements TextView.OnEditorActionListener,
        SearchMainFragment.OnSelectedFragmentListener {
    private static final String TAG = "SearchMainActivity";
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.et_search_bar)
    EditText searchBar;
    private Handler mHandler = new Handler();
    /**
     * True while the main pages are showing; onBackPressed closes the activity only in that state.
     */
    boolean isMainShown = false;
    private Runnable searchRunnable;
    /**
     * Set by startImagineSearch while suggestions are showing.
     */
    private boolean isSearching = false;
    /**
     * Set by performSearch once results show; startImagineSearch clears it, so the next
     * performSearch enters its state-switch branch again.
     */
    private boolean hasSearched = false;
    private SearchMainFragment mainFragment;
    private SearchSongImagineFragment songImagineFragment;
    private SearchRoomImagineFragment roomImagineFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Tab position reported by mainFragment: 0 selects song suggestions and the song hint, and any
     * other value selects rooms.
     */
    private int searchType = 0;
    private Unbinder unbinder;
    /**
     * True only when the intent's data extra is exactly sing_activity; it is passed to
     * mainFragment, which enables recommendations on its result page.
     */
    public boolean fromSingActivity = false;

    InputMethodManager inputMethodManager;

    @Override
    protected boolean hasCustomTitle() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the main fragment hide the keyboard for a touch inside its pager, then dispatches
        // the event normally.
        mainFragment.hideKeyboardOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_main;
    }

    @Override
    protected void initViews() {
        setBarColor(Color.TRANSPARENT);
        super.initViews();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Binding comes first, because the listeners below are attached to searchBar.
        unbinder = ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data) && data.equals("sing_activity")) {
            fromSingActivity = true;
        } else {
            fromSingActivity = false;
        }

        searchBar.setOnEditorActionListener(this);
        searchBar.addTextChangedListener(new TextWatcherImpl());
        fragmentManager = getSupportFragmentManager();

        Log.d(TAG, "xxxxxmFragManager = " + fragmentManager);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The search listener and the from-sing flag are set on mainFragment before it is added,
        // so its onCreate can hand them to the pages it creates.
        mainFragment = new SearchMainFragment();
        mainFragment.setFromSing(fromSingActivity);
        mainFragment.setOnSelectedFragmentListener(this);
        songImagineFragment = new SearchSongImagineFragment();
        songImagineFragment.setOnSearchListener(new OnSearchListenerImpl());

        roomImagineFragment =  new SearchRoomImagineFragment();

        mainFragment.setOnSearchListener(new OnSearchListenerImpl());
        mainFragment.resetPages();

        showFragment(mainFragment);
        isMainShown = true;
        isSearching = false;
        hasSearched = false;

        showKeyboardDelayed();
    }

    public void clearSearchFocus() {
        if (searchBar != null) {
            searchBar.clearFocus();
        }
    }

    /**
     * Focuses the search bar 300 ms later. The runnable is reused, and any pending post is removed
     * first, so repeated calls leave only one request queued.
     */
    public void showKeyboardDelayed() {
        if (searchRunnable == null) {
            searchRunnable = new Runnable() {
                @Override
                public void run() {
                    searchBar.requestFocus();
                }
            };
        }
        mHandler.removeCallbacks(searchRunnable);
        mHandler.postDelayed(searchRunnable, 300);
    }

    @Override
    public void onBackPressed() {
        // From suggestions or results, back returns to the main pages instead of closing. Clearing
        // the text also fires the TextWatcher's empty-text branch, which does the same reset.
        if (isMainShown || mainFragment == null) {
            finish();
        } else {
            hasSearched = false;
            isSearching = false;
            isMainShown = true;
            searchBar.setText("");
            mainFragment.resetPages();
            showFragment(mainFragment);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so that the fade-out applies to this exit.
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Makes fragment the visible child of fl_search_group. It is added the first time and shown on
     * later calls, and the previous fragment is hidden rather than removed, so it keeps its state.
     * commitAllowingStateLoss lets this run after the state is saved, but the change is then lost
     * on restore.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null || fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (fragment != currentFragment) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(R.id.fl_search_group, fragment);
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment);
        }
        currentFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, but true is returned for every action, so the
        // editor's default handling never runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CommonUtils.hideKeyboardForView(searchBar, this);
            String key = v.getText().toString();
            // Blank or whitespace-only input shows a prompt toast and does not search.
            if (key.trim().isEmpty()) {
                ToastUtils.showLongToast(activity, getString(R.string.input_search_key_notify));
                return true;
            }
            RoomReportManager.getInstance().reportAction(
                    new ReportActionBean(UserManager.getUserName(),
                            "Search_Type",
                            key, "文字搜索", "", "", ""));
            // The typed text is both the history key and the shown key, and fromHistory false
            // records it in the song history.
            performSearch(key, key, false);

            if (!TextUtils.isEmpty(key)) {
                CommonUtils.hideKeyboardFromBinder(v.getWindowToken(), this);
            }
        }
        return true;
    }

    /**
     * Shows results for keyPresent. key is only recorded as history, and only when the search did
     * not come from history.
     */
    public void performSearch(String key, String keyPresent, boolean fromHistory) {
        CommonUtils.hideKeyboardFromBinder(getWindow().getDecorView().getWindowToken(), this);
        if (!fromHistory && mainFragment != null) {
            mainFragment.filterSongs(key.trim());
        }

        // setText fires the TextWatcher, so a non-empty keyPresent first shows suggestions and
        // clears hasSearched; the block below then switches to result state and shows mainFragment
        // again. Example: performSearch("abc", "abc", false) adds abc to history, shows
        // suggestions, then shows results for abc.
        searchBar.setText(keyPresent);
        searchBar.setSelection(searchBar.getText().length());
        if (!TextUtils.isEmpty(keyPresent)) {
            if (!hasSearched) {
                hasSearched = true;
                isSearching = false;
                isMainShown = false;
            }
            mainFragment.showSearchResults(keyPresent);
            showFragment(mainFragment);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                if (searchBar != null) {
                    searchBar.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The pending focus runnable is removed before unbind nulls searchBar, so it cannot run
        // against a cleared view.
        EventBusHelper.getInstance().unregister(this);
        if (searchRunnable != null) {
            mHandler.removeCallbacks(searchRunnable);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    /**
     * Picks song or room suggestions by searchType, sets key as the search_key argument before
     * initData, then shows the fragment.
     */
    private void startImagineSearch(String key) {
        BaseSearchImagineImagine imagineFragment = null;
        if (searchType == 0) {
            imagineFragment = songImagineFragment;
        } else {
            imagineFragment = roomImagineFragment;
        }

        if (imagineFragment == null || fragmentManager == null) {
            return;
        }
        hasSearched = false;
        isSearching = true;
        isMainShown = false;

        searchBar.setFocusable(true);
        Bundle bundle = new Bundle();
        bundle.putString("search_key", key);

        imagineFragment.setArguments(bundle);
        imagineFragment.initData();
        showFragment(imagineFragment);
    }

    @Override
    public void onFragmentSelected(int position) {
        searchType = position;
        searchBar.setHint(searchType == 0 ? R.string.search_by_song_name : R.string.search_by_room_name);
    }

    /**
     * Forwards child fragments' search requests, with their fromHistory flag, to performSearch.
     */
    private class OnSearchListenerImpl implements SearchListener {
        @Override
        public void onSearch(String key, String keyPresent, boolean fromHistory) {
            performSearch(key, keyPresent, fromHistory);
        }
    }

    private class TextWatcherImpl implements android.text.TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if(!TextUtils.isEmpty(text)) {
                startImagineSearch(text);
                tvClear.setVisibility(View.VISIBLE);
            } else {
                if (mainFragment != null) {
                    hasSearched = false;
                    isSearching = false;
                    isMainShown = true;
                    mainFragment.refreshSongFragment();
                    mainFragment.resetPages();
                    showFragment(mainFragment);
                    tvClear.setVisibility(View.GONE);
                }
            }
        }
    }
}
