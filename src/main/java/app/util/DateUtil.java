/*
 * Counts calendar days in the device's default time zone. daysBetween truncates both dates to
 * local midnight by formatting them as yyyy-MM-dd and parsing them back. It then divides the
 * difference of their offset-adjusted millisecond values by the length of a day. daysSince uses it
 * to count the days from a timestamp to today, inclusive.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long daysSince(final long time) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { time }, null, changeQuickRedirect, true, 331, new Class[] { Long.TYPE }, Long.TYPE);
        if (proxy.isSupported) {
            return (long)proxy.result;
        }
        // A time of 0 means no time was given, and it returns 0 rather than a day count.
        final long result = 0L;
        if (time != 0L) {
            final Date date = new Date(time);
            final Date date2 = new Date();
            // Zeroing hours, minutes and seconds leaves the milliseconds, but daysBetween's
            // format-and-parse step removes those as well.
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            date2.setHours(0);
            date2.setMinutes(0);
            date2.setSeconds(0);
            // The +1 counts both ends: a timestamp from earlier today gives 1, and one from
            // yesterday gives 2.
            final int n = daysBetween(date, date2) + 1;
            Logger.log("shell", "now.getTime()=" + date2.getTime() + "--parse.getTime()=" + date.getTime() + "--day" + n);
            return n;
        }
        return result;
    }
    
    public static int daysBetween(Date start, Date end) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { start, end }, null, changeQuickRedirect, true, 332, new Class[] { Date.class, Date.class }, Integer.TYPE);
        if (proxy.isSupported) {
            return (int)proxy.result;
        }
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // On a parse failure, the exception is printed and the unmodified dates are used.
            start = simpleDateFormat.parse(simpleDateFormat.format(start));
            end = simpleDateFormat.parse(simpleDateFormat.format(end));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final Calendar instance = Calendar.getInstance();
        instance.setTime(start);
        // Adding the zone and DST offsets turns each instant into local wall-clock milliseconds. A
        // DST change between the dates then cannot leave a 23-hour gap that integer division would
        // round down to 0. Example: midnight 1 March to midnight 3 March gives 172800000 /
        // 86400000 = 2.
        final long timeInMillis = instance.getTimeInMillis() + instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET);
        instance.setTime(end);
        return Integer.parseInt(String.valueOf((instance.getTimeInMillis() + instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET) - timeInMillis) / 86400000L));
    }
}
