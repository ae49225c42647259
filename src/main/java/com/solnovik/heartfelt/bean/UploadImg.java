/*
 * A request holder for one image upload: file path, user, upload kind, a type that defaults to 1,
 * and the completion callback.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.utils.UploadUtils;

public class UploadImg {
    public String filePath;
    public long userId;
    public String uploadType;
    public int type = 1;
    public UploadUtils.OnUploadImgCallback callback;


}
