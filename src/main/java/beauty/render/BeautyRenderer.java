/*
 * Brightens and reddens captured frames in place as a FilterListener. setBeautyParams stores
 * clamped whitening and reddening levels from a BeautificationBean. onFilterCreated and
 * onFilterDestroyed switch processing on and off. onDrawFrame rewrites the first three bytes of
 * each 4-byte pixel and leaves the fourth byte untouched. Instances come only from Builder,
 * because the constructor is private.
 */
package beauty.render;

import android.content.Context;

import com.solnovik.ktv.bean.BeautificationBean;

import java.nio.ByteBuffer;

import app.video.FilterListener;

/**
 * 美颜处理: 作为推流的外部视频滤镜 (FilterListener) 处理每一帧, 按美颜面板 (BeautyControlView)
 * 给的参数做美白 (color_level) 和红润 (red_level). 由 Builder 建出.
 */
public class BeautyRenderer implements FilterListener {

    /** 人脸跟踪状态回调: status 为缺失部位的状态码, faces 为检测到的人脸数 */
    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status, int faces);
    }

    private final Context context;
    private final int maxFaces;
    private final int inputTextureType;
    private final OnTrackingStatusChangedListener trackingListener;

    /**
     * Written by setBeautyParams and the lifecycle callbacks, and read by onDrawFrame. They are
     * volatile so a change made on one thread is seen by the frame loop on another.
     */
    private volatile float colorLevel;
    private volatile float redLevel;
    private volatile boolean running;

    private BeautyRenderer(Builder builder) {
        this.context = builder.context;
        this.maxFaces = builder.maxFaces;
        this.inputTextureType = builder.inputTextureType;
        this.trackingListener = builder.trackingListener;
    }

    /** 美颜面板的参数 (服务器/本地保存的 beauty_param); null 时关掉美颜 */
    public void setBeautyParams(BeautificationBean.Data data) {
        // A null bean or a missing skin section sets both levels to 0, which makes onDrawFrame
        // return without touching the frame.
        BeautificationBean.Data.BeautySkinBean skin = data == null ? null : data.getBeautySkin();
        colorLevel = skin == null ? 0f : clamp(skin.getColor_level());
        redLevel = skin == null ? 0f : clamp(skin.getRed_level());
    }

    @Override
    public void onFilterCreated() {
        running = true;
    }

    @Override
    public void onDrawFrame(ByteBuffer rgba, int width, int height, int stride) {
        // Copied to locals so one frame uses a single pair of values, even if setBeautyParams runs
        // mid-frame.
        float color = colorLevel;
        float red = redLevel;
        // Does no work before onFilterCreated, after onFilterDestroyed, or while both levels are
        // 0.
        if (!running || (color <= 0f && red <= 0f)) {
            return;
        }
        // A stride smaller than a packed row is raised to width * 4; for example, width 720 gives
        // 2880.
        if (stride < width * 4) {
            stride = width * 4;
        }
        for (int y = 0; y < height; y++) {
            int row = y * stride;
            for (int x = 0; x < width; x++) {
                int i = row + x * 4;
                // Stops at the buffer's limit rather than reading past it when width, height and
                // stride describe more bytes than the buffer holds.
                if (i + 2 >= rgba.limit()) {
                    return;
                }
                int r = rgba.get(i) & 0xff;
                int g = rgba.get(i + 1) & 0xff;
                int b = rgba.get(i + 2) & 0xff;
                // 美白: 每个通道向 255 拉近 color 的三分之一
                r += (int) ((255 - r) * color / 3f);
                // Worked whitening: with g=100 and color 0.6, (255-100)*0.6/3 truncates to 31, so
                // g becomes 131. Each channel gains at most a third of its remaining gap to 255.
                g += (int) ((255 - g) * color / 3f);
                b += (int) ((255 - b) * color / 3f);
                // 红润: 红色通道再加一点
                r += (int) ((255 - r) * red / 4f);
                // Worked reddening: with red 1, an r of 131 gains (255-131)/4 = 31 and becomes
                // 162. Together the two steps add at most 1/3 + 1/4 of the gap, so r stays within
                // 0..255 and the byte cast loses nothing.
                rgba.put(i, (byte) r);
                rgba.put(i + 1, (byte) g);
                rgba.put(i + 2, (byte) b);
            }
        }
    }

    @Override
    public void onFilterDestroyed() {
        running = false;
    }

    /**
     * Keeps levels in 0..1; for example, 1.4 becomes 1 and -0.2 becomes 0.
     */
    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to 1 when setMaxFaces is not called; inputTextureType defaults to 0 and the
         * listener to null.
         */
        private int maxFaces = 1;
        private int inputTextureType;
        private OnTrackingStatusChangedListener trackingListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder setInputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setTrackingListener(OnTrackingStatusChangedListener listener) {
            this.trackingListener = listener;
            return this;
        }

        public BeautyRenderer build() {
            return new BeautyRenderer(this);
        }
    }
}
