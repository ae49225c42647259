/*
 * A single null-safe emptiness check for raw Lists, with the usual PatchProxy override checked
 * first.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ListUtil
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNullOrEmpty(final List list) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { list }, null, changeQuickRedirect, true, 253, new Class[] { List.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean)proxy.result;
        }
        // Order matters here: isEmpty runs only when the list is non-null.
        return list == null || list.isEmpty();
    }
}
