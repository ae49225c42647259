/*
 * Butterknife adapter that forwards a click to CashoutInviteDialog.onViewClicked with the clicked
 * view, and the dialog branches on its id. DebouncingOnClickListener drops clicks that come too
 * soon after another, so doClick runs only for accepted ones.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CashoutInviteFirstClickListener extends DebouncingOnClickListener {
    final CashoutInviteDialog_ViewBinding binding;
    final CashoutInviteDialog dialog;

    CashoutInviteFirstClickListener(CashoutInviteDialog_ViewBinding cashoutInviteDialog_ViewBinding, CashoutInviteDialog cashoutInviteDialog1) {
        binding = cashoutInviteDialog_ViewBinding;
        dialog = cashoutInviteDialog1;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
