/*
 * Hosts an ImLikeMeFragment built with argument 0 in the content container and turns off the base
 * title bar.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.os.Bundle;

import com.bun.miitmdid.R;
import com.solnovik.heartfelt.ui.BaseActivity;

public class ImLikeMeActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        ImLikeMeFragment imLikeMeFragment = ImLikeMeFragment.newInstance(0);
        // replace swaps out any fragment already in the container rather than adding another.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, imLikeMeFragment).commit();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_like_me;
    }
}
