/*
 * Lists writable, mounted storage volumes by calling StorageManager methods through reflection.
 * getVolumeList supplies the volumes, each volume's getPath gives its directory, getVolumeState
 * gives its state, and isRemovable gives a flag stored on the StorageInfo. A volume is kept only
 * if its path exists, is a writable directory and its StorageInfo reports mounted.
 */
package com.solnovik.heartfelt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.storage.StorageManager;

import com.solnovik.heartfelt.entity.StorageInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    /***
     * 获取本地可用的存储设备(SDcard)
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static List<StorageInfo> getStorageVolumes(Context context){

        ArrayList<StorageInfo> storageList = new ArrayList<StorageInfo>();
        //获取系统StorageManager服务对象
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Any reflection failure of the four caught kinds leaves the whole loop, so the method
            // returns just the volumes collected before it, possibly an empty list, and does not
            // return null.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] objs = (Object[]) getVolumeList.invoke(sm);
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    Object obj = objs[i];
                    Method getPath = obj.getClass().getMethod("getPath");
                    String path = (String) getPath.invoke(obj);

                    //创建一个StorageInfo对象

                    StorageInfo info = new StorageInfo(path);
                    File f = new File(info.getPath());
                    if ((f.exists()) && (f.isDirectory()) && (f.canWrite())) {
                        Method isRemovable = obj.getClass().getMethod("isRemovable");
                        //获取getVolumeState(String path)方法
                        try {
                            // A failure here is caught locally, leaving the state unset, and the
                            // loop carries on to the mounted check.
                            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                            //调用方法获取SD卡的状态
                            info.setState((String) getVolumeState.invoke(sm, info.getPath()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //如果SD卡已经挂在，那么给StorageInfo对象赋值
                        if (info.isMounted()) {
                            boolean isRemovableResult = (Boolean) isRemovable.invoke(obj);
                            // Adding before setRemovable still works because the list holds the
                            // same object that is then updated.
                            storageList.add(info);
                            info.setRemovable(isRemovableResult);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Shrinks the backing array to the number of volumes found.
        storageList.trimToSize();
        return storageList;
    }
}
