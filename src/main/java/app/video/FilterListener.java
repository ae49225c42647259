package app.video;

import java.nio.ByteBuffer;

/**
 * 外部视频滤镜的处理者: 推流前采集到的每一帧 (内存中的 RGBA) 交给它原地处理.
 * ZegoRoomManager.init 收下它, 交给 VideoFilterFactoryDemo 建出的滤镜.
 */
public interface FilterListener {

    /** 滤镜建好, 开始收帧 */
    void onFilterCreated();

    /** 处理一帧 RGBA, 原地修改; stride 为一行的字节数 */
    void onDrawFrame(ByteBuffer rgba, int width, int height, int stride);

    /** 滤镜销毁, 不再收帧 */
    void onFilterDestroyed();
}
