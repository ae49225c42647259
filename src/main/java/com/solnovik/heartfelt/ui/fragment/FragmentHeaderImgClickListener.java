/*
 * Forwards each debounced click on the dialog's header avatar or nickname to the fragment's
 * onViewClicked, which opens the target user's home page once a target id is known.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class FragmentHeaderImgClickListener extends DebouncingOnClickListener {
    final HeartBeatListDialogFragment_ViewBinding binding;
    final HeartBeatListDialogFragment fragment;
    FragmentHeaderImgClickListener(HeartBeatListDialogFragment_ViewBinding listener,HeartBeatListDialogFragment fragment){
        this.binding=listener;
        this.fragment=fragment;
    }
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
