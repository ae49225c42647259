/*
 * Click listener that forwards each click and its view to onRightBtnClick of the given
 * BaseActivity.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseActivityRightClickListener implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivityRightClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onRightBtnClick(v);
    }
}
