// Stand-in for the RongCloud IM SDK (io.rong.common.FileUtils): not the real library; plain file helpers (copy a content uri to a path, file name of a path, read a text file).
package io.rong.common;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** Copies what the uri points at (content:// or file://) to destPath; true when the copy is complete. */
    public static boolean copyFile(Context context, Uri uri, String destPath) {
        if (context == null || uri == null || destPath == null) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            RLog.e(TAG, "copyFile cannot create " + parent);
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException | SecurityException e) {
            RLog.e(TAG, "copyFile " + uri + " -> " + destPath, e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The last path segment of a path, e.g. "/a/b/c.jpg" gives "c.jpg". */
    public static String getFileNameWithPath(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String getStringFromFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            RLog.e(TAG, "getStringFromFile " + filePath, e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
