package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件路径：目录名取自 PathConstants
 */
public class PathUtils {

    /**
     * 外部存储可用时放在应用的外部目录，否则放在内部目录。目录不存在则创建。
     * fileName 为空时返回目录本身的路径。
     */
    public static String getAvailableFilePath(Context context, String dir, String fileName) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return makePath(root, dir, fileName);
    }

    // 目录的路径
    public static String getFilePath(Context context, String dir) {
        return getAvailableFilePath(context, dir, null);
    }

    // 总在内部 files 目录下
    public static String getFilePathInFilesDir(Context context, String dir, String fileName) {
        return makePath(context.getFilesDir(), dir, fileName);
    }

    private static String makePath(File root, String dir, String fileName) {
        File folder = TextUtils.isEmpty(dir) ? root : new File(root, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (TextUtils.isEmpty(fileName)) {
            return folder.getAbsolutePath();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
