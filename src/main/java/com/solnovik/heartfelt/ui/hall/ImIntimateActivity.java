/*
 * Hosts an ImIntimateFragment, built with argument 0, in the content frame of the same layout the
 * friends activity uses, without the base title bar. Its right-button callback does nothing.
 */
package com.solnovik.heartfelt.ui.hall;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;

public class ImIntimateActivity extends BaseActivity {
    @BindView(R.id.content_fl)
    FrameLayout content_fl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_friends;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is tagged with the activity's name. It is added with
        // commitAllowingStateLoss, so it still commits after the state has been saved.
        ImIntimateFragment imIntimateFragment = new ImIntimateFragment(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_fl, imIntimateFragment, "ImIntimateActivity");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRightBtnClick(View v) {

    }


}
