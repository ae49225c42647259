/*
 * Binding for XQMicButton: the constructor finds each required child by id, casts it into the
 * target's fields, and gives the four clickable views their click listeners, keeping those views
 * so unbind can detach them. unbind nulls every target field and listener, and may run only once.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class XQMicButton_ViewBinding implements Unbinder {
  private XQMicButton target;

  /**
   * These view references are kept only so unbind can clear their click listeners.
   */
  private View requestMicView;

  private View cancelRequestView;

  private View downMicView;

  private View timeTickView;

  public XQMicButton_ViewBinding(final XQMicButton target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, 2131298150, "field 'requst_mic' and method 'onClick'");
    target.requst_mic = Utils.castView(view, 2131298150, "field 'requst_mic'", TextView.class);
    requestMicView = view;
    view.setOnClickListener(new MicButtonClickListener(this, target));
    view = Utils.findRequiredView(source, 2131296559, "field 'cancle_req_mic' and method 'onClick'");
    target.cancle_req_mic = Utils.castView(view, 2131296559, "field 'cancle_req_mic'", TextView.class);
    cancelRequestView = view;
    view.setOnClickListener(new MicButtonClickListener(this, target));
    view = Utils.findRequiredView(source, 2131296767, "field 'down_mic' and method 'onClick'");
    target.down_mic = Utils.castView(view, 2131296767, "field 'down_mic'", TextView.class);
    downMicView = view;
    // down_mic and time_tick get different listener classes from the first two views; each class
    // defines its own behavior.
    view.setOnClickListener(new MicButtonDebounceClick(this, target));
    target.price_tv = Utils.findRequiredViewAsType(source, 2131297769, "field 'price_tv'", TextView.class);
    view = Utils.findRequiredView(source, 2131298587, "field 'time_tick' and method 'onClick'");
    target.time_tick = Utils.castView(view, 2131298587, "field 'time_tick'", TextView.class);
    timeTickView = view;
    view.setOnClickListener(new MicButtonDebounceClickAlt(this, target));
    target.mic_number = Utils.findRequiredViewAsType(source, 2131297609, "field 'mic_number'", TextView.class);
    target.time_tick_mb = Utils.findRequiredViewAsType(source, 2131298588, "field 'time_tick_mb'", TextView.class);
  }

  @Override
  public void unbind() {
    XQMicButton target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requst_mic = null;
    target.cancle_req_mic = null;
    target.down_mic = null;
    target.price_tv = null;
    target.time_tick = null;
    target.mic_number = null;
    target.time_tick_mb = null;

    requestMicView.setOnClickListener(null);
    requestMicView = null;
    cancelRequestView.setOnClickListener(null);
    cancelRequestView = null;
    downMicView.setOnClickListener(null);
    downMicView = null;
    timeTickView.setOnClickListener(null);
    timeTickView = null;
  }
}
