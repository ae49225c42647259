/*
 * Butterknife binding for ExclusiveRoomCoverActivity. The constructor looks up the four views the
 * activity reads and wires the back and confirm buttons to click listeners built from this binding
 * and the target; unbind reverses this. Each required lookup throws if the id is missing from the
 * layout.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class ExclusiveRoomCoverActivity_ViewBinding implements Unbinder {
  private ExclusiveRoomCoverActivity target;

  /**
   * Kept so that unbind can detach the listener from the back button; the next field does the same
   * for confirm.
   */
  private View view2131296418;

  private View view2131298922;

  public ExclusiveRoomCoverActivity_ViewBinding(final ExclusiveRoomCoverActivity target,
      View source) {
    this.target = target;

    View view;
    target.auditState = Utils.findRequiredViewAsType(source, R.id.audit_state, "field 'auditState'", FrameLayout.class);
    target.tvAuditState = Utils.findRequiredViewAsType(source, R.id.tv_audit_state, "field 'tvAuditState'", TextView.class);
    target.ivRoomCover = Utils.findRequiredViewAsType(source, R.id.iv_room_cover, "field 'ivRoomCover'", ImageView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296418 = view;
    view.setOnClickListener(new ExclusiveRoomCoverFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131298922 = view;
    view.setOnClickListener(new ExclusiveRoomCoverSecondClickListener(this, target));
  }

  @Override
  public void unbind() {
    ExclusiveRoomCoverActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auditState = null;
    target.tvAuditState = null;
    target.ivRoomCover = null;
    target.textTip = null;

    // Listeners are removed before the references are dropped, so the views no longer refer back
    // through them to the activity.
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131298922.setOnClickListener(null);
    view2131298922 = null;
  }
}
