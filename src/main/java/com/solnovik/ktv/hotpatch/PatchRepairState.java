/*
 * Process-wide flag guarding hot-fix runs. startPatch sets the state to 1 and starts a Robust
 * PatchExecutor with this package's manipulator and result callback, and it refuses to start while
 * the state is 1.
 */
package com.solnovik.ktv.hotpatch;

import android.content.Context;

import com.meituan.robust.PatchExecutor;

import app.util.Logger;

/**
 * 修复状态标记类
 */
public class PatchRepairState {
    private int state;
    private static PatchRepairState instance=new PatchRepairState();


    public static PatchRepairState getInstance() {
        return instance;
    }
    public int getState() {
        return state;
    }

    public void startPatch(Context context) {
        Logger.info("robust", "runRobust state"+state);
        // Any value other than 1, including the initial 0, lets a new run start.
        if(state == 1){
            Logger.info("robust","正在修复");
            return;
        }
        state = 1;
        PatchExecutor patchExecutor = new PatchExecutor(context, new RobustPatchManipulator(), new RobustResultCallback());
        patchExecutor.start();
    }

    public void setState(int state) {
        this.state = state;
    }
}
