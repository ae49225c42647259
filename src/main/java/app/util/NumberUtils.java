/*
 * Converts strings to numbers, using -1 as the failure result, and packs shorts into byte arrays
 * in little-endian order. It also scales large amounts and formats prices and decimals as strings.
 * formatDecimal relies on indexOf to find the decimal point. The parse, format and indexOf methods
 * first let PatchProxy supply the result.
 */
package app.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NumberUtils() {
    }

    /**
     * Null or unparsable input gives -1.0, the same value the text -1 parses to, so the failure
     * result cannot be told from a real one.
     */
    public static float parseFloat(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, (Object)null, NumberUtils.changeQuickRedirect, true, 387, new Class[]{String.class}, Float.TYPE)) {
            return ((Float)PatchProxy.accessDispatch(new Object[]{source}, (Object)null, NumberUtils.changeQuickRedirect, true, 387, new Class[]{String.class}, Float.TYPE)).floatValue();
        } else if (source == null) {
            return -1.0F;
        } else {
            try {
                return Float.parseFloat(source);
            } catch (NumberFormatException e) {
                return -1.0F;
            }
        }
    }

    /**
     * Null, empty and anything Integer.parseInt rejects give -1, including values outside int
     * range. For example, 356938035643809 gives -1 while 000 gives 0.
     */
    public static int parseInt(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, (Object)null, NumberUtils.changeQuickRedirect, true, 383, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{source}, (Object)null, NumberUtils.changeQuickRedirect, true, 383, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (TextUtils.isEmpty(source)) {
            return -1;
        } else {
            try {
                return Integer.parseInt(source);
            } catch (NumberFormatException e) {
                return -1;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Only null is checked first; an empty string reaches Long.parseLong, and its
     * NumberFormatException also yields -1.
     */
    public static long parseLong(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, (Object)null, NumberUtils.changeQuickRedirect, true, 388, new Class[]{String.class}, Long.TYPE)) {
            return ((Long)PatchProxy.accessDispatch(new Object[]{source}, (Object)null, NumberUtils.changeQuickRedirect, true, 388, new Class[]{String.class}, Long.TYPE)).longValue();
        } else if (source == null) {
            return -1L;
        } else {
            try {
                return Long.parseLong(source);
            } catch (NumberFormatException e) {
                return -1L;
            }
        }
    }

    // Reads a little-endian short at the given offset
    public static short readShort(byte[] data, int offset) {
        // Example: bytes 0x34, 0x12 give 0x1234 (4660). A high byte of 0x80 or more turns negative
        // on the cast, so 0x00, 0x80 gives -32768. offset + 1 must lie inside the array.
        int value = (data[offset] & 255) + ((data[offset + 1] & 255) << 8 & '\uff00');
        return (short)value;
    }

    // Writes a short in little-endian order at the given offset
    public static void writeShort(byte[] data, int offset, short value) {
        data[offset] = (byte)(value & 255);
        // Example: 0x1234 stores 0x34 then 0x12. The 0xFF00 mask drops the sign-extended bits of a
        // negative short, so -1 stores 0xFF, 0xFF.
        data[offset + 1] = (byte)((value & '\uff00') >> 8 & 255);
    }

    public static boolean isAboveTenMillion(double src) {
        // Inclusive: exactly 10,000,000 returns true.
        return src >= 1.0E7D;
    }

    public static double toTenThousands(double src) {
        double uint = 10000.0D;
        // Plain division with no rounding, so 25,000 gives 2.5.
        return src / uint;
    }

    public static String formatPrice(double price) {
        if (PatchProxy.isSupport(new Object[]{new Double(price)}, (Object)null, NumberUtils.changeQuickRedirect, true, 392, new Class[]{Double.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Double(price)}, (Object)null, NumberUtils.changeQuickRedirect, true, 392, new Class[]{Double.TYPE}, String.class);
        } else {
            // RoundingMode.UP rounds away from zero at two decimals, so 3.001 gives 3.01 and
            // -1.001 gives -1.01. BigDecimal.valueOf starts from the double's shortest decimal
            // text, so 0.1 stays 0.1.
            double finalPrice = BigDecimal.valueOf(price).setScale(2, RoundingMode.UP).doubleValue();
            // Whole results print without a fraction (12.0 gives 12); others go through
            // String.valueOf, so 2.5 prints as 2.5, not 2.50.
            return finalPrice - (double)Math.round(finalPrice) == 0.0D?String.valueOf((long)finalPrice):String.valueOf(finalPrice);
        }
    }

    public static int indexOf(String source, char toSearch) {
        if (PatchProxy.isSupport(new Object[]{source, new Character(toSearch)}, (Object)null, NumberUtils.changeQuickRedirect, true, 396, new Class[]{String.class, Character.TYPE}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{source, new Character(toSearch)}, (Object)null, NumberUtils.changeQuickRedirect, true, 396, new Class[]{String.class, Character.TYPE}, Integer.TYPE)).intValue();
        } else {
            // source must not be null; returns the first match, or -1.
            int length = source.length();

            for(int i = 0; i < length; ++i) {
                if(source.charAt(i) == toSearch) {
                    return i;
                }
            }

            return -1;
        }
    }

    // Truncates to two decimal places
    public static String formatDecimal(double value) {
        if (PatchProxy.isSupport(new Object[]{new Double(value)}, (Object)null, NumberUtils.changeQuickRedirect, true, 395, new Class[]{Double.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Double(value)}, (Object)null, NumberUtils.changeQuickRedirect, true, 395, new Class[]{Double.TYPE}, String.class);
        } else {
            // Locale.US fixes the dot as separator for indexOf below. The pattern always prints
            // eight fraction digits, rounding there first, so 0.999999999 ends as 1.00. It leaves
            // the integer part empty below one.
            String str = (new DecimalFormat("#.00000000", DecimalFormatSymbols.getInstance(Locale.US))).format(value);
            if(str.startsWith("-.")) {
                str = "-0" + str.substring(1);
            }
            // Example: 0.5 formats as .50000000 and returns 0.50. 3.14159 finds the dot at 1 and
            // returns 3.14, and -0.25, rewritten above to -0.25000000, returns -0.25.
            if(".".equals(str.substring(0, 1))) {
                return "0" + str.substring(0, 3);
            } else {
                int index = indexOf(str, '.');
                // Non-finite input such as NaN or infinity formats without a dot, which gives 0.0.
                return index == -1?"0.0":str.substring(0, index + 3);
            }
        }
    }
}
