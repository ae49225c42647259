/*
 * Receives Robust's callbacks for one patch run and logs each under the tag robust. It puts
 * PatchRepairState back to 0 in these cases: a failed or empty patch list, an applied patch
 * whatever its result, or an exception.
 */
package com.solnovik.ktv.hotpatch;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import app.util.Logger;

import java.util.List;

/**
 * 补丁执行结果回调: 记日志, 执行结束 (补丁应用完、没有补丁或出错) 后把修复状态从 "正在修复" (1) 放回 0,
 * 下次 startPatch 可以再跑.
 */
public class RobustResultCallback implements RobustCallBack {

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        Logger.info("robust", "onPatchListFetched result:" + result + " isNet:" + isNet);
        // A fetched, non-empty list leaves the state as it is; the reset waits for onPatchApplied
        // or exceptionNotify.
        if (!result || patches == null || patches.isEmpty()) {
            PatchRepairState.getInstance().setState(0);
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        Logger.info("robust", "onPatchFetched result:" + result + " isNet:" + isNet + " patch:" + patch.getName());
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Logger.info("robust", "onPatchApplied result:" + result + " patch:" + patch.getName());
        PatchRepairState.getInstance().setState(0);
    }

    @Override
    public void logNotify(String log, String where) {
        Logger.info("robust", "logNotify log:" + log + " where:" + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        Logger.info("robust", "exceptionNotify where:" + where + " " + throwable);
        PatchRepairState.getInstance().setState(0);
    }
}
