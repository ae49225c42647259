/*
 * Shows short and long toasts, either with the platform layout or with inflated custom layouts,
 * placed centered, at the bottom or near the top. All methods share the static currentToast, and
 * most cancel the previous toast before replacing it, so only the latest message stays visible.
 * The customToastShowing flag is set by IToast.show and cleared by ToastResetTask a second later,
 * and showCustomToast drops calls made in that window.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.R;
import com.eldanex.live.lib.widget.app.ActivityStack;

/**
 * @Description: Toast消息提示
 */
public class ToastUtils {
    /**
     * Holds the last toast shown by any method here so a new one can cancel it; it is null until
     * the first call or after cancelToast.
     */
    private static Toast currentToast;

    /**
     * Package-visible so ToastResetTask can clear it; it is true only during the second after
     * IToast.show.
     */
    static boolean customToastShowing = false;

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * Toast的方式显示提示信息, 居中显示
     */
    public static void showCenteredToast(Context context, String msg) {
        if (null != currentToast) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        currentToast.setText(msg);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    public static void showCustomToast(Context context, String msg) {
        // A call within one second of the last custom toast is dropped, not queued.
        if(customToastShowing){
            return;
        }
        new IToast().show(context, msg);
    }

    /**
     * Toast的方式显示提示信息, 居中显示
     */
    public static void showCenteredToastCopy(Context context, String msg) {
        if (null != currentToast) {
            currentToast.cancel();
        }

        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        currentToast.setText(msg);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }


    /**
     * Toast的方式显示提示信息, 使用自定义布局在底部显示
     */
    public static void showBottomLayoutToast(Context context, String msg) {
        if (null != currentToast) {
            currentToast.cancel();
        }


        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(2131493498, null);
        TextView t = (TextView) v.findViewById(2131298617);
        t.setText(msg);
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(v);
        // Raises the toast from the bottom edge by 88 dp converted to pixels.
        currentToast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(context, 88.0F));
        currentToast.show();
    }

    /**
     * Toast的方式显示提示信息, 显示更长时间
     */
    public static void showLongToast(Context context, String msg) {
        if (null != currentToast) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        currentToast.show();
    }


    /**
     * 在底部弹出Toast提示
     *
     * @param context
     * @param stringResource
     */
    public static void showBottomResToast(Context context, int stringResource) {
        String msg = context.getString(stringResource);
        // 页面状态判断
        //判断啊activity 是否存在,能否显示toast
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Activity activity = ActivityStack.getTopActivity();
        // The toast is shown only when the context is the top activity in ActivityStack, or is a
        // ContextThemeWrapper whose base context is that activity; for example, a themed wrapper
        // around another activity returns here. A context that is neither the top activity nor a
        // wrapper passes the check.
        if (activity!= context && context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
            if (context != activity) {
                return;
            }
        }
        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(2131493498, null);
        TextView t = (TextView) v.findViewById(2131298617);
        // Fixes the text view at 150 by 32 dp, converted to pixels.
        t.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 150.0F), DensityUtils.dp2px(context, 32.0F)));

        t.setText(msg);
        // Unlike the other methods, an existing toast is reused rather than cancelled: only its
        // view and gravity are replaced, and a new long toast on the application context is made
        // only when none exists.
        if (null == currentToast) {
            currentToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
        currentToast.setView(v);
        currentToast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(context, 88.0F));
        currentToast.show();
    }


    public static void showMessageToast(Context context, String msg) {
        if (null != currentToast) {
            currentToast.cancel();
        }
        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(2131493497, null);
        TextView t = (TextView) v.findViewById(R.id.message);
        t.setText(msg);
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(v);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }


    /**
     * showToast
     *
     * @param context CONTEXT
     * @param msg     MESSAGE
     */
    public static void showToast(Context context, String msg) {
        if (null != currentToast) {
            currentToast.cancel();
            currentToast = null;
        }
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        currentToast.setText(msg);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    public static class IToast {

        /**
         * Builds the toast with new Toast and setView instead of makeText, horizontally centered
         * and placed 296 dp below the top, with the long duration.
         */
        public void show(Context context, String msg) {
            if (currentToast != null)
                currentToast.cancel();

            View layout = LayoutInflater.from(context).inflate(2131493256, null);
            TextView textView = (TextView) layout.findViewById(2131298618);
            textView.setText(msg);

            currentToast = new Toast(context);

            currentToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(context, 296.0F));
            currentToast.setDuration(Toast.LENGTH_LONG);
            currentToast.setView(layout);
            currentToast.show();
            customToastShowing = true;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread; the flag is reset after 1000 ms.
            new Handler().postDelayed(new ToastResetTask(this), 1000);
        }
    }
}
