/*
 * Works out the distribution channel for this install from the app's own APK file, and falls back
 * to a fixed default string when none is found. A channel that is found is also written to default
 * shared preferences, together with the current version code. Each method defers to PatchProxy
 * first.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil
{
    private static String channel;
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static String getChannel(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 286, new Class[] { Context.class }, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        // The static field is overwritten on every call and read back only within this method, so
        // the APK is scanned each time.
        ChannelUtil.channel = readChannelFromApk(context);
        if (!TextUtils.isEmpty(ChannelUtil.channel)) {
            saveChannel(context, ChannelUtil.channel);
            return ChannelUtil.channel;
        }
        // An empty channel, from no matching entry or an empty decode, returns the default and
        // saves nothing.
        return "80800000000";
    }
    
    private static String readChannelFromApk(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 287, new Class[] { Context.class }, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        final String sourceDir = context.getApplicationInfo().sourceDir;
        String entryName = "";
        ZipFile zipFile = null;
        // The channel is kept Base64-encoded in the name of an APK entry "META-INF/_<channel>"
        try {
            // sourceDir is the path of the installed base APK, which ZipFile opens for reading.
            zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final String name = entries.nextElement().getName();
                // Only the first matching entry, in the zip's own order, is used.
                if (name.startsWith("META-INF/_")) {
                    entryName = name;
                    break;
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            // Closed in finally, so the zip is released whether or not the scan failed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // With no match, entryName stays empty, split yields one element, decoding is skipped and
        // an empty string is returned. For "META-INF/_A_B", split[0] is "META-INF/", and the
        // substring keeps everything after the first underscore, "A_B".
        final String[] split = entryName.split("_");
        String decoded = "";
        if (split != null && split.length >= 2) {
            final String encoded = entryName.substring(split[0].length() + 1);
            decoded = new String(Base64Codec.decode(encoded));
        }
        return decoded;
    }
    
    private static int getVersionCode(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 290, new Class[] { Context.class }, Integer.TYPE);
        if (proxy.isSupported) {
            return (int)proxy.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            // -1 stands for a version code that could not be read.
            return -1;
        }
    }
    
    private static void saveChannel(final Context app, final String s) {
        if (!PatchProxy.proxy(new Object[] { app, s }, null, changeQuickRedirect, true, 288, new Class[] { Context.class, String.class }, Void.TYPE).isSupported) {
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
            // The version code is stored next to the channel, recording which build saved it.
            editor.putString("qiqi", s);
            editor.putInt("qiqichannel_version", getVersionCode(app));
            editor.apply();
        }
    }
}
