/*
 * Forwards every checked-state change of its CompoundButton, button and new value included, to
 * TransactionDetailListFragment.onRadioCheck; it behaves the same as TransactionListCheckListener,
 * so either can be attached to a button.
 */
package com.solnovik.heartfelt.ui.personal;

import android.widget.CompoundButton;

public class TransactionListRadioListener implements CompoundButton.OnCheckedChangeListener {
    final TransactionDetailListFragment_ViewBinding binding;
    final TransactionDetailListFragment fragment;

    TransactionListRadioListener(TransactionDetailListFragment_ViewBinding binding, TransactionDetailListFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.onRadioCheck(button, isChecked);
    }
}
