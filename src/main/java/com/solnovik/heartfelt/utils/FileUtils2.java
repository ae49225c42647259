/*
 * Static helpers for local files: existence checks, storage and folder sizing, whole-file byte
 * reads and writes that run only when storage permission is granted, recursive deletion, size
 * formatting, copying, and parsing a two-level JSON asset into TwoJsonBean trees. readObjectList
 * and writeObjectList form a pair: both build the same path under the app's external cache
 * directory, and the writer serializes a List that the reader casts back. Most methods catch their
 * exceptions, print them and return a fallback value such as false, 0, null or an empty list. The
 * permission-gated read and write do nothing when permission is missing and pass other I/O errors
 * to the caller.
 */
package com.solnovik.heartfelt.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.TwoJsonBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    /**
     * Any exception while building or checking the File, such as a null path, is reported as false
     * instead of being thrown.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取磁盘总容量
     */
    public static long getStorageTotalSize(String path) {
        // This is total capacity, not free space: block size times block count, e.g. 4096 ×
        // 1,000,000 = 4,096,000,000 bytes.
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long totalCount = statFs.getBlockCountLong();
        return blockSize * totalCount;
    }


    /**
     * 读取文件 （不要读取特别大的文件）
     */
    public static byte[] readFile(String fileName) throws Exception {
        // Both permission checks must pass, using the application context from SingApplication;
        // otherwise the method returns null without opening the file.
        if (ContextCompat.checkSelfPermission(SingApplication.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(SingApplication.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            try {

                FileInputStream fis = new FileInputStream(new File(fileName));
                try {
                    // One buffer sized from available() is filled by a single read call, so the
                    // whole file sits in memory; this is why the method warns against large files.
                    byte[] data = new byte[fis.available()];
                    fis.read(data);
                    int resourceSize = data.length;
                    return data;
                } finally {
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 读取文件夹中的文件
     */
    public static <T> List<T> readObjectList(Context mContext, String path) {
        // Starting with an empty list means any failure below returns an empty list rather than
        // null.
        List<T> list = new ArrayList();
        // The path is appended to the cache directory's absolute path with no separator, so
        // callers pass a leading slash, e.g. "/items.dat". It must match the path given to
        // writeObjectList.
        String pathName = mContext.getExternalCacheDir().getAbsolutePath() + path;
        try {
            FileInputStream fis = new FileInputStream(pathName);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // The cast is unchecked; the element type is not verified until the caller uses
                // the elements.
                list = (List<T>) ois.readObject();
                ois.close();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // Passing a plain file yields 0: listFiles returns null, the length access throws, and
            // the catch returns the running total. An error inside a subdirectory gives only that
            // subtree's partial sum.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除指定目录下的所有文件和文件夹
     *
     * @param delPath  是否删除本身
     * @return 是否删除成功
     */
    public static boolean deleteDirectory(String filePath, boolean delPath) {
        // A null or empty path returns false and touches nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Depth-first: each child is removed with delPath true, so nested folders are
                // emptied before they are deleted themselves.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteDirectory(files[i].getAbsolutePath(), true);
                    }
                }

                // With delPath false, the top-level folder is kept and only its contents are
                // removed.
                if (delPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
                // True means no exception was thrown. The individual delete results are not
                // checked.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Missing or empty paths are ignored and errors are only printed; a directory is removed only
     * if it is empty.
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 per unit and stops at the first unit whose value is below 1024. For example,
     * 1536 becomes kb=1.5, mb<1, so "1.50KB"; 500 stays in bytes as "500.0B".
     */
    public static String formatFileSize(double length) {
        double kb = length / 1024;
        if (kb < 1) {
            return length + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Building the BigDecimal from Double.toString rounds the decimal text half-up to two
            // places.
            BigDecimal bd_length = new BigDecimal(Double.toString(kb));
            BigDecimal bd_recommended = bd_length.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd_recommended.toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd_length = new BigDecimal(Double.toString(mb));
            BigDecimal bd_recommended = bd_length.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd_recommended.toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd_length = new BigDecimal(Double.toString(gb));
            BigDecimal bd_recommended = bd_length.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd_recommended.toPlainString() + "GB";
        }
        BigDecimal bd_length = new BigDecimal(tb);
        BigDecimal bd_recommended = bd_length.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd_recommended.toPlainString() + "TB";
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // If the source is missing, nothing is copied and nothing is reported. An existing
        // destination is overwritten.
        File oldFile = null;
        try {
            oldFile = new File(oldPath);
            int byteread = 0;
            if (oldFile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        // The file is copied in chunks until read returns -1, writing only the
                        // bytes actually read each time.
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // System.gc() is requested after every attempt in which the File object was created,
            // including failed copies.
            if (oldFile != null) {
                System.gc();
            }
        }
    }

    /**
     * Expects the asset to be a top-level JSON array of objects with code, name and an optional
     * list of child objects with their own code and name. Children are read one level deep only.
     */
    public static List<TwoJsonBean> readTwoJsonFromAssets(Context mContext, String fileName) {
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        List<TwoJsonBean> list = new ArrayList<>();
        try {
            inputStream = mContext.getAssets().open(fileName);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The bytes are decoded with the platform default charset.
            String json = new String(bos.toByteArray());
            JSONArray jsonArray = (JSONArray) JSON.parse(json);
            for (Object object : jsonArray) {
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject != null) {
                    TwoJsonBean bean = new TwoJsonBean();
                    // A missing key leaves the bean's field at its default.
                    if (jsonObject.containsKey("code")) {
                        bean.code = jsonObject.getIntValue("code");
                    }
                    if (jsonObject.containsKey("name")) {
                        bean.name = jsonObject.getString("name");
                    }
                    if (jsonObject.containsKey("list")) {
                        JSONArray cityArray = jsonObject.getJSONArray("list");
                        for (Object object2 : cityArray) {
                            JSONObject jsonObject2 = (JSONObject) object2;
                            if (jsonObject2 != null) {
                                TwoJsonBean bean2 = new TwoJsonBean();
                                if (jsonObject2.containsKey("code")) {
                                    bean2.code = jsonObject2.getIntValue("code");
                                }
                                if (jsonObject2.containsKey("name")) {
                                    bean2.name = jsonObject2.getString("name");
                                }
                                bean.list.add(bean2);
                            }
                        }
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a root that is not an array, returns null rather than the beans
            // parsed so far.
            e.printStackTrace();
            return null;
        } finally {
            // Errors while closing the streams are ignored so they cannot replace the result.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
        }
        return list;
    }

    /**
     * 写入文件
     */
    public static void writeFile(String fileName, byte[] array) throws Exception {
        // Without write permission the method returns silently. With it, the file is overwritten
        // and I/O errors reach the caller.
        if (ContextCompat.checkSelfPermission(SingApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(SingApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            FileOutputStream fos = new FileOutputStream(new File(fileName));
            try {
                fos.write(array);
                fos.flush();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * 写文件夹中的文件
     */
    public static <T> void writeObjectList(Context mContext, String path, List<T> array) {
        // Uses the same path convention as readObjectList. Any existing file is deleted and
        // recreated before the list is serialized, so its elements must be Serializable.
        String pathName = mContext.getExternalCacheDir().getAbsolutePath() + path;
        File file = new File(pathName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(pathName);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(array);
                oos.flush();
                // Closing the ObjectOutputStream also closes fos; the close in finally is there
                // for the case where an earlier step throws.
                oos.close();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
