/*
 * Shows the friend list by adding an ImFriendsFragment built with argument 0 to the content frame,
 * without the base title bar. Its right-button callback opens BlackListActivity, the same screen
 * the fragment's own right button opens.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;

public class ImFriendsActivity extends BaseActivity {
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
        // Argument 0 is the mode in which the fragment keeps its title and finishes this activity
        // from onContentViewCreated.
        ImFriendsFragment imFriendsFragment = new ImFriendsFragment(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_fl, imFriendsFragment, "friendsFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRightBtnClick(View v) {
        startActivity(new Intent(this,BlackListActivity.class));
    }


}
