/*
 * Forwards item clicks from the photo row's adapter view to PhotoHolder.onItemClick with the same
 * parent, view, position and id; unlike the click classes here, it applies no debouncing.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;
import android.widget.AdapterView;

public class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final EditUserInfoAdapter$PhotoHolder_ViewBinding binding;
    final EditUserInfoAdapter.PhotoHolder holder;

    PhotoItemClickListener(EditUserInfoAdapter$PhotoHolder_ViewBinding binding, EditUserInfoAdapter.PhotoHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.onItemClick(parent, view, position, id);
    }
}
