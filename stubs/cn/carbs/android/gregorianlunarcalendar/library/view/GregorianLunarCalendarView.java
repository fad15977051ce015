/*
 * Stand-in for cn.carbs.android:GregorianLunarCalendar's view, a library that no registry here
 * serves. Only the members this project calls: year, month and day pickers showing one date as a
 * Gregorian or as a lunar date (leap months included).
 */
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GregorianLunarCalendarView extends LinearLayout {
    /** Theme colour: the pickers' text. */
    public int e = 0xFF3F51B5;
    /** Normal colour; Android's NumberPicker paints all its values in one colour, so it is only kept. */
    public int g = 0xFF9E9E9E;

    private final NumberPickerView yearPicker, monthPicker, dayPicker;
    private boolean gregorian = true;
    // months of the shown lunar year, as h.a.a.a.a.e.lunarMonths gives them
    private int[][] lunarMonths;
    private int shownYear;

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
    }

    private NumberPickerView addPicker() {
        NumberPickerView picker = new NumberPickerView(getContext());
        picker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) (p, oldValue, newValue) -> onPicked());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setThemeColor(int color) {
        e = color;
        yearPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        dayPicker.setTextColor(color);
    }

    public void setNormalColor(int color) {
        g = color;
    }

    /** Shows the solar date of calendar, as a Gregorian date or as a lunar one. */
    public void d(Calendar calendar, boolean gregorian, boolean animate) {
        this.gregorian = gregorian;
        Calendar date = h.a.a.a.a.e.a(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (gregorian) {
            show(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            return;
        }
        int year = date.get(h.a.a.a.a.e.LUNAR_YEAR);
        int[][] months = h.a.a.a.a.e.lunarMonths(year);
        int index = 0;
        for (int i = 0; i < months.length; i++) {
            if (months[i][0] == date.get(h.a.a.a.a.e.LUNAR_MONTH) && months[i][1] == date.get(h.a.a.a.a.e.LEAP_MONTH)) {
                index = i;
            }
        }
        show(year, index, date.get(h.a.a.a.a.e.LUNAR_DAY));
    }

    /** The picked date, always as its solar date. */
    public CalendarData getCalendarData() {
        int year = yearPicker.getValue(), month = monthPicker.getValue(), day = dayPicker.getValue() + 1;
        return new CalendarData(gregorian ? h.a.a.a.a.e.a(year, month, day)
                : h.a.a.a.a.e.fromLunar(year, lunarMonths[month][0], lunarMonths[month][1] == 1, day));
    }

    public static final class CalendarData {
        public final Calendar e;

        CalendarData(Calendar calendar) {
            e = calendar;
        }
    }

    private void onPicked() {
        int year = yearPicker.getValue(), month = monthPicker.getValue();
        if (!gregorian && year != shownYear) {
            // the same month number in the newly picked year
            int number = lunarMonths[month][0];
            int[][] months = h.a.a.a.a.e.lunarMonths(year);
            for (int i = 0; i < months.length; i++) {
                if (months[i][0] == number && months[i][1] == 0) {
                    month = i;
                }
            }
        }
        show(year, month, dayPicker.getValue() + 1);
    }

    // month is the index among the year's months, day is 1-based; both are kept inside their range
    private void show(int year, int month, int day) {
        shownYear = year;
        yearPicker.setValue(year);
        String[] monthLabels;
        int days;
        if (gregorian) {
            monthLabels = numbers(12);
            month = Math.min(month, 11);
            days = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            lunarMonths = h.a.a.a.a.e.lunarMonths(year);
            monthLabels = new String[lunarMonths.length];
            for (int i = 0; i < lunarMonths.length; i++) {
                monthLabels[i] = (lunarMonths[i][1] == 1 ? "闰" : "") + lunarMonths[i][0];
            }
            month = Math.min(month, lunarMonths.length - 1);
            days = lunarMonths[month][2];
        }
        setValues(monthPicker, monthLabels, month);
        setValues(dayPicker, numbers(days), Math.min(day, days) - 1);
    }

    private static String[] numbers(int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(i + 1);
        }
        return labels;
    }

    private static void setValues(NumberPickerView picker, String[] labels, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
    }
}
