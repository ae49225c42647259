/*
 * Asks a server endpoint for a hot-fix patch, downloads it into the app cache and reports the
 * outcome to one DownLoadCallback. checkPatchUpdate stores the callback, fetches and parses the
 * version JSON and keeps it in patchBean. It calls downloadPatch only when the versioned file is
 * not already on disk, and downloadPatch reads the version from patchBean, so checkPatchUpdate
 * must run first. Both methods call execute(), blocking the calling thread until the callback has
 * been invoked. The singleton keeps the callback and bean between the two calls.
 */
package com.solnovik.ktv.hotpatch;

import com.eldanex.live.lib.net.http.ApiHost;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.eldanex.live.lib.net.http.HeaderConfig;
import com.eldanex.live.lib.net.http.request.HttpManager;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.RsHotPatchBean;

import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * 热修复补丁下载类
 */
public class HotPatchDownloader {
    /**
     * Created eagerly. The constructor is also public, but an instance made with it does not share
     * the callback or patchBean held here.
     */
    private static HotPatchDownloader instance = new HotPatchDownloader();

    public static HotPatchDownloader getInstance() {
        return instance;
    }

    OkHttpClient httpClient;
    private DownLoadCallback callback;

    RsHotPatchBean patchBean;

    /**
     * Sets a 10 s connect timeout and a 20 s read timeout; both public methods rebuild the same
     * client if httpClient is ever null.
     */
    public HotPatchDownloader() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpClient = httpClientBuilder.build();
    }

    /**
     * Called from checkPatchUpdate with the URL taken from the parsed bean. Success, a non-2xx
     * reply and I/O errors each report to the callback when one is set.
     */
    public void downloadPatch(Context context, String url) {
        if (httpClient == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
            httpClient = httpClientBuilder.build();
        }
        long start = System.currentTimeMillis();
        Log.i("robust", "开始下载补丁" + start);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiHost.resolve(url));
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                Sink sink = null;
                BufferedSink _sink = null;
                try {
                    // If patchBean was never set, this throws a NullPointerException, which the
                    // catch below reports as a failure.
                    int patchVersion = patchBean.getContent().getData().getPatchVersion();
                    // Example: patch version 7 gives <cacheDir>/robust/7/patch_temp.jar, the same
                    // path checkPatchUpdate tests to decide whether a download is needed.
                    File file = new File(context.getCacheDir() + File.separator + "robust" + File.separator + patchVersion + File.separator + "patch_temp.jar");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // The body goes to a ".part" file that is renamed only after the whole body is
                    // written. The final path therefore appears only when complete, and a broken
                    // transfer is not later taken as ready by the existence check.
                    File part = new File(file.getPath() + ".part");
                    sink = Okio.sink(part);
                    _sink = Okio.buffer(sink);
                    _sink.writeAll(response.body().source());
                    // Closed before the rename so buffered bytes reach the file first; the finally
                    // block closes it again if writing threw.
                    _sink.close();
                    if (!part.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    Log.i("robust", "download success");
                    Log.i("robust", "totalTime=" + (System.currentTimeMillis() - start));
                    if (callback != null) {
                        callback.onDownloadFinished(true, patchBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("robust", "download failed");
                    if (callback != null) {
                        callback.onDownloadFinished(false, null);
                    }

                } finally {
                    if (_sink != null) {
                        _sink.close();
                    }
                }
            } else {
                Log.i("robust", "download failed2");
                response.close();
                if (callback != null) {
                    callback.onDownloadFinished(false, null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("robust", "download failed3");
            if (callback != null) {
                callback.onDownloadFinished(false, null);
            }
        }

    }

    /**
     * 检查更新
     */
    public void checkPatchUpdate(Context context, DownLoadCallback callback) {
        // Stored on the singleton so that downloadPatch, called later in this method, reports to
        // the same callback.
        this.callback = callback;
        if (httpClient == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
            httpClient = httpClientBuilder.build();
        }
        String baseUrl = "https://api.example/dating/hotUpdateVersion";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiHost.resolve(baseUrl));
        builder.method("GET", null);
        HeaderConfig headerConfig = HttpManager.getInstance().getHeaderConfig();
        // Entries with a blank or whitespace-only key or an empty value are removed through the
        // iterator, which avoids a ConcurrentModificationException, before the map becomes okhttp
        // Headers.
        if (headerConfig.getHeader() != null && !headerConfig.getHeader().isEmpty()) {
            Iterator<String> iterator = headerConfig.getHeader().keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim()) || TextUtils.isEmpty(headerConfig.getHeader().get(key))) {
                    iterator.remove();
                }
            }
            builder.headers(Headers.of(headerConfig.getHeader()));
        }
        Request request = builder.build();
        Call call = httpClient.newCall(request);

        try {
            Response response = call.execute();
            Logger.info("robust", "----response-" + response.toString());
            if (response.isSuccessful()) {
                String json = response.body().string();
                Logger.info("robust", "----热跟新数据--" + json);
                RsHotPatchBean rs = GsonInstance.INSTANCE.getInstance().fromJson(json, RsHotPatchBean.class);
                // State 0 counts as success. A null parse result also enters this branch and is
                // then reported as a failure by the null checks below.
                if (rs == null || rs.getState() == 0) {
                    if (rs == null || rs.getContent() == null || rs.getContent().getData() == null) {
                        if (callback != null) {
                            callback.onDownloadFinished(false, null);
                        }
                        return;
                    }
                    patchBean = rs;
                    int patchVersion = rs.getContent().getData().getPatchVersion();
                    String target = context.getCacheDir() + File.separator + "robust" + File.separator + patchVersion + File.separator + "patch_temp.jar";
                    File file = new File(target);
                    // An existing file at the versioned path counts as already downloaded, so the
                    // callback gets true without fetching the patch URL.
                    if (file.exists()) {
                        if (callback != null) {
                            callback.onDownloadFinished(true, rs);
                        }
                    } else {
                        downloadPatch(context, rs.getContent().getData().getUrl());
                    }
                } else if (callback != null) {
                    callback.onDownloadFinished(false, null);
                }
            } else {
                Logger.info("robust", "----热跟新数据失败--");
                response.close();
                if (callback != null) {
                    callback.onDownloadFinished(false, null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDownloadFinished(false, null);
            }
        }

    }

    /**
     * isFileReady is true only together with a non-null bean; each failure passes null.
     */
    public interface DownLoadCallback {
        void onDownloadFinished(boolean isFileReady, RsHotPatchBean bean);
    }
}
