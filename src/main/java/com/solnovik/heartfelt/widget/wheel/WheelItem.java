package com.solnovik.heartfelt.widget.wheel;

import java.util.Calendar;
import java.util.Date;

/**
 * One age on the age wheel: value and age are the years, date the birthday that gives that age
 * today.
 */
public class WheelItem implements WheelItem2 {
    public int value;
    public int age;
    public Date date;

    public WheelItem(int age) {
        this.age = age;
        this.value = age;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        this.date = calendar.getTime();
    }

    @Override
    public String getShowText() {
        return age + "岁";
    }

    @Override
    public String toString() {
        return getShowText();
    }
}
