/*
 * Uploads a local image as a multipart form POST through the shared HTTP client. The file goes in
 * a named part as application/octet-stream beside one text field, and headers come from
 * HttpConfigProvider's config. The request is tagged with the top activity and enqueued
 * asynchronously. The room cover, user face and profile wrappers fix the endpoint, the part name
 * and a type code sent as the "type" field.
 */
package com.solnovik.heartfelt.utils;

import android.text.TextUtils;

import com.eldanex.live.lib.net.http.HttpConfig;
import com.eldanex.live.lib.net.http.HttpConfigProvider;
import com.eldanex.live.lib.net.http.request.HttpManager;
import com.eldanex.live.lib.widget.app.ActivityStack;

import app.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadUtils {


    /**
     * Listener handed to the upload callback; it receives the resulting url on success and a
     * progress percentage.
     */
    public interface OnUploadImgCallback {

        void onSuccess(String url);

        void onProgress(int percent);

    }

    public static void uploadRoomCover(final String path, final OnUploadImgCallback listener) {
        uploadImage("https://user.service.example/exclusiveRoom/uploadExclusiveRoomCover", "headImg", path, "1", listener);
    }

    public static void uploadUserFace(final String path, final OnUploadImgCallback listener) {
        uploadImage("https://user.service.example/user/uploadUserFace", "headImg", path, "1", listener);
    }

    /**
     * Same endpoint as uploadUserFace, but sends type "2".
     */
    public static void uploadProfileImage(final String path, final OnUploadImgCallback listener) {
        uploadImage("https://user.service.example/user/uploadUserFace", "headImg", path, "2", listener);
        Logger.log("UploadUserUtils", "upLoadProfileImage");

    }

    /**
     * 上传图片
     *
     * @param filePath   图片路径
     * @param url        上传的接口Url
     */
    public static void uploadImage(String url, final String parameterName, String filePath, final String type, final OnUploadImgCallback listener) {


        Logger.log("UploadUserUtils", "upLoadImage " + url);
        File file = new File(filePath);

        // A missing file returns without sending a request and without notifying the listener.
        if (!file.exists()) return;

        // Takes the text after the last separator, so "/sdcard/a/b.jpg" gives "b.jpg"; with no
        // separator lastIndexOf is -1 and the whole path is used.
        String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart(parameterName, fileName, requestBody);
        multipartBuilder.addFormDataPart("type", type);
        MultipartBody requestEntity = multipartBuilder.build();

        HttpConfig config = HttpConfigProvider.getInstance().getConfig();
        HashMap<String, String> headers;
        if (config != null) {
            headers = config.getHeader();
        } else {
            headers = new HashMap<>();
        }
        // 去掉键或值为空的请求头
        Set<String> removeKeys = new HashSet<String>();
        // Headers.of rejects blank names and null values, so those entries are dropped before
        // building; keys are gathered first and removed afterwards because removing during keySet
        // iteration throws ConcurrentModificationException.
        if (headers != null && !headers.isEmpty()) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())
                        || TextUtils.isEmpty(headers.get(key))) {
                    removeKeys.add(key);
                }
            }
            Iterator<String> iterator = removeKeys.iterator();
            while (iterator.hasNext()) {
                headers.remove(iterator.next());
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(Headers.of(headers));
        requestBuilder.post(requestEntity);
        // 上传属于发起它的页面 (栈顶), 那个页面结束时才取消
        requestBuilder.tag(ActivityStack.getTopActivity());
        Request request = requestBuilder.build();

        // enqueue returns at once; the response is handled off this thread by the callback wrapper
        // holding the listener.
        Call call = HttpManager.getInstance().getClient().newCall(request);
        call.enqueue(new LoggingUploadCallback(listener));

    }

    /**
     * 上传图片 以及设置一个json参数
     *
     * @param filePath   图片路径
     * @param url        上传的接口Url
     * @param jsonParams 上传的json
     */

    public static void uploadImageWithJson(String url, final String parameterName, String filePath, String jsonParams, final OnUploadImgCallback listener) {


        File file = new File(filePath);

        if (!file.exists()) return;

        String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart(parameterName, fileName, requestBody);
        // The JSON goes as a plain text field named jsonParams in place of the type field.
        multipartBuilder.addFormDataPart("jsonParams", jsonParams);
        MultipartBody requestEntity = multipartBuilder.build();

        HttpConfig config = HttpConfigProvider.getInstance().getConfig();
        HashMap<String, String> headers;
        if (config != null) {
            // Unlike uploadImage, these headers reach Headers.of without the blank-key and
            // empty-value filtering.
            headers = config.getHeader();
        } else {
            headers = new HashMap<String, String>();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(Headers.of(headers));
        requestBuilder.post(requestEntity);
        requestBuilder.tag(ActivityStack.getTopActivity());
        Request request = requestBuilder.build();

        Call call = HttpManager.getInstance().getClient().newCall(request);
        call.enqueue(new UploadCallback(listener));
    }
}
