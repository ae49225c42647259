/*
 * Handles a click on a gallery item. It reads the item position from the view's tag, selects that
 * position in the owner, then notifies the owner's onItemClickListener if one is set.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

public class MyGalleryClickListener implements View.OnClickListener {
    final HGallery owner;

    MyGalleryClickListener(HGallery myGallery) {
        owner = myGallery;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        owner.select(position);
        if (owner.onItemClickListener != null) owner.onItemClickListener.onItemClick(v, position);
    }
}
