// Stand-in for the RongCloud IM SDK (io.rong.imkit.utils.RongDateUtils): not the real library; formats message and conversation times for the lists.
package io.rong.imkit.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongDateUtils {
    private RongDateUtils() {
    }

    /** 0 today, 1 yesterday, 2 earlier this year, 3 an earlier year (or a future time). */
    private static int dayKind(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (then.after(now)) {
            return 3;
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return 0;
            }
            if (days == 1) {
                return 1;
            }
            return 2;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return 1;
        }
        return 3;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Conversation list: "HH:mm" today, "昨天" yesterday, "M月d日" this year, else "yyyy/M/d". */
    public static String getConversationListFormatDate(long time, Context context) {
        switch (dayKind(time)) {
            case 0:
                return format("HH:mm", time);
            case 1:
                return "昨天";
            case 2:
                return format("M月d日", time);
            default:
                return format("yyyy/M/d", time);
        }
    }

    /** Message list: like the list format, with the time of day added to older dates. */
    public static String getConversationFormatDate(long time, Context context) {
        switch (dayKind(time)) {
            case 0:
                return format("HH:mm", time);
            case 1:
                return "昨天 " + format("HH:mm", time);
            case 2:
                return format("M月d日 HH:mm", time);
            default:
                return format("yyyy/M/d HH:mm", time);
        }
    }

    /** True when the two times are more than intervalSeconds apart. */
    public static boolean isShowChatTime(long currentTime, long preTime, int intervalSeconds) {
        return Math.abs(currentTime - preTime) > intervalSeconds * 1000L;
    }
}
