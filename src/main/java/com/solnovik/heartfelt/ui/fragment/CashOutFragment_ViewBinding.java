/*
 * Connects a CashOutFragment to its inflated layout, Butter Knife style. The constructor looks up
 * each required view by resource id in source and stores twelve of them into the target's fields.
 * It gives eight views a debouncing click listener that forwards to target.onViewClicked. Views
 * with listeners are also kept here, so unbind can clear the target's fields, detach every
 * listener and drop its own references. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.support.design.button.MaterialButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class CashOutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CashOutFragment target;

  /**
   * Each view-prefixed field keeps one view that got a click listener, so unbind can reach it even
   * where the target has no field for that view.
   */
  private View view2131296832;

  private View view2131299080;

  private View view2131296382;

  private View view2131298282;

  private View view2131296765;

  private View view2131296583;

  private View view2131298280;

  private View view2131298281;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
   * string names the field or method in that error message.
   */
  public CashOutFragment_ViewBinding(final CashOutFragment target, View source) {
    this.target = target;

    View view;
    target.canCashoutNum = Utils.findRequiredViewAsType(source, R.id.can_cashout_num, "field 'canCashoutNum'", TextView.class);
    target.beansNum = Utils.findRequiredViewAsType(source, R.id.beans_num, "field 'beansNum'", TextView.class);
    target.cashoutingNum = Utils.findRequiredViewAsType(source, R.id.cashouting_num, "field 'cashoutingNum'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, kept raw
    // for unbind, then given a listener. All eight listeners call the same onViewClicked, so the
    // target must tell the sources apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.exchange_diamond, "field 'exchangeDiamond' and method 'onViewClicked'");
    target.exchangeDiamond = Utils.castView(view, R.id.exchange_diamond, "field 'exchangeDiamond'", MaterialButton.class);
    view2131296832 = view;
    // The debouncing base class drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap triggers doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cashOutTotalNum = Utils.findRequiredViewAsType(source, R.id.cashout_total_num, "field 'cashOutTotalNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cashout_record_money, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'wxLayout' and method 'onViewClicked'");
    target.wxLayout = Utils.castView(view, R.id.wx_layout, "field 'wxLayout'", LinearLayout.class);
    view2131299080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wxNickName = Utils.findRequiredViewAsType(source, R.id.wx_nickname, "field 'wxNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ali_layout, "field 'aliLayout' and method 'onViewClicked'");
    target.aliLayout = Utils.castView(view, R.id.ali_layout, "field 'aliLayout'", LinearLayout.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aliNickName = Utils.findRequiredViewAsType(source, R.id.ali_nickname, "field 'aliNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rule_select_img, "field 'ruleSelectImg' and method 'onViewClicked'");
    target.ruleSelectImg = Utils.castView(view, R.id.rule_select_img, "field 'ruleSelectImg'", ImageView.class);
    view2131298282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_cash_out, "field 'doCashOut' and method 'onViewClicked'");
    target.doCashOut = Utils.castView(view, R.id.do_cash_out, "field 'doCashOut'", TextView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get only a click handler and no target field, so only the view fields here
    // reference them for unbind.
    view = Utils.findRequiredView(source, R.id.cashout_record, "method 'onViewClicked'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_agreement, "method 'onViewClicked'");
    view2131298280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_help, "method 'onViewClicked'");
    view2131298281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a second unbind
    // throws IllegalStateException instead of clearing twice.
    CashOutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the target holds none of the twelve bound views.
    target.canCashoutNum = null;
    target.beansNum = null;
    target.cashoutingNum = null;
    target.exchangeDiamond = null;
    target.cashOutTotalNum = null;
    target.recyclerView = null;
    target.wxLayout = null;
    target.wxNickName = null;
    target.aliLayout = null;
    target.aliNickName = null;
    target.ruleSelectImg = null;
    target.doCashOut = null;

    // Each anonymous listener captures target, so detaching it stops a view that outlives the
    // binding from calling back into the target.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131299080.setOnClickListener(null);
    view2131299080 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131298282.setOnClickListener(null);
    view2131298282 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131298280.setOnClickListener(null);
    view2131298280 = null;
    view2131298281.setOnClickListener(null);
    view2131298281 = null;
  }
}
