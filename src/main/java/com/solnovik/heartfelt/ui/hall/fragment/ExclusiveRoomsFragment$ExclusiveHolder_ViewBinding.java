/*
 * Wires the fourteen view fields of an ExclusiveHolder to the row layout and later releases them.
 * The constructor resolves each id inside the given source view, casts it to the field's type and
 * assigns it straight onto the holder, so the fields are usable as soon as ButterKnife.bind
 * returns in the holder's constructor. A missing id or a view of the wrong type fails at that
 * point with an error naming the field. unbind detaches the holder first and then nulls the same
 * fields in the same order.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.XQAudioColumnView;

public class ExclusiveRoomsFragment$ExclusiveHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private ExclusiveRoomsFragment.ExclusiveHolder target;

    public ExclusiveRoomsFragment$ExclusiveHolder_ViewBinding(ExclusiveRoomsFragment.ExclusiveHolder target, View source) {
        this.target = target;
        target.ivGuestHead = Utils.findRequiredViewAsType(source, R.id.iv_guest_head, "field 'ivGuestHead'", ImageView.class);
        target.tvGuestAge = Utils.findRequiredViewAsType(source, R.id.tv_guest_age, "field 'tvGuestAge'", TextView.class);
        target.tvGuestLocation = Utils.findRequiredViewAsType(source, R.id.tv_guest_location, "field 'tvGuestLocation'", TextView.class);
        target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
        target.ivOwnerHead = Utils.findRequiredViewAsType(source, R.id.iv_owner_head, "field 'ivOwnerHead'", ImageView.class);
        target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
        target.tvOwnerTag = Utils.findRequiredViewAsType(source, R.id.tv_owner_tag, "field 'tvOwnerTag'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        // Custom widget; the holder's bindData starts its animation whenever it is not already
        // running.
        target.audioColumnView = Utils.findRequiredViewAsType(source, R.id.audio_column_view, "field 'audioColumnView'", XQAudioColumnView.class);
        target.roomStateLayout = Utils.findRequiredViewAsType(source, R.id.room_state_layout, "field 'roomStateLayout'", LinearLayout.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", ConstraintLayout.class);
        target.masterPopuTip = Utils.findRequiredViewAsType(source, R.id.masterPopuTip, "field 'masterPopuTip'", AppCompatImageView.class);
        target.mastetPopuTipNoGuest = Utils.findRequiredViewAsType(source, R.id.mastetPopuTipNoGuest, "field 'mastetPopuTipNoGuest'", AppCompatImageView.class);
        target.exclusiveSign = Utils.findRequiredViewAsType(source, R.id.exclusive_sign, "field 'exclusiveSign'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ExclusiveRoomsFragment.ExclusiveHolder target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the holder must not touch these fields until it is bound again, or it
        // will hit null.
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
    }
}
