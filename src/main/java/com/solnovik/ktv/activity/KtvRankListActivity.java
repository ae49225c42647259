/*
 * Activity without a title bar that hosts a room ranking list. Its layout supplies an empty
 * container, and initData adds a RoomRankingListFragment created with the "room" argument into
 * that container.
 */
package com.solnovik.ktv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.fragment.RoomRankingListFragment;

public class KtvRankListActivity extends BaseActivity {

    @BindView(R.id.fl_fragment)
    FrameLayout fragmentLayout;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ktv_rank_list;
    }

    @Override
    protected void onPreInit() {
        // The status bar colour is set before the base pre-init runs.
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_3d0548));
        super.onPreInit();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // savedInstanceState is never consulted, so every initData call commits another fragment
        // instance into fl_fragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        RoomRankingListFragment fragment = RoomRankingListFragment.newInstance("room");
        transaction.add(R.id.fl_fragment, fragment);
        transaction.commit();
    }

}
