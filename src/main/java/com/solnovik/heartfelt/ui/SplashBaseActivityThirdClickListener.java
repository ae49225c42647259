package com.solnovik.heartfelt.ui;

import android.view.View;

/**
 * Forwards title bar third button clicks to onThirdBtnClick, which does nothing by default.
 */
public class SplashBaseActivityThirdClickListener implements View.OnClickListener
{
    final SplashBaseActivity activity;

    SplashBaseActivityThirdClickListener(SplashBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onThirdBtnClick(v);
    }
}
