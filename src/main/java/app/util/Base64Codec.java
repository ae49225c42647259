/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes, and returns
 * null for anything malformed instead of throwing. The static block builds lookup tables that map
 * each ASCII character to its 6-bit value. decode strips whitespace, checks that the remaining
 * length is a multiple of four, and converts every group but the last in a loop. It then handles
 * the three legal shapes of the last group: no padding, one '=' or two. The whitespace and padding
 * helpers are private checks used only by decode.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Base64Codec {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by character code. An entry of -1 marks a character that is not a Base64 digit, so
     * the table also serves as the validity test.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];
 
    static {
        // Every entry starts out invalid, so only the ranges filled in below will decode.
        for (int i = 0; i < 128; ++i) {
            Base64Codec.decodeTable[i] = -1;
        }
        // Example: 'C' (67) maps to 2, 'c' (99) maps to 28, and '2' (50) maps to 54.
        for (int i = 90; i >= 65; --i) {
            Base64Codec.decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; --i) {
            Base64Codec.decodeTable[i] = (byte) (i - 97 + 26);
        }
        for (int i = 57; i >= 48; --i) {
            Base64Codec.decodeTable[i] = (byte) (i - 48 + 52);
        }
        Base64Codec.decodeTable[43] = 62;
        Base64Codec.decodeTable[47] = 63;
        // encodeTable is the inverse mapping: indexes 0..25 give A..Z, 26..51 give a..z, 52..61
        // give 0..9, then come '+' and '/'.
        for (int i = 0; i <= 25; ++i) {
            Base64Codec.encodeTable[i] = (char) (65 + i);
        }
        int letter = 0;
        for (int i = 26; i <= 51; ++i, ++letter) {
            Base64Codec.encodeTable[i] = (char) (97 + letter);
        }
        int digit = 0;
        for (int i = 52; i <= 61; ++i, ++digit) {
            Base64Codec.encodeTable[i] = (char) (48 + digit);
        }
        Base64Codec.encodeTable[62] = '+';
        Base64Codec.encodeTable[63] = '/';
    }

    private static boolean isValidChar(final char c) {
        // The range check runs first so that a non-ASCII character cannot index past the 128-entry
        // table.
        return c < '\u0080' && Base64Codec.decodeTable[c] != -1;
    }
    
    public static byte[] decode(final String s) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { s }, null, changeQuickRedirect, true, 255, new Class[] { String.class }, byte[].class);
        if (proxy.isSupported) {
            return (byte[])proxy.result;
        }
        if (s != null) {
            final char[] charArray = s.toCharArray();
            // stripWhitespace compacts the array in place and returns the new length; characters
            // past that length are leftovers and are never read. toCharArray returns a fresh
            // array, so the caller's string is untouched.
            final int stripWhitespace = stripWhitespace(charArray);
            // The count is taken after stripping: a 9-character input with one newline counts 8
            // and passes, while 7 non-space characters return null.
            if (stripWhitespace % 4 != 0) {
                return null;
            }
            final int quadCount = stripWhitespace / 4;
            // Empty or all-whitespace input decodes to an empty array, not null.
            if (quadCount == 0) {
                return new byte[0];
            }
            // Sized for full groups, and shrunk by copying when the last group carries padding.
            final byte[] decoded = new byte[quadCount * 3];
            int i = 0;
            int charIndex = 0;
            int byteIndex = 0;
            // All groups but the last one carry no padding
            while (i < quadCount - 1) {
                // An '=' or any other invalid character in a middle group fails isValidChar, and
                // the whole decode returns null.
                final int pos1 = charIndex + 1;
                final char c1 = charArray[charIndex];
                if (!isValidChar(c1)) {
                    return null;
                }
                final int pos2 = pos1 + 1;
                final char c2 = charArray[pos1];
                if (!isValidChar(c2)) {
                    return null;
                }
                final int pos3 = pos2 + 1;
                final char c3 = charArray[pos2];
                if (!isValidChar(c3)) {
                    return null;
                }
                charIndex = pos3 + 1;
                final char c4 = charArray[pos3];
                if (!isValidChar(c4)) {
                    return null;
                }
                final byte v1 = Base64Codec.decodeTable[c1];
                final byte v2 = Base64Codec.decodeTable[c2];
                final byte v3 = Base64Codec.decodeTable[c3];
                final byte v4 = Base64Codec.decodeTable[c4];
                final int out1 = byteIndex + 1;
                // Four 6-bit values pack into 24 bits, which split into three bytes. With v1=19,
                // v2=22, v3=5, v4=46 the bytes are 19<<2|22>>4 = 77, (22&0xF)<<4|5>>2 = 97, and
                // 5<<6|46 = 366, which the byte cast keeps as 110.
                decoded[byteIndex] = (byte)(v1 << 2 | v2 >> 4);
                final int out2 = out1 + 1;
                decoded[out1] = (byte)((v2 & 0xF) << 4 | (v3 >> 2 & 0xF));
                decoded[out2] = (byte)(v3 << 6 | v4);
                byteIndex = out2 + 1;
                ++i;
            }
            // At this point i equals quadCount-1 and byteIndex equals i*3, so the last group's
            // bytes land right after the full groups.
            final int pos1 = charIndex + 1;
            final char c1 = charArray[charIndex];
            if (isValidChar(c1)) {
                final int pos2 = pos1 + 1;
                final char c2 = charArray[pos1];
                if (isValidChar(c2)) {
                    final char c3 = charArray[pos2];
                    final char c4 = charArray[pos2 + 1];
                    final byte v1 = Base64Codec.decodeTable[c1];
                    final byte v2 = Base64Codec.decodeTable[c2];
                    // An unpadded final group adds three bytes and fills the array exactly.
                    if (isValidChar(c3) && isValidChar(c4)) {
                        final byte v3 = Base64Codec.decodeTable[c3];
                        final byte v4 = Base64Codec.decodeTable[c4];
                        final int out1 = byteIndex + 1;
                        decoded[byteIndex] = (byte)(v1 << 2 | v2 >> 4);
                        decoded[out1] = (byte)((v2 & 0xF) << 4 | (v3 >> 2 & 0xF));
                        decoded[out1 + 1] = (byte)(v4 | v3 << 6);
                        return decoded;
                    }
                    // "xx==" carries one byte in 12 bits, so the low 4 bits of v2 must be zero or
                    // the input is rejected. Example: 8 characters ending in "==" give i=1 and a
                    // 4-byte result.
                    if (isPadChar(c3) && isPadChar(c4)) {
                        if ((v2 & 0xF) != 0x0) {
                            return null;
                        }
                        final byte[] result = new byte[i * 3 + 1];
                        System.arraycopy(decoded, 0, result, 0, i * 3);
                        result[byteIndex] = (byte)(v2 >> 4 | v1 << 2);
                        return result;
                    }
                    else if (!isPadChar(c3) && isPadChar(c4)) {
                        final byte v3 = Base64Codec.decodeTable[c3];
                        if ((v3 & 0x3) != 0x0) {
                            return null;
                        }
                        final byte[] result = new byte[i * 3 + 2];
                        System.arraycopy(decoded, 0, result, 0, i * 3);
                        result[byteIndex] = (byte)(v1 << 2 | v2 >> 4);
                        result[byteIndex + 1] = (byte)((v2 & 0xF) << 4 | (v3 >> 2 & 0xF));
                        return result;
                    }
                }
            }
            // Any other last-group shape, such as "x=x=" or an invalid first or second character,
            // ends here with null.
            return null;
        }
        // Null input gives null.
        return null;
    }
    
    private static boolean isPadChar(final char c) {
        return c == '=';
    }
    
    private static boolean isWhitespace(final char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
    
    private static int stripWhitespace(final char[] array) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { array }, null, changeQuickRedirect, true, 256, new Class[] { char[].class }, Integer.TYPE);
        if (proxy.isSupported) {
            return (int)proxy.result;
        }
        int count = 0;
        if (array == null) {
            return 0;
        }
        // Each kept character is written back over the front of the same array in order, and the
        // tail is not cleared. Example: "ab c" leaves "abc" at the front and returns 3.
        for (final char c : array) {
            if (!isWhitespace(c)) {
                array[count++] = c;
            }
        }
        return count;
    }
}
