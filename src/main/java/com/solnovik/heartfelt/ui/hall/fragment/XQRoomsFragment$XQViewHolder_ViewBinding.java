/*
 * Connects each of the sixteen widgets of a room card to the matching field on the room card
 * holder by resource id. The widgets include the guest and owner avatars, the names, the status
 * tip, the audio animation view and the relation badges. findRequiredViewAsType checks both that
 * the view exists and that it has the expected class. A layout that lacks any of these ids, or
 * uses another widget type for one, therefore fails here at construction rather than later in
 * bindData. unbind clears the same fields in the same order.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.design.button.MaterialButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.XQAudioColumnView;

public class XQRoomsFragment$XQViewHolder_ViewBinding implements Unbinder {
  private XQRoomsFragment.XQViewHolder target;

  public XQRoomsFragment$XQViewHolder_ViewBinding(XQRoomsFragment.XQViewHolder target,
      View source) {
    this.target = target;

    target.ivGuestHead = Utils.findRequiredViewAsType(source, R.id.iv_guest_head, "field 'ivGuestHead'", ImageView.class);
    target.tvGuestAge = Utils.findRequiredViewAsType(source, R.id.tv_guest_age, "field 'tvGuestAge'", TextView.class);
    target.tvGuestLocation = Utils.findRequiredViewAsType(source, R.id.tv_guest_location, "field 'tvGuestLocation'", TextView.class);
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    target.ivOwnerHead = Utils.findRequiredViewAsType(source, R.id.iv_owner_head, "field 'ivOwnerHead'", ImageView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvOwnerTag = Utils.findRequiredViewAsType(source, R.id.tv_owner_tag, "field 'tvOwnerTag'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.audioColumnView = Utils.findRequiredViewAsType(source, R.id.audio_column_view, "field 'audioColumnView'", XQAudioColumnView.class);
    target.roomStateLayout = Utils.findRequiredViewAsType(source, R.id.room_state_layout, "field 'roomStateLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", ConstraintLayout.class);
    target.masterPopuTip = Utils.findRequiredViewAsType(source, R.id.master_popu_tip, "field 'masterPopuTip'", AppCompatImageView.class);
    target.mastetPopuTipNoGuest = Utils.findRequiredViewAsType(source, R.id.master_popu_tip_no_guest, "field 'mastetPopuTipNoGuest'", AppCompatImageView.class);
    target.exclusiveSign = Utils.findRequiredViewAsType(source, R.id.exclusive_sign, "field 'exclusiveSign'", AppCompatImageView.class);
    target.guestRelation = Utils.findRequiredViewAsType(source, R.id.guest_relation, "field 'guestRelation'", MaterialButton.class);
    target.masterRelation = Utils.findRequiredViewAsType(source, R.id.master_relation, "field 'masterRelation'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    XQRoomsFragment.XQViewHolder target = this.target;
    // Clearing this.target before the fields means any later unbind call hits the throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder's view fields are null, so the holder must not bind or handle clicks
    // again until it is bound anew.
    target.ivGuestHead = null;
    target.tvGuestAge = null;
    target.tvGuestLocation = null;
    target.tvGuestName = null;
    target.ivOwnerHead = null;
    target.tvOwnerName = null;
    target.tvOwnerTag = null;
    target.tips = null;
    target.audioColumnView = null;
    target.roomStateLayout = null;
    target.itemLayout = null;
    target.masterPopuTip = null;
    target.mastetPopuTipNoGuest = null;
    target.exclusiveSign = null;
    target.guestRelation = null;
    target.masterRelation = null;
  }
}
