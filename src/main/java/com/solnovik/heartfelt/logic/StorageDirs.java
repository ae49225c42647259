/*
 * Uses the app-specific external files directory only outside test mode and when external storage
 * is mounted. getExternalFilesDir can still return null, and then the internal files directory is
 * used.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.os.Environment;

import com.solnovik.heartfelt.SingApplication;

import java.io.File;

/**
 * 应用的存储根目录。没有外部存储权限时（SingApplication.isTestMode）用内部 files 目录，
 * 否则用应用的外部 files 目录，外部存储不可用时也退回内部目录。
 */
public class StorageDirs {

    public static File getStorageDir() {
        Context context = SingApplication.getInstance();
        File root = null;
        if (!SingApplication.isTestMode
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }
}
