/*
 * Static pass-throughs to the Umeng MobclickAgent analytics API. One method logs a named event
 * with string parameters, and the other two report a screen's resume and pause. Each method first
 * asks PatchProxy whether a patch replaces it, and skips the real call when the result is
 * supported.
 */
package app.analytics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsHelper {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class. While it holds no patch, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void recordEvent(final Context context, final String userEvent, final HashMap<String, String> params) {
        if (!PatchProxy.proxy(new Object[] { context, userEvent, params }, null, changeQuickRedirect, true, 226, new Class[] { Context.class, String.class, HashMap.class }, Void.TYPE).isSupported) {
            MobclickAgent.onEvent(context, userEvent, params);
        }
    }
    
    public static void trackResume(final Context context) {
        if (!PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 228, new Class[] { Context.class }, Void.TYPE).isSupported) {
            MobclickAgent.onResume(context);
        }
    }
    
    public static void trackPause(final Context context) {
        if (!PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 229, new Class[] { Context.class }, Void.TYPE).isSupported) {
            MobclickAgent.onPause(context);
        }
    }
}
