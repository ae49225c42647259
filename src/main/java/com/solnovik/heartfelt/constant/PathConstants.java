/*
 * Relative directory names. Each of the six cache subdirectories is built by prefixing cacheDir,
 * so audioCacheDir is "cache/audio" and renaming cacheDir moves all six.
 */
package com.solnovik.heartfelt.constant;

/**
 * 存储子目录名，配合 PathUtils 使用。
 */
public class PathConstants {
    // 缓存根目录，其余缓存目录都在它下面（设置页统计缓存大小）
    public static final String cacheDir = "cache";
    public static final String audioCacheDir = cacheDir + "/audio";
    public static final String imageCacheDir = cacheDir + "/image";
    public static final String lyricsCacheDir = cacheDir + "/lyrics";
    public static final String recorderCacheDir = cacheDir + "/recorder";
    public static final String malCacheDir = cacheDir + "/mal";
    public static final String tempDir = cacheDir + "/temp";
    // 录音作品目录（不算缓存）
    public static final String audioDir = "audio";
    /**
     * Top-level, like audioDir, so neither falls under cacheDir.
     */
    public static final String configDir = "config";
    public static final String versionDir = "version";
}
