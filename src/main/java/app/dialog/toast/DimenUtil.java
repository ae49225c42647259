/*
 * Two static helpers, each first deferring to the PatchProxy redirect: one converts dp to pixels
 * with the display density, and one parses an int and returns -1 for bad input.
 */
package app.dialog.toast;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimenUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(Context context, int dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(dp)}, null, changeQuickRedirect, true, 638, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, which rounds to 23 px.
        return Math.round(((float) dp) * context.getResources().getDisplayMetrics().density);
    }

    public static int safeParseInt(String num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, null, changeQuickRedirect, true, 640, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else if (TextUtils.isEmpty(num)) {
            // -1 marks empty or unparsable input, so a real "-1" cannot be told apart from a
            // failure.
            return -1;
        } else {
            try {
                return Integer.parseInt(num);
            } catch (NumberFormatException e) {
                return -1;
            } catch (Exception e2) {
                return -1;
            }
        }
    }
}
