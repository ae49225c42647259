/*
 * Hosts an ImLikesFragment with showType 0, placed in the content container when data is
 * initialised. The activity shows no title bar of its own.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.os.Bundle;

import com.bun.miitmdid.R;
import com.solnovik.heartfelt.ui.BaseActivity;

public class ImLikesActivity extends BaseActivity {



    @Override
    protected void initData(Bundle savedInstanceState) {
        ImLikesFragment imLikesFragment = ImLikesFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().replace(((R.id.content)), imLikesFragment).commit();

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_likes;
    }
}
