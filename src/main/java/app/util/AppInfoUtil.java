/*
 * Answers questions about the running app: whether it is debuggable, whether it owns the top task,
 * and which version name to show. initDebuggable computes the debuggable flag once and caches it
 * in a static Boolean, so isDebuggable reports false until that call has run. isAppInForeground
 * builds on getRunningTaskList, which returns null rather than an empty list when there is nothing
 * to report. Every public method first defers to PatchProxy and returns the patch result when it
 * is supported.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AppInfoUtil {
    /**
     * Has three states: null until initDebuggable runs, then true or false for the rest of the
     * process.
     */
    private static Boolean debuggable;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int taskId;
    
    public AppInfoUtil() {
        super();
        this.taskId = -1;
    }
    
    public static boolean isDebuggable() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 232, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean)proxy.result;
        }
        // A null cache reads as not debuggable, so callers that skip initDebuggable always get
        // false.
        return AppInfoUtil.debuggable != null && AppInfoUtil.debuggable;
    }
    
    public static boolean isAppInForeground(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 236, new Class[] { Context.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean)proxy.result;
        }
        // Two tasks are requested, but only the first, the most recent, is inspected.
        final List<ActivityManager.RunningTaskInfo> runningTaskList = getRunningTaskList(context, 2);
        if (runningTaskList != null && !runningTaskList.isEmpty()) {
            final ComponentName topActivity = runningTaskList.get(0).topActivity;
            // Only package names are compared, so any activity of this app on top counts, whatever
            // its class.
            if (context.getPackageName().equals(topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    public static void initDebuggable(final Context context) {
        if (!PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 233, new Class[] { Context.class }, Void.TYPE).isSupported) {
            // Only the first call fills the cache; later calls, even with another context, keep
            // the earlier answer.
            if (AppInfoUtil.debuggable == null) {
                if (context.getApplicationContext() == null) {
                    AppInfoUtil.debuggable = false;
                }
                else if ((context.getApplicationInfo().flags & 0x2) != 0x0) {
                    AppInfoUtil.debuggable = true;
                }
                else {
                    AppInfoUtil.debuggable = false;
                }
            }
        }
    }
    
    public static List<ActivityManager.RunningTaskInfo> getRunningTaskList(final Context context, final int maxNum) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context, maxNum }, null, changeQuickRedirect, true, 235, new Class[] { Context.class, Integer.TYPE }, List.class);
        if (proxy.isSupported) {
            return (List<ActivityManager.RunningTaskInfo>)proxy.result;
        }
        // Any exception, such as a SecurityException or a missing service, is logged and ends in a
        // null result, the same as an empty list.
        try {
            final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(maxNum);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                return runningTasks;
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        return null;
    }
    
    public static String getVersionName(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 239, new Class[] { Context.class }, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        try {
            String versionName;
            // GET_META_DATA is needed for metaData to be filled. A
            // "version_name" meta-data entry wins over the manifest versionName.
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if ((versionName = (metaData == null ? null : metaData.getString("version_name"))) == null) {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            return versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            // If the lookup of the app's own package fails, the result is null, so callers must
            // handle a null version.
            ex.printStackTrace();
            return null;
        }
    }
}
