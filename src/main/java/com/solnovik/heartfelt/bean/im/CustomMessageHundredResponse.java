/*
 * Matchmaker reply message under type code 6. It holds sender, receiver and matchmaker details,
 * and it turns the matchmaker's sex and nickname into a summary line, either as plain text or as a
 * colored span. Both getShortContent and getStringBuilder shorten the nickname in the same way.
 * Both need matchmakerNickName to be set first, since calling length on a null name throws
 * NullPointerException.
 */
package com.solnovik.heartfelt.bean.im;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.solnovik.heartfelt.utils.ColorUtils;

public class CustomMessageHundredResponse extends CustomMessage {

    private long sendId;
    private long receiverId;
    private String content;
    private int sendRelation;
    private String matchmakerNickName;
    private long matchmakerId;
    private int matchmakerSex;

    public CustomMessageHundredResponse() {
        super(MESSAGE_TYPE_HUNDRED_RESPONSE);
    }

    public String getContent() {
        return content;
    }

    public long getMatchmakerId() {
        return matchmakerId;
    }

    public String getMatchmakerNickName() {
        return matchmakerNickName;
    }

    public int getMatchmakerSex() {
        return matchmakerSex;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public long getSendId() {
        return sendId;
    }

    public int getSendRelation() {
        return sendRelation;
    }

    @Override
    public String getShortContent() {
        String nickName = matchmakerNickName;
        // A nickname of up to seven characters is kept whole. An eight-character name keeps its
        // first six characters and then adds ..., giving nine characters.
        if (matchmakerNickName.length() > 7) {
            nickName = matchmakerNickName.substring(0, 6) + "...";
        }
        // Sex value 1 selects the title 月老. Any other value, including the unset default 0,
        // selects 红娘.
        return ((matchmakerSex == 1) ? ("月老" + nickName) : ("红娘" + nickName)) + "已为您匹配了合适的人";
    }

    public SpannableStringBuilder getStringBuilder() {
        String nickName = matchmakerNickName;
        if (matchmakerNickName.length() > 7) {
            nickName = matchmakerNickName.substring(0, 6) + "...";
        }
        // Unlike getShortContent, this text puts a space after the title and another after the
        // nickname.
        String content = ((matchmakerSex == 1) ? ("月老 " + nickName) : ("红娘 " + nickName)) + " 已为您匹配了合适的人";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The span starts at index 2, just past the two-character title, and ends at the combined
        // length of the title, the space and the nickname. So it covers the space and the
        // nickname. For example, nickname Amy gives 月老 Amy of length 6, so the span runs from 2 to
        // 6.
        builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("#FF6F99")), 2, (matchmakerSex == 1 ? ("月老 " + nickName) : ("红娘 " + nickName)).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMatchmakerId(long matchmakerId) {
        this.matchmakerId = matchmakerId;
    }

    public void setMatchmakerNickName(String matchmakerNickName) {
        this.matchmakerNickName = matchmakerNickName;
    }

    public void setMatchmakerSex(int matchmakerSex) {
        this.matchmakerSex = matchmakerSex;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    public void setSendRelation(int sendRelation) {
        this.sendRelation = sendRelation;
    }

}
