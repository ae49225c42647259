/*
 * Each constant carries the picker title for one profile field or range choice. carryOut passes
 * the constant itself, the callback and a json file name to WheelPicker.show, so the constant
 * decides which picker is shown. getAge is a standalone helper that turns a birthday into whole
 * years, using the device's current date and time zone.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * 资料项的选择动作：每一项对应 WheelPickerDialog.setupWheels 的一种滚轮组合，carryOut 弹出对应的选择框，
 * 选择结果交给回调。
 */
public enum ActionEnum {
    CHANGE_AGE("选择年龄"),
    CHANGE_SEX("选择性别"),
    CHANGE_HEIGTH("选择身高"),
    CHANGE_QUALIFICATION("选择学历"),
    CHANGE_IN_COME("选择月收入"),
    CHANGE_VOCATION("选择职业"),
    CHANGE_FEEL("选择情感状态"),
    CHANGE_MARRIAGE("选择婚姻状况"),
    CHANGE_HOUSING("选择住房情况"),
    CHANGE_CAR("选择购车情况"),
    CHANGE_STAY("选择居住情况"),
    CHANGE_LIVE("选择婚后同住"),
    CHANGE_HOUSECAR("选择房车情况"),
    CHANGE_LOCATION("选择所在地"),
    CHANGE_VISITED_CITIE("选择城市"),
    CHANGE_FRIEND_AGE("选择年龄范围"),
    CHANGE_FRIEND_HEIGHT("选择身高范围"),
    CHANGE_FRIEND_FAXTOR_LOCATION("选择所在地");

    private final String title;

    ActionEnum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 弹出本动作的选择框。
     *
     * @param jsonFileName 选项来自 assets 下 json 的动作所用的文件名，其它动作传 ""
     */
    public void carryOut(Context context, WheelPicker.ChangeDataCallback callback, String jsonFileName) {
        // The constant is passed as is; the picker chooses its wheels from it.
        WheelPicker.show(context, this, callback, jsonFileName);
    }

    /**
     * 按生日算到今天的周岁，今年生日未到的少算一岁；生日在今天之后时为 0。
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // A birthday later than now yields 0 rather than a negative age.
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        // Born on the 20th of month 5 and today the 10th of month 5, 34 years later: 34 is reduced
        // to 33; on the 20th it stays 34. A 29 February birthday counts only from 1 March in
        // non-leap years.
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
