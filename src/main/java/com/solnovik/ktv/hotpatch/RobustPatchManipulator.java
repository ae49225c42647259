/*
 * Supplies Robust with patches. fetchPatchList checks for and downloads a patch synchronously
 * through HotPatchDownloader, whose callback sets the Patch paths, and then returns that single
 * Patch. verifyPatch accepts any patch, and ensurePatchExist checks for the temp path on disk.
 */
package com.solnovik.ktv.hotpatch;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustApkHashUtils;

import app.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义补丁管理类
 */
public class RobustPatchManipulator extends PatchManipulate {

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        Logger.info("robust","robustApkHash :"+ RobustApkHashUtils.readRobustApkHash(context));
        Patch patch = new Patch();
        patch.setName("123");
        // checkPatchUpdate blocks until its callback has run, so the paths set by
        // PatchPathCallback are in place before the list is returned.
        HotPatchDownloader.getInstance().checkPatchUpdate(context, new PatchPathCallback(this,patch,context));
        Logger.debug("robust", "下载完了继续执行:");
        patch.setPatchesInfoImplClassFullName("com.solnovik.ktv.hotpatch.PatchesInfoImpl");
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        return true;
    }

    /**
     * 确保patch存在
     */
    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // After a failed check, the temp path points at the unversioned fallback directory, so
        // this reports whether a file exists there.
        File file = new File(patch.getTempPath());
        Logger.info("robust", "ensurePatchExist:"+file.exists());
        return file.exists();
    }
}
