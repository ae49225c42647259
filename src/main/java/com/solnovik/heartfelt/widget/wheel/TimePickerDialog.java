/*
 * Bottom-sheet picker whose selection lives in one Calendar. The update chain updateYears →
 * updateMonths → updateDays → updateHours → updateMinutes rebuilds the item arrays from the top
 * down and stops at cascadeDepth. Along the way it clamps the calendar and reselects each wheel.
 * The wheels exist only after onCreate, so setters called earlier just store values and the chain
 * first runs there; after that, each setter reruns it. Range checks are left to hasError, which
 * compares only down to the deepest visible wheel.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.DensityUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部时间选择框：年、月、日、时、分五个轮，cascadeDepth 决定年以下显示几个轮（0 只有年，4 到分钟）。
 * 上一级轮选中后重建下一级（比如换月份后重建天数），选中值写进 calendar。
 */
public class TimePickerDialog extends Dialog {
    /**
     * Holds the selection; it defaults to the current time, with seconds and milliseconds zeroed
     * in the constructor.
     */
    Calendar calendar = Calendar.getInstance();
    /** 年以下联动的轮数，0 到 4 */
    int cascadeDepth = 4;
    OnConfirmListener confirmListener;
    OnSubmitListener submitListener;
    /** 选中时间不在 minDate、maxDate 之间时，点“确定”弹出的提示 */
    CharSequence errorMessage = "请选择正确的时间";

    NumberWheelItem[] years;
    NumberWheelItem[] months;
    NumberWheelItem[] days;
    NumberWheelItem[] hours;
    NumberWheelItem[] minutes;

    private WheelItemView yearWheel;
    private WheelItemView monthWheel;
    private WheelItemView dayWheel;
    private WheelItemView hourWheel;
    private WheelItemView minuteWheel;
    private TextView titleView;
    private TextView confirmView;
    private TextView submitView;
    private CharSequence titleText;
    private CharSequence confirmText;
    private CharSequence submitText;

    private Calendar minCalendar;
    private Calendar maxCalendar;

    public TimePickerDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog_Alert);
        // Zeroing seconds and milliseconds makes getSelectedDate return whole minutes, and both
        // range bounds are copied from this already-zeroed instant.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The default range runs from 100 years back to 10 years ahead, so with current year Y the
        // year wheel lists Y−100 to Y+10, 111 items.
        minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(calendar.getTimeInMillis());
        minCalendar.add(Calendar.YEAR, -100);
        maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(calendar.getTimeInMillis());
        maxCalendar.add(Calendar.YEAR, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_wheelview);
        // All five wheels are always created; updateYears hides the ones below cascadeDepth.
        LinearLayout layout = (LinearLayout) findViewById(R.id.wheel_container);
        yearWheel = addWheel(layout);
        monthWheel = addWheel(layout);
        dayWheel = addWheel(layout);
        hourWheel = addWheel(layout);
        minuteWheel = addWheel(layout);
        // Each wheel's listener object is given this dialog; the package-private arrays and update
        // methods are visible to them.
        yearWheel.setOnSelectedListener(new YearSelectedListener(this));
        monthWheel.setOnSelectedListener(new MonthSelectedListener(this));
        dayWheel.setOnSelectedListener(new DaySelectedListener(this));
        hourWheel.setOnSelectedListener(new HourSelectedListener(this));
        minuteWheel.setOnSelectedListener(new MinuteSelectedListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        // The left confirm button is found by id bt_cancel and the right submit button by
        // bt_confirm; confirmListener and submitListener follow these fields.
        confirmView = (TextView) findViewById(R.id.bt_cancel);
        submitView = (TextView) findViewById(R.id.bt_confirm);
        // Texts set before onCreate were only stored, and are applied here.
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (submitText != null) {
            submitView.setText(submitText);
        }
        confirmView.setOnClickListener(new TimePickerConfirmListener(this));
        submitView.setOnClickListener(new TimePickerSubmitListener(this));
        // Starts the chain that fills every visible wheel from calendar.
        updateYears();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed 268 dp height at full width along the bottom, applied again on every start.
        params.height = DensityUtils.dipToPx(getContext(), 268.0F);
        window.setAttributes(params);
    }

    private WheelItemView addWheel(LinearLayout layout) {
        WheelItemView wheel = new WheelItemView(layout.getContext());
        wheel.setTextSize(DensityUtils.dipToPx(getContext(), 18.0f));
        wheel.setItemVerticalSpace(DensityUtils.dipToPx(getContext(), 12.0f));
        // Width 0 with weight 1 splits the row equally among the visible wheels; GONE wheels take
        // no share, so at depth 1 year and month each get half.
        layout.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1.0F));
        return wheel;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Stored as well, since titleView exists only after onCreate.
        this.titleText = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * @param depth 年以下显示的轮数，0 只选年，4 选到分钟
     */
    public void setCascadeDepth(int depth) {
        // Clamped into 0–4, for example 7 becomes 4 and −1 becomes 0; the wheels are rebuilt only
        // once onCreate has created them.
        this.cascadeDepth = Math.max(0, Math.min(4, depth));
        if (yearWheel != null) {
            updateYears();
        }
    }

    /**
     * 可选的时间范围；年份轮只列出这段时间内的年份。
     */
    public void setRange(Date minDate, Date maxDate) {
        // Both bounds keep their full time; if max falls in an earlier year than min, updateYears
        // lists only min's year.
        minCalendar.setTime(minDate);
        maxCalendar.setTime(maxDate);
        if (yearWheel != null) {
            updateYears();
        }
    }

    public void setSelectedDate(Date date) {
        // Only the year is clamped into range by updateYears; the month, day, hour and minute are
        // kept as given.
        calendar.setTime(date);
        if (yearWheel != null) {
            updateYears();
        }
    }

    public void setErrorMessage(CharSequence errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 左边按钮：收到选中时间，返回 true 时不关闭。
     */
    public void setConfirmButton(CharSequence text, OnConfirmListener listener) {
        this.confirmText = text;
        if (confirmView != null) {
            confirmView.setText(text);
        }
        this.confirmListener = listener;
    }

    /**
     * 右边按钮：时间不在范围内时只提示 errorMessage；否则收到选中时间，返回 true 时不关闭。
     */
    public void setSubmitButton(CharSequence text, OnSubmitListener listener) {
        this.submitText = text;
        if (submitView != null) {
            submitView.setText(text);
        }
        this.submitListener = listener;
    }

    public Date getSelectedDate() {
        return calendar.getTime();
    }

    /**
     * 选中时间早于最小时间或晚于最大时间（只比到显示的那一级）
     */
    boolean hasError() {
        // Both sides are cut to the visible precision, so hidden fields never decide. At depth 1
        // with a minimum on 15 March, any selection in March of that year passes, because both
        // become 1 March.
        Calendar selected = truncate(calendar);
        return selected.before(truncate(minCalendar)) || selected.after(truncate(maxCalendar));
    }

    private Calendar truncate(Calendar source) {
        Calendar result = Calendar.getInstance();
        // clear() leaves every field not copied below at its lowest value: January, day 1, 00:00.
        result.clear();
        result.set(Calendar.YEAR, source.get(Calendar.YEAR));
        if (cascadeDepth > 0) {
            result.set(Calendar.MONTH, source.get(Calendar.MONTH));
        }
        if (cascadeDepth > 1) {
            result.set(Calendar.DATE, source.get(Calendar.DATE));
        }
        if (cascadeDepth > 2) {
            result.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        }
        if (cascadeDepth > 3) {
            result.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        }
        return result;
    }

    private void updateYears() {
        int minYear = minCalendar.get(Calendar.YEAR);
        // max is raised to min when it is lower, so the year array always has at least one item.
        int maxYear = Math.max(minYear, maxCalendar.get(Calendar.YEAR));
        years = buildItems(0, minYear, maxYear);
        // A calendar year below the minimum year becomes that minimum at index 0; one above the
        // maximum becomes the last index.
        int year = Math.max(minYear, Math.min(maxYear, calendar.get(Calendar.YEAR)));
        calendar.set(Calendar.YEAR, year);
        yearWheel.setItems(years);
        yearWheel.setSelectedIndex(year - minYear);
        // Hidden wheels keep their calendar fields unchanged; they are only removed from view.
        monthWheel.setVisibility(cascadeDepth > 0 ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(cascadeDepth > 1 ? View.VISIBLE : View.GONE);
        hourWheel.setVisibility(cascadeDepth > 2 ? View.VISIBLE : View.GONE);
        minuteWheel.setVisibility(cascadeDepth > 3 ? View.VISIBLE : View.GONE);
        if (cascadeDepth > 0) {
            updateMonths();
        }
    }

    /**
     * 月份 1 到 12；换年后二月的天数可能变化，所以接着重建天数。
     */
    void updateMonths() {
        months = buildItems(1, 1, 12);
        // 先把日期压到 1 号再换月份，避免 31 号换到小月时跳到下个月
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, month);
        // For example, day 31 in a 30-day month becomes 30.
        calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
        monthWheel.setItems(months);
        // Calendar months are 0-based, and the items run from 1 to 12, so the month value is the
        // wheel index: index 1 shows 2.
        monthWheel.setSelectedIndex(month);
        if (cascadeDepth > 1) {
            updateDays();
        }
    }

    void updateDays() {
        // Day count of the calendar's current month, for example 28 or 29 for February, so the day
        // wheel has exactly that many items.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        days = buildItems(2, 1, maxDay);
        int day = Math.min(calendar.get(Calendar.DATE), maxDay);
        calendar.set(Calendar.DATE, day);
        dayWheel.setItems(days);
        // Days start at 1, so the wheel index is day − 1.
        dayWheel.setSelectedIndex(day - 1);
        if (cascadeDepth > 2) {
            updateHours();
        }
    }

    void updateHours() {
        hours = buildItems(3, 0, 23);
        hourWheel.setItems(hours);
        // Hours from 0 to 23 and minutes from 0 to 59 start at 0, so the calendar value is the
        // wheel index.
        hourWheel.setSelectedIndex(calendar.get(Calendar.HOUR_OF_DAY));
        if (cascadeDepth > 3) {
            updateMinutes();
        }
    }

    void updateMinutes() {
        minutes = buildItems(4, 0, 59);
        minuteWheel.setItems(minutes);
        minuteWheel.setSelectedIndex(calendar.get(Calendar.MINUTE));
    }

    private NumberWheelItem[] buildItems(int unitIndex, int from, int to) {
        // The range is inclusive, so from 1 to 12 gives 12 items; callers pass unitIndex 0 for
        // year through 4 for minute.
        NumberWheelItem[] items = new NumberWheelItem[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = new NumberWheelItem(unitIndex, i);
        }
        return items;
    }

    public interface OnConfirmListener {
        /**
         * @return true 不关闭选择框
         */
        boolean onConfirm(View view, Date date);
    }

    public interface OnSubmitListener {
        /**
         * @return true 不关闭选择框
         */
        boolean onSubmit(View view, Date date);
    }
}
