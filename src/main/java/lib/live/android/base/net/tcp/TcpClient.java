/*
 * Runs a single-use TCP connection on two daemon threads. The first non-null listener starts the
 * reader, which connects with a 10 s timeout, starts the writer that drains the send queue,
 * reports onConnected and then forwards every chunk it reads. The closed flag is shared by close
 * and fail, and whichever sets it first wins. That means onError fires at most once, and a close
 * after an error does nothing. started is never reset, so the client does not reconnect.
 */
package lib.live.android.base.net.tcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.eldanex.live.lib.net.http.ApiHost;

/**
 * TCP 客户端。设置监听后在后台线程连接 host:port，连上后回调 onConnected，
 * 读到的数据原样交给 onReceiveData；send 的数据排队由写线程发出（连上之前发的先缓存）。
 * 任何错误只回调一次 onError，随后连接关闭。close / release 之后不再回调。
 */
public class TcpClient {

    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_READ = 2;
    public static final int ERROR_WRITE = 3;

    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private final String host;
    private final int port;
    private volatile TcpListener listener;
    private volatile Socket socket;
    /**
     * The queue is unbounded, so send never blocks, and data queued before the writer starts goes
     * out first, in order.
     */
    private final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);
    private Thread readThread;
    private volatile Thread writeThread;

    public TcpClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 设置监听；第一次设置时开始连接，这样 onConnected 不会在监听设置之前发生
     */
    public void setTcpListener(TcpListener listener) {
        this.listener = listener;
        // compareAndSet starts the connect thread only once. Later calls just replace the callback
        // target, and a null listener starts nothing.
        if (listener != null && started.compareAndSet(false, true)) {
            readThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    connectAndRead();
                }
            }, "TcpClient-" + host + ":" + port);
            readThread.setDaemon(true);
            readThread.start();
        }
    }

    /**
     * 发送数据；未连上时先排队，连上后按顺序发出
     */
    public void send(byte[] data) {
        if (data == null || closed.get())
            return;
        // The copy keeps later changes the caller makes to its own array out of the bytes that are
        // sent.
        sendQueue.offer(Arrays.copyOf(data, data.length));
    }

    /**
     * 关闭连接，之后不再回调
     */
    public void close() {
        if (!closed.compareAndSet(false, true))
            return;
        // Closing the socket makes a blocked connect or read on the reader thread throw. The
        // resulting fail call returns early because closed is already set, so close produces no
        // onError.
        closeSocket();
        sendQueue.clear();
        // The interrupt ends the writer's blocking take.
        if (writeThread != null)
            writeThread.interrupt();
    }

    /**
     * 关闭并丢掉监听
     */
    public void release() {
        listener = null;
        close();
    }

    private void connectAndRead() {
        Socket s = new Socket();
        // The socket is stored before connecting so that close can abort a connect that is still
        // waiting.
        socket = s;
        try {
            s.setTcpNoDelay(true);
            s.setKeepAlive(true);
            s.connect(new InetSocketAddress(localHost(host), port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            fail(ERROR_CONNECT, "connect " + host + ":" + port + " fail: " + e);
            return;
        }
        // close may have run while connect was in progress. If so, the new connection is closed
        // here and no callback follows.
        if (closed.get()) {
            closeSocket();
            return;
        }
        final OutputStream out;
        final InputStream in;
        try {
            out = s.getOutputStream();
            in = s.getInputStream();
        } catch (IOException e) {
            fail(ERROR_CONNECT, "open stream fail: " + e);
            return;
        }
        // The writer starts only once the streams exist, so until then send only queues data.
        writeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLoop(out);
            }
        }, "TcpClientWrite-" + host + ":" + port);
        writeThread.setDaemon(true);
        writeThread.start();

        TcpListener l = listener;
        // closed is checked again because close may have run between connecting and this point.
        if (l != null && !closed.get())
            l.onConnected();

        byte[] buffer = new byte[8 * 1024];
        try {
            while (!closed.get()) {
                int n = in.read(buffer);
                if (n < 0) {
                    fail(ERROR_READ, "closed by peer");
                    return;
                }
                if (n == 0)
                    continue;
                l = listener;
                if (l != null && !closed.get())
                    l.onReceiveData(Arrays.copyOf(buffer, n));
            }
        } catch (IOException e) {
            fail(ERROR_READ, "read fail: " + e);
        }
    }

    private void writeLoop(OutputStream out) {
        try {
            while (!closed.get()) {
                // Blocks until data arrives. close and fail end the wait by interrupting the
                // thread.
                byte[] data = sendQueue.take();
                out.write(data);
                out.flush();
            }
        } catch (InterruptedException e) {
            // close() 打断
        } catch (IOException e) {
            fail(ERROR_WRITE, "write fail: " + e);
        }
    }

    /**
     * 只在第一次出错时关闭并回调
     */
    private void fail(int code, String err) {
        if (!closed.compareAndSet(false, true))
            return;
        closeSocket();
        sendQueue.clear();
        // When the writer itself hits the error it is about to return anyway, so only another
        // thread needs to interrupt it.
        if (writeThread != null && Thread.currentThread() != writeThread)
            writeThread.interrupt();
        TcpListener l = listener;
        if (l != null)
            l.onError(code, err);
    }

    /**
     * 设置了系统属性 heartfelt.apiHost 时, *.example 主机换成它的主机 (端口不变); 未设置时原样返回
     */
    private static String localHost(String host) {
        String base = ApiHost.getLocalBase();
        if (base == null || host == null)
            return host;
        String h = host.toLowerCase();
        if (!h.equals("example") && !h.endsWith(".example"))
            return host;
        try {
            String local = new URI(base.contains("://") ? base : "http://" + base).getHost();
            return local == null ? host : local;
        } catch (Exception e) {
            return host;
        }
    }

    private void closeSocket() {
        // Returns without doing anything when no socket exists yet, as when close runs before the
        // first listener is set.
        Socket s = socket;
        if (s == null)
            return;
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
