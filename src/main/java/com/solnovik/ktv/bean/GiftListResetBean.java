/*
 * Mutable holder that groups a type name, an item count, a current item and a list of Gift
 * objects. The constructor sets all four, and each has a getter and a setter.
 */
package com.solnovik.ktv.bean;

import com.solnovik.ktv.gift.Gift;

import java.util.ArrayList;

public class GiftListResetBean {
    public String typeName;
    public int     countItem;
    /**
     * countItem and currentItem are stored as given; nothing here checks that currentItem is below
     * countItem or matches the size of dataSource.
     */
    public int     currentItem;


    /**
     * Stored and returned by reference, so changes made through getDataSource reach every holder
     * of this bean.
     */
    public ArrayList<Gift> dataSource;

    /**
     * Argument order is the two counts, then the list, then typeName, which differs from the field
     * order.
     */
    public GiftListResetBean(int countItem, int currentItem, ArrayList<Gift> dataSource, String typeName) {
        this.typeName = typeName;
        this.countItem = countItem;
        this.currentItem = currentItem;
        this.dataSource = dataSource;
    }

    public int getCountItem() {
        return countItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public ArrayList<Gift> getDataSource() {
        return dataSource;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCountItem(int countItem) {
        this.countItem = countItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void setDataSource(ArrayList<Gift> dataSource) {
        this.dataSource = dataSource;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
