/*
 * Connects CRNickNameDialogFragment's annotated fields to views in its inflated layout and wires
 * the cancel button's click handling, and unbind undoes both. The constructor fills the target's
 * package-private fields, so it needs the layout to exist already, and unbind may run only once.
 */
package com.solnovik.ktv.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.ktv.widget.LinearGradientTextView;

import io.rong.imlib.R;

public class CRNickNameDialogFragment_ViewBinding implements Unbinder {
    private CRNickNameDialogFragment target;

    private View cancelDialogView;

    @UiThread
    public CRNickNameDialogFragment_ViewBinding(final CRNickNameDialogFragment target, View source) {
        this.target = target;

        View view;
        target.crNickNameTv = Utils.findRequiredViewAsType(source, R.id.cr_nick_name_tv, "field 'crNickNameTv'", LinearGradientTextView.class);
        // The looked-up view is also kept in cancelDialogView, so unbind can still remove its
        // click listener after the target's field has been cleared.
        view = Utils.findRequiredView(source, R.id.cancel_dialog, "field 'cancelDialog' and method 'onViewClicked'");
        target.cancelDialog = Utils.castView(view, R.id.cancel_dialog, "field 'cancelDialog'", TextView.class);
        cancelDialogView = view;
        view.setOnClickListener(new NickNameClickListener(this, target));
    }

    @Override
    public void unbind() {
        CRNickNameDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.crNickNameTv = null;
        target.cancelDialog = null;

        cancelDialogView.setOnClickListener(null);
        cancelDialogView = null;
    }
}
