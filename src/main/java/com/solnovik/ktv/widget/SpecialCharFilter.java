/*
 * InputFilter that rejects any inserted text containing a character outside an allowed set of
 * ASCII letters, digits, CJK ideographs and listed punctuation.
 */
package com.solnovik.ktv.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialCharFilter implements InputFilter {
    final SoftInputDialog owner;
    Pattern pattern;

    SpecialCharFilter(SoftInputDialog panel) {
        this.owner = panel;
        String speChat = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]";
        pattern = Pattern.compile(speChat);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
        Matcher matcher = pattern.matcher(source);
        // The class is negated, so a single disallowed character rejects the whole insertion:
        // pasting "ok" followed by an emoji returns an empty string. Returning null keeps the text
        // as typed.
        if(matcher.find()){
            return "";
        }
        return null;
    }
}
