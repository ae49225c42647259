/*
 * Shows toasts through one cached Toast shared by both show methods, so a new message replaces the
 * text of the current toast instead of queueing another. Both methods skip null contexts and empty
 * messages. A context that is not the top activity but is a ContextThemeWrapper is unwrapped once.
 * The toast is then dropped unless that base context is the top activity. showCenterToast makes
 * this check optional and also centres the toast.
 */
package app.dialog.toast;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.Toast;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.ScreenUtils;

public class ToastHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once with the application context and reused afterwards; cancelToast leaves it in
     * place.
     */
    private static Toast toast;

    public static void showCenterToast(Context context, CharSequence message, boolean checkActivity) {
        if (PatchProxy.proxy(new Object[]{context, message, new Byte(checkActivity ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 632, new Class[]{Context.class, CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(message)) {
            if (checkActivity) {
                Activity activity = ActivityStack.getTopActivity();
                // Activity extends ContextThemeWrapper, so an activity that is not on top unwraps
                // to its base context, which differs from the top activity, and nothing is shown.
                // A plain application context is not such a wrapper and passes.
                if (activity != context && context instanceof ContextThemeWrapper) {
                    Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                    context = baseContext;
                    if (baseContext != activity) {
                        return;
                    }
                }
            }
            if (toast == null) {
                // The application context keeps the cached toast from holding an activity. The
                // first toast is long; later center toasts switch to short.
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            } else {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            // Centered vertically, with a 40dp y offset.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, ScreenUtils.dpToPx(context, 40.0f));
            toast.show();
        }
    }

    public static void showToast(Context context, CharSequence message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 634, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(message)) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != context && context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                context = baseContext;
                if (baseContext != activity) {
                    return;
                }
            }
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            } else {
                toast.setText(message);
                // The gravity is not reset here, so after showCenterToast the shared toast stays
                // centred.
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    public static void cancelToast() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
    }
}
