/*
 * Converts Han characters to toneless lowercase pinyin one code point at a time, through a single
 * lazily built ICU transliterator. Non-Han code points are copied unchanged. A separator goes only
 * between two adjacent Han characters, so in "中a文" no separator is added around the "a".
 */
package common.text.lib.core;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调，小写），用 ICU 的 Han-Latin 转换。
 */
public class PinyinHelper {
    private static Transliterator transliterator;

    /**
     * synchronized so that concurrent first calls build only one transliterator; after that,
     * toPinyin uses the instance without a lock.
     */
    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /**
     * 每个汉字转成拼音，相邻两个汉字的拼音之间插入 separator；其他字符原样保留。
     * null 返回空串。
     */
    public static String toPinyin(String text, String separator) {
        if (text == null) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        StringBuilder sb = new StringBuilder();
        boolean lastWasHan = false;
        for (int i = 0; i < text.length(); ) {
            // Stepping by code point and charCount keeps surrogate pairs together, so Han
            // characters outside the BMP are transliterated whole.
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            boolean han = Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN;
            if (han) {
                if (lastWasHan) {
                    sb.append(separator);
                }
                // trim removes whitespace around the syllable, so the separator is the only thing
                // between adjacent syllables.
                sb.append(getTransliterator().transliterate(ch).trim());
            } else {
                sb.append(ch);
            }
            lastWasHan = han;
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
