/*
 * Holds one phone number string that the constructor sets and that is read back through
 * getPhoneNum.
 */
package com.solnovik.ktv.event;

public class ChangeBindPhoneNumEvent {

    private String phoneNum = "";

    public ChangeBindPhoneNumEvent(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
