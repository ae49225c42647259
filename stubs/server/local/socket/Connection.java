/*
 * Stand-in for the app's hall, room and single-login TCP servers: one client socket of the local server,
 * read and written in the app's framing (TcpConnection): head 0x0302 (big-endian), body length and cmd
 * (little-endian shorts), protobuf body, tail 0x0605 (big-endian; like the client, its value is not checked).
 */
package local.socket;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.TextFormat;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class Connection implements Runnable {

    static final int HEAD = 0x0302;
    static final int TAIL = 0x0605;

    private final SocketServer server;
    private final Socket socket;
    private final OutputStream out;
    private final String name;
    private volatile boolean closed;

    // 大厅登录后
    long hallUserId;
    int hallSessionKey;
    String hallNickname = "";
    String hallFaceUrl = "";

    // 单点登录后
    long singleUserId;
    int singleSessionKey;

    // 房间登录后
    RoomService.Room room;
    RoomService.RoomUser roomUser;

    Connection(SocketServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
        this.name = socket.getLocalPort() + "/" + socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
    }

    /** The address the client reached this server on: the host handed out in room addresses. */
    String localHost() {
        return socket.getLocalAddress().getHostAddress();
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[6];
            while (!closed) {
                if (!readFully(in, header))
                    break;
                int head = ((header[0] & 0xFF) << 8) | (header[1] & 0xFF);
                int len = (header[2] & 0xFF) | ((header[3] & 0xFF) << 8);
                short cmd = (short) ((header[4] & 0xFF) | ((header[5] & 0xFF) << 8));
                if (head != HEAD) {
                    System.out.println("[local.socket] " + this + " bad head 0x" + Integer.toHexString(head) + ", closing");
                    break;
                }
                byte[] body = new byte[len];
                in.readFully(body);
                byte[] tail = new byte[2];
                in.readFully(tail);
                server.onPacket(this, cmd, body);
            }
        } catch (IOException e) {
            // closed by the peer or by stop()
        } finally {
            close();
            server.onClosed(this);
        }
    }

    /** Reads exactly b.length bytes; false at a clean end of stream before the first byte. */
    private static boolean readFully(InputStream in, byte[] b) throws IOException {
        int n = 0;
        while (n < b.length) {
            int r = in.read(b, n, b.length - n);
            if (r < 0) {
                if (n == 0)
                    return false;
                throw new EOFException();
            }
            n += r;
        }
        return true;
    }

    /** Frames a body the way the client's TcpConnection does. */
    static byte[] frame(int cmd, byte[] body) {
        byte[] data = new byte[8 + body.length];
        data[0] = (byte) (HEAD >> 8);
        data[1] = (byte) HEAD;
        data[2] = (byte) body.length;
        data[3] = (byte) (body.length >> 8);
        data[4] = (byte) cmd;
        data[5] = (byte) (cmd >> 8);
        System.arraycopy(body, 0, data, 6, body.length);
        data[6 + body.length] = (byte) (TAIL >> 8);
        data[7 + body.length] = (byte) TAIL;
        return data;
    }

    /** Sends one packet; false when the socket is gone. */
    boolean send(int cmd, MessageLite msg) {
        byte[] body = msg.toByteArray();
        if (body.length > 0xFFFF) {
            System.out.println("[local.socket] " + this + " -> " + cmd + " too long (" + body.length + " bytes), dropped");
            return false;
        }
        if (msg instanceof MessageOrBuilder)
            System.out.println("[local.socket] " + this + " -> " + cmd + " " + msg.getClass().getSimpleName() + " {"
                    + TextFormat.printer().escapingNonAscii(false).shortDebugString((MessageOrBuilder) msg) + "}");
        synchronized (out) {
            if (closed)
                return false;
            try {
                out.write(frame(cmd, body));
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
