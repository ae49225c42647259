// Stand-in for the RongCloud IM SDK (io.rong.imkit.utilities.KitStorageUtils): not the real library; the app-private folders the kit saves pictures, videos and files in.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class KitStorageUtils {
    private KitStorageUtils() {
    }

    /** True on Android 10+ when the app also targets 10+, i.e. scoped storage applies. */
    public static boolean isBuildAndTargetForQ(Context context) {
        return Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29;
    }

    public static String getImageSavePath(Context context) {
        return dir(context, Environment.DIRECTORY_PICTURES, "image");
    }

    public static String getVideoSavePath(Context context) {
        return dir(context, Environment.DIRECTORY_MOVIES, "video");
    }

    public static String getFileSavePath(Context context) {
        return dir(context, Environment.DIRECTORY_DOWNLOADS, "file");
    }

    private static String dir(Context context, String type, String fallbackName) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), fallbackName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
