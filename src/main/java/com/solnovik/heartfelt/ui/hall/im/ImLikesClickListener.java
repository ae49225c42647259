/*
 * Click listener holding a likes fragment; its onClick does nothing, so clicks it receives are
 * ignored.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

public class ImLikesClickListener implements View.OnClickListener {

    final ImLikesFragment likesFragment ;

    ImLikesClickListener(ImLikesFragment likesFragment) {
        this.likesFragment = likesFragment;
    }



    @Override
    public void onClick(View v) {
    }

}
