/*
 * Click listener that passes each click and its view to onLeftBtnClick of the
 * BaseFragmentActivity, whose default finishes the activity.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseFragmentActivityLeftClickListener implements View.OnClickListener
{
    final BaseFragmentActivity activity;
    BaseFragmentActivityLeftClickListener(BaseFragmentActivity activity)
    {
        this.activity = activity;
    }
    public void onClick(View v)
    {
        this.activity.onLeftBtnClick(v);
    }
}
