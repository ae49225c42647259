/*
 * Hands a debounced click to the base-data holder's onViewClicked; like the other BaseData click
 * classes, it keeps the holder and binding it is constructed with.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BaseDataFourthClick extends DebouncingOnClickListener {
    final EditUserInfoAdapter$BaseDataHolder_ViewBinding binding;
    final EditUserInfoAdapter.BaseDataHolder holder;

    BaseDataFourthClick(EditUserInfoAdapter$BaseDataHolder_ViewBinding binding, EditUserInfoAdapter.BaseDataHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
