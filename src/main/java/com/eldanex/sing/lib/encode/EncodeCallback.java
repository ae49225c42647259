package com.eldanex.sing.lib.encode;

/**
 * 编码进度回调：progress 0..1；结束时 success 表示输出文件是否写成。
 */
public interface EncodeCallback {

    void onEncodeProgress(float progress);

    void onEncodeFinished(boolean success);
}
