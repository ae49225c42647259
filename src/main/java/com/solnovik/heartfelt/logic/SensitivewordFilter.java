/*
 * Builds a character trie from a word list file and reports whether a text contains any listed
 * word. load() fills a new local trie and only then replaces wordMap, so readers see either the
 * old trie or the finished new one. loaded becomes true after the first load, even when the file
 * is missing or reading failed. The static getters and containsSensitiveWord trigger that first
 * load lazily. Because load() is synchronized, concurrent first calls load one after another.
 */
package com.solnovik.heartfelt.logic;

import android.text.TextUtils;

import com.solnovik.heartfelt.SingApplication;

import app.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词过滤 (DFA)。词表是 SensitiveUpdateService 下载到 files 目录的 illegal.txt，每行一个词
 * (行内以逗号分隔的也拆开)。词表下载完成后调用 load() 重新加载。
 */
public class SensitivewordFilter implements WordChecker {
    private static final String TAG = "SensitivewordFilter";
    private static final String WORD_FILE = "illegal.txt";
    /**
     * Stored with the value TRUE inside the node reached by a word's last character.
     */
    private static final Character END = '\0';

    private static volatile SensitivewordFilter instance;

    /** 词树: 每个节点是 字符 -> 子节点, END 键表示到此为一个完整的词 */
    private volatile Map<Character, Object> wordMap = new HashMap<>();
    private volatile boolean loaded;

    private SensitivewordFilter() {
    }

    public static SensitivewordFilter getInstance() {
        if (instance == null) {
            synchronized (SensitivewordFilter.class) {
                if (instance == null) {
                    instance = new SensitivewordFilter();
                }
            }
        }
        return instance;
    }

    /**
     * 返回已加载词表的检查器；词表第一次使用时加载。
     */
    public static WordChecker getWordChecker() {
        SensitivewordFilter filter = getInstance();
        if (!filter.loaded) {
            filter.load();
        }
        return filter;
    }

    public static WordChecker getChecker() {
        return getWordChecker();
    }

    /**
     * 从词表文件重建词树。文件不存在时词树为空，任何文本都不算敏感。
     */
    @SuppressWarnings("unchecked")
    public synchronized void load() {
        Map<Character, Object> root = new HashMap<>();
        File file = new File(SingApplication.getAppContext().getFilesDir(), WORD_FILE);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Splits on ASCII and full-width commas, so "ab，cd" adds "ab" and "cd".
                    // addWord skips pieces that are empty after trimming.
                    for (String word : line.split("[,，]")) {
                        addWord(root, word.trim());
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // After an exception, the words read before it still become the new trie.
        wordMap = root;
        loaded = true;
        Logger.info(TAG, "load " + file + " exists=" + file.exists());
    }

    @SuppressWarnings("unchecked")
    private static void addWord(Map<Character, Object> root, String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        Map<Character, Object> node = root;
        for (int i = 0; i < word.length(); i++) {
            Character c = word.charAt(i);
            Map<Character, Object> next = (Map<Character, Object>) node.get(c);
            if (next == null) {
                next = new HashMap<>();
                node.put(c, next);
            }
            node = next;
        }
        node.put(END, Boolean.TRUE);
    }

    /**
     * 文本中任一位置起能匹配到一个完整的词即为含敏感词。
     */
    @SuppressWarnings("unchecked")
    public boolean containsSensitiveWord(String text) {
        if (!loaded) {
            load();
        }
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Reads the field once so a concurrent reload cannot swap tries in the middle of a scan.
        Map<Character, Object> root = wordMap;
        // Tries a match from every start index and walks the trie while characters match. It
        // returns at the first word end it reaches. With the words "ab" and "bc" and the text
        // "xbc", start 0 fails at 'x' and start 1 reaches END after "bc". The work is bounded by
        // the text length times the longest word.
        for (int start = 0; start < text.length(); start++) {
            Map<Character, Object> node = root;
            for (int i = start; i < text.length(); i++) {
                node = (Map<Character, Object>) node.get(text.charAt(i));
                if (node == null) {
                    break;
                }
                if (node.containsKey(END)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean check(String text) {
        return containsSensitiveWord(text);
    }
}
