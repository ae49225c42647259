package lib.live.android.base.net.tcp;

/**
 * TcpClient 的回调。都在 TcpClient 自己的线程里调用。
 */
public interface TcpListener {

    /**
     * 连接建立
     */
    void onConnected();

    /**
     * 连接失败、读写出错或对方关闭；之后这个 TcpClient 不再可用
     *
     * @param code {@link TcpClient#ERROR_CONNECT} / {@link TcpClient#ERROR_READ} / {@link TcpClient#ERROR_WRITE}
     * @param err  错误描述
     */
    void onError(int code, String err);

    /**
     * 收到的数据（本次读到的字节，不按包切分）
     */
    void onReceiveData(byte[] data);
}
