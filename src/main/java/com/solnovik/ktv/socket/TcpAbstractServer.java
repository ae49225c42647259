/*
 * Base for protobuf-over-TCP clients. A dedicated HandlerThread serializes queued sends (101),
 * acks (102), reconnects (103), address events (104) and a 1 s timer tick (100) that calls the
 * subclass's onHeartbeat at most every 5 s. Incoming packets are decoded by looking up the command
 * in a map built by reflection from SocketConstant, then passed to onMessage. isConnected depends
 * on heartbeatActive, which only startTimer sets, so a link counts as usable only after a subclass
 * calls startTimer, typically on login success. Errors retry once a second up to 600 times before
 * onMaxRetries runs.
 */
package com.solnovik.ktv.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.TextFormat;

import app.util.Logger;

import java.lang.reflect.Field;

public abstract class TcpAbstractServer implements SocketConstant, Handler.Callback, TcpConnection.ServerMsgHandler {

    protected String tag = "tcpAbstractServer";

    /**
     * Replaced on every connect. It is null after close or release, which turns sends into no-ops.
     */
    private TcpConnection socketClient;

    private String ip = null;
    private int port = 0;
    private long lastHeartbeatTime;

    /**
     * True only between startTimer and close, release or onError. It gates isConnected.
     */
    private boolean heartbeatActive = false;
    private boolean connecting;

    /**
     * Maps a command to the time its request was last sent. Acks remove the entry for the received
     * command.
     */
    private SparseArray<Long> pendingRequestTimes = new SparseArray<>();

    private int retryCount = 0;

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Maps a command to the protobuf class whose static parseFrom decodes its payload.
     */
    private SparseArray<Class> messageClasses = new SparseArray<>();

    public boolean released = false;

    TcpAbstractServer() {
        // The map is filled before any packet can arrive. The thread name uses the default tag,
        // because subclass constructors assign their tag only after this runs.
        loadMessageClasses();
        socketClient = new TcpConnection();
        socketClient.setServerMsgHandler(this);

        handlerThread = new HandlerThread(tag);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    private void tryHeartbeat() {
        long now = System.currentTimeMillis();
        // Ticks come every 1000 ms and need strictly more than 5000 ms, so heartbeats fire about
        // every 6 s. The first tick fires at once because lastHeartbeatTime starts at 0.
        if (now - lastHeartbeatTime > 5000L) {
            onHeartbeat();
            lastHeartbeatTime = now;
        }
    }

    private void connectInternal() {
        Logger.verbose(tag, "connectInternal ip = " + ip + ", port = " + port);
        if (TextUtils.isEmpty(ip) || port == 0) {
            return;
        }
        if (socketClient != null) {
            // close also removes all queued handler messages, including the timer tick, so the
            // heartbeat stops until startTimer runs again.
            close();
        }
        released = false;
        socketClient = new TcpConnection();
        socketClient.setServerMsgHandler(this);
        socketClient.connect(ip, port);
    }

    private void loadMessageClasses() {
        // Only static short fields of SocketConstant annotated with FieldClassAnnotation are used.
        // getShort(null) reads the static value. A field that fails is skipped without stopping
        // the loop.
        Field[] fields = SocketConstant.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                try {
                    Field f = fields[i];
                    if (f.isAnnotationPresent(FieldClassAnnotation.class)) {
                        Class value = f.getAnnotation(FieldClassAnnotation.class).value();
                        Object obj = null;
                        short cmd = f.getShort(obj);
                        messageClasses.put(cmd, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        System.out.println("zzzzzz size = " + messageClasses.size());
    }

    private void reconnectInternal() {
        Logger.verbose(tag, "reconnectInternal");
        connectInternal();
    }

    public void setAddress(String ip, int port) {
        Logger.verbose(tag, "setAddress ip = " + ip + ", port = " + port);
        this.ip = ip;
        this.port = port;
    }

    public void connect() {
        Logger.verbose(tag, "connect ip = " + ip + ", port = " + port);
        connectInternal();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return socketClient != null && heartbeatActive;
    }

    public void reconnect() {
        Logger.verbose(tag, "reconnect");
        // Resets the error count and moves the reconnect onto the handler thread.
        retryCount = 0;
        handler.sendEmptyMessage(103);
    }

    public void release() {
        released = true;
        ip = null;
        port = 0;
        // All pending ticks, sends and retries are dropped before the socket goes away, and the
        // thread is quit afterwards.
        handler.removeCallbacksAndMessages(null);
        if (socketClient != null) {
            socketClient.setServerMsgHandler(null);
            socketClient.release();
            socketClient = null;
        }
        heartbeatActive = false;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        Logger.verbose(tag, "release");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // heartbeat timer tick
            case 100: {
                // The next tick is scheduled first, so the timer keeps repeating until close or
                // release removes it.
                handler.sendEmptyMessageDelayed(100, 1000L);

                tryHeartbeat();

                return true;
            }

            // queued request
            case 101: {
                if (socketClient == null) {
                    return true;
                }
                short cmd = (short)msg.arg1;
                AbstractMessage message = (AbstractMessage)msg.obj;
                Logger.verbose(tag, "WHAT_REQUEST " + cmd + " :: " + TextFormat.printToUnicodeString(message));
                // Runs on the handler thread, so sends happen in the order they were queued.
                sendPackDirect(cmd, message);
                return true;
            }

            // ack of a received command
            case 102: {
                int cmd = msg.arg1;
                pendingRequestTimes.remove(cmd);
                return true;
            }

            // reconnect
            case 103: {
                connecting = true;
                reconnectInternal();
                return true;
            }

            // address resolved
            case 104: {
                Logger.verbose(tag, "WHAT_GET_ADDRESS ");
                connectInternal();
                return true;
            }
        }

        return false;
    }

    protected void startTimer() {
        Logger.verbose(tag, "startTimer");
        retryCount = 0;
        heartbeatActive = true;
        connecting = false;
        handler.sendEmptyMessageDelayed(100, 1000L);
    }

    @Override
    public void onConnected() {
        Logger.verbose(tag, "onConnected");
        retryCount = 0;
        connecting = false;
    }

    @Override
    public void onError() {
        if (released)
            return;
        Logger.verbose(tag, "onError");
        heartbeatActive = false;

        // Retries are one second apart. The 601st consecutive error clears the address and calls
        // onMaxRetries, about ten minutes after failures began. The count grows across retries
        // because 103 is posted directly rather than through reconnect.
        if (++retryCount > 600) {
            connecting = false;
            ip = null;
            port = 0;
            onMaxRetries();
        } else handler.sendEmptyMessageDelayed(103, 1000);
    }

    public void sendPackDirect(short cmd, AbstractMessage msg) {
        if (released)
            return;
        Logger.verbose(tag, "reqSendPackDirect " + cmd + " :: " + TextFormat.printToUnicodeString(msg));
        if (socketClient == null) {
            return;
        }
        byte[] data = msg.toByteArray();
        pendingRequestTimes.put(cmd, System.currentTimeMillis());
        socketClient.sendPack(cmd, data);
    }

    public void close() {
        Logger.verbose(tag, "close");
        handler.removeCallbacksAndMessages(null);
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
        heartbeatActive = false;
    }

    protected abstract void onMaxRetries();

    protected abstract void onHeartbeat();

    public int sendPack(short cmd, AbstractMessage msg) {
        // Returns -1 once released and 0 once queued. Queuing does not mean the packet was sent,
        // since 101 finds a null socket and drops it.
        if (released)
            return -1;
        Message message = new Message();
        message.what = 101;
        message.arg1 = cmd;
        message.obj = msg;
        handler.sendMessage(message);
        return 0;
    }

    public int send(short cmd, AbstractMessage msg) {
        return sendPack(cmd, msg);
    }

    @Override
    public void onReceivePack(short cmd, byte[] data) {
        if (released)
            return;
        Logger.verbose(tag, "onReceivePack cmd = " + cmd);
        AbstractMessage msg = null;
        try {
            Class aClass = messageClasses.get(cmd);
            if (aClass != null) {
                // Invokes the class's static parseFrom(byte[]). Unknown commands and parse
                // failures leave msg null.
                msg = (AbstractMessage) aClass.getDeclaredMethod("parseFrom", byte[].class).invoke(null, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg != null) {
            Logger.verbose(tag, "-----data------bytesize----"+data.length);
            Logger.verbose(tag, "onReceivePack cmd = " + cmd + ", msg = " + TextFormat.printToUnicodeString(msg));
            onMessage(cmd, 0, msg);
        } else {
            Logger.verbose(tag, "onReceivePack cmd = " + cmd + ", not handled");
        }
        //处理ack
        if (released)
            return;
        Message message = new Message();
        message.what = 102;
        message.arg1 = cmd;
        handler.sendMessage(message);
    }

    protected abstract void onMessage(short cmd, int subCmd, AbstractMessage msg);

}
