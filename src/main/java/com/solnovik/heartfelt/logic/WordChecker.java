package com.solnovik.heartfelt.logic;

/**
 * 敏感词检查
 */
public interface WordChecker {
    /**
     * @return true when the text contains a sensitive word and must not be sent
     */
    boolean check(String text);
}
