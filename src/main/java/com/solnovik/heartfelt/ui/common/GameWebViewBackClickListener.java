/*
 * Click handler that sends every tap to the activity's initLoadingHelper, so the back control and
 * that method behave alike.
 */
package com.solnovik.heartfelt.ui.common;

import android.view.View;

public class GameWebViewBackClickListener implements View.OnClickListener {
    final GameWebViewActivity activity;

    GameWebViewBackClickListener(GameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.initLoadingHelper();
    }
}
