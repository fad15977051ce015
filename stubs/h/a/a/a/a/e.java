/*
 * Stand-in for the lunar calendar class of cn.carbs.android:GregorianLunarCalendar, a library that
 * no registry here serves. Only the members this project calls; Android's own
 * android.icu.util.ChineseCalendar does the conversion.
 */
package h.a.a.a.a;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A solar date whose get() also answers the lunar fields below, recomputed from the solar date on
 * every call, so they follow add() and set().
 */
public class e extends GregorianCalendar {
    /** Lunar year number, counted like the Gregorian year it mostly overlaps (1990-01-15 is 1989). */
    public static final int LUNAR_YEAR = 801;
    /** Lunar month, 1..12. */
    public static final int LUNAR_MONTH = 802;
    /** Lunar day of month, 1..30. */
    public static final int LUNAR_DAY = 803;
    /** 1 when the lunar month is a leap month, else 0. */
    public static final int LEAP_MONTH = 804;

    // ICU's extended Chinese year of the Gregorian year 0
    static final int YEAR_OFFSET = 2637;

    public e(int year, int month0, int day) {
        super(year, month0, day);
    }

    /** The solar date year-month0-day. */
    public static Calendar a(int year, int month0, int day) {
        return new e(year, month0, day);
    }

    /** The solar date of a lunar date; month 1..12. */
    public static Calendar fromLunar(int year, int month, boolean leap, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, month - 1);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
        lunar.set(ChineseCalendar.HOUR_OF_DAY, 12);
        Calendar solar = Calendar.getInstance();
        solar.setTime(lunar.getTime());
        return a(solar.get(YEAR), solar.get(MONTH), solar.get(DAY_OF_MONTH));
    }

    /**
     * The months of a lunar year in order, each as {month 1..12, leap 0/1, days}; a leap month
     * follows the month it repeats.
     */
    public static int[][] lunarMonths(int year) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTime(fromLunar(year, 1, false, 1).getTime());
        java.util.ArrayList<int[]> months = new java.util.ArrayList<>();
        while (lunar.get(ChineseCalendar.EXTENDED_YEAR) == year + YEAR_OFFSET) {
            months.add(new int[]{lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.IS_LEAP_MONTH),
                    lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)});
            lunar.add(ChineseCalendar.MONTH, 1);
        }
        return months.toArray(new int[0][]);
    }

    @Override
    public int get(int field) {
        if (field < LUNAR_YEAR || field > LEAP_MONTH) {
            return super.get(field);
        }
        ChineseCalendar lunar = new ChineseCalendar();
        // noon of the same local day, away from any midnight shift
        lunar.setTime(new GregorianCalendar(super.get(YEAR), super.get(MONTH), super.get(DAY_OF_MONTH), 12, 0).getTime());
        switch (field) {
            case LUNAR_YEAR:
                return lunar.get(ChineseCalendar.EXTENDED_YEAR) - YEAR_OFFSET;
            case LUNAR_MONTH:
                return lunar.get(ChineseCalendar.MONTH) + 1;
            case LUNAR_DAY:
                return lunar.get(ChineseCalendar.DAY_OF_MONTH);
            default:
                return lunar.get(ChineseCalendar.IS_LEAP_MONTH);
        }
    }
}
