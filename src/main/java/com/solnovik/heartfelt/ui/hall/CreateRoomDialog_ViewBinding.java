/*
 * Connects CreateRoomDialog to its layout: the exclusive-room view is cast into the dialog's
 * btn_room_exc field, and each of the three room views gets a listener that calls the matching
 * click method. The views are also kept here so that unbind can remove the listeners and drop
 * every reference to the dialog.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

/**
 * Binds CreateRoomDialog's exclusive-room button; the three room buttons (专属 / 交友 KTV / 相亲) each get a
 * debounced listener that forwards to their click method.
 */
public class CreateRoomDialog_ViewBinding implements Unbinder {
  private CreateRoomDialog target;

  private View excView;
  private View ktvView;
  private View xqView;

  public CreateRoomDialog_ViewBinding(final CreateRoomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when the id is missing from the
    // layout, so a layout lacking any of these buttons fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_room_exc, "field 'btn_room_exc' and method 'onClickBtnEXC'");
    target.btn_room_exc = Utils.castView(view, R.id.btn_room_exc, "field 'btn_room_exc'", TextView.class);
    excView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // step, so a quick double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnEXC();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_room_ktv, "method 'onClickBtnKtv'");
    ktvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnKtv();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_room_xq, "method 'onClickBtnXQ'");
    xqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnXQ();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRoomDialog target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_room_exc = null;

    excView.setOnClickListener(null);
    excView = null;
    ktvView.setOnClickListener(null);
    ktvView = null;
    xqView.setOnClickListener(null);
    xqView = null;
  }
}
