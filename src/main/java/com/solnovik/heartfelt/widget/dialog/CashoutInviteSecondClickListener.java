/*
 * Debounced Butterknife click adapter. It hands the view to CashoutInviteDialog.onViewClicked,
 * which picks its action from the view id, so the same adapter type serves any bound view.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CashoutInviteSecondClickListener extends DebouncingOnClickListener {
    final CashoutInviteDialog_ViewBinding binding;
    final CashoutInviteDialog dialog;

    CashoutInviteSecondClickListener(CashoutInviteDialog_ViewBinding cashoutInviteDialog_ViewBinding, CashoutInviteDialog cashoutInviteDialog1) {
        binding = cashoutInviteDialog_ViewBinding;
        dialog = cashoutInviteDialog1;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
