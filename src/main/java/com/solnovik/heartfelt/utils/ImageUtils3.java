/*
 * Loads an image file downsampled toward 480x800, turns it upright from its EXIF orientation and
 * writes it out as JPEG. saveCompressedImage chains decodeSampledBitmap, readExifRotation and
 * rotateBitmap in that order. It also holds text helpers: a digit check, a character filter and a
 * CJK range test.
 */
package com.solnovik.heartfelt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtils3 {

    /**
     * 读入图片，并进行有必要的旋转与缩放，最后存入目标位置
     *
     * @param src     原图片路径
     * @param des     存储路径
     * @param quality 压缩质量 0-100
     * @return 存储路径
     */
    public static String saveCompressedImage(String src, String des, int quality) {

        // 读入原图，进行有必要的缩放处理
        Bitmap bmp = decodeSampledBitmap(src);

        // 读取EXIF数据
        int degree = readExifRotation(src);

        if (degree != 0) {
            bmp = rotateBitmap(bmp, degree);
        }

        // 存入目标路径
        File file = new File(des);
        try {
            // A missing file first gets its parent directories created; an existing one is deleted
            // and then recreated by FileOutputStream. A null bitmap or a path with no parent
            // throws NullPointerException, which the catch turns into a null result, just as for a
            // failed compress.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                    throw new IOException("compress failed");
                }
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    /*判断是否是数字*/
    public static boolean isNumeric(String str) {
        // The pattern allows zero digits, so an empty string counts as numeric; a null string
        // throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /*去除字符串中的表情只保留无些中国标点符号*/
    public static String filterText(String str) {
        String regEx = "[^a-zA-Z0-9!.'\\\"?,.`:;。；！，？、\"\"''：一-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static int readExifRotation(String file) {
        int rotate = 0;

        try {

            ExifInterface exifInterface = new ExifInterface(file);
            int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // 3, 6 and 8 are the EXIF codes for 180, 90 and 270 degree rotation; any other tag,
            // mirrored ones included, or an unreadable file leaves 0.
            switch (tag){
                case 3:
                    rotate = 180;
                    break;
                case 6:
                    rotate = 90;
                    break;
                case 8:
                    rotate = 270;
                    break;
            }

        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return rotate;
    }

    /**
     * 载入图片
     */
    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 计算压缩比
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // The smaller ratio is taken so the tighter dimension stays near its target: 3000x4000
            // against 480x800 gives widthRatio 6 and heightRatio 5, so 5, decoding to about
            // 600x800.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 旋转图片
     *
     * @param bmp     图片
     * @param degrees 旋转度数
     * @return 旋转后的图片
     */
    public final static Bitmap rotateBitmap(Bitmap bmp, int degrees) {

        if (null == bmp) {
            return bmp;
        }

        final Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);

        final Bitmap bmpRotate = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        return bmpRotate;
    }

    /**
     * 是否是中文
     */
    public static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
