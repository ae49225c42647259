/*
 * Shows a short toast at the bottom, first cancelling the toast from the previous call so that
 * only the latest message stays on screen; a new Toast is built from the given context each time.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Toast toast;

    public static void showToast(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 465, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
