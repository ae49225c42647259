/*
 * Serializable BaseBean for one gift group, holding an id, a name, a page index and a gift list
 * that starts empty.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.gift.Gift;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftRoomList extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int page;//页签
    public String id;//礼物类型ID
    public String name;

    public ArrayList<Gift> giftList = new ArrayList<>();

    @Override
    public String toString() {
        // Prints only name, under the label Gift.
        return "Gift{" + "name='" + name + '\'' + '}';
    }

}
