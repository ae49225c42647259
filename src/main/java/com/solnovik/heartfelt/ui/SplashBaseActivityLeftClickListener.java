/*
 * Click listener that passes each click and its view to the SplashBaseActivity's onLeftBtnClick,
 * which by default finishes the page.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class SplashBaseActivityLeftClickListener implements View.OnClickListener
{
    final SplashBaseActivity activity;

    SplashBaseActivityLeftClickListener(SplashBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onLeftBtnClick(v);
    }
}
