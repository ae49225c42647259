/*
 * Static string checks for user input: regular-expression tests for hex strings, phone numbers,
 * punctuation and special characters, emoji detection by code point, and two length measures that
 * count some characters double. Seven methods first pass the call to the PatchProxy redirect and
 * return its result when it reports the call as supported.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class Validator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The * quantifier lets the empty string match too.
     */
    static Pattern digitsPattern = Pattern.compile("^[0-9]*$");
    static Pattern lettersPattern = Pattern.compile("^[A-Za-z]+$");
    static Pattern digitPattern = Pattern.compile("[0-9]");
    static Pattern letterPattern = Pattern.compile("[A-Za-z]");
    /**
     * 6 to 16 ASCII letters or digits, neither all digits nor all letters: "abc123" matches, while
     * "123456" and "abcdef" do not.
     */
    static Pattern passwordPattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

    private static boolean matchesPattern(String patternString, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patternString, text}, null, changeQuickRedirect, true, 448, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // matches() must cover the whole text, and a null text makes matcher throw
        // NullPointerException.
        return Pattern.compile(patternString).matcher(text).matches();
    }

    public static int getCharWidth(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 453, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else if (s == null) {
            return -1;
        } else {
            // Example: "a中!" counts 1 for the ASCII letter, 2 for the non-ASCII letter and 1 for
            // the punctuation, giving 4; null gives -1.
            int length = s.length();
            int width = 0;
            for (int i = 0; i < length; i++) {
                char charAt = s.charAt(i);
                if (isNarrowChar(charAt)) {
                    width++;
                } else if (Character.isLetter(charAt)) {
                    width += 2;
                } else {
                    width++;
                }
            }
            return width;
        }
    }

    public static boolean hasPunctuation(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 461, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Counts by comparing lengths after deleting Unicode punctuation (\p{P}). Symbols such as
        // + or $ are not in that category, so "a+b" gives false. A null string throws.
        return !(string.length() == string.replaceAll("\\p{P}", "").length());
    }

    public static boolean isHexString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 446, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (str == null) {
            return false;
        } else {
            // The possessive ++ needs at least one character, so an empty string gives false.
            return Pattern.matches("^[0-9a-fA-F]++$", str);
        }
    }

    public static boolean hasSpecialChars(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 462, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // find() succeeds on a single occurrence anywhere, including a space, an underscore, a
        // line break or a tab.
        return Pattern.compile("[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t").matcher(str).find();
    }

    public static boolean isPhoneNumber(String mobiles) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mobiles}, null, changeQuickRedirect, true, 447, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (!matchesPattern("^((1[0-9]))\\d{9}", mobiles)) {
            return false;
        } else {
            return true;
        }
    }

    public static int getByteLength(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 449, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else if (s == null || s.length() == 0) {
            return 0;
        } else {
            int length = s.length();
            int chineseCnt = 0;
            int englishCnt = 0;
            int spaceCnt = 0;
            for (int i = 0; i < length; i++) {
                char charAt = s.charAt(i);
                // Space is tested first, so a non-ASCII space such as U+3000 counts as half a
                // unit. Example: "ab 中" gives 1 + ceil(3 / 2) = 3.
                if (Character.isSpaceChar(charAt)) {
                    spaceCnt++;
                } else if (isAsciiChar(charAt)) {
                    englishCnt++;
                } else {
                    chineseCnt++;
                }
            }
            // ASCII characters and spaces count as half a unit each
            return chineseCnt + (int) Math.ceil((englishCnt + spaceCnt) / 2.0);
        }
    }

    public static boolean isNarrowChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Emoji are supplementary-plane characters (surrogate pairs), the dingbat and misc-symbol
     * blocks, or the joiners and variation selector that build them.
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Advancing by Character.charCount steps over both halves of a surrogate pair, which
        // codePointAt reads as one code point above 0xFFFF.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0x200D || cp == 0xFE0F
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean isAsciiChar(char c) {
        // Includes the control characters 0 to 31 and 127.
        return c <= 127;
    }
}
