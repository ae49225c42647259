/*
 * Crops a bitmap to a centred square and writes it as a maximum-quality JPEG into
 * ImageUtils2.photoDir, then broadcasts a media-scan request and returns the file Uri, or null if
 * the directory cannot be created or the write fails. decodeScaledBitmap takes a second path. It
 * first decodes only the image bounds, then gets a sample size from roundToPowerOfTwo, which
 * rounds the raw factor from calculateInSampleSize. It then decodes again with density scaling so
 * the result fits the screen width.
 */
package com.solnovik.heartfelt.ui.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.solnovik.heartfelt.utils.ImageUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.IoUtil;

public class BitmapSaver {
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        //裁剪成固定大小
        int cropSideSize = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        // The crop side is the shorter edge, so 1080x1920 becomes 1080x1080; OPTIONS_RECYCLE_INPUT
        // recycles the passed-in bitmap, so callers must not use it after this call.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, cropSideSize, cropSideSize,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        //确保目录存在
        File picDir = new File(ImageUtils2.photoDir);
        if (!picDir.exists()) {
            //create dir
            if (!picDir.mkdirs()) {
                return null;
            }
        }

        //生成照片名字
        String timeStampFormat = "yyyyMMdd_HHmmss";
        // The name has one-second resolution, so two saves within the same second get the same
        // path and the second write replaces the first file's contents.
        String timeStamp = new SimpleDateFormat(timeStampFormat,
                Locale.getDefault()).format(new Date());
        String photoName = "IMG_" + timeStamp + ".jpg";

        FileOutputStream fileOutputStream = null;
        File out = new File(picDir.getPath() + File.separator + photoName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建一个字节数组输出流
            // The whole JPEG is buffered in memory and written to the file in a single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  //以最高质量压缩为 JPEG
            fileOutputStream = new FileOutputStream(out);
            fileOutputStream.write(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the catch path, so the stream is closed even when null
            // is returned.
            IoUtil.closeQuietly(fileOutputStream);
        }

        // Scan the media
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri picUri = Uri.fromFile(out);
        scanIntent.setData(picUri);
        context.sendBroadcast(scanIntent);

        return picUri;
    }

    /**
     * Returns the larger of two shrink factors: maxNum reduces the pixel count to at most
     * reqWidth*reqHeight, and minSideLength divides the image by the smaller requested side. For a
     * 4000x3000 image and a 1080x1920 request, maxNum = ceil(sqrt(12000000/2073600)) = 3 and
     * minSideLength = min(3, 2) = 2, so it returns 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        double height = opts.outHeight;
        double width = opts.outWidth;
        long totalPixels = reqWidth * reqHeight;
        int maxSide = Math.min(reqHeight, reqWidth);
        long maxNum = totalPixels < 0 ? 1 : (int) Math.ceil(Math.sqrt(width * height / totalPixels));
        int minSideLength = maxSide < 0 ? 128 : (int) Math.min(Math.floor(width / maxSide), Math.floor(height / maxSide));
        // With positive inputs this reduces to max(minSideLength, maxNum); an image smaller than
        // the request gives minSideLength 0 and maxNum 1, so the result is 1.
        return minSideLength < maxNum ? (int) maxNum : (totalPixels < 0 && maxSide < 0 ? 1 : (maxSide < 0 ? (int) maxNum : minSideLength));
    }

    /**
     * 按屏幕尺寸缩放解码图片数据
     *
     * @param context 上下文
     * @param data    图像内存对象
     * @return 解码后的位图
     */
    @SuppressLint("NewApi")
    public static Bitmap decodeScaledBitmap(Context context, byte[] data) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        Point szWindow = new Point();
        int width;
        int height;
        // Display.getSize needs API 13 or later; older devices fall back to the display width and
        // height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(szWindow);
            width = szWindow.x;
            height = szWindow.y;
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight, which
        // the sample-size and density steps below read.
        options.inJustDecodeBounds = true; // Output dimensions only
        options.inMutable = true;
        options.inBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = roundToPowerOfTwo(options, width, height);
        options.inScaled = true;
        // The decoder subsamples by inSampleSize, then scales by inTargetDensity/inDensity, so the
        // final width equals the screen width. For a 4000-wide image, a 1080 screen and sample
        // size 4, it samples to 1000 and scales by 4320/4000 = 1.08, giving 1080.
        options.inDensity = options.outWidth;
        options.inTargetDensity = width * options.inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Computes the sample size and rounds it up to the next power of two,
     * or to the next multiple of eight when it is larger than eight.
     *
     * @param opts        Options.
     * @param targetWidth target width
     * @param targetHigh  target height
     * @return Rounded sample size.
     */
    public static int roundToPowerOfTwo(BitmapFactory.Options opts, int targetWidth,
                                        int targetHigh) {
        int value = calculateInSampleSize(opts, targetWidth, targetHigh);

        // Small factors go up to a power of two: 3 becomes 4 and 5 becomes 8.
        if (value <= 8) {
            int p2 = 1;

            while (p2 < value) {
                p2 <<= 1;
            }

            return p2;
        } else {
            // Larger factors round up to a multiple of eight: 9 and 12 become 16, and 17 becomes
            // 24.
            return (value + 7) / 8 * 8;
        }
    }
}
