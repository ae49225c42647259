/*
 * Stand-in for the Robust hot-patch library (com.meituan.robust.PatchManipulate); not the real library.
 * Written from the app's calls only. No patch is ever loaded: every instrumented method runs
 * its own body.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

/** The app's side of patching: which patches exist, whether one is trusted, whether its file is there. */
public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
