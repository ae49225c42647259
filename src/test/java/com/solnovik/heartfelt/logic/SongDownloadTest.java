/*
 * Drives DownloadManager2 against an in-process HTTP server that serves a 100000-byte patterned
 * body on /song.m4a, and waits for the end event the manager posts on the event bus. The server
 * records every Range header a GET carries, and two volatile switches change what it sends: broken
 * answers 404 to every request, and cut sends half of the requested bytes in a body that still
 * ends cleanly. awaitEnd runs main-looper tasks while it polls the queue that Events fills, so
 * each download call is followed by awaitEnd before its result is checked. Each test uses its own
 * numeric hash, which also names the temp file and the saved progress record the resume test
 * prepares.
 */
package com.solnovik.heartfelt.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.SongInfo;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.utils.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.event.EventBusHelper;

/**
 * The accompaniment download: a fresh download, resuming from the bytes already saved, and the
 * failure path (status 5 with the progress kept for the next try).
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

    /**
     * Bundle key that Events reads the DownloadTask from; with any other key getParcelable returns
     * null, and LinkedBlockingQueue.add rejects null with a NullPointerException.
     */
    private static final String DATA_KEY = "com.eldanex.redsing.audio.action.data.key";

    private HttpServer server;
    /**
     * Served body, filled in setUp with (i * 31 + 7) cut to a byte: byte 0 is 7 and byte 1 is 38,
     * so a range written a few bytes off fails assertArrayEquals.
     */
    private final byte[] content = new byte[100000];
    /**
     * Range headers of GET requests, in arrival order; HEAD requests return before this list is
     * touched, and GETs without Range add nothing. Copy-on-write because the server thread adds
     * while the test thread reads and clears.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the test thread flips these switches while the server thread reads them on
     * each request.
     */
    private volatile boolean broken;
    private volatile boolean cut;
    private final Events events = new Events();
    private Context context;

    /** Collects the download events (32: finished / failed / cancelled). */
    public static class Events {
        /**
         * Filled on the posting thread, since POSTING delivers there; awaitEnd takes from it on
         * the test thread.
         */
        final LinkedBlockingQueue<DownloadTask> ended = new LinkedBlockingQueue<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onAction(ActionMessage message) {
            Bundle bundle = message.getBundleValue();
            // Other action types, and type 32 without a bundle, are ignored.
            if (message.getType() == 32 && bundle != null) {
                // getParcelable needs a class loader that can find DownloadTask before it can
                // rebuild the task from the bundle.
                bundle.setClassLoader(DownloadTask.class.getClassLoader());
                ended.add((DownloadTask) bundle.getParcelable(DATA_KEY));
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        // Port 0 lets the system choose a free port, which song() reads back through getAddress;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.m4a", exchange -> {
            if (broken) {
                // A length of -1 sends no body at all.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // HEAD gets only the full length with 200, whatever Range it carries.
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", "" + content.length);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            int from = 0;
            int to = content.length - 1;
            if (range != null) {
                ranges.add(range);
                // "bytes=40000-" splits to {"40000"}, because split drops the trailing empty
                // string, so to stays 99999; "bytes=0-999" sets to to 999, and an end past the
                // body is clamped to the last index.
                String[] parts = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(parts[1]));
                }
            }
            if (cut) {
                // the body ends cleanly after half the bytes asked for, as a dropped transfer can
                exchange.sendResponseHeaders(206, 0);
                OutputStream out = exchange.getResponseBody();
                // For "bytes=0-" that is (99999 - 0 + 1) / 2 = 50000 bytes.
                out.write(content, from, (to - from + 1) / 2);
                out.close();
                return;
            }
            // A whole-body answer gets 200 and a ranged one 206, each with its exact length.
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            OutputStream out = exchange.getResponseBody();
            out.write(content, from, to - from + 1);
            out.close();
        });
        server.start();
        // Subscribed once the server is up; tearDown unsubscribes it so a later test's events do
        // not land in this queue.
        EventBusHelper.getInstance().register(events);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(events);
        server.stop(0);
    }

    /**
     * The hash is also parsed as the numeric song id, so it must be all digits or parseLong
     * throws; every test song has status 1 and the m4a extension.
     */
    private SongInfo song(String hash) {
        SongInfo song = new SongInfo();
        song.setHash(hash);
        song.setSongId(Long.parseLong(hash));
        song.setStatus(1);
        song.setFileExt("m4a");
        song.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/song.m4a");
        return song;
    }

    /**
     * Alternates idleMainLooper, which runs any work the download posted to the main thread, with
     * 100 ms polls, for up to 15 seconds of wall time before failing.
     */
    private DownloadTask awaitEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            DownloadTask task = events.ended.poll(100, TimeUnit.MILLISECONDS);
            if (task != null) {
                return task;
            }
        }
        throw new AssertionError("no download event");
    }

    @Test
    public void downloadsTheWholeFileToTheAudioCache() throws Exception {
        SongInfo song = song("1001");
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        manager.download(song, false);
        DownloadTask task = awaitEnd();
        // 6 is the status these tests expect once the whole file has arrived.
        assertEquals(6, task.getStatus());
        File file = new File(manager.getSongFilePath(song));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertFalse(new File(task.getTempFilePath()).exists());
        assertFalse(manager.isDownloading("1001"));
        // a finished song is not fetched again; with notifyIfDone the finished event comes at once
        ranges.clear();
        manager.download(song, true);
        assertEquals(6, awaitEnd().getStatus());
        // The second call made no ranged request, so the finished file was reported without being
        // fetched again.
        assertTrue(ranges.isEmpty());
    }

    @Test
    public void resumesFromTheBytesAlreadySaved() throws Exception {
        SongInfo song = song("1002");
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        // a first try saved 40000 bytes and its progress
        String temp = PathUtils.getAvailableFilePath(context, PathConstants.tempDir, "1002.temp");
        new File(temp).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(content, 0, 40000);
        }
        // Records a total of content.length with 40000 done for hash 1002 under the manager's
        // download type.
        DownloadThreadInfoDB.update(context, "1002", DownloadManager2.downloadType, 0, content.length, 40000);
        manager.download(song, false);
        DownloadTask task = awaitEnd();
        assertEquals(6, task.getStatus());
        // Exactly one ranged GET, starting at the 40000 already saved, finishes the file.
        assertEquals(1, ranges.size());
        assertTrue(ranges.get(0), ranges.get(0).startsWith("bytes=40000-"));
        assertArrayEquals(content, Files.readAllBytes(new File(manager.getSongFilePath(song)).toPath()));
        // Once the file is complete, the saved progress for the hash reads 0.
        assertEquals(0, DownloadThreadInfoDB.getDownloadedSize(context, "1002", DownloadManager2.downloadType));
    }

    @Test
    public void aFailedDownloadReportsStatusFiveAndCanBeTriedAgain() throws Exception {
        SongInfo song = song("1003");
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        // Every request, HEAD included, now gets 404.
        broken = true;
        manager.download(song, false);
        DownloadTask task = awaitEnd();
        assertEquals(5, task.getStatus());
        assertFalse(manager.isDownloading("1003"));
        assertFalse(new File(manager.getSongFilePath(song)).exists());
        broken = false;
        manager.download(song, false);
        // Same song once the server works again: the failed try leaves nothing that stops a second
        // download from finishing.
        assertEquals(6, awaitEnd().getStatus());
        assertArrayEquals(content, Files.readAllBytes(new File(manager.getSongFilePath(song)).toPath()));
    }

    @Test
    public void aDownloadCutShortIsNotReportedFinished() throws Exception {
        SongInfo song = song("1004");
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        // From here each ranged GET receives only half of its bytes.
        cut = true;
        manager.download(song, false);
        DownloadTask task = awaitEnd();
        // A body that ends early must end with failure status 5 and no song file, not with 6.
        assertEquals(5, task.getStatus());
        assertFalse(new File(manager.getSongFilePath(song)).exists());
        // the next try resumes after the half that came and ends with the whole file
        cut = false;
        manager.download(song, false);
        assertEquals(6, awaitEnd().getStatus());
        assertArrayEquals(content, Files.readAllBytes(new File(manager.getSongFilePath(song)).toPath()));
    }
}
