/*
 * Starts the system camera, gallery picker and crop screens with request codes 102, 101 and 103,
 * and loads, rotates, saves and downloads bitmaps under a shared photo directory on external
 * storage. Camera and crop both write their output to a file the caller names, so the image lands
 * in that file rather than in the returned intent. Downloaded images are saved as PNGs named by
 * the current time in milliseconds inside photoDir, and then announced to the media scanner so
 * galleries list them.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.eldanex.live.lib.net.http.ApiHost;

import app.util.IoUtil;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 拍照、相册选图、裁剪与图片保存。
 * 请求码与各页面 onActivityResult 一致：101 相册，102 拍照，103 裁剪。
 */
public class ImageUtils2 {

    private static final String TAG = "ImageUtils2";

    // 拍照、裁剪、保存的图片目录
    public static final String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "heartfelt" + File.separator + "photo";

    public static int readExifRotation(String path) {
        return ImageUtils3.readExifRotation(path);
    }

    // 按 EXIF 角度读出转正后的图片（按屏幕大小采样，避免大图占满内存）
    public static Bitmap loadRotatedBitmap(String path, int degree) {
        // Sampling is handled by ImageUtils3. A null decode or a zero angle returns the bitmap
        // untouched.
        Bitmap bitmap = ImageUtils3.decodeSampledBitmap(path);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance when the transform changes nothing, so the
        // source is recycled only when a new bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    // 存为 PNG：dir/fileName
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // Saving fails only when the folder is missing and cannot be created; an existing folder
        // is used as is.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            // PNG is lossless, so the quality value 100 has no effect. The return value is
            // compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    // 下载网络图片存到相册，成功返回 true（在工作线程调用）
    public static boolean saveNetworkImage(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            // The URL first passes through ApiHost.resolve. Connecting and reading each time out
            // after 10 seconds.
            conn = (HttpURLConnection) new URL(ApiHost.resolve(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return false;
            }
            String fileName = System.currentTimeMillis() + ".png";
            if (!saveBitmap(bitmap, photoDir, fileName)) {
                return false;
            }
            // 通知媒体库，相册里才能看到
            File file = new File(photoDir, fileName);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            // Any failure is logged and reported as false. This includes a malformed URL, an I/O
            // error, or network use on the main thread.
            Logger.logException(e);
            return false;
        } finally {
            // The stream and the connection are released on every path, including the early
            // returns.
            IoUtil.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 系统相机拍照，照片写到 dir/fileName，结果请求码 102
    public static void startCamera(Activity activity, String dir, String fileName) {
        if (activity == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.solnovik.heartfelt.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // EXTRA_OUTPUT makes the camera write the full-size photo to this file instead of
        // returning image data in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 102);
    }

    // 从相册选图，结果请求码 101
    public static void startPickImage(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType sets the data again together with the MIME type, because calling setType
        // alone would clear the data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 101);
    }

    /**
     * 系统裁剪：宽高比 aspectX:aspectY，输出 outputX x outputY，写到 dir/fileName，结果请求码 103。
     * 目标文件建不出来时抛 IOException。
     */
    public static void startCrop(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY,
                                 String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(folder, fileName);
        // The output file must exist before the crop screen starts; an existing file is reused
        // rather than recreated.
        if (!out.exists() && !out.createNewFile()) {
            throw new IOException("cannot create " + out);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is kept out of the result intent and written
        // as PNG to the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        Logger.log(TAG, "startCrop " + uri + " -> " + out);
        activity.startActivityForResult(intent, 103);
    }
}
