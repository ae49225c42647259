/*
 * Click listener that calls the fragment's onContentViewCreated with the clicked view on each
 * click.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

public class BaseFragmentClickListener implements View.OnClickListener
{
    final BaseFragment fragment;
    BaseFragmentClickListener(BaseFragment fragment)
    {
        this.fragment = fragment;
    }
    public void onClick(View v)
    {
        this.fragment.onContentViewCreated(v);
    }
}
