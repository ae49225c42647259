/*
 * Supplies the screen width and height in pixels, plus dp-to-pixel conversion and the status bar
 * height. The sizes are read once from the application's default display and kept in static
 * fields. Both size getters call initScreenSize on first use, which needs
 * BaseApplication.getInstance() to be ready. The stored sizes are not refreshed on rotation. On
 * devices below the large size class, width is made the shorter side.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.eldanex.live.lib.widget.app.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 屏幕工具类，获得屏幕尺寸和将数值的单位进行转换
 */
public class ScreenUtils {
    /**
     * 0 means not read yet; initScreenSize sets both fields together, so whichever getter is
     * called first also fills the other.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenHeight() {
        if(PatchProxy.isSupport(new Object[0], (Object)null, ScreenUtils.changeQuickRedirect, true, 433, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], (Object)null, ScreenUtils.changeQuickRedirect, true, 433, new Class[0], Integer.TYPE)).intValue();
        } else {
            if(screenHeight == 0) {
                initScreenSize();
            }

            return screenHeight;
        }
    }

    public static int getScreenWidth() {
        if(PatchProxy.isSupport(new Object[0], (Object)null, ScreenUtils.changeQuickRedirect, true, 432, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], (Object)null, ScreenUtils.changeQuickRedirect, true, 432, new Class[0], Integer.TYPE)).intValue();
        } else {
            if(screenWidth == 0) {
                initScreenSize();
            }

            return screenWidth;
        }
    }

    private static void initScreenSize() {
        if(!PatchProxy.isSupport(new Object[0], (Object)null, ScreenUtils.changeQuickRedirect, true, 434, new Class[0], Void.TYPE)) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // Masking screenLayout with 15 gives the Configuration screen-size class; 3 and above
            // are SCREENLAYOUT_SIZE_LARGE and XLARGE.
            boolean isLargeDevice = (BaseApplication.getInstance().getResources().getConfiguration().screenLayout & 15) >= 3;
            // On non-large devices keep width as the shorter side
            if (screenHeight < screenWidth && !isLargeDevice) {
                // XOR swap of the two fields: width 1920, height 1080 become width 1080, height
                // 1920.
                screenHeight ^= screenWidth;
                screenWidth ^= screenHeight;
                screenHeight ^= screenWidth;
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        if(PatchProxy.isSupport(new Object[]{context, new Float(dp)}, (Object)null, ScreenUtils.changeQuickRedirect, true, 437, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{context, new Float(dp)}, (Object)null, ScreenUtils.changeQuickRedirect, true, 437, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to nearest, so density 2.75
            // and 10 dp give 27.5 + 0.5, which becomes 28. The cast truncates toward zero, so -10
            // dp gives -27.
            return (int)(density * dp + 0.5F);
        }
    }

    public static int getStatusBarHeight(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, (Object)null, ScreenUtils.changeQuickRedirect, true, 439, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, ScreenUtils.changeQuickRedirect, true, 439, new Class[]{Context.class}, Integer.TYPE)).intValue();
        } else {
            int statusBarHeight = 0;

            try {
                // The height is read by reflection on an internal resource class. On failure the
                // public resource identifier is tried; if that is missing too, 0 is left, which
                // callers cannot tell from a real zero height.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object object = dimenClass.newInstance();
                // The static field is read through an instance made by newInstance, and its value
                // is parsed from text as a resource id.
                int height = Integer.parseInt(dimenClass.getField("status_bar_height").get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
                // getIdentifier returns 0 when the name is not found, hence the check for a
                // positive id.
                int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resId);
                }
            }

            return statusBarHeight;
        }
    }

}
