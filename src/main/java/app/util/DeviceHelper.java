/*
 * Produces a device identifier that persists across app starts, plus the raw IMEI and IMSI, a
 * network hardware address and a one-line build summary. getDeviceId2 holds the identifier in the
 * static deviceId cache. On first use it either reads the identifier back from a file in the app's
 * files directory, or builds one in generateDeviceId and stores it through writeDeviceId.
 * generateDeviceId tries the IMEI, then the hardware address, then a random UUID, and hashes the
 * result unless it is already hex. Every method except getDeviceInfo first lets PatchProxy supply
 * its result.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

public class DeviceHelper {
    /**
     * Read by each PatchProxy.isSupport check here; when a check returns true, the method returns
     * PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills the cache at most once per process, so later changes to the file are seen only through
     * writeDeviceId or after a restart. The file path is built the same way in readDeviceIdFile
     * and writeDeviceId and must stay identical in all three places.
     */
    public static String getDeviceId2(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 397, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 397, new Class[]{Context.class}, String.class);
        } else {
            if (deviceId == null) {
                File terminalFile = new File(context.getFilesDir().getPath().toString() + "DEVICE_ID");
                if (!terminalFile.exists()) {
                    deviceId = generateDeviceId(context);
                    // writeDeviceId assigns deviceId again; if the file write fails, the generated
                    // value still stays cached.
                    writeDeviceId(context, deviceId);
                } else {
                    deviceId = readDeviceIdFile(context);
                }
            }

            Logger.d("PhoneHelper", "getDeviceId DEVICE_ID = " + deviceId);
            return deviceId;
        }
    }

    /**
     * 获取imei号
     */
    public static String getImei( Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 401, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 401, new Class[]{Context.class}, String.class);
        } else {
            try {
                // A null result and any exception both give an empty string, so callers always get
                // a non-null value. One such exception is the SecurityException thrown without
                // phone-state permission.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if (imei == null) {
                    imei = "";
                }

                return imei;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * 获取imsi号
     */
    public static String getImsi( Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 402, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 402, new Class[]{Context.class}, String.class);
        } else {
            try {
                // Same contract as getImei but for the subscriber ID.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tm.getSubscriberId();
                if (imsi == null) {
                    imsi = "";
                }

                return imsi;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private static String generateDeviceId( Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 399, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 399, new Class[]{Context.class}, String.class);
        } else {
            String deviceId = "";

            try {
                deviceId = getImei(context);
                // A 15-digit IMEI such as 356938035643809 is outside int range, so
                // NumberUtils.parseInt returns -1 and the IMEI is kept. An all-zero IMEI parses to
                // 0 and falls through to getMacAddress, as do an empty string and the text null.
                if (TextUtils.isEmpty(deviceId) || deviceId.equals("null") || NumberUtils.parseInt(deviceId) == 0) {
                    deviceId = getMacAddress();
                }
            } catch (Exception e) {
                Logger.e(e);
            }

            // getMacAddress returns a fixed placeholder when no interface is found, so a UUID is
            // used only when the chosen value is still empty. One such case is an interface with
            // no hardware address.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = String.valueOf(UUID.randomUUID());
            }

            // Whichever source won, a value Validator.isHexString rejects is replaced by
            // CryptoUtils.hash of it before being returned.
            if (!Validator.isHexString(deviceId)) {
                deviceId = CryptoUtils.hash(deviceId);
            }

            return deviceId;
        }
    }

    private static String readDeviceIdFile( Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 398, new Class[]{Context.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, DeviceHelper.changeQuickRedirect, true, 398, new Class[]{Context.class}, String.class);
        } else {
            // This random UUID is the result if opening or reading throws; it is not written to
            // the file here.
            String deviceId = String.valueOf(UUID.randomUUID());
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(context.getFilesDir().getPath().toString() + "DEVICE_ID");
                // The buffer is sized from fis.available() and filled by one read; the bytes are
                // decoded in the default charset, as writeDeviceId encoded them, without trimming.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer, 0, buffer.length);
                deviceId = new String(buffer);
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                IoUtil.closeQuietly(fis);
            }

            return deviceId;
        }
    }

    /**
     * Callers may replace the identifier here. The cache is updated before any file work, so the
     * new value takes effect for this process even if deleting, creating or writing the file
     * throws, which is only logged.
     */
    public static void writeDeviceId( Context context, String deviceId) {
        if (!PatchProxy.isSupport(new Object[]{context, deviceId}, (Object)null, DeviceHelper.changeQuickRedirect, true, 400, new Class[]{Context.class, String.class}, Void.TYPE)) {
            DeviceHelper.deviceId = deviceId;
            Logger.d("PhoneHelper", "writeDeviceId DEVICE_ID = " + deviceId);
            File terminalFile = null;
            FileOutputStream fos = null;

            try {
                terminalFile = new File(context.getFilesDir().getPath().toString() + "DEVICE_ID");
                if (terminalFile.exists()) {
                    terminalFile.delete();
                }

                terminalFile.createNewFile();
                fos = new FileOutputStream(terminalFile);
                fos.write(deviceId.getBytes());
                fos.close();
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                IoUtil.closeQuietly(fos);
            }

        }
    }

    /**
     * Manufacturer, model and Android version in one line, e.g. "Google Pixel 5 Android 11".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getMacAddress() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, DeviceHelper.changeQuickRedirect, true, 403, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], (Object)null, DeviceHelper.changeQuickRedirect, true, 403, new Class[0], String.class);
        } else {
            StringBuffer sb = new StringBuffer();

            try {
                // eth1 is tried first and wlan0 only when eth1 is absent; no interface, or a
                // SocketException, gives the fixed placeholder.
                NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }

                if (networkInterface == null) {
                    return "02:00:00:00:00:02";
                } else {
                    byte[] data = networkInterface.getHardwareAddress();
                    byte[] bytes = data;
                    int length = data == null ? 0 : data.length;

                    // Each byte becomes two uppercase hex digits and a colon, and a negative byte
                    // prints unsigned, so -16 gives F0. Six bytes give 0A:1B:2C:3D:4E:5F once the
                    // trailing colon is removed below.
                    for(int i = 0; i < length; ++i) {
                        byte item = bytes[i];
                        sb.append(String.format("%02X:", new Object[]{Byte.valueOf(item)}));
                    }

                    // Guards a missing or zero-length hardware address, which then returns "".
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    return sb.toString();
                }
            } catch (SocketException e) {
                e.printStackTrace();
                return "02:00:00:00:00:02";
            }
        }
    }

    /**
     * Process-wide identifier cache; null until getDeviceId2 or writeDeviceId assigns it.
     */
    private static String deviceId = null;

}
