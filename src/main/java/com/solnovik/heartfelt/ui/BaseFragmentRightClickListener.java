/*
 * Click listener that hands each click and its view to onRightBtnClick of the given BaseFragment.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseFragmentRightClickListener implements View.OnClickListener
{
    final BaseFragment fragment;
    BaseFragmentRightClickListener(BaseFragment fragment)
    {
        this.fragment = fragment;
    }
    public void onClick(View v)
    {
        this.fragment.onRightBtnClick(v);
    }
}
