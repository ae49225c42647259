/*
 * Click listener that sends each click and its view to onRightBtnClick of the BaseActivity passed
 * to the constructor.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseActivityRightButtonListener implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivityRightButtonListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.onRightBtnClick(v);
    }
}
