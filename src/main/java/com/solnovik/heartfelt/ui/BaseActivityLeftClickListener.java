/*
 * Click listener that passes each click, with the clicked view, to onLeftBtnClick of the
 * BaseActivity it was built with.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseActivityLeftClickListener implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivityLeftClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onLeftBtnClick(v);
    }
}
