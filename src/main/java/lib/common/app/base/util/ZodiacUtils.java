/*
 * Maps the first four characters of a birthday string, read as a year, onto the twelve animal
 * names, counting from year 4. An input that is null, shorter than four characters or not numeric
 * gives the empty string.
 */
package lib.common.app.base.util;

/**
 * 生肖：按生日的年份（公历年，如 "1990-05-01" 取 1990）算出生肖。
 */
public class ZodiacUtils {
    private static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /** 取不到四位年份时返回空串 */
    public static String getZodiac(String birthday) {
        if (birthday == null) {
            return "";
        }
        String s = birthday.trim();
        if (s.length() < 4) {
            return "";
        }
        int year;
        try {
            year = Integer.parseInt(s.substring(0, 4));
        } catch (NumberFormatException e) {
            return "";
        }
        // 公元 4 年是鼠年
        int index = ((year - 4) % 12 + 12) % 12;
        // The double modulo keeps the index within 0..11 for years before 4: year 1 gives ((−3 %
        // 12) + 12) % 12 = 9, and 1990 gives 1986 % 12 = 6.
        return ZODIACS[index];
    }
}
