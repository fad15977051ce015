/*
 * Robolectric tests of chart making. One walks the three-step new-chart dialog forward and back
 * and checks the summary texts. Two check what PalacesView.calculateChart stores in the Almanac
 * and the cells, for a date before lunar new year and for one in a leap month. The last checks the
 * dialog's lunar tab against the solar date.
 */
package com.elrevan.calculator;

import android.view.View;

import com.elrevan.calculator.lite.R;
import com.elrevan.calculator.userControls.PalaceView;

import org.junit.Test;

import java.util.GregorianCalendar;
import org.robolectric.shadows.ShadowDialog;

import app.info.Almanac;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import dialogs.CalendarDialog;
import dialogs.SaveInfoDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The new-chart job and the rules the chart is computed by. */
public class ChartTest extends AppTestBase {

    @Test
    public void newChartStepsThroughDateHourGenderThenDrawsChartAndOffersSave() {
        MainActivity activity = startMain();
        assertTrue(activity.palacesView.isEmpty());
        activity.findViewById(R.id.btn_new).performClick();
        CalendarDialog dialog = activity.dialogInfoPicker;
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.calendarView.getVisibility());
        dialog.calendarNextButton.performClick();
        assertEquals(View.VISIBLE, dialog.hourPicker.getVisibility());
        // Previous on the hour step brings back the calendar, and Previous on the gender step
        // brings back the hour picker.
        dialog.hourPreviousButton.performClick();
        assertEquals(View.VISIBLE, dialog.calendarView.getVisibility());
        dialog.calendarNextButton.performClick();
        dialog.hourNextButton.performClick();
        assertEquals(View.VISIBLE, dialog.genderPicker.getVisibility());
        dialog.genderPreviousButton.performClick();
        assertEquals(View.VISIBLE, dialog.hourPicker.getVisibility());
        // Pressing btn_new while the dialog is open closes it, as the next assert checks.
        activity.findViewById(R.id.btn_new).performClick();
        assertFalse(dialog.isShowing());

        // Hour index 0 is the first branch, 子.
        newChart(activity, 1990, 1, 15, 0, false);
        assertFalse(dialog.isShowing());
        assertFalse(activity.palacesView.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_info).getVisibility());
        assertEquals("阳历：1990-1-15\n(23:00 - 00:59)", text(activity, R.id.txv_solar_dob));
        assertEquals("阴历: 己巳年 十二月十九日 子时", text(activity, R.id.txv_lunar_dob));
        assertEquals("性别: 陰男", text(activity, R.id.txv_gender));
        assertEquals("生肖: 蛇", text(activity, R.id.txv_zodiac));
        assertEquals("五行:水二局", text(activity, R.id.txv_five_element));
        java.util.Calendar today = java.util.Calendar.getInstance();
        // The expected age depends on today's date, so the test reads today's lunar year through
        // h.a.a.a.a.e.a as calculateChart does, then takes that minus 1989, plus one.
        int lunarYearNow = h.a.a.a.a.e.a(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)).get(h.a.a.a.a.e.LUNAR_YEAR);
        assertEquals("虚寿: " + (lunarYearNow - 1989 + 1), text(activity, R.id.txv_lunar_age));
        // Drawing a new chart opens the save dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dateBeforeLunarNewYearCountsInThePreviousLunarYear() {
        MainActivity activity = startMain();
        newChart(activity, 1990, 1, 15, 0, false);
        Almanac core = activity.palacesView.getElreVanCore();
        // The solar fields keep 1990-1-15, while the lunar date reads back as the twelfth month of
        // 1989.
        assertEquals(Integer.valueOf(1990), core.getSolarYear());
        assertEquals(Integer.valueOf(1), core.getSolarMonth());
        assertEquals(Integer.valueOf(15), core.getSolarDay());
        assertEquals(Integer.valueOf(1989), core.getBirthYear());
        assertEquals(Integer.valueOf(12), core.getLunarMonth());
        assertEquals(Integer.valueOf(19), core.getLunarDay());
        assertFalse(core.getLeap());
        // Traced through calculateChart: floorMod(1985, 10) = 5 and floorMod(1985, 12) = 5;
        // monthStart is floorMod(2 + 12 - 1 - 0, 12) = 1.
        assertEquals(Integer.valueOf(5), core.getYearIndex());
        assertEquals(Integer.valueOf(5), core.getYearBranch());
        assertEquals("己巳", core.getYearName());
        assertEquals(Integer.valueOf(0), core.getHourIndex());
        assertEquals(Integer.valueOf(1), core.getMonthStart());
        assertEquals("水二局", core.getElementName());
        assertEquals(Integer.valueOf(10), core.getDayIndex());

        // 甲己之年丙作首: the 寅 cell of a 己 year is 丙寅
        assertEquals("丙", cell(activity, 2).getTxvHeaven().getText().toString());
        assertEquals("命宮", cell(activity, 1).getTxvPalaceName().getText().toString());
        assertEquals("2 - 11", cell(activity, 1).getTxvDaXian().getText().toString());
        // 1989 + 2 - 1 = 1990, from this cell's range "2 - 11".
        assertEquals(Integer.valueOf(1990), cell(activity, 1).getStartYear());
        // 紫微 in 戌, its group following it; 己: 武曲 takes 祿
        assertEquals(10, cellOfStar(activity, "紫\n微"));
        assertEquals(9, cellOfStar(activity, "天\n機"));
        assertEquals(6, cellOfStar(activity, "天\n府"));
        PalaceView wuQu = cell(activity, cellOfStar(activity, "武\n曲"));
        assertEquals(6, cellOfStar(activity, "武\n曲"));
        // The slot of 武曲 is found by scanning, since its position depends on the stars listed
        // before it; a missing star would run off the list and fail the test.
        int slot = 0;
        while (!wuQu.getTxvStarList().get(slot).getText().toString().equals("武\n曲")) {
            slot++;
        }
        assertEquals("祿", wuQu.getTxvStatusList().get(slot).getText().toString());
        // 文昌 of the 子 hour stands in 戌
        assertEquals(10, cellOfStar(activity, "文\n昌"));
    }

    @Test
    public void leapMonthYinFemaleCountsForward() {
        MainActivity activity = startMain();
        // Hour 6 is 午 and the final true picks female; 2023-4-1 reads back as the eleventh of the
        // leap second month.
        newChart(activity, 2023, 4, 1, 6, true);
        Almanac core = activity.palacesView.getElreVanCore();
        assertEquals(Integer.valueOf(2023), core.getBirthYear());
        assertEquals(Integer.valueOf(2), core.getLunarMonth());
        assertTrue(core.getLeap());
        assertEquals(Integer.valueOf(11), core.getLunarDay());
        // Lunar year 2023 gives floorMod(2019, 10) = 9 and floorMod(2019, 12) = 3, hence 癸卯.
        assertEquals("癸卯", core.getYearName());
        assertEquals("F", core.getGender());
        // 戊癸之年甲寅為首; 命宮 in 酉 (辛酉, 石榴木): 木三局, 紫微 in 辰
        assertEquals("甲", cell(activity, 2).getTxvHeaven().getText().toString());
        // floorMod(2 + 2 - 1 - 6, 12) = floorMod(-3, 12) = 9, the 酉 cell; the leap flag does not
        // enter this sum.
        assertEquals(Integer.valueOf(9), core.getMonthStart());
        assertEquals("木三局", core.getElementName());
        assertEquals(4, cellOfStar(activity, "紫\n微"));
        assertEquals("阴历: 癸卯年 闰二月十一日 午时", text(activity, R.id.txv_lunar_dob));
        assertEquals("性别: 陰女", text(activity, R.id.txv_gender));
        // a yin woman counts her ten-year ranges forward from 命宮
        assertEquals("3 - 12", cell(activity, 9).getTxvDaXian().getText().toString());
        // The next range sits one cell further round, on branch 10.
        assertEquals("13 - 22", cell(activity, 10).getTxvDaXian().getText().toString());
    }

    private static String picked(CalendarDialog dialog, int picker) {
        // Children 0, 1 and 2 of the calendar view are the year, month and day pickers, read as
        // their shown text.
        return ((NumberPickerView) dialog.calendarView.getChildAt(picker)).getContentByCurrValue();
    }

    @Test
    public void lunarTabShowsTheSameDayAsALunarDateAndBack() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.btn_new).performClick();
        CalendarDialog dialog = activity.dialogInfoPicker;
        // Month 5 is June, as GregorianCalendar counts months from 0.
        dialog.calendarView.d(new GregorianCalendar(2020, 5, 1), true, false);
        // Indicator child 1 switches to the lunar pickers, and child 0 switches back to solar.
        dialog.indicatorView.getChildAt(1).performClick();
        assertEquals("2020 闰4 10", picked(dialog, 0) + " " + picked(dialog, 1) + " " + picked(dialog, 2));
        // After switching to the lunar tab, the calendar view's data still gives June 1.
        assertEquals(new GregorianCalendar(2020, 5, 1).getTime(), dialog.calendarView.getCalendarData().e.getTime());
        // the 20th of the leap fourth month
        ((NumberPickerView) dialog.calendarView.getChildAt(2)).setValue(19);
        // Picker value 19 is the 20th, ten days after the 10th that matched June 1, so the date
        // moves to June 11.
        assertEquals(new GregorianCalendar(2020, 5, 11).getTime(), dialog.calendarView.getCalendarData().e.getTime());

        dialog.indicatorView.getChildAt(0).performClick();
        assertEquals("2020 6 11", picked(dialog, 0) + " " + picked(dialog, 1) + " " + picked(dialog, 2));
    }
}
