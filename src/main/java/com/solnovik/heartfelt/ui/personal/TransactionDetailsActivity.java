/*
 * Shows a two-page pager of TransactionDetailListFragment lists linked to a sliding tab strip; the
 * pages are built with arguments 1 and 2 and titled income records and withdrawal records. The
 * selected tab's title is drawn at size 16 and the other at 14, and an intent extra picks the page
 * that opens first.
 */
package com.solnovik.heartfelt.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.FragmentViewPagerAdapter;
import com.solnovik.heartfelt.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailsActivity extends BaseActivity {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private TransactionDetailListFragment incomeFragment;
    private TransactionDetailListFragment withdrawalFragment;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_description;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills stlTab and viewPager; every line below uses them.
        ButterKnife.bind(this);
        setTitle("交易明细");
        incomeFragment = TransactionDetailListFragment.newInstance(1);
        withdrawalFragment = TransactionDetailListFragment.newInstance(2);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(incomeFragment);
        fragments.add(withdrawalFragment);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Titles are matched to pages by index, so their order must follow the fragments list.
        stlTab.setViewPager(viewPager, new String[]{"收入记录", "提现记录"});

        // Only the starting tab is enlarged here; later switches are handled by the page listener.
        stlTab.getTitleView(stlTab.getCurrentTab()).setTextSize(16f);
        stlTab.setOnTabSelectListener(new TabSelectListener(this));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stlTab.getTitleView(position).setTextSize(16f);
                // Relies on there being exactly two pages: the other page is 1 when 0 is selected,
                // otherwise 0.
                stlTab.getTitleView(position == 0 ? 1 : 0).setTextSize(14f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // True opens the withdrawal page at index 1; a missing extra falls back to the income
        // page.
        boolean isFromWithdrawal = getIntent().getBooleanExtra("isFromWithdrawals", false);
        viewPager.setCurrentItem(isFromWithdrawal ? 1 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
