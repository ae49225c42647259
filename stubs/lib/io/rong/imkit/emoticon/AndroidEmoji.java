// Stand-in for the RongCloud IM SDK (io.rong.imkit.emoticon.AndroidEmoji): not the real library; finds emoji characters in text (they are drawn by the system font, no image table).
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {
    private AndroidEmoji() {
    }

    /** True when the text holds at least one emoji code point. */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmojiCodePoint(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F300 && cp <= 0x1F5FF)     // symbols and pictographs
                || (cp >= 0x1F600 && cp <= 0x1F64F) // emoticons
                || (cp >= 0x1F680 && cp <= 0x1F6FF) // transport and map
                || (cp >= 0x1F900 && cp <= 0x1F9FF) // supplemental symbols
                || (cp >= 0x1FA70 && cp <= 0x1FAFF)
                || (cp >= 0x1F1E6 && cp <= 0x1F1FF) // regional indicators
                || (cp >= 0x2600 && cp <= 0x27BF);  // misc symbols, dingbats
    }

    /** The text as a spannable; emoji stay as their characters. */
    public static SpannableStringBuilder ensure(String text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    /** Drops the emoji presentation selectors (U+FE0E, U+FE0F) so each emoji is its bare code point. */
    public static String replaceEmojiWithText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\uFE0E' && c != '\uFE0F') {
                out.append(c);
            }
        }
        return out.toString();
    }
}
