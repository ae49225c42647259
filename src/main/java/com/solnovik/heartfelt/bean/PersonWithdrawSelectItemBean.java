package com.solnovik.heartfelt.bean;

/**
 * One selectable withdrawal amount in a list. The flag records whether this option is currently
 * chosen, and the one-argument constructor leaves it false.
 */
public class PersonWithdrawSelectItemBean {

    private int money;
    private boolean isSelected;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public PersonWithdrawSelectItemBean(int money) {
        this.money = money;
    }

    public PersonWithdrawSelectItemBean(int money, boolean isSelected) {
        this.money = money;
        this.isSelected = isSelected;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
