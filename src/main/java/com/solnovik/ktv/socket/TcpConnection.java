/*
 * Frames and unframes packets over a TcpClient and reports them to a single ServerMsgHandler.
 * connect stores the host and port, closes any old socket and opens a new one with this object as
 * its listener, and TcpClient calls back through onConnected, onError and onReceiveData. Outgoing
 * bodies are encrypted when a cipher is set, then wrapped as a head marker, little-endian length
 * and command, the body and a tail marker. Incoming bytes build up in receiveBuffer until a whole
 * frame is present, and each frame's body is then passed to the handler. close and release both
 * drop the handler and the address.
 */
package com.solnovik.ktv.socket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Arrays;

import com.eldanex.encrypt.CipherType;
import app.util.ByteArrayBuffer;
import app.util.Logger;
import app.util.NumberUtils;
import lib.live.android.base.net.tcp.TcpClient;
import lib.live.android.base.net.tcp.TcpListener;

/**
 * TCP 连接
 */

public class TcpConnection implements TcpListener, Handler.Callback {

    /**
     * key
     */
    private byte[] key;
    /**
     * 接收缓存
     */
    private byte[] receiveBuffer = new byte[1024 * 100];
    /**
     * 接受数据
     */
    private int receivedLength = 0;
    /**
     * socket 地址、端口
     */
    private String host = null;
    private int port = 0;
    /**
     * tcp
     */
    private TcpClient socket;
    /**
     * When set, sendPack encrypts each body with key before framing it.
     */
    private CipherType cipher = null;
    /**
     * Receives decoded bodies and connection state. It is null after close or release, which
     * silences all callbacks.
     */
    private ServerMsgHandler msgHandler;

    /**
     * 接收弹数据包
     * @param cmd
     * @param body
     */
    private void deliverMessage(short cmd, byte[] body) {
        if (msgHandler != null)
            msgHandler.onReceivePack(cmd, body);
    }

    private void closeSocket() {
        // Drops any partial frame so bytes from an old connection are never joined to the next
        // one.
        receivedLength = 0;
        if (socket == null)
            return;
        socket.close();
        socket = null;
    }

    private void openSocket() {
        try {
            // No socket is created when the host is empty or the port is 0, as after close or
            // release; sendPack then returns 1.
            if (TextUtils.isEmpty(host) || port == 0)
                return;
            Logger.debug("tcpConnect", "socketInit ip:mIp = " + host + ", port:" + port);
            socket = new TcpClient(host, port);
            socket.setTcpListener(this);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void connect(String addr, int port) {
        this.host = addr;
        this.port = port;
        // Closing first ensures a repeated connect replaces the previous client.
        closeSocket();
        openSocket();
    }

    TcpConnection() {
        key = new byte[0];
    }

    @Override
    public void onConnected() {
        Logger.debug("tcpConnect", "onConnected");
        if (msgHandler != null)
            msgHandler.onConnected();
    }

    @Override
    public void onError(int code, String err) {
        Logger.debug("tcpConnect", "onError");
        // The socket is cleared before the handler runs, so any send from the handler returns 1
        // until connect is called again.
        closeSocket();
        if (msgHandler != null)
            msgHandler.onError();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles nothing; returning false lets the Handler's own handleMessage run.
        return false;
    }

    public void setServerMsgHandler(ServerMsgHandler handler) {
        msgHandler = handler;
    }

    void release() {
        Logger.debug("tcpConnect", "relese");
        host = null;
        port = 0;
        msgHandler = null;
        if (socket != null) {
            // Unlike close, this calls TcpClient.release and leaves receivedLength unchanged.
            socket.release();
            socket = null;
        }

    }

    int sendPack(short cmd, byte[] msgBody) {
        // Returns 1 when there is no socket or when any exception occurs, and 0 once the data is
        // handed to the socket.
        if (socket == null)
            return 1;

        Logger.debug("tcpConnect", "sendPack cmd = " + cmd);
        try {
            byte[] body = msgBody;
            if (cipher != null)
                body = cipher.encrypt(key, body);
            ByteArrayBuffer arrayBuffer = new ByteArrayBuffer();
            Logger.debug("tcpConnect", "sendPack cmd = " + cmd + ", bodyLen = " + body.length);
            arrayBuffer.writeShortBigEndian((short) 0x0302);
            // The length counts the encrypted body. For example, a 10-byte body becomes 2+2+2+10+2
            // = 18 bytes on the wire.
            arrayBuffer.writeShortLittleEndian((short) body.length);
            arrayBuffer.writeShortLittleEndian(cmd);
            arrayBuffer.write(body, 0, body.length);
            arrayBuffer.writeShortBigEndian((short) 0x0605);
            byte[] data = arrayBuffer.toByteArray();
            logBytes(data);
            if (socket == null)
                return 1;
            socket.send(data);
        } catch (Exception e) {
            Logger.warn("tcpConnect", "send pack fail cmd = " + cmd);
            Logger.error(e);
            return 1;
        }
        return 0;
    }

    private void logBytes(byte[] data) {
        StringBuilder b = new StringBuilder();
        // Logs every byte of the frame as a signed decimal.
        for (int i = 0; i < data.length; ++i) {
            if (i > 0)
                b.append(", ");
            b.append(data[i]);
        }
        Logger.debug("tcpConnect", b.toString());
    }

    void close() {
        Logger.debug("tcpConnect", "close");
        host = null;
        port = 0;
        msgHandler = null;
        closeSocket();
    }

    @Override
    public void onReceiveData(byte[] data) {
        Logger.debug("tcpConnect", "onReceiveData");
        if (data == null)
            return;
        try {
            ByteArrayBuffer arrayBuffer;
            // receive data
            if (data.length > receiveBuffer.length - receivedLength)
                receiveBuffer = Arrays.copyOf(receiveBuffer, receivedLength + data.length);
            System.arraycopy(data, 0, receiveBuffer, receivedLength, data.length);
            receivedLength += data.length;
            while (true) {
                if (receivedLength <= 0)
                    break;
                // The 6-byte header (marker, length and command) must be present before the length
                // can be read.
                if (receivedLength < 2 + 2 + 2)
                    break;
                // 读取长度
                int tempLen = NumberUtils.readShort(receiveBuffer, 2) & 0xFFFF;
                // Waits for the whole frame; for example, a length of 10 needs 18 buffered bytes.
                if (receivedLength < 2 + 2 + 2 + tempLen + 2)
                    break;
                int len;
                short command;
                byte[] buffer;
                // Reads from index 0, where the current frame always starts because consumed bytes
                // are shifted down below.
                arrayBuffer = new ByteArrayBuffer(receiveBuffer);
                // Skips the head marker without checking its value.
                arrayBuffer.readShortBigEndian();
                len = arrayBuffer.readShortLittleEndian() & 0xFFFF;
                command = arrayBuffer.readShortLittleEndian();
                int pos = 2 + 2 + 2 + len + 2;
                // If the second length read exceeds what is buffered, all buffered bytes are
                // discarded.
                if (pos > receivedLength) {
                    receivedLength = 0;
                    break;
                }
                buffer = new byte[len];
                arrayBuffer.read(buffer, 0, len);
                // Consumes the tail marker without checking its value.
                arrayBuffer.readShortBigEndian();
                // cut data
                int dataLen = receivedLength - pos;
                if (dataLen > 0)
                    System.arraycopy(receiveBuffer, pos, receiveBuffer, 0, dataLen);
                receivedLength = dataLen;
                // Delivery happens after compaction, and the loop then handles any further
                // complete frames from the same chunk.
                deliverMessage(command, buffer);
            }
        } catch (Exception e) {
            // A parse exception is logged and the buffered bytes are kept.
            Logger.error(e);
        }
    }

    /**
     * Implemented by the owner of the connection to receive raw packet bodies and socket state
     * changes.
     */
    public interface ServerMsgHandler {
        void onReceivePack(short cmd, byte[] body);

        void onConnected();

        void onError();
    }
}
