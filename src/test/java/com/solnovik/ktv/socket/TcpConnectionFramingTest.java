/*
 * Tests TcpConnection's framing in both directions. Before each test, a TcpConnection connects to
 * a ServerSocket bound to a free loopback port, and the test waits for its onConnected callback.
 * writtenFrame sends one packet through it and reads exactly that frame's bytes back from the
 * accepted socket. The captured frames are then fed to a fresh, unconnected TcpConnection through
 * onReceiveData, and a Recorder keeps what its handler delivers. The assertions check the Recorder
 * right after each onReceiveData returns, so they expect delivery to happen inside that call.
 */
package com.solnovik.ktv.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneHallLoginRS_pb;
import guagua.RedtoneRoomMessageDataID_pb;

/**
 * The socket framing of TcpConnection: a packet it writes to a real socket is read back by the same framing
 * into the same command and message, and a receive side given partial and joined reads reassembles them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TcpConnectionFramingTest {

    /** Records what a TcpConnection delivers. */
    static class Recorder implements TcpConnection.ServerMsgHandler {
        /**
         * cmds and bodies are filled in order on whatever thread calls onReceivePack, and checked
         * by index.
         */
        final List<Short> cmds = new ArrayList<>();
        final List<byte[]> bodies = new ArrayList<>();
        final CountDownLatch connected = new CountDownLatch(1);

        @Override
        public void onReceivePack(short cmd, byte[] body) {
            cmds.add(cmd);
            bodies.add(body);
        }

        @Override
        public void onConnected() {
            connected.countDown();
        }

        @Override
        public void onError() {
        }
    }

    private ServerSocket peer;
    private Socket accepted;
    private TcpConnection sender;

    @Before
    public void connectSender() throws Exception {
        // Port 0 lets the system pick a free port. The backlog of 1 holds the sender's connection
        // until accept is called.
        peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Recorder r = new Recorder();
        sender = new TcpConnection();
        sender.setServerMsgHandler(r);
        sender.connect("127.0.0.1", peer.getLocalPort());
        // The 10-second timeouts make accept here and the reads in writtenFrame fail instead of
        // hanging.
        peer.setSoTimeout(10000);
        accepted = peer.accept();
        accepted.setSoTimeout(10000);
        assertTrue(r.connected.await(10, TimeUnit.SECONDS));
    }

    @After
    public void close() throws Exception {
        // The connection is released before the sockets it talks to are closed.
        sender.release();
        accepted.close();
        peer.close();
    }

    /** Sends one packet through TcpConnection and returns the bytes that came out of the socket. */
    private byte[] writtenFrame(short cmd, byte[] body) throws Exception {
        assertEquals(0, sender.sendPack(cmd, body));
        // A frame is 8 bytes plus the body: 2 head, 2 length, 2 cmd, the body and 2 tail. An empty
        // body gives 8 bytes.
        byte[] frame = new byte[2 + 2 + 2 + body.length + 2];
        // DataInputStream adds no buffering, so readFully takes exactly this frame and leaves
        // later frames' bytes in the socket for the next call.
        new DataInputStream(accepted.getInputStream()).readFully(frame);
        return frame;
    }

    @Test
    public void packetWrittenIsReadBackIntoTheSameMessage() throws Exception {
        RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ login = RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ.newBuilder()
                .setUserid(10086L)
                .setNickname("小明")
                .setClientver("1.0")
                .setOemid("80")
                .setUserfaceurl("http://images.example/a.png")
                .setReloginsys(0)
                .build();
        byte[] body = login.toByteArray();
        byte[] frame = writtenFrame((short) 5001, body);

        // head 0x0302 big-endian, length and cmd little-endian, tail 0x0605 big-endian
        assertEquals(0x03, frame[0]);
        assertEquals(0x02, frame[1]);
        // The length is read low byte first, the same way RoomTestClient's reader computes it.
        assertEquals(body.length, (frame[2] & 0xFF) | ((frame[3] & 0xFF) << 8));
        assertEquals(5001, (frame[4] & 0xFF) | ((frame[5] & 0xFF) << 8));
        assertArrayEquals(body, Arrays.copyOfRange(frame, 6, 6 + body.length));
        assertEquals(0x06, frame[frame.length - 2]);
        assertEquals(0x05, frame[frame.length - 1]);

        Recorder r = new Recorder();
        TcpConnection receiver = new TcpConnection();
        receiver.setServerMsgHandler(r);
        // This receiver has never connected. Its only input is the bytes passed in here.
        receiver.onReceiveData(frame);
        assertEquals(1, r.cmds.size());
        assertEquals((short) 5001, (short) r.cmds.get(0));
        assertEquals(login, RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ.parseFrom(r.bodies.get(0)));
    }

    @Test
    public void partialAndJoinedReadsAreReassembled() throws Exception {
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID chat = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder()
                .setRoomId64(20001L)
                .setUserid(10086L)
                .setNickname("小明")
                .setData("大家好")
                .setMsgtype(1)
                .build();
        RedtoneHallLoginRS_pb.RedtoneHallLoginRS rs = RedtoneHallLoginRS_pb.RedtoneHallLoginRS.newBuilder()
                .setUserid(10086L)
                .setSessionkey(12345)
                .setLoginresult(1)
                .build();
        byte[] f1 = writtenFrame((short) 1036, chat.toByteArray());
        // A frame with an empty body checks that a zero-length packet is still delivered.
        byte[] f2 = writtenFrame((short) 1015, new byte[0]);
        byte[] f3 = writtenFrame((short) 5002, rs.toByteArray());

        Recorder r = new Recorder();
        TcpConnection receiver = new TcpConnection();
        receiver.setServerMsgHandler(r);

        // the first frame in three pieces: nothing before its last byte
        receiver.onReceiveData(Arrays.copyOfRange(f1, 0, 3));
        // After 10 bytes, the header and the first 4 body bytes are in, but the chat body is
        // longer than 4 bytes, so nothing can be delivered yet.
        receiver.onReceiveData(Arrays.copyOfRange(f1, 3, 10));
        assertEquals(0, r.cmds.size());
        // its rest, the whole second frame and the start of the third in one read
        byte[] joined = new byte[f1.length - 10 + f2.length + 5];
        System.arraycopy(f1, 10, joined, 0, f1.length - 10);
        System.arraycopy(f2, 0, joined, f1.length - 10, f2.length);
        System.arraycopy(f3, 0, joined, f1.length - 10 + f2.length, 5);
        receiver.onReceiveData(joined);
        // The first two frames come out of this one read. The third stays buffered until its
        // remaining bytes arrive.
        assertEquals(2, r.cmds.size());
        // the rest of the third frame
        receiver.onReceiveData(Arrays.copyOfRange(f3, 5, f3.length));
        assertEquals(3, r.cmds.size());

        assertEquals((short) 1036, (short) r.cmds.get(0));
        assertEquals(chat, RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.parseFrom(r.bodies.get(0)));
        assertEquals((short) 1015, (short) r.cmds.get(1));
        // The empty body arrives as a zero-length array, not null.
        assertEquals(0, r.bodies.get(1).length);
        assertEquals((short) 5002, (short) r.cmds.get(2));
        assertEquals(rs, RedtoneHallLoginRS_pb.RedtoneHallLoginRS.parseFrom(r.bodies.get(2)));
    }
}
