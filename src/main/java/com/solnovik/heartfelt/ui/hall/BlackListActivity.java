/*
 * Hosts BlackListFragment in the content frame of its own layout, without the base title bar.
 * initData adds the fragment once. The right button opens another BlackListActivity.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;

public class BlackListActivity extends BaseActivity {


    @BindView(R.id.content_fl)
    FrameLayout content_fl;

    @Override
    protected void initData(Bundle savedState) {
        BlackListFragment blackListFragment = new BlackListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added under the tag "BlackListActivity", so it can be looked up later by
        // that tag.
        transaction.add(R.id.content_fl, blackListFragment, "BlackListActivity");
        // The commit is allowed even after the activity's state has been saved; any fragment state
        // from that moment is not kept.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean hasTitleBar(){
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_blacklist;
    }

    /**
     * Starts a new instance of this same activity on top of the current one.
     */
    @Override
    public void onRightBtnClick(View view) {
        startActivity(new Intent(this, BlackListActivity.class));
    }
}
