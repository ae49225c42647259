/*
 * Holder for a row with a single turn_on_location text view, filled in by its ViewBinding class
 * rather than by its constructor.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;

public class TurnOnLocationAdapter$TrunOnLocationViewHolder extends LayoutHelperAdapter.SubViewHolder {
    @BindView(R.id.turn_on_location)
    TextView turnOnLocation;

    protected TurnOnLocationAdapter$TrunOnLocationViewHolder() {
        super(null);
    }
}
