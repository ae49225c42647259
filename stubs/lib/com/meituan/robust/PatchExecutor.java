/*
 * Stand-in for the Robust hot-patch library (com.meituan.robust.PatchExecutor); not the real library.
 * Written from the app's calls only. No patch is ever loaded: every instrumented method runs
 * its own body.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * Runs the app's {@link PatchManipulate} steps on its own thread: fetches the list, makes sure
 * each patch file is there and verifies it. Loading patch code is not done here, so every patch
 * is reported as not applied.
 */
public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (robustCallBack != null) {
                robustCallBack.onPatchListFetched(patches != null, true, patches);
            }
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean exists = patchManipulate.ensurePatchExist(patch);
                if (robustCallBack != null) {
                    robustCallBack.onPatchFetched(exists, true, patch);
                }
                if (exists && !patchManipulate.verifyPatch(context, patch)) {
                    if (robustCallBack != null) {
                        robustCallBack.logNotify("verifyPatch failed: " + patch.getName(), "PatchExecutor.run");
                    }
                }
                if (robustCallBack != null) {
                    robustCallBack.onPatchApplied(false, patch);
                }
            }
        } catch (Throwable t) {
            if (robustCallBack != null) {
                robustCallBack.exceptionNotify(t, "PatchExecutor.run");
            }
        }
    }
}
