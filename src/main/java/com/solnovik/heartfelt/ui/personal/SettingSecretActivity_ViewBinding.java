/*
 * Connects SettingSecretActivity to its layout. The constructor finds the required tv_address_book
 * view in source, stores it in tvAddressBook and attaches a SettingSecretClickListener, keeping
 * the view so unbind can remove that listener. unbind clears the field and the listener, and
 * throws if the binding was already cleared.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SettingSecretActivity_ViewBinding implements Unbinder {
    private SettingSecretActivity target;
    private View addressBookView;

    public SettingSecretActivity_ViewBinding(final SettingSecretActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_address_book, "field 'tvAddressBook' and method 'onClick'");
        target.tvAddressBook = Utils.castView(view, R.id.tv_address_book, "field 'tvAddressBook'", TextView.class);
        addressBookView = view;
        view.setOnClickListener(new SettingSecretClickListener(this, target));
    }

    @Override
    public void unbind() {
        SettingSecretActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddressBook = null;

        addressBookView.setOnClickListener(null);
        addressBookView = null;
    }
}
