/*
 * Helpers that encode a bitmap as PNG bytes and scale-and-crop a bitmap to fill a fixed-size
 * canvas. The share code crops a thumbnail first, then encodes it and lets the encoder recycle the
 * crop.
 */
package com.solnovik.heartfelt.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * RGB_565 output has no alpha channel, so transparent areas of the source come out opaque in
     * the thumbnail.
     */
    private static final Bitmap.Config thumbConfig = Bitmap.Config.RGB_565;


    public static byte[] toPngBytes(Bitmap bitmap, boolean recyle) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. Recycling before reading the bytes
        // works because compress has already written everything into the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        if (recyle)
            bitmap.recycle();
        byte[] bytes = outStream.toByteArray();
        try {
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Height comes before width. The larger ratio is used, so the image covers the whole target
     * and the centered overflow is cut off. For example, a 400x200 source into 200x200 gives scale
     * 1 and rect (-100, 0, 300, 200), trimming 100 px from each side.
     */
    public static Bitmap centerCrop(Bitmap source, int newHeight, int newWidth) {
        // 获得图片的宽，高
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        // 计算缩放比例
        float scale = Math.max((float) newWidth / srcWidth, (float) newHeight / srcHeight);
        float dx = srcWidth * scale;
        float dy = srcHeight * scale;
        dx = (newWidth - dx) / 2;
        dy = (newHeight - dy) / 2;
        RectF rect = new RectF(dx, dy, dx + scale * srcWidth, dy + scale * srcHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, thumbConfig);
        Canvas canvas = new Canvas(scaledBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(source, null, rect, paint);
        return scaledBitmap;
    }

    public static final String[] platforms = {"WECHAT", "WECHAT_FRIENDS", "WEIBO", "QQ", "QZONE"};
}
