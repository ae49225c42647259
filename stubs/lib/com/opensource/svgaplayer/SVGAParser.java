/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser); not the real library.
 * Written from the app's calls only. It loads the file (asset, local file, URL or stream) off
 * the main thread and reads the movie parameters (view box, frame rate, frame count) from
 * either file layout: a zip holding "movie.spec" (JSON), or a zlib-compressed protobuf movie.
 * Sprites and pictures are not read. Whatever cannot be loaded or read ends in onError; every
 * answer comes on the main looper.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedInputStream;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Parses an animation from the app's assets. */
    public void parse(final String assetName, final ParseCompletion callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = context.getAssets().open(assetName);
                    deliver(read(in), callback);
                } catch (Exception e) {
                    deliver(null, callback);
                } finally {
                    closeQuietly(in);
                }
            }
        });
    }

    /**
     * Parses an animation from the app's assets. The stand-in also takes a URL ("http…", "file…")
     * or a file path here.
     */
    public void decodeFromAssets(String path, ParseCompletion callback) {
        if (path == null || path.length() == 0) {
            deliver(null, callback);
            return;
        }
        if (path.contains("://")) {
            try {
                decodeFromURL(new URL(path), callback);
            } catch (IOException e) {
                deliver(null, callback);
            }
            return;
        }
        final File file = new File(path);
        if (file.isFile()) {
            try {
                decodeFromInputStream(new FileInputStream(file), path, callback, true);
            } catch (IOException e) {
                deliver(null, callback);
            }
            return;
        }
        parse(path, callback);
    }

    /** Parses an animation fetched from a URL (same as {@link #decodeFromURL(URL, ParseCompletion)}). */
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    /** Parses an animation fetched from a URL. */
    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        // Each call downloads the file again. The real parser keeps downloaded animations in a
        // cache keyed by the URL and reads them from there on later calls; this stub keeps no
        // cache.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    URLConnection connection = url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    if (connection instanceof HttpURLConnection
                            && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                        deliver(null, callback);
                        return;
                    }
                    in = connection.getInputStream();
                    deliver(read(in), callback);
                } catch (Exception e) {
                    deliver(null, callback);
                } finally {
                    closeQuietly(in);
                }
            }
        });
    }

    /** Parses an animation from a stream; closes it afterwards when asked. */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback,
                                      final boolean closeInputStream) {
        // cacheKey is ignored in this stub. The real parser uses it to keep and reuse the decoded
        // file in its cache.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(read(inputStream), callback);
                } catch (Exception e) {
                    deliver(null, callback);
                } finally {
                    if (closeInputStream) {
                        closeQuietly(inputStream);
                    }
                }
            }
        });
    }

    private static void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    private static SVGAVideoEntity read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        byte[] bytes = readAll(in);
        if (bytes.length < 4) {
            return null;
        }
        if (bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return readZip(bytes);
        }
        byte[] inflated = inflate(bytes);
        return inflated == null ? null : readMovieEntity(inflated);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] bytes) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            return inflater.finished() ? out.toByteArray() : null;
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** Zip layout: the movie parameters are in movie.spec (JSON) or movie.binary (protobuf). */
    private static SVGAVideoEntity readZip(byte[] bytes) throws IOException {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("movie.spec".equals(entry.getName())) {
                    return readSpec(new String(readAll(zip), "UTF-8"));
                }
                if ("movie.binary".equals(entry.getName())) {
                    return readMovieEntity(readAll(zip));
                }
            }
            return null;
        } finally {
            closeQuietly(zip);
        }
    }

    private static SVGAVideoEntity readSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            double width = viewBox == null ? 0 : viewBox.optDouble("width", 0);
            double height = viewBox == null ? 0 : viewBox.optDouble("height", 0);
            return entity(width, height, movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Protobuf movie: field 2 holds the parameters (1 view box width, 2 view box height as
     * floats; 3 fps, 4 frames as ints). Other fields are skipped.
     */
    private static SVGAVideoEntity readMovieEntity(byte[] bytes) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return null;
                }
                if (tag == ((2 << 3) | 2)) {
                    return readMovieParams(in.readBytes().toByteArray());
                }
                if (!in.skipField(tag)) {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static SVGAVideoEntity readMovieParams(byte[] bytes) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        double width = 0;
        double height = 0;
        int fps = 20;
        int frames = 0;
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case (1 << 3) | 5:
                    width = in.readFloat();
                    break;
                case (2 << 3) | 5:
                    height = in.readFloat();
                    break;
                case (3 << 3):
                    fps = in.readInt32();
                    break;
                case (4 << 3):
                    frames = in.readInt32();
                    break;
                default:
                    if (!in.skipField(tag)) {
                        return entity(width, height, fps, frames);
                    }
            }
        }
        return entity(width, height, fps, frames);
    }

    private static SVGAVideoEntity entity(double width, double height, int fps, int frames) {
        if (frames < 0 || fps <= 0 || width < 0 || height < 0) {
            return null;
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
