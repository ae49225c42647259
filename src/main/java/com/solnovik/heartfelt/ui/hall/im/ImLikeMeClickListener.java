/*
 * Click listener holding a like-me fragment; its onClick does nothing, so clicks it receives are
 * ignored.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

public class ImLikeMeClickListener implements View.OnClickListener {

    final ImLikeMeFragment likeMeFragment;

    ImLikeMeClickListener(ImLikeMeFragment likeMeFragment) {
        this.likeMeFragment = likeMeFragment;
    }



    @Override
    public void onClick(View v) {
    }
}
