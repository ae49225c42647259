/*
 * Binds the views of AuthInfoEditActivity's layout into its fields and attaches click listeners to
 * push and back, each built from this binding and the activity. Butter Knife's required-view
 * helpers fail when an id is missing or a cast does not fit. The back view is kept only here, not
 * on the activity. unbind may run only once; it nulls the fields and detaches both listeners.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class AuthInfoEditActivity_ViewBinding implements Unbinder {
    private AuthInfoEditActivity target;
    private View pushView;
    private View backView;

    public AuthInfoEditActivity_ViewBinding(final AuthInfoEditActivity target, View source) {
        this.target = target;

        View view;
        target.nameEdit = Utils.findRequiredViewAsType(source,R.id.name_edit,"field 'nameEdit'",EditText.class);
        target.ideCardEdit = Utils.findRequiredViewAsType(source,R.id.ide_card_edit,"field 'ideCardEdit'",EditText.class);
        target.tipName = Utils.findRequiredViewAsType(source,R.id.tip_name,"field 'tipName'",TextView.class);
        target.tipIdeNumber = Utils.findRequiredViewAsType(source,R.id.tip_ide_number,"field 'tipIdeNumber'",TextView.class);
        view = Utils.findRequiredView(source,R.id.push,"field 'push' and method 'onViewClicked'");
        target.push = Utils.castView(view,R.id.push,"field 'push'",TextView.class);
        pushView = view;
        // The two ids get different listener classes, though both receive this binding and the
        // target.
        view.setOnClickListener(new AuthInfoEditViewClickListener(this,target));
        target.errorMsg = Utils.findRequiredViewAsType(source,R.id.error_msg,"field 'errorMsg'",TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source,R.id.phone_number,"field 'phoneNumber'",TextView.class);
        // back is looked up without a cast because only its click is bound.
        view = Utils.findRequiredView(source,R.id.back,"method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new AuthInfoEditOnClickListener(this,target));
    }

    @Override
    public void unbind() {
        AuthInfoEditActivity target = this.target;
        // A second unbind throws here before it touches the listener views, which the first call
        // already nulled.
        if (target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.nameEdit = null;
        target.ideCardEdit = null;
        target.tipName = null;
        target.tipIdeNumber = null;
        target.push = null;
        target.errorMsg = null;
        target.phoneNumber = null;
        pushView.setOnClickListener(null);
        pushView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
