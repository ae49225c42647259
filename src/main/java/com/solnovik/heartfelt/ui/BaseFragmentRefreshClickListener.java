/*
 * Click listener that calls refresh on the fragment's refreshListener and does nothing while that
 * listener is null.
 */
package com.solnovik.heartfelt.ui;

import android.view.View;

/**
 * Refresh click listener.
 */
public class BaseFragmentRefreshClickListener implements View.OnClickListener
{
    final BaseFragment fragment;
    BaseFragmentRefreshClickListener(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (this.fragment.refreshListener != null)
            this.fragment.refreshListener.refresh();
    }
}
