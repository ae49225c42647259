/*
 * Fills the single turnOnLocation field of the holder from a source view by id, and unbind sets it
 * back to null.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class TurnOnLocationAdapter$TrunOnLocationViewHolder_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the bindings as cleared.
     */
    private TurnOnLocationAdapter$TrunOnLocationViewHolder target;

    public TurnOnLocationAdapter$TrunOnLocationViewHolder_ViewBinding(TurnOnLocationAdapter$TrunOnLocationViewHolder target,
                                                                      View source) {
        this.target = target;

        // Fails when the layout lacks the id or the view is not a TextView.
        target.turnOnLocation = Utils.findRequiredViewAsType(source, R.id.turn_on_location, "field 'turnOnLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        TurnOnLocationAdapter$TrunOnLocationViewHolder target = this.target;
        // A second unbind throws instead of clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.turnOnLocation = null;

    }
}
