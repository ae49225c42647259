/*
 * Reads and writes single values in private SharedPreferences files, named by the caller or fixed
 * as RongToken, RongPushExt, USER_LEVEL and RealNameCheck. Each getter supplies its own default
 * for a missing key. A setter pairs only with a getter that uses the same file name, tag and value
 * type. putBooleanInFile saves with apply, which writes to disk in the background. The other
 * writers use commit, which writes synchronously and whose boolean result is ignored. Every method
 * first lets PatchProxy take over the call.
 */
package app.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SharedPreferences帮助类
 */
public class SharedPrefsHelper {
    /**
     * Read by each method's PatchProxy.isSupport call; a true result makes getters return the
     * dispatched value and setters skip their write.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void putBooleanInFile(Context context, String tableName, String key, String tag, boolean value) {
        if(!PatchProxy.isSupport(new Object[]{context, tableName, key, tag, new Byte(value?(byte)1:(byte)0)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 415, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            // The file name is tableName and key joined with nothing between. So user and 42 give
            // user42, and the pairs ab, c and a, bc both use the file abc.
            context.getSharedPreferences(tableName + key, Context.MODE_PRIVATE).edit().putBoolean(tag, value).apply();
        }
    }
    public static boolean getBooleanInFile(Context context, String tableName, String key, String tag) {
        // Needs the same tableName and key used with putBooleanInFile; false when the tag is
        // absent.
        return PatchProxy.isSupport(new Object[]{context, tableName, key, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 406, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[]{context, tableName, key, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 406, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE)).booleanValue():context.getSharedPreferences(tableName + key, Context.MODE_PRIVATE).getBoolean(tag, false);
    }

    public static void putBoolean2(Context context, String tablename, String tag, boolean value) {
        if(!PatchProxy.isSupport(new Object[]{context, tablename, tag, new Byte(value?(byte)1:(byte)0)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 420, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            // commit blocks until the file is written, unlike the apply in putBooleanInFile.
            context.getSharedPreferences(tablename, Context.MODE_PRIVATE).edit().putBoolean(tag, value).commit();
        }
    }

    public static boolean getBooleanDefaultTrue(Context context, String tablename, String tag) {
        // A missing tag reads as true here, while getBoolean4 returns false for the same file and
        // tag.
        return PatchProxy.isSupport(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 410, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 410, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue():context.getSharedPreferences(tablename, Context.MODE_PRIVATE).getBoolean(tag, true);
    }

    public static boolean getBoolean4(Context context, String tablename, String tag) {
        return PatchProxy.isSupport(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 409, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 409, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue():context.getSharedPreferences(tablename, Context.MODE_PRIVATE).getBoolean(tag, false);
    }

    public static String getString3(Context context, String tablename, String tag) {
        // An absent key, including one removed by passing null to putString2, gives an empty
        // string.
        return PatchProxy.isSupport(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 404, new Class[]{Context.class, String.class, String.class}, String.class)?(String)PatchProxy.accessDispatch(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 404, new Class[]{Context.class, String.class, String.class}, String.class):context.getSharedPreferences(tablename, Context.MODE_PRIVATE).getString(tag, "");
    }

    public static int getInt3(Context context, String tablename, String tag) {
        // SharedPreferences throws ClassCastException when the tag holds another type, so a value
        // stored by putLong2 must be read with getLong3 or getLongWithDefault.
        return PatchProxy.isSupport(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 411, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 411, new Class[]{Context.class, String.class, String.class}, Integer.TYPE)).intValue():context.getSharedPreferences(tablename, Context.MODE_PRIVATE).getInt(tag, 0);
    }

    public static long getLong3(Context context, String tablename, String tag) {
        return PatchProxy.isSupport(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 412, new Class[]{Context.class, String.class, String.class}, Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[]{context, tablename, tag}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 412, new Class[]{Context.class, String.class, String.class}, Long.TYPE)).longValue():context.getSharedPreferences(tablename, Context.MODE_PRIVATE).getLong(tag, 0L);
    }

    public static long getLongWithDefault(Context context, String tableName, String field, long defaultValue) {
        // Same as getLong3 except that the caller chooses the value returned for a missing field.
        return PatchProxy.isSupport(new Object[]{context, tableName, field, new Long(defaultValue)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 413, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[]{context, tableName, field, new Long(defaultValue)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 413, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Long.TYPE)).longValue():context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getLong(field, defaultValue);
    }

    public static int getIntWithDefault(Context context, String tableName, String field, int defaultValue) {
        return PatchProxy.isSupport(new Object[]{context, tableName, field, new Integer(defaultValue)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 414, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{context, tableName, field, new Integer(defaultValue)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 414, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue():context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getInt(field, defaultValue);
    }

    public static void putString2(Context context, String tableName, String key, String value) {
        if(!PatchProxy.isSupport(new Object[]{context, tableName, key, value}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 416, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE)) {
            // A null value removes the key, as SharedPreferences.Editor.putString defines.
            context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    public static void putLong2(Context context, String tablename, String tag, long value) {
        if(!PatchProxy.isSupport(new Object[]{context, tablename, tag, new Long(value)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 419, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            context.getSharedPreferences(tablename, Context.MODE_PRIVATE).edit().putLong(tag, value).commit();
        }
    }

    public static void putInt2(Context context, String tablename, String tag, int value) {
        if(!PatchProxy.isSupport(new Object[]{context, tablename, tag, new Integer(value)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 417, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            context.getSharedPreferences(tablename, Context.MODE_PRIVATE).edit().putInt(tag, value).commit();
        }
    }

    public static void putRongToken(Context context, String rongToken) {
        if(!PatchProxy.isSupport(new Object[]{context, rongToken}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 428, new Class[]{Context.class, String.class}, Void.TYPE)) {
            // Kept in its own file RongToken under key token; getRongToken reads it back, with an
            // empty string by default.
            context.getSharedPreferences("RongToken", Context.MODE_PRIVATE).edit().putString("token", rongToken).commit();
        }
    }

    public static String getRongToken(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 429, new Class[]{Context.class}, String.class)?(String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 429, new Class[]{Context.class}, String.class):context.getSharedPreferences("RongToken", Context.MODE_PRIVATE).getString("token", "");
    }

    public static void putRongPushExtToken(Context context, String rongToken) {
        if(!PatchProxy.isSupport(new Object[]{context, rongToken}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 430, new Class[]{Context.class, String.class}, Void.TYPE)) {
            // Uses the separate file RongPushExt, so this token key does not collide with the one
            // in RongToken.
            context.getSharedPreferences("RongPushExt", Context.MODE_PRIVATE).edit().putString("token", rongToken).commit();
        }
    }

    public static String getRongPushExtToken(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 431, new Class[]{Context.class}, String.class)?(String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 431, new Class[]{Context.class}, String.class):context.getSharedPreferences("RongPushExt", Context.MODE_PRIVATE).getString("token", "");
    }
    public static void clearUserLevel(Context context) {
        if(!PatchProxy.isSupport(new Object[]{context}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 424, new Class[]{Context.class}, Void.TYPE)) {
            // Removes every key in the USER_LEVEL file, not just one entry.
            context.getSharedPreferences("USER_LEVEL", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public static void setRealNameStatus(Context context, boolean status) {
        if(!PatchProxy.isSupport(new Object[]{context, new Byte(status?(byte)1:(byte)0)}, (Object)null, SharedPrefsHelper.changeQuickRedirect, true, 426, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            // getBoolean4 with file RealNameCheck and tag status reads this back, giving false
            // when unset.
            context.getSharedPreferences("RealNameCheck", Context.MODE_PRIVATE).edit().putBoolean("status", status).commit();
        }
    }
}
