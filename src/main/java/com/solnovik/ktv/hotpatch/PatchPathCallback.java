/*
 * Points a Robust Patch at the directory for the version the downloader reported, or at an
 * unversioned fallback directory when the check or download failed. RobustPatchManipulator creates
 * one for each Patch and relies on it having run before fetchPatchList returns.
 */
package com.solnovik.ktv.hotpatch;

import android.content.Context;

import com.solnovik.ktv.bean.RsHotPatchBean;
import com.meituan.robust.Patch;

import app.util.Logger;

import java.io.File;

/**
 * 补丁下载回调
 */
public class PatchPathCallback implements HotPatchDownloader.DownLoadCallback {
    final Patch patch;
    final Context context;
    final RobustPatchManipulator manipulator;
    PatchPathCallback(RobustPatchManipulator manipulator, Patch patch, Context context){
        this.manipulator = manipulator;
        this.patch = patch;
        this.context = context;
    }

    @Override
    public void onDownloadFinished(boolean isSuccess, RsHotPatchBean bean) {
        Logger.debug("robust", "data get end :" + isSuccess);
        if(isSuccess){
            // Example: version 7 sets both the local and temp paths to <cacheDir>/robust/7/patch,
            // inside the directory where the downloader writes patch_temp.jar.
            int patchVersion = bean.getContent().getData().getPatchVersion();
            patch.setLocalPath(context.getCacheDir() + File
                    .separator + "robust"+ File.separator + patchVersion + File.separator + "patch");
            patch.setTempPath(context.getCacheDir() + File
                    .separator + "robust" +File.separator + patchVersion + File.separator + "patch");
        }else{
            // Clears the repair flag so that a later PatchRepairState.startPatch call may run
            // again.
            PatchRepairState.getInstance().setState(0);
            patch.setLocalPath(context.getCacheDir() + File
                    .separator + "robust" + File.separator + "patch");
            patch.setTempPath(context.getCacheDir() + File
                    .separator + "robust" + File.separator + "patch");
        }
    }
}
