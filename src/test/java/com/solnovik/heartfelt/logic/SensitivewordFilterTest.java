/*
 * Writes a word list to illegal.txt in the app's files folder, loads it into the singleton filter,
 * and checks that a listed word is found anywhere inside a text.
 */
package com.solnovik.heartfelt.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnovik.heartfelt.SingApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The sensitive-word filter finds a word of the downloaded list (illegal.txt) anywhere in a text. */
@RunWith(RobolectricTestRunner.class)
public class SensitivewordFilterTest {

    @Test
    public void findsAListedWordInsideATextAndNothingElse() throws Exception {
        File list = new File(SingApplication.getAppContext().getFilesDir(), "illegal.txt");
        try (FileOutputStream out = new FileOutputStream(list)) {
            // Three lines; the second holds two entries split by a full-width comma, and the test
            // expects each of them to match on its own.
            out.write("赌博\n代开发票，刷单\nqq\n".getBytes("UTF-8"));
        }
        SensitivewordFilter filter = SensitivewordFilter.getInstance();
        // load must come after the file is written, since the filter reads the list from it.
        filter.load();

        assertTrue(filter.containsSensitiveWord("一起赌博吧"));
        assertTrue(filter.containsSensitiveWord("专业刷单"));
        assertTrue(filter.containsSensitiveWord("加我qq聊"));
        assertFalse(filter.containsSensitiveWord("一起唱歌吧"));
        // A text made of only the start of a listed entry must not match.
        assertFalse(filter.containsSensitiveWord("代开"));
        assertFalse(filter.containsSensitiveWord(""));
        // The static word checker must see the same loaded list.
        assertTrue(SensitivewordFilter.getWordChecker().check("赌博"));
    }
}
