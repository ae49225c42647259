/*
 * Hands the SDK at most one in-memory filter per factory and passes each RGBA frame to the
 * FilterListener for in-place processing. create builds the filter lazily and reports
 * onFilterCreated only when it builds a new one. destroy clears the filter and reports only when
 * it is given that same instance, so a later create builds a fresh one.
 */
package com.solnovik.ktv.zego.videoFilter;

import java.nio.ByteBuffer;

import app.video.FilterListener;

/**
 * 外部视频滤镜工厂: 通过 ZegoExternalVideoFilter.setVideoFilterFactory 交给 SDK,
 * SDK 为推流通道 create 一个滤镜, 滤镜把每帧交给 FilterListener (美颜) 处理, 用完 destroy.
 */
public class VideoFilterFactoryDemo {

    /** 滤镜收帧的方式; 现在只用内存方式 (RGBA 数据放在 ByteBuffer 里) */
    public enum FilterType {
        FilterType_Mem
    }

    private final FilterType type;
    private final FilterListener listener;
    private MemFilter filter;

    public VideoFilterFactoryDemo(FilterType type, FilterListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public FilterType getType() {
        return type;
    }

    /** SDK 为推流通道建滤镜时调用, 每个工厂只有一个滤镜 */
    public MemFilter create(int channelIndex) {
        // channelIndex is not read, so every channel shares the one filter and a repeated create
        // returns the existing instance without a second onFilterCreated.
        if (filter == null) {
            filter = new MemFilter(listener);
            if (listener != null) {
                listener.onFilterCreated();
            }
        }
        return filter;
    }

    /** SDK 不再用滤镜时调用 */
    public void destroy(MemFilter memFilter) {
        // Comparing by identity means a filter that was already destroyed, or one this factory
        // never made, is ignored, so onFilterDestroyed fires once per created filter.
        if (memFilter != null && memFilter == filter) {
            filter = null;
            if (listener != null) {
                listener.onFilterDestroyed();
            }
        }
    }

    /** 内存方式的滤镜: 收到一帧就交给 listener 原地处理 */
    public static class MemFilter {
        private final FilterListener listener;

        MemFilter(FilterListener listener) {
            this.listener = listener;
        }

        public void onProcessFrame(ByteBuffer rgba, int width, int height, int stride) {
            // Frames with a null buffer or a zero or negative width or height never reach the
            // listener; stride is passed on unchecked.
            if (listener != null && rgba != null && width > 0 && height > 0) {
                listener.onDrawFrame(rgba, width, height, stride);
            }
        }
    }
}
