package com.solnovik.heartfelt.ui.hall.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.solnovik.heartfelt.R;

import io.rong.imkit.utilities.KitStorageUtils;

import java.io.File;

public class ImPreviewOpenFileListener implements View.OnClickListener {

    final ImPicturePreviewActivity.PreviewAdapter adapter;
    final ImPictureSelectorActivity.MediaItem item;

    ImPreviewOpenFileListener(ImPicturePreviewActivity.PreviewAdapter adapter, ImPictureSelectorActivity.MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The provider authority is the package name followed by the file_provider_temp string
            // resource.
            Uri contentUri = FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + v.getContext().getResources().getString(R.string.file_provider_temp), new File(item.path));
            if (KitStorageUtils.isBuildAndTargetForQ(adapter.activity.getApplicationContext())) {
                intent.setDataAndType(Uri.parse(item.uriString), item.mimeType);
            } else {
                intent.setDataAndType(contentUri, item.mimeType);
            }
            // Lets the receiving app read the content uri set above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.parse("file://" + item.path), item.mimeType);
        }
        adapter.activity.startActivity(intent);
    }
}
