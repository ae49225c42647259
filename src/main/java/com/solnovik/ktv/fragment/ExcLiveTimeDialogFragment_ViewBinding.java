/*
 * Binds the dialog's two text views and its submit button by id and attaches a
 * LiveTimeClickListener to submit; unbind clears the same set and may run only once.
 */
package com.solnovik.ktv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExcLiveTimeDialogFragment_ViewBinding implements Unbinder {
    private ExcLiveTimeDialogFragment target;

    private View submitView;

    public ExcLiveTimeDialogFragment_ViewBinding(final ExcLiveTimeDialogFragment target, View source) {
        this.target = target;
        target.total_time = Utils.findRequiredViewAsType(source, 2131298637, "field 'total_time'", TextView.class);
        target.male_time = Utils.findRequiredViewAsType(source, 2131297567, "field 'male_time'", TextView.class);
        View view = Utils.findRequiredView(source, 2131298506, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, 2131298506, "field 'submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new LiveTimeClickListener(this, target));
    }

    @Override
    public void unbind() {
        ExcLiveTimeDialogFragment target = this.target;
        // A second unbind finds target null and throws, since the first unbind cleared it.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.total_time = null;
        target.male_time = null;
        target.submit = null;

        // The listener is removed through the kept view, since target.submit is already null here.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
