/*
 * Sends a click on a sign-in row view to the holder's onViewClicked. DebouncingOnClickListener
 * calls doClick only once until the next frame, so quick repeated taps are dropped.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SignInViewClickListener extends DebouncingOnClickListener {
    final SignInDialogAdapter$SignInViewHolder_ViewBinding binding;
    final SignInDialogAdapter.SignInViewHolder holder;

    SignInViewClickListener(SignInDialogAdapter$SignInViewHolder_ViewBinding viewHolder_ViewBinding, SignInDialogAdapter.SignInViewHolder signInViewHolder) {
        this.binding = viewHolder_ViewBinding;
        this.holder = signInViewHolder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
