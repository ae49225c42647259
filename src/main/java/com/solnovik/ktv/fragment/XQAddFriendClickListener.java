/*
 * Routes clicks to XQAddFriendDialogFragment.onViewClicked through ButterKnife's
 * DebouncingOnClickListener.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class XQAddFriendClickListener extends DebouncingOnClickListener
{

    final XQAddFriendDialogFragment_ViewBinding binding;

    final XQAddFriendDialogFragment fragment;

    XQAddFriendClickListener
            (
                    XQAddFriendDialogFragment_ViewBinding binding,
                    XQAddFriendDialogFragment fragment
            )
    {
        this.binding = binding;
        this.fragment = fragment;
    }


    @Override
    public void doClick(View v)
    {
        // Reached only when the base class lets the click through its debounce, so a quick double
        // tap produces a single handler call.
        fragment.onViewClicked(v);
    }
}
