/*
 * Builds multipart POST uploads and a GET file download on the shared DefaultNetwork client. Both
 * upload forms collect parts into a MultipartBody.Builder and hand it to send. send resolves the
 * URL through ApiHost, attaches the filtered common headers from buildHeaders and wraps the body
 * in ProgressRequestBody, so an UploadProgressListener sees bytes as they are written. Every call
 * is enqueued, so callbacks run off the calling thread and the returned Call can be cancelled. The
 * download writes to a temporary file, renames it into place and then records appId in a separate
 * file.
 */
package com.solnovik.heartfelt.net.http;

import android.text.TextUtils;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.live.lib.net.http.HeaderConfig;
import com.eldanex.live.lib.net.http.impl.DefaultNetwork;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.network.progress.listener.UploadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 文件上传 (multipart/form-data, 带公共请求头和上传进度) 与敏感词文件下载.
 */
public class HttpUploader {
    private static final String TAG = "HttpUploader";
    /**
     * Content type for every file part, so files are sent as raw bytes whatever their extension.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * onUpdateStarted runs on the caller's thread before the request is enqueued; the other two
     * run on the OkHttp callback thread.
     */
    public interface OnDownloadListener {
        void onUpdateStarted();

        void onUpdateProgress(int progress);

        void onUpdateFinished();
    }

    /**
     * 上传: 值是一个存在的本地文件路径的参数作为文件上传 (字段名为参数名), 其余作为普通表单字段.
     */
    public static Call upload(String url, Map<String, String> params, UploadProgressListener listener, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null values are dropped entirely rather than sent as empty fields.
                if (value == null) {
                    continue;
                }
                File file = new File(value);
                // A value counts as a file only when it names an existing regular file: an
                // existing path ending in photo.jpg becomes a file part named photo.jpg under its
                // key, while "hello" or a missing path is sent as text.
                if (!TextUtils.isEmpty(value) && file.isFile()) {
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(STREAM, file));
                } else {
                    builder.addFormDataPart(entry.getKey(), value);
                }
            }
        }
        return send(url, builder, listener, callback);
    }

    /**
     * 上传: params 作为表单字段, files 里存在的文件以字段名 "file" 上传.
     */
    public static Call upload(String url, Map<String, String> params, List<String> files, UploadProgressListener listener, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or a null value are skipped.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            for (String path : files) {
                // Empty paths, and paths that are not existing regular files, are skipped
                // silently, so the request may carry no file part at all.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                if (file.isFile()) {
                    // Every file uses the field name "file", so the server receives them as
                    // repeated parts of one field.
                    builder.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
                }
            }
        }
        return send(url, builder, listener, callback);
    }

    private static Call send(String url, MultipartBody.Builder builder, UploadProgressListener listener, Callback callback) {
        // OkHttp's build throws IllegalStateException when no part was added, for example when
        // params is null and no file qualified.
        MultipartBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiHost.resolve(url));
        requestBuilder.headers(buildHeaders());
        // The wrapper is always installed; when listener is null it writes straight through.
        requestBuilder.post(new ProgressRequestBody(body, listener));
        Call call = DefaultNetwork.getClient().newCall(requestBuilder.build());
        // Asynchronous: callback runs on an OkHttp worker thread, not on the main thread.
        call.enqueue(callback);
        return call;
    }

    /**
     * 公共请求头, 去掉键或值为空的.
     */
    private static Headers buildHeaders() {
        Map<String, String> header = new HeaderConfig().getHeader();
        Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
        Headers.Builder headers = new Headers.Builder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            // Keys are trimmed and skipped when blank. For example, key " token " with value "x"
            // becomes the header token: x, while a key of " " or an empty value is dropped.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // addUnsafeNonAscii lets header values hold non-ASCII characters that OkHttp's add
            // would reject.
            headers.addUnsafeNonAscii(key.trim(), entry.getValue());
        }
        return headers.build();
    }

    /**
     * 下载敏感词文件: 把 url 的内容存为 path + fileName, 成功后把当前版本号 (SingApplication.appId)
     * 写进 path + verFileName; 在后台线程执行, 失败时只记日志.
     */
    public static void download(String url, final String path, final String fileName, final String verFileName,
                                final OnDownloadListener listener) {
        // Returns before onUpdateStarted, so the listener receives no callback at all.
        if (TextUtils.isEmpty(url)) {
            Logger.warn(TAG, "download: empty url");
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(ApiHost.resolve(url)).headers(buildHeaders()).get().build();
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "download: bad url " + url);
            return;
        }
        if (listener != null) {
            listener.onUpdateStarted();
        }
        DefaultNetwork.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the listener gets no further callback after
                // onUpdateStarted.
                Logger.warn(TAG, "download failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Non-2xx responses are closed and logged, and no file is touched.
                if (!response.isSuccessful() || body == null) {
                    Logger.warn(TAG, "download failed: http " + response.code());
                    response.close();
                    return;
                }
                File dir = new File(path);
                if (!dir.exists()) {
                    // If mkdirs fails, the FileOutputStream below throws and the catch branch
                    // handles it.
                    dir.mkdirs();
                }
                File target = new File(dir, fileName);
                // Data goes to a .temp sibling first, so a partial download is never stored under
                // the real name.
                File temp = new File(dir, fileName + ".temp");
                // contentLength is -1 when the server sends no length; in that case no progress is
                // reported.
                long total = body.contentLength();
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (listener != null && total > 0) {
                            // Percent of bytes so far; for example, 4096 of 16384 bytes gives 25.
                            // It is reported only when it differs from the last value.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onUpdateProgress(percent);
                            }
                        }
                    }
                    // Closing before the rename flushes the data; out is nulled so the finally
                    // block does not close it a second time.
                    out.close();
                    out = null;
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("rename failed: " + temp);
                    }
                    // Written only after the rename succeeds; a null appId produces an empty file.
                    OutputStream ver = new FileOutputStream(new File(dir, verFileName));
                    try {
                        ver.write((SingApplication.appId == null ? "" : SingApplication.appId).getBytes("UTF-8"));
                    } finally {
                        ver.close();
                    }
                } catch (IOException e) {
                    // Any IOException from copying, renaming or the version write deletes the temp
                    // file and returns before onUpdateFinished.
                    Logger.warn(TAG, "download failed: " + e);
                    temp.delete();
                    return;
                } finally {
                    // The finally block closes the streams and the response on every path,
                    // including the early return in catch.
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
                // Reached only after both the target and the version file were written.
                if (listener != null) {
                    listener.onUpdateFinished();
                }
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 写出请求体时统计已写字节, 通知 UploadProgressListener: 开始 onStart(0, 总长, false),
     * 过程中 onProgress(已写, 总长, 是否写完), 写完 onFinish(总长, 总长, true).
     */
    private static class ProgressRequestBody extends RequestBody {
        /**
         * The multipart body; its type and length are passed through unchanged.
         */
        private final RequestBody delegate;
        private final UploadProgressListener listener;

        ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // With no listener the body is written straight to the sink without counting.
            if (listener == null) {
                delegate.writeTo(sink);
                return;
            }
            // Can be -1 for an unknown length; the done flag in onProgress then stays false.
            final long total = contentLength();
            listener.onStart(0, total, false);
            // Counts bytes on their way to the network sink. For example, a 10000-byte body
            // passing in chunks of 8192 and 1808 reports 8192, then 10000 with done true.
            Sink counting = new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total, total > 0 && written >= total);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // The flush pushes any still-buffered bytes through the counting sink, so the last
            // onProgress comes before onFinish.
            buffered.flush();
            listener.onFinish(total, total, true);
        }
    }
}
