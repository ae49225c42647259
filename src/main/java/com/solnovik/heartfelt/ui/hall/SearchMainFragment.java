/*
 * Provides the tabbed pager under the search bar and switches it between two page sets: the
 * initial pages with the song page, and the result pages with the result page. pageMode records
 * which set is loaded, and resetPages and showSearchResults swap the adapter data between them.
 * Both pages are built in onCreate, while the pager and adapter exist only after onCreateView, so
 * most methods skip the pager work until then. Tab changes are reported to the host through
 * OnSelectedFragmentListener.
 */
package com.solnovik.heartfelt.ui.hall;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.adapter.SearchFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchMainFragment extends Fragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Initial pages, filled once in onCreate.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Result pages, also filled once in onCreate.
     */
    private List<Fragment> resultPageFragments = new ArrayList<>();

    private SearchSongMainFragment songFragment;
    private SearchResultFragment resultFragment;
    private SearchFragmentViewPagerAdapter pagerAdapter;
    private SearchListener searchListener;
    private boolean isFromSing;
    private int pageMode = PAGE_MODE_INIT;
    /**
     * Last keyword passed to showSearchResults, used to reload results when tab 0 is selected
     * again.
     */
    private String searchKeyword;

    private final static int PAGE_MODE_INIT = 0;
    private final static int PAGE_MODE_SEARCH = 1;

    public void resetPages() {
        pageMode = PAGE_MODE_INIT;
        if (pagerAdapter != null && pageFragments != null) {
            pagerAdapter.setData(pageFragments);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void refreshSongFragment() {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() == 0 && songFragment != null) {
            songFragment.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        songFragment = new SearchSongMainFragment();
        // A listener set before onCreate is passed on here; setOnSearchListener passes on any set
        // later.
        if (searchListener != null) {
            songFragment.setOnSearchListener(searchListener);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", getString(R.string.all_song));
        songFragment.setArguments(bundle);

        pageFragments.add(songFragment);


        resultFragment = new SearchResultFragment();
        resultFragment.setRecommendEnabled(isFromSing);
        // Starts from the existing arguments, so keys already stored are kept.
        bundle = getFragmentArguments(resultFragment);
        bundle.putString("fragment_name", getString(R.string.all_song));
        resultFragment.setArguments(bundle);
        resultPageFragments.add(resultFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_search_main, container, false);
        initViews(view);
        return view;
    }

    public void setOnSearchListener(SearchListener listener) {
        searchListener = listener;
        if (songFragment != null) {
            songFragment.setOnSearchListener(listener);
        }
    }

    public void setOnSelectedFragmentListener(OnSelectedFragmentListener listener) {
        this.selectedListener = listener;
    }

    public void filterSongs(String key) {
        // This only adds key to the song page's history, and only when tab 0 is current; viewPager
        // must already be bound.
        if (viewPager.getCurrentItem() == 0 && songFragment != null) {
            songFragment.addHistory(key);
        }
    }

    private Bundle getFragmentArguments(Fragment fragment) {
        // Returns the fragment's own arguments bundle when it has one, so the keys put into it
        // join the keys already there.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        return bundle;
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);

        pagerAdapter = new SearchFragmentViewPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (selectedListener != null) {
                    selectedListener.onFragmentSelected(position);
                }
                // In result mode with a keyword, returning to tab 0 reloads the result page with
                // the stored keyword.
                if (pageMode == PAGE_MODE_SEARCH && !TextUtils.isEmpty(searchKeyword)) {
                    if (position == 0 && resultFragment != null) {
                        Bundle fragmentBundle = getFragmentArguments(resultFragment);
                        fragmentBundle.putString("search_key", searchKeyword);
                        resultFragment.setArguments(fragmentBundle);
                        resultFragment.reloadSearch();
                    }
                }
            }
        });
    }

    private SearchMainFragment.OnSelectedFragmentListener selectedListener;

    /**
     * Works before or after onCreate: the flag is stored for onCreate and is also applied at once
     * if the result page exists.
     */
    public void setFromSing(boolean isFromSing) {
        this.isFromSing = isFromSing;
        if (resultFragment != null) {
            resultFragment.setRecommendEnabled(isFromSing);
        }
    }

    public void showSearchResults(String key) {
        // Keyword and mode are stored even before the view exists. With a view, tab 0 reloads at
        // once and the adapter switches to the result pages.
        searchKeyword = key;
        pageMode = PAGE_MODE_SEARCH;
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() == 0 && resultFragment != null) {
            Bundle bundle = getFragmentArguments(resultFragment);
            bundle.putString("search_key", key);
            resultFragment.setArguments(bundle);
            resultFragment.reloadSearch();
        }
        pagerAdapter.setData(resultPageFragments);
        pagerAdapter.notifyDataSetChanged();
    }

    interface OnSelectedFragmentListener {
        void onFragmentSelected(int position);
    }

    /**
     * Hides the soft keyboard only for ACTION_DOWN whose raw coordinates fall inside the pager's
     * global visible rectangle.
     */
    public void hideKeyboardOnTouch(MotionEvent ev) {
        if (viewPager == null) {
            return;
        }
        Rect globalVisibleRect = new Rect();
        viewPager.getGlobalVisibleRect(globalVisibleRect);
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && globalVisibleRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
            CommonUtils.hideKeyboardFromBinder(viewPager.getWindowToken(), getContext());
        }
    }
}
