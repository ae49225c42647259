/*
 * Tests AudioUploadManager's queue against an in-process JDK HttpServer. For each upload the
 * handler pulls songID out of the multipart body, counts concurrent requests, and holds the first
 * request on a latch until the test releases it. It answers with JSON whose opusId is 9000 plus
 * the request's position, or with an error state for song 3999. The tests enqueue two works and
 * check that they go up one at a time, in order, and that each file moves to the recorder cache
 * named after its opus id. tearDown resets the manager singleton and the login through reflection,
 * so every test starts with a fresh queue.
 */
package com.solnovik.ktv.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.PathUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The works upload queue: a second work waits while the first is being uploaded, goes up once the first
 * answered, and each uploaded file moves to the recording cache under its work id.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioUploadQueueTest {

    /**
     * Finds the multipart part named songID, skips any further header lines up to the blank line,
     * and captures the digits on the next line. For example, name="songID" followed by a
     * Content-Type header line, a blank line and 3001 captures 3001.
     */
    private static final Pattern SONG_ID = Pattern.compile("name=\"songID\"\r\n(?:[^\r\n]+\r\n)*\r\n(\\d+)\r\n");

    private HttpServer server;
    /**
     * Handler threads add to this list while the test thread reads it, hence the copy-on-write
     * list.
     */
    private final List<String> started = new CopyOnWriteArrayList<>();
    /**
     * Holds the first request inside the handler until the test counts it down.
     */
    private final CountDownLatch releaseFirst = new CountDownLatch(1);
    /**
     * Reaches zero only after two responses have been written.
     */
    private final CountDownLatch bothAnswered = new CountDownLatch(2);
    /**
     * Both counters change only inside synchronized(this). They are volatile so the test thread
     * sees their latest values.
     */
    private volatile int inFlight;
    private volatile int maxInFlight;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The cached pool lets a second request run while the first is held. An overlapping upload
        // would then raise maxInFlight to 2, instead of being queued behind the first by the
        // server itself.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps every byte to one char, so the binary audio part cannot break
            // decoding and the ASCII songID field still matches.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            Matcher m = SONG_ID.matcher(body);
            // A body without a songID field is recorded as "?".
            String songId = m.find() ? m.group(1) : "?";
            // Inside the lambda, this is the test instance, the same lock the decrement uses
            // below.
            synchronized (this) {
                inFlight++;
                maxInFlight = Math.max(maxInFlight, inFlight);
                started.add(exchange.getRequestURI().getPath() + " " + songId);
            }
            try {
                // Only the request that finds itself first in the list waits, and for at most 10
                // seconds, so a queue that never releases cannot hang the test.
                if (started.size() == 1) {
                    releaseFirst.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
            // Song 3999 gets state 1 and no opus. Any other song gets 9000 plus its index in
            // started: the first upload, 3001, gets 9000 and the second, 3002, gets 9001.
            byte[] answer = ("3999".equals(songId) ? "{\"state\":1,\"message\":\"歌曲不存在\"}"
                    : "{\"state\":0,\"content\":{\"data\":{\"opusId\":" + (9000 + started.indexOf(
                    exchange.getRequestURI().getPath() + " " + songId)) + "}}}").getBytes(StandardCharsets.UTF_8);
            synchronized (this) {
                inFlight--;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            // Counted down only after the body is written, so bothAnswered means the client could
            // read both answers.
            bothAnswered.countDown();
        });
        server.start();
        // Points the app's HTTP calls at this server for the length of the test.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("web-token");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop(0);
        // Clears the singleton so the next getInstance builds a new queue. It also resets ready to
        // true and clears the static login left by setUp.
        java.lang.reflect.Field instance = AudioUploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AudioUploadManager.ready = true;
        java.lang.reflect.Field login = UserManager.class.getDeclaredField("loginInfo");
        login.setAccessible(true);
        login.set(null, null);
    }

    /**
     * Writes 2048 zero bytes to the cache dir. The server reads only the songID field, so the
     * content does not matter.
     */
    private static SongInfo work(Context context, long songId) throws Exception {
        File file = new File(context.getCacheDir(), "work-" + songId + ".m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        SongInfo song = new SongInfo();
        song.setSongId(songId);
        song.setFilePath(file.getPath());
        return song;
    }

    @Test
    public void uploadsOneWorkAtATime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SongInfo first = work(context, 3001);
        SongInfo second = work(context, 3002);
        AudioUploadManager queue = AudioUploadManager.getInstance();
        queue.enqueue(first);
        queue.enqueue(second);

        // Waits up to 10 seconds for the first request. The extra 500 ms then gives a wrongly
        // started second request time to appear in started.
        long end = System.currentTimeMillis() + 10000;
        while (started.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        // the second waits while the first is still going up
        assertEquals(1, started.size());
        assertTrue(started.get(0), started.get(0).endsWith("/hall/userUploadOpusV2 3001"));

        // Lets the first request answer; only then should the queue send the second.
        releaseFirst.countDown();
        assertTrue("both uploads answered", bothAnswered.await(10, TimeUnit.SECONDS));
        end = System.currentTimeMillis() + 5000;
        // The file is moved after the answer arrives, not during the request, so the test waits up
        // to 5 seconds for the second source file to disappear.
        while (new File(second.getFilePath()).exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(2, started.size());
        assertTrue(started.get(1), started.get(1).endsWith("/hall/userUploadOpusV2 3002"));
        // A maximum of 1 shows the two requests never overlapped on the server.
        assertEquals(1, maxInFlight);
        // each uploaded file moved to the recording cache under its work id
        assertFalse(new File(first.getFilePath()).exists());
        assertFalse(new File(second.getFilePath()).exists());
        // The names 9000.m4a and 9001.m4a come from the opus ids the handler returned for the
        // first and second upload.
        assertTrue(new File(PathUtils.getAvailableFilePath(context, PathConstants.recorderCacheDir, "9000.m4a")).exists());
        assertTrue(new File(PathUtils.getAvailableFilePath(context, PathConstants.recorderCacheDir, "9001.m4a")).exists());
    }

    @Test
    public void anUploadAnsweredWithoutAWorkStillLetsTheNextGoUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Releases the latch at once, so no request is held. This test checks only that the error
        // answer for 3999 does not stop the queue.
        releaseFirst.countDown();
        AudioUploadManager queue = AudioUploadManager.getInstance();
        queue.enqueue(work(context, 3999));
        queue.enqueue(work(context, 3001));

        assertTrue("both uploads answered", bothAnswered.await(10, TimeUnit.SECONDS));
        // The second request to arrive must be the work queued after the failed one.
        assertTrue(started.get(1), started.get(1).endsWith("/hall/userUploadOpusV2 3001"));
    }
}
