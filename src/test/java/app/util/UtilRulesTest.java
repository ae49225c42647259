/*
 * Fixes, case by case, the edge behaviour of several small utilities: phone and text-width checks,
 * the −1 failure value and little-endian shorts in NumberUtils, inclusive day counts, array
 * padding and cutting, request signing and Base64 decoding.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the small utilities that the log-in, profile and socket code rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void validatorChecksPhoneNumbersAndTextWidths() {
        // Judging by these cases, a valid number has 11 digits and starts with 1, so a leading 2
        // fails and so do ten digits.
        assertTrue(Validator.isPhoneNumber("13800138000"));
        assertFalse(Validator.isPhoneNumber("23800138000"));
        assertFalse(Validator.isPhoneNumber("1380013800"));
        // ASCII counts as 1 and the Han character as 2, giving 1 + 1 + 2 = 4 for "ab中", while null
        // gives −1 rather than 0.
        assertEquals(4, Validator.getCharWidth("ab中"));
        assertEquals(-1, Validator.getCharWidth(null));
        // ASCII and spaces count half a unit, rounded up
        assertEquals(3, Validator.getByteLength("中a b"));
        assertEquals(0, Validator.getByteLength(""));
        // A space counts as a special character, while Han characters and ASCII letters do not.
        assertTrue(Validator.hasSpecialChars("a b"));
        assertFalse(Validator.hasSpecialChars("ab中"));
    }

    @Test
    public void numberUtilsParseWithMinusOneOnFailureAndReadLittleEndian() {
        assertEquals(-1, NumberUtils.parseInt(""));
        // 3000000000 is beyond the int range, so parsing fails and returns −1 instead of wrapping.
        assertEquals(-1, NumberUtils.parseInt("3000000000"));
        assertEquals(42, NumberUtils.parseInt("42"));
        assertEquals(-1L, NumberUtils.parseLong(null));
        assertEquals(-1.0f, NumberUtils.parseFloat("x"), 0f);
        byte[] data = new byte[3];
        NumberUtils.writeShort(data, 1, (short) 0x1234);
        // The low byte comes first, at the offset: 0x34 goes to index 1 and 0x12 to index 2, and
        // index 0 is left at 0.
        assertArrayEquals(new byte[]{0, 0x34, 0x12}, data);
        assertEquals(0x1234, NumberUtils.readShort(data, 1));
        // readShort is signed, so 0xFF 0xFF reads back as −1, not 65535.
        assertEquals(-1, NumberUtils.readShort(new byte[]{(byte) 0xFF, (byte) 0xFF}, 0));
        // The price is rounded up to two decimals with trailing zeros dropped: 1.001 becomes
        // "1.01", not "1", and 3.0 becomes "3".
        assertEquals("1.01", NumberUtils.formatPrice(1.001));
        assertEquals("3", NumberUtils.formatPrice(3.0));
    }

    @Test
    public void datesCountCalendarDaysAndBuffersPadOrCut() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar days are counted inclusively, so today is 1 and yesterday is 2, while a
        // timestamp of 0 gives 0.
        assertEquals(2, DateUtil.daysSince(yesterday.getTimeInMillis()));
        assertEquals(1, DateUtil.daysSince(System.currentTimeMillis()));
        assertEquals(0, DateUtil.daysSince(0));
        // copyOf pads with zeros when the new length is longer and cuts the array when it is
        // shorter.
        assertArrayEquals(new byte[]{1, 2, 0}, ByteArrayBuffer.copyOf(new byte[]{1, 2}, 3));
        assertArrayEquals(new byte[]{1}, ByteArrayBuffer.copyOf(new byte[]{1, 2}, 1));
    }

    @Test
    public void signSortsTheNonEmptyParamsAndBase64DecodesOrRefuses() throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("uid", "100001");
        params.put("a", "1");
        params.put("empty", "");
        params.put("sign_type", "x");
        // The expected sign is SHA-1 over the params sorted by key and joined as k=v with &, with
        // the empty value and sign_type left out and a fixed suffix appended, written as uppercase
        // hex and stored back under "sign".
        com.eldanex.live.lib.net.http.SignUtils.signParams(params);
        java.security.MessageDigest sha1 = java.security.MessageDigest.getInstance("SHA-1");
        StringBuilder hex = new StringBuilder();
        for (byte b : sha1.digest("a=1&uid=100001&YOUR_SIGN_SALT".getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), params.get("sign"));

        assertArrayEquals("Man".getBytes("UTF-8"), Base64Codec.decode("TWFu"));
        // Whitespace inside the input is skipped and the padding is honoured, so this input
        // decodes to two bytes.
        assertArrayEquals("Ma".getBytes("UTF-8"), Base64Codec.decode("TW E="));
        // A three-character input and one containing '*' both give null, while input that is only
        // whitespace gives an empty array, not null.
        assertEquals(null, Base64Codec.decode("TWF"));
        assertEquals(null, Base64Codec.decode("TW*u"));
        assertEquals(0, Base64Codec.decode("  ").length);
    }
}
