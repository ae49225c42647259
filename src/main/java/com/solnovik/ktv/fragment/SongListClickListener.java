/*
 * Routes clicks to SongListDialogFragment.onViewClicked through ButterKnife's
 * DebouncingOnClickListener.
 */
package com.solnovik.ktv.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SongListClickListener extends DebouncingOnClickListener
{

    final SongListDialogFragment_ViewBinding binding;

    final SongListDialogFragment fragment;

    SongListClickListener
            (
                    SongListDialogFragment_ViewBinding binding,
                    SongListDialogFragment fragment
            )
    {
        this.binding = binding;
        this.fragment = fragment;
    }


    @Override
    public void doClick(View v)
    {
        // The base class calls doClick only for clicks not suppressed by its debounce, so rapid
        // repeated taps reach the fragment once.
        fragment.onViewClicked(v);
    }
}
