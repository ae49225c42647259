/*
 * A bare room client for tests that speaks the server's framing over a plain socket. The
 * constructor opens the socket to the local room port and starts a daemon reader thread, which
 * cuts incoming bytes into frames and queues each as a cmd and body pair. login sends a 1001
 * request and blocks in await until a successful 1002. send writes a single frame under a lock.
 * await takes packets off the queue until one matches, dropping the others. close ends the reader,
 * whose blocking read then throws.
 */
package com.solnovik.ktv.socket;

import com.google.protobuf.MessageLite;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import local.socket.SocketServer;

/**
 * A second room client for tests, on a plain socket in the app's framing (0x0302, body length and cmd as
 * little-endian shorts, body, 0x0605), so its traffic stays off the app's EventBus.
 */
public final class RoomTestClient implements Closeable {

    private final Socket socket;
    private final OutputStream out;
    /**
     * Each entry is {Integer cmd, byte[] body}, added by the reader thread and taken by await.
     */
    private final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
    public final long userId;
    public final long roomId;

    private RoomTestClient(long roomId, long userId) throws IOException {
        this.roomId = roomId;
        this.userId = userId;
        socket = new Socket(SocketServer.HOST, SocketServer.ROOM_PORT);
        out = socket.getOutputStream();
        // The reader starts before login sends anything, so the 1002 reply cannot arrive unread.
        // As a daemon thread, it does not keep the JVM alive.
        Thread reader = new Thread(this::read, "room-test-client-" + userId);
        reader.setDaemon(true);
        reader.start();
    }

    /** Logs in to the room and waits for a successful 1002. */
    public static RoomTestClient login(long roomId, long userId, String nickname) throws Exception {
        // Sex defaults to 2.
        return login(roomId, userId, nickname, 2);
    }

    /** As a user of that sex (1 male, 2 female). */
    public static RoomTestClient login(long roomId, long userId, String nickname, int sexual) throws Exception {
        RoomTestClient c = new RoomTestClient(roomId, userId);
        c.send(1001, RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder()
                .setRoomId64(roomId).setRoomId(-1).setUserId(userId).setUserNikeName(nickname)
                .setUserPhotoUrl("").setRoomType(3).setRoomPwd("-1").setSexual(sexual).build());
        // Waits at most 10 seconds. Packets that arrive before the 1002 are consumed and lost.
        byte[] body = c.await(1002, 10);
        // A timeout (null) and a result other than 1 both end in the same exception.
        if (body == null || RedtoneRoomLogin_pb.ResponseRoomLogin.parseFrom(body).getLoginResult() != 1)
            throw new IllegalStateException("room login failed");
        return c;
    }

    public void chat(String text) throws IOException {
        send(1036, RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder()
                .setRoomid(-1).setRoomId64(roomId).setUserid(userId).setNickname("听众")
                .setIsprivate(0).setDstuserid(0).setDstnickname("").setData(text).setDatalen(text.length())
                .setMsgtype(1).setUserPhotoUrl("").build());
    }

    /**
     * synchronized so that frames from concurrent callers never interleave on the stream.
     */
    public synchronized void send(int cmd, MessageLite msg) throws IOException {
        byte[] body = msg.toByteArray();
        byte[] data = new byte[8 + body.length];
        data[0] = 0x03;
        data[1] = 0x02;
        // Length and cmd take two bytes each, low byte first. A 300-byte body gives 0x2C then
        // 0x01, and cmd 1036 gives 0x0C then 0x04.
        data[2] = (byte) body.length;
        data[3] = (byte) (body.length >> 8);
        data[4] = (byte) cmd;
        data[5] = (byte) (cmd >> 8);
        System.arraycopy(body, 0, data, 6, body.length);
        data[6 + body.length] = 0x06;
        data[7 + body.length] = 0x05;
        out.write(data);
        out.flush();
    }

    /** The body of the next packet with that cmd (others are skipped), or null after the timeout. */
    public byte[] await(int cmd, int seconds) throws InterruptedException {
        // One deadline covers the whole wait. Each poll uses only the time left, so skipped
        // packets do not extend it.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            Object[] p = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            // A packet with another cmd is discarded, not put back.
            if (p != null && (Integer) p[0] == cmd)
                return (byte[]) p[1];
        }
        return null;
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[6];
            while (true) {
                in.readFully(head);
                // Masking with 0xFF treats the bytes as unsigned, so 0x2C and 0x01 read back as
                // 300 rather than going negative.
                int len = (head[2] & 0xFF) | ((head[3] & 0xFF) << 8);
                int cmd = (head[4] & 0xFF) | ((head[5] & 0xFF) << 8);
                byte[] body = new byte[len];
                in.readFully(body);
                // The two tail bytes are read to stay aligned on the next frame, but their values
                // are not checked, and neither are the head bytes.
                in.readFully(new byte[2]);
                received.add(new Object[]{cmd, body});
            }
        } catch (IOException e) {
            // closed
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
