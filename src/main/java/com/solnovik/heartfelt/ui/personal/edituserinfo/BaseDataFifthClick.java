/*
 * Routes a debounced click to the base-data row holder's onViewClicked, which receives the clicked
 * view; every BaseData click class shown calls this same handler.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BaseDataFifthClick extends DebouncingOnClickListener {
    final EditUserInfoAdapter$BaseDataHolder_ViewBinding binding;
    final EditUserInfoAdapter.BaseDataHolder holder;
    BaseDataFifthClick(EditUserInfoAdapter$BaseDataHolder_ViewBinding binding, EditUserInfoAdapter.BaseDataHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
