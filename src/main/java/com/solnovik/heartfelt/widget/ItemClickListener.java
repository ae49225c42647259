/*
 * Click handler for HGallery children. It reads the position from the clicked view's tag and
 * selects it in the gallery, which may scroll it into view. It then reports the view and position
 * to the gallery's item listener if one is set.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    final HGallery gallery;

    ItemClickListener(HGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        Integer postion = (Integer) v.getTag();
        gallery.select(postion);
        if (gallery.onItemClickListener != null) {
            gallery.onItemClickListener.onItemClick(v, postion);
        }
    }
}
