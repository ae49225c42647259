/*
 * Butter Knife style binder for PersonalWalletActivity. It finds six required views, stores four
 * of them in the activity's fields, and gives each of the six a click listener built from this
 * binding and the activity. The views are also kept here so that unbind can detach every listener
 * and drop the field references in one pass.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class PersonalWalletActivity_ViewBinding implements Unbinder {
  private PersonalWalletActivity target;

  private View ivBackView;
  private View tvTransactionDetailsView;
  private View investTabView;
  private View investLineView;
  private View walletButtonView;
  private View cashoutButtonView;

  public PersonalWalletActivity_ViewBinding(PersonalWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the text names the field
    // and method for that failure message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new PersonalWalletClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.tv_transaction_details, "field 'tvTransactionDetails' and method 'onClick'");
    target.tvTransactionDetails = Utils.castView(view, R.id.tv_transaction_details, "field 'tvTransactionDetails'", TextView.class);
    tvTransactionDetailsView = view;
    view.setOnClickListener(new PersonalWalletTapListener(this, target));
    view = Utils.findRequiredView(source, R.id.invest_tab_label, "field 'investTab' and method 'onClick'");
    target.investTab = Utils.castView(view, R.id.invest_tab_label, "field 'investTab'", TextView.class);
    investTabView = view;
    view.setOnClickListener(new PersonalWalletTapListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.invest_select_line, "field 'investLine' and method 'onClick'");
    // investLine is declared as a plain View, so no cast is needed.
    target.investLine = view;
    investLineView = view;
    // The underline and the wallet button each get their own instance of the same listener class.
    view.setOnClickListener(new PersonalWalletClickListener2(this, target));
    // wallet_button and cashout_button have no activity field; only a listener is attached, and
    // the view is held here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.wallet_button, "method 'onClick'");
    walletButtonView = view;
    view.setOnClickListener(new PersonalWalletClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.cashout_button, "method 'onClick'");
    cashoutButtonView = view;
    view.setOnClickListener(new PersonalWalletClickListener3(this, target));
  }

  @Override
  public void unbind() {
    PersonalWalletActivity target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTransactionDetails = null;
    target.investTab = null;
    target.investLine = null;

    // Removing each listener also drops that listener's references to this binding and the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTransactionDetailsView.setOnClickListener(null);
    tvTransactionDetailsView = null;
    investTabView.setOnClickListener(null);
    investTabView = null;
    investLineView.setOnClickListener(null);
    investLineView = null;
    walletButtonView.setOnClickListener(null);
    walletButtonView = null;
    cashoutButtonView.setOnClickListener(null);
    cashoutButtonView = null;
  }
}
