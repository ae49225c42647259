/*
 * Wires ChangePhoneActivity's view fields to the views inside source and sends clicks on the login
 * and request-code buttons to target.onClick; unbind undoes all of it.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldanex.live.lib.widget.ui.GEditText;
import com.solnovik.heartfelt.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View loginView;
    private View reqVerifyCodeView;

    /**
     * Each lookup fails with an exception naming the field when the id is absent or the view has
     * the wrong type, so a layout mismatch shows up at bind time.
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
        // Kept so unbind can detach this button's listener.
        loginView = view;
        // The debouncing base drops further clicks until a reset posted to the main thread runs,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_verfi_code_phone_req = Utils.findRequiredViewAsType(source, R.id.et_verfi_code_phone_req, "field 'et_verfi_code_phone_req'", GEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_req_verify_code, "field 'mBtnReqVerifyCode' and method 'onClick'");
        target.mBtnReqVerifyCode = Utils.castView(view, R.id.btn_req_verify_code, "field 'mBtnReqVerifyCode'", Button.class);
        reqVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSendVerifyText = Utils.findRequiredViewAsType(source, R.id.tv_send_verifyCode_text, "field 'tvSendVerifyText'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind throws, because clearing target first marks the binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_login = null;
        target.et_verfi_code_phone_req = null;
        target.mBtnReqVerifyCode = null;
        target.tvSendVerifyText = null;

        // Detaching the listeners drops the views' references back to the activity.
        loginView.setOnClickListener(null);
        loginView = null;
        reqVerifyCodeView.setOnClickListener(null);
        reqVerifyCodeView = null;
    }
}
