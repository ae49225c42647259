/*
 * Click listener that forwards each click and its view to onRightBtnClick of the given
 * BaseFragmentActivity, which attaches it to the title bar right button.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseFragmentActivityRightClickListener implements View.OnClickListener
{
    final BaseFragmentActivity activity;
    BaseFragmentActivityRightClickListener(BaseFragmentActivity activity)
    {
        this.activity = activity;
    }
    public void onClick(View v)
    {
        this.activity.onRightBtnClick(v);
    }
}
