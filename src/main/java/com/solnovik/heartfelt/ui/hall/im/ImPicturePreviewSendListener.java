package com.solnovik.heartfelt.ui.hall.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.solnovik.heartfelt.ui.hall.im.ImPictureSelectorActivity.MediaItem;

import io.rong.common.FileUtils;
import io.rong.imkit.utilities.KitStorageUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImPicturePreviewSendListener implements View.OnClickListener {

    final ImPicturePreviewActivity activity;

    ImPicturePreviewSendListener(ImPicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // LinkedHashMap keeps insertion order, so the JSON lists items in the order they are added
        // here. A path found in both lists stays one entry at its first position, because put on
        // an existing key only replaces the value.
        Map<String, Integer> map = new LinkedHashMap<>();

        if(activity.previewItems != null ) {
            for (MediaItem item : activity.previewItems) {
                if (item.selected) {
                    // On Android Q scoped storage the media is copied into the app's own folder first
                    if (KitStorageUtils.isBuildAndTargetForQ(activity.getApplicationContext())) {
                        String name = FileUtils.getFileNameWithPath(item.path);
                        String filePath;
                        // Images go to the image folder, videos to the video folder, and any other
                        // type to the general file folder.
                        if(item.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE){
                            filePath =KitStorageUtils.getImageSavePath(activity.getApplicationContext())+ File.separator+name;
                        }else if(item.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                            filePath =KitStorageUtils.getVideoSavePath(activity.getApplicationContext())+ File.separator+name;
                        }else {
                            filePath =KitStorageUtils.getFileSavePath(activity.getApplicationContext())+ File.separator+name;
                        }
                        // A failed copy leaves the item out of the result without notice.
                        if(FileUtils.copyFile(view.getContext(),Uri.parse(item.uriString),filePath)){
                            map.put("file://" + filePath, item.mediaType);
                        }

                    } else {
                        map.put("file://" + item.path, item.mediaType);
                    }
                }
            }
        }
        // Same selection and copy rules as above, applied to mediaItems; here the copy uses the
        // application context rather than the view's.
        for (MediaItem item : activity.mediaItems) {
            if (item.selected) {
                if (KitStorageUtils.isBuildAndTargetForQ(activity.getApplicationContext())) {
                    String name = FileUtils.getFileNameWithPath(item.path);
                    String filePath;
                    if(item.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE){
                        filePath =KitStorageUtils.getImageSavePath(activity.getApplicationContext())+ File.separator+name;
                    }else if(item.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                        filePath =KitStorageUtils.getVideoSavePath(activity.getApplicationContext())+ File.separator+name;
                    }else {
                        filePath =KitStorageUtils.getFileSavePath(activity.getApplicationContext())+ File.separator+name;
                    }
                    if(FileUtils.copyFile(activity.getApplicationContext(),Uri.parse(item.uriString),filePath)){
                        map.put("file://" + filePath, item.mediaType);
                    }
                } else {
                    map.put("file://" + item.path, item.mediaType);
                }
            }
        }
        String json = new Gson().toJson(map);
        Intent result = new Intent();
        result.putExtra("sendOrigin", activity.originalOption.isChecked());
        // The JSON goes under the key string of the standard Intent.EXTRA_RETURN_RESULT extra.
        result.putExtra("android.intent.extra.RETURN_RESULT", json);
        activity.setResult(Activity.RESULT_FIRST_USER, result);
        activity.finish();
    }
}
