package com.solnovik.heartfelt.constant;

/**
 * 运行时状态：各页面之间共享的静态变量。
 * SplashActivity fills the launch parameters (room invite, collect link, shared opus);
 * MainHomeActivity consumes and resets them.
 */
public class RuntimeState {
    // 安装参数（JSON，房间邀请、收藏链接、分享作品），SingRequest 以 inviteJson 上报
    public static String accountName;
    // 分享进房间的房间号，0 表示没有
    public static long taskId;
    // 邀请码
    public static String searchKeyword;
    // 收藏链接：页面序号与地址，-1 表示没有
    public static int selectedIndex = -1;
    public static String currentPath;
    public static boolean autoPlay;
    // 分享作品：用户 id 与作品 id，-1 表示没有
    public static long startPosition = -1;
    public static long lastSyncTime = -1;
    // 免费聊提示
    public static boolean isVisible;
    // 从认证提示进的认证编辑页：认证通过后接着打开“想学唱”页
    public static boolean isDownloading;
    // 录音提示红点
    public static boolean isRecording;
    public static boolean increasedTeacher;
}
