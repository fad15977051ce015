/*
 * Checks the main screen's buttons through Robolectric. Each test starts MainActivity through
 * AppTestBase and usually draws a chart with newChart. It then clicks views, or calls the
 * activity's callbacks directly, and reads back widget text, Prefs values, shadowed toasts,
 * dialogs, permission requests and content-resolver inserts. Prefs.preferences is edited with
 * commit() so the stored values are in place before the activity or the application reads them.
 */
package com.elrevan.calculator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.elrevan.calculator.lite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import dialogs.ChangeDatetimeDialog;
import i.c.a.store.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's buttons: change date/time, language, direction, screenshot, and the trial. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void changeDatetimeStepsDayAcrossMonthEndAndHourAroundThenRedraws() {
        // No chart has been drawn yet, so clicking the button opens no dialog.
        MainActivity activity = startMain();
        activity.findViewById(R.id.btn_change_datetime).performClick();
        assertFalse(activity.dialogChangeDateTime.isShowing());

        // With 11 as the hour argument, the dialog shows the hour as 亥.
        newChart(activity, 1990, 3, 1, 11, false);
        activity.findViewById(R.id.btn_change_datetime).performClick();
        ChangeDatetimeDialog dialog = activity.dialogChangeDateTime;
        assertTrue(dialog.isShowing());
        assertEquals("1990-3-1", dialog.dateView.getText().toString());
        assertEquals("亥", dialog.timeView.getText().toString());
        // Stepping back from 1990-3-1 crosses the month end. Since 1990 is not a leap year, it
        // lands on 2-28.
        dialog.minusDateButton.performClick();
        assertEquals("1990-2-28", dialog.dateView.getText().toString());
        dialog.addDateButton.performClick();
        dialog.minusDateButton.performClick();
        // Going forward from 亥, the last hour, wraps round to 子. Its label shows the 23:00 - 00:59
        // span.
        dialog.addTimeButton.performClick();
        assertEquals("子（23:00 - 00:59）", dialog.timeView.getText().toString());
        dialog.minusTimeButton.performClick();
        assertEquals("亥（21:00 - 22:59）", dialog.timeView.getText().toString());
        // After stepping back to 亥 and forward again, the hour is submitted as 子.
        dialog.addTimeButton.performClick();
        dialog.submitButton.performClick();

        // Submitting closes the dialog and redraws the chart. The core now holds day 28, month 2
        // and hour 子. The date stays on the 28th even though 子 begins at 23:00.
        assertFalse(dialog.isShowing());
        assertEquals(Integer.valueOf(28), activity.palacesView.getElreVanCore().getSolarDay());
        assertEquals(Integer.valueOf(2), activity.palacesView.getElreVanCore().getSolarMonth());
        assertEquals("子", activity.palacesView.getElreVanCore().getHour());
        assertEquals("阳历：1990-2-28\n(23:00 - 00:59)", text(activity, R.id.txv_solar_dob));
    }

    @Test
    public void languageButtonSwitchesAndRedrawsInTheOtherLanguage() {
        MainActivity activity = startMain();
        // A chart for 1990-1-15 is drawn first so that the switch has content to redraw.
        newChart(activity, 1990, 1, 15, 0, false);
        assertEquals("中文", text(activity, R.id.btn_language));

        // The click stores the other language in Prefs. The layout keeps one palace view per
        // language and shows only one of them. activity.palacesView is repointed to the visible
        // view, so later lookups read the English chart.
        activity.findViewById(R.id.btn_language).performClick();
        assertEquals("en", Prefs.accessor.getLanguage());
        assertEquals("English", text(activity, R.id.btn_language));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.palacesView_en).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.palacesView_zh).getVisibility());
        assertEquals(activity.findViewById(R.id.palacesView_en), activity.palacesView);
        // Cell 2 (寅) has the stem Bing, and Zi Wei sits in cell 10 (戌). This is the same chart
        // PalaceTapTest describes in Chinese.
        assertEquals("Bing", cell(activity, 2).getTxvHeaven().getText().toString());
        assertEquals("Yin", cell(activity, 2).getTxvEarth().getText().toString());
        assertEquals(10, cellOfStar(activity, "Zi Wei"));
        assertEquals("Gender: Male (Yin)", text(activity, R.id.txv_gender));
        assertEquals("Element: Water (Two)", text(activity, R.id.txv_five_element));

        // A second click returns to zh and to the Chinese view.
        activity.findViewById(R.id.btn_language).performClick();
        assertEquals("zh", Prefs.accessor.getLanguage());
        assertEquals(activity.findViewById(R.id.palacesView_zh), activity.palacesView);
        assertEquals("五行:水二局", text(activity, R.id.txv_five_element));
    }

    @Test
    public void directionButtonTogglesCompassDirections() {
        MainActivity activity = startMain();
        View button = activity.findViewById(R.id.btn_direction);
        // The button toggles: its selected state decides whether each cell shows its direction
        // box.
        button.performClick();
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, cell(activity, 0).getLytDirection().getVisibility());
        // Each cell covers 30 degrees. 子 (cell 0) is north, centred on 0°, and 午 (cell 6) is
        // south, centred on 180°.
        assertEquals("北\n345° ~ 15°", cell(activity, 0).getTxvDirection().getText().toString());
        assertEquals("南\n165° ~ 195°", cell(activity, 6).getTxvDirection().getText().toString());
        button.performClick();
        assertFalse(button.isSelected());
        assertEquals(View.GONE, cell(activity, 0).getLytDirection().getVisibility());
    }

    @Test
    public void screenshotAsksForStoragePermissionThenSaves() {
        MainActivity activity = startMain();
        // Without the storage permission, the click only requests it with code 100 and saves
        // nothing, so no toast appears yet.
        activity.findViewById(R.id.btn_screenshot).performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is fed back with the same code 100, and the screenshot is saved. The first
        // insert into the content resolver carries the PNG mime type.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已储存屏幕截图", ShadowToast.getTextOfLatestToast());
        assertEquals("image/png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));

        // Now that the permission is granted, a second click saves straight away without asking
        // again, which adds a second insert.
        activity.findViewById(R.id.btn_screenshot).performClick();
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void firstLaunchRecordsItsDate() {
        // Clearing the preferences makes the next Application.onCreate act as a first launch.
        Prefs.preferences.edit().clear().commit();
        assertNull(Prefs.accessor.getFirstLaunchDate());
        RuntimeEnvironment.getApplication().onCreate();
        Date first = Prefs.accessor.getFirstLaunchDate();
        assertNotNull(first);
        // The recorded date must lie within one minute of now.
        assertTrue(Math.abs(new Date().getTime() - first.getTime()) < 60_000);
    }

    @Test
    public void trialEndsAfterOneDay() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24 * 60 * 60 * 1000L;
        // A first launch one minute short of a day ago is still inside the trial, so no alert
        // dialog is shown. The one-minute margin keeps the test away from the exact boundary.
        Prefs.preferences.edit().putString("FirstLaunchDate", Prefs.dateFormat.format(new Date(new Date().getTime() - day + 60_000))).commit();
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One minute past a day ago the trial has ended, so starting the activity shows the expiry
        // alert.
        Prefs.preferences.edit().putString("FirstLaunchDate", Prefs.dateFormat.format(new Date(new Date().getTime() - day - 60_000))).commit();
        MainActivity activity = startMain();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("您的试用版已过期，请购买完整版继续使用。", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() lets queued work run before the test checks that the positive button finishes the
        // activity.
        idle();
        assertTrue(activity.isFinishing());
    }
}
