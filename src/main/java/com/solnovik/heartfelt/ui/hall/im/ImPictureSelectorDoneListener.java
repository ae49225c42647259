package com.solnovik.heartfelt.ui.hall.im;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solnovik.heartfelt.ui.hall.im.ImPictureSelectorActivity.PicItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Done button: gathers the selected items from every group into PicItemHolder.selectedItems and
 * opens the preview.
 */
public class ImPictureSelectorDoneListener implements View.OnClickListener {

    final ImPictureSelectorActivity activity;
    ImPictureSelectorDoneListener(ImPictureSelectorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The static list is rebuilt from scratch on each tap.
        PicItemHolder.selectedItems = new ArrayList<>();
        for (String key : activity.groupedItems.keySet()) {
            List<ImPictureSelectorActivity.MediaItem> items = activity.groupedItems.get(key);
            for (ImPictureSelectorActivity.MediaItem item : items) {
                if (item.selected) {
                    PicItemHolder.selectedItems.add(item);
                }
            }
        }
        // Move items matching the already selected uris to the front, in the uris' order
        if (activity.selectedUris != null && PicItemHolder.selectedItems != null) {
            int pos = 0;
            for (int i = 0; i < activity.selectedUris.size(); i++) {
                Uri uri = activity.selectedUris.get(i);
                // The search for uri i starts at the first position not yet filled and moves a
                // match there. Uris for b
                // then a with items [a, b, c] give [b, a, c]. A match means the uri string
                // contains the item's path.
                for (int j = pos; j < PicItemHolder.selectedItems.size(); j++) {
                    ImPictureSelectorActivity.MediaItem item = PicItemHolder.selectedItems.get(j);
                    if (item != null &&
                            uri.toString().contains(item.path.toString())) {
                        PicItemHolder.selectedItems.remove(j);
                        PicItemHolder.selectedItems.add(pos, item);
                        pos++;
                    }
                }
            }
        }
        // Static, so it is reset on every open to keep a list from an earlier preview from
        // carrying over.
        PicItemHolder.previewItems = null;
        Intent intent = new Intent(activity, ImPicturePreviewActivity.class);
        intent.putExtra("sendOrigin", activity.sendOrigin );
        activity.startActivityForResult(intent, 0);
    }
}
