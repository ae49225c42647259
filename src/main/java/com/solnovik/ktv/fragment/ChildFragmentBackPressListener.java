/*
 * Handles a back press for an IMRoomFragment by popping its child fragment back stack.
 */
package com.solnovik.ktv.fragment;

import com.solnovik.heartfelt.ui.BaseFragment;

public class ChildFragmentBackPressListener implements BaseFragment.BackPressClickListener{

    final IMRoomFragment fragment;

    ChildFragmentBackPressListener
            (
                    IMRoomFragment fragment
            )
    {
        this.fragment = fragment;
    }



    @Override
    public void onBackPress()
    {
        // The pop happens only with two or more entries, so the bottom child entry always stays
        // and a single-entry stack is left alone.
        if (this.fragment.getChildFragmentManager().getBackStackEntryCount() > 1)
        {
            this.fragment.getChildFragmentManager().popBackStack();
        }
    }
}
