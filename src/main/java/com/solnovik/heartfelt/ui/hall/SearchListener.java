package com.solnovik.heartfelt.ui.hall;

/**
 * 搜索页各 fragment 把要搜的词交给宿主 SearchMainActivity。
 */
public interface SearchListener {
    /**
     * @param key         the keyword to search
     * @param keyPresent  the text to show for it
     * @param fromHistory true when the word was tapped in the search history
     */
    void onSearch(String key, String keyPresent, boolean fromHistory);
}
