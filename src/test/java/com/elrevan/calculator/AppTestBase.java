/*
 * Base for the Robolectric tests. It wipes stored preferences before each test and offers helpers
 * to start MainActivity and run pending main-looper work. Another helper makes a chart through the
 * same dialog steps a user takes, and the rest read texts and cells back off the screen.
 */
package com.elrevan.calculator;

import android.os.Looper;
import android.widget.TextView;

import com.elrevan.calculator.lite.R;
import com.elrevan.calculator.userControls.PalaceView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

import dialogs.CalendarDialog;
import i.c.a.store.Prefs;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshInstall() {
        // Prefs keeps its preferences for the whole run: each test starts as a first launch today, in Chinese
        Prefs.preferences.edit().clear().putString("FirstLaunchDate", Prefs.dateFormat.format(new Date())).commit();
    }

    static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted work such as drawing the chart
        // finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** New chart through btn_new and the three steps of the dialog; hour is a branch index. */
    static void newChart(MainActivity activity, int year, int month, int day, int hour, boolean female) {
        activity.findViewById(R.id.btn_new).performClick();
        CalendarDialog dialog = activity.dialogInfoPicker;
        // Months here count from 1 and GregorianCalendar's from 0, hence month - 1.
        dialog.calendarView.d(new GregorianCalendar(year, month - 1, day), true, false);
        dialog.calendarNextButton.performClick();
        dialog.hourPicker.setValue(hour);
        dialog.hourNextButton.performClick();
        // Picker value 1 means female and 0 male.
        dialog.genderPicker.setValue(female ? 1 : 0);
        dialog.genderNextButton.performClick();
        idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PalaceView cell(MainActivity activity, int branch) {
        return activity.palacesView.getPalaceList()[branch];
    }

    /** The branch of the cell showing that star, or -1. */
    static int cellOfStar(MainActivity activity, String star) {
        for (int branch = 0; branch < 12; branch++) {
            for (TextView slot : cell(activity, branch).getTxvStarList()) {
                // Star slots hold the name with a line break between its characters, such as
                // "紫\n微", and must be matched that way.
                if (slot.getText().toString().equals(star)) {
                    return branch;
                }
            }
        }
        return -1;
    }
}
