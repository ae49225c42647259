/*
 * InputFilter for ChatInputPanel text that refuses an insertion when any of its characters falls
 * outside the allowed letters, digits, CJK ideographs and listed punctuation.
 */
package com.solnovik.ktv.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialCharInputFilter  implements InputFilter {
    final ChatInputPanel owner;
    Pattern pattern;

    SpecialCharInputFilter(ChatInputPanel panel) {
        this.owner = panel;
        String speChat = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]";
        pattern = Pattern.compile(speChat);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
        Matcher matcher = pattern.matcher(source);
        // An empty string discards the entire source, not just the bad characters. A typed space
        // or comma passes, because both are in the allowed set.
        if(matcher.find()){
            return "";
        }
        return null;
    }
}
