/*
 * Shares a link to QQ through the Tencent SDK. shareToQq first checks that a QQ package is
 * installed. If none is, it replaces any earlier prompt with an install-or-upgrade dialog and
 * returns false. Otherwise it maps the app's share bundle onto the SDK's parameter keys, starts
 * the share and reports results to the caller's IUiListener.
 */
package com.solnovik.heartfelt.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class QqShare {
    public static String appId = "YOUR_QQ_APP_ID";
    private Tencent tencent;
    /**
     * Holds the last prompt so that a repeated failed share dismisses it before building another,
     * which keeps prompts from stacking.
     */
    DialogDismissCallBacks dialog;

    public QqShare(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, context);
        }
    }

    public boolean shareToQq(Context context, Bundle bundle, IUiListener listener) {
        if (!isQqInstalled(context)) {
            if (dialog != null)
                dialog.dismiss();
            dialog = CommonUtils.buildDialog(context, "提示", "请先安装或升级QQ应用后再分享", "好的", "", new QqNotInstalledListener(this), null, false);
            return false;
        }
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, context);
        }
        // The context must be an Activity or the cast throws ClassCastException. Type 3 selects
        // the single-string imageUrl form.
        tencent.shareToQQ((Activity) context, buildQqParams(bundle, 3), listener);
        return true;
    }

    /**
     * Maps the bundle keys title, title_url, content and image_url onto title, targetUrl, summary
     * and imageUrl. Type 4 wraps the image URL in a one-element list. Any other type, including
     * the 3 used above, stores it as a plain string.
     */
    private static Bundle buildQqParams(Bundle bundle, int share_type) {
        Bundle params = new Bundle();
        params.putString("title", bundle.getString("title"));
        params.putString("targetUrl", bundle.getString("title_url"));
        params.putString("summary", bundle.getString("content"));
        if (share_type == 4) {
            List<String> imageUrl = new ArrayList<>();
            imageUrl.add(bundle.getString("image_url"));
            params.putStringArrayList("imageUrl", (ArrayList<String>) imageUrl);
        } else {
            params.putString("imageUrl", bundle.getString("image_url"));
        }
        return params;
    }

    // 检查是否安装了QQ
    public static boolean isQqInstalled(Context context) {
        boolean is = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                // Matches either QQ package name, ignoring case, and stops at the first hit. A
                // null package list counts as not installed.
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    is = true;
                    break;
                }
            }
        }
        return is;
    }

}
