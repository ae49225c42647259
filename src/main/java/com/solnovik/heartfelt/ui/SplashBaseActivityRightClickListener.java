package com.solnovik.heartfelt.ui;

import android.view.View;

/**
 * Forwards title bar right button clicks to onRightBtnClick, which does nothing by default.
 */
public class SplashBaseActivityRightClickListener implements View.OnClickListener
{
    final SplashBaseActivity activity;

    SplashBaseActivityRightClickListener(SplashBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onRightBtnClick(v);
    }
}
