/*
 * Pairs a type string with a list, both fixed at construction; getList returns the list reference
 * as given, not a copy.
 */
package com.solnovik.ktv.bean;

import java.util.List;

public class EventList<T> {

    private String type;
    private List<T> list;

    public EventList(String type, List<T> list) {
        this.type = type;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public String getType() {
        return type;
    }
}
