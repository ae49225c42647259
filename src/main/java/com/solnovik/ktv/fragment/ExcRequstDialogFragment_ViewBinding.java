/*
 * Looks up each view of the request dialog by id into the fragment's fields and attaches click
 * listeners to the cancel and agree views; unbind reverses this. Utils.findRequiredView throws
 * when an id is missing from the inflated layout, naming the field in the message, so the layout
 * must contain all thirteen views.
 */
package com.solnovik.ktv.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;

public class ExcRequstDialogFragment_ViewBinding implements Unbinder {
    private ExcRequstDialogFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View cancleView;
    private View agreeView;

    @UiThread
    public ExcRequstDialogFragment_ViewBinding(ExcRequstDialogFragment target, View source) {
        this.target = target;

        target.male_head = Utils.findRequiredViewAsType(source, R.id.male_head, "field 'male_head'", SimpleDraweeView.class);
        target.female_head = Utils.findRequiredViewAsType(source, R.id.female_head, "field 'female_head'", SimpleDraweeView.class);
        target.male_state = Utils.findRequiredViewAsType(source, R.id.male_state, "field 'male_state'", TextView.class);
        target.female_state = Utils.findRequiredViewAsType(source, R.id.female_state, "field 'female_state'", TextView.class);
        target.male_name = Utils.findRequiredViewAsType(source, R.id.male_name, "field 'male_name'", TextView.class);
        target.female_name = Utils.findRequiredViewAsType(source, R.id.female_name, "field 'female_name'", TextView.class);
        target.state_title = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'state_title'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        View view;
        // cancle_tv is found once as a plain View so the same object can be cast into the field
        // and given a listener; agree_tv is handled the same way below.
        view = Utils.findRequiredView(source, R.id.cancle_tv, "field 'cancle_tv' and method 'onViewClicked'");
        target.cancle_tv = Utils.castView(view, R.id.cancle_tv, "field 'cancle_tv'", TextView.class);
        cancleView = view;
        // cancle_tv gets a RequestClickListener2 and agree_tv a RequestCancelClickListener, each
        // given this binding and the fragment.
        view.setOnClickListener(new RequestClickListener2(this,target));
        view = Utils.findRequiredView(source, R.id.agree_tv, "field 'agree_tv' and method 'onViewClicked'");
        target.agree_tv = Utils.castView(view, R.id.agree_tv, "field 'agree_tv'", TextView.class);
        agreeView = view;
        view.setOnClickListener(new RequestCancelClickListener(this,target));
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
        target.male_layout = Utils.findRequiredViewAsType(source, R.id.male_layout, "field 'male_layout'", RelativeLayout.class);
        target.female_layout = Utils.findRequiredViewAsType(source, R.id.female_layout, "field 'female_layout'", RelativeLayout.class);
    }

    /**
     * Clearing target first makes a second unbind throw IllegalStateException instead of nulling
     * fields twice; afterwards the fragment's view fields are all null, so its code must not use
     * them.
     */
    @Override
    public void unbind() {
        ExcRequstDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.male_head = null;
        target.female_head = null;
        target.male_state = null;
        target.female_state = null;
        target.male_name = null;
        target.female_name = null;
        target.state_title = null;
        target.time_tv = null;
        target.cancle_tv = null;
        target.agree_tv = null;
        target.price_tv = null;
        target.male_layout = null;
        target.female_layout = null;

        cancleView.setOnClickListener(null);
        cancleView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
