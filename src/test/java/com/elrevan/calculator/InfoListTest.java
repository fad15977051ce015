/*
 * Robolectric tests of the saved-person list. Rows go straight into table "person" through
 * DatabaseHelper and are read back with loadPersons, so the checks cover storage as well as the
 * RecyclerView. The tests cover saving from MainActivity, the empty state, search and opening a
 * row back into MainActivity. They also drive the swipe row's edit and delete buttons, faking
 * swipes with MotionEvents and settling them by advancing the main looper.
 */
package com.elrevan.calculator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.elrevan.calculator.lite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import app.info.InfoListAdapter;
import app.info.model.InfoItem;
import dialogs.CalendarDialog;
import dialogs.SaveInfoDialog;
import i.c.a.store.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved persons: save, list, search, open, edit, delete. */
public class InfoListTest extends AppTestBase {

    /**
     * Writes the row directly, bypassing the UI, and the try block closes the helper. The tests
     * expect rows to get ids 1, 2 and on in insert order.
     */
    private static void insert(String name, int year, int month, int day, String hour, String gender) {
        ContentValues values = new ContentValues();
        values.put("username", name);
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("hour", hour);
        values.put("gender", gender);
        try (DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), null)) {
            helper.getWritableDatabase().insert("person", null, values);
        }
    }

    /** The list with Alice (1990-1-15 子 M) saved, and Bob (2020-6-1 午 F) too if both. */
    private static InfoListActivity listWith(boolean both) {
        // Rows are in place before the activity starts, so it shows them from creation.
        insert("Alice", 1990, 1, 15, "子", "M");
        if (both) {
            insert("Bob", 2020, 6, 1, "午", "F");
        }
        return startList();
    }

    private static List<InfoItem> persons(Activity activity) {
        try (DatabaseHelper helper = new DatabaseHelper(activity, null)) {
            return helper.loadPersons();
        }
    }

    private static InfoListActivity startList() {
        InfoListActivity activity = Robolectric.buildActivity(InfoListActivity.class).setup().get();
        // Pending main-looper work runs first, so rows are bound before a test reads them.
        idle();
        return activity;
    }

    private static InfoListAdapter.ViewHolder row(InfoListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rcv_info);
        // Returns null for a position that is not laid out; the tests use at most two rows.
        return (InfoListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static int rows(InfoListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rcv_info)).getAdapter().getItemCount();
    }

    /**
     * Depth-first search that returns the first view of the given type; here it finds the
     * SearchView without its id.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void swipeOpen(SwipeRevealLayout row) {
        long now = SystemClock.uptimeMillis();
        // Touches start 10 px inside the right edge at mid-height and drag 250 px to the left.
        float right = row.getWidth() - 10, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, right - 60, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, right - 250, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, right - 250, y, 0));
        // A second of looper time lets the row settle into its open position before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float slide(SwipeRevealLayout row) {
        // The last child is the sliding part: its X translation is 0 when closed and negative when
        // open.
        return row.getChildAt(row.getChildCount() - 1).getTranslationX();
    }

    @Test
    public void saveNeedsAChartAndANameThenInsertsTheChart() {
        MainActivity activity = startMain();
        // Without a chart, Save opens no dialog.
        activity.findViewById(R.id.btn_save).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        newChart(activity, 1990, 1, 15, 0, false);
        SaveInfoDialog dialog = (SaveInfoDialog) ShadowDialog.getLatestDialog();
        // An empty name keeps the dialog open and sets an error on the field.
        dialog.okButton.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入姓名", dialog.nameEdit.getError().toString());
        dialog.nameEdit.setText("Alice");
        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());
        // Hour index 0 is stored as "子" and a male pick as "M"; month is stored counting from 1.
        assertEquals(Collections.singletonList(new InfoItem(1, "Alice", 1990, 1, 15, "子", "M")),
                persons(activity));
        assertEquals("Alice", text(activity, R.id.txv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txv_name).getVisibility());
        assertEquals("已储存资料", ShadowToast.getTextOfLatestToast());

        // Saving again reopens the same dialog with the name field cleared.
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", dialog.nameEdit.getText().toString());
    }

    @Test
    public void listShowsSavedPersonsOrTheEmptyState() {
        MainActivity main = startMain();
        main.findViewById(R.id.btn_list).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InfoListActivity.class.getName(), started.intent.getComponent().getClassName());
        // The list is started for a result with request code 200.
        assertEquals(200, started.requestCode);

        InfoListActivity empty = startList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_empty_state).getVisibility());
        assertEquals("目前没有任何资料", text(empty, R.id.txv_empty));

        InfoListActivity activity = listWith(true);
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_empty_state).getVisibility());
        assertEquals(2, rows(activity));
        assertEquals("Alice", row(activity, 0).nameView.getText().toString());
        // Each row shows year-month-day followed by the hour branch.
        assertEquals("1990-1-15 子", row(activity, 0).dobView.getText().toString());
        assertEquals("Bob", row(activity, 1).nameView.getText().toString());
    }

    @Test
    public void searchFiltersByNameAndClearingOrClosingShowsAll() {
        InfoListActivity activity = listWith(true);
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        assertEquals("搜寻", search.getQueryHint().toString());
        search.setIconified(false);
        // Filtering is by name and ignores case, so "bo" keeps Bob. The count changes at once, but
        // rows are rebound only after the looper runs.
        search.setQuery("bo", false);
        assertEquals(1, rows(activity));
        idle();
        assertEquals("Bob", row(activity, 0).nameView.getText().toString());
        search.setQuery("", false);
        assertEquals(2, rows(activity));
        search.setQuery("zz", false);
        assertEquals(0, rows(activity));
        View close = search.findViewById(androidx.appcompat.R.id.search_close_btn);
        // With text in the query, the first click on close only empties it; the second collapses
        // the SearchView, and all rows come back.
        close.performClick();
        close.performClick();
        assertTrue(search.isIconified());
        assertEquals(2, rows(activity));
    }

    @Test
    public void tappingARowOpensThatPersonsChartAndUpChangesNothing() {
        MainActivity main = startMain();
        // Bob is inserted after MainActivity starts but before the list opens, and the list is
        // built from MainActivity's own intent.
        insert("Bob", 2020, 6, 1, "午", "F");
        main.findViewById(R.id.btn_list).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        InfoListActivity activity = Robolectric.buildActivity(InfoListActivity.class, started).setup().get();
        idle();
        row(activity, 0).contentLayout.performClick();
        // A tap on a row finishes the list with RESULT_OK and a result intent for that person.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();

        // Handing the result to MainActivity draws that chart: 2020-6-1, 午, F gives the leap
        // fourth month and a yang woman.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        assertFalse(main.palacesView.isEmpty());
        assertEquals("Bob", text(main, R.id.txv_name));
        assertEquals("性别: 陽女", text(main, R.id.txv_gender));
        assertEquals("阴历: 庚子年 闰四月十日 午时", text(main, R.id.txv_lunar_dob));

        InfoListActivity up = startList();
        // Up finishes with RESULT_CANCELED.
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(up).getResultCode());
    }

    @Test
    public void editUpdatesTheRowThroughTheDateAndNameDialogs() {
        InfoListActivity activity = listWith(true);
        // The row is swiped open first, so the test can check later that it closes again.
        swipeOpen(row(activity, 1).swipeLayout);
        row(activity, 1).editButton.performClick();
        CalendarDialog picker = activity.dialogInfoPicker;
        assertTrue(picker.isShowing());
        // The picker is prefilled from the row: month 5 is June, hour 6, and gender 1 for "F".
        assertEquals(new GregorianCalendar(2020, 5, 1).getTime(), picker.calendarView.getCalendarData().e.getTime());
        assertEquals(6, picker.hourPicker.getValue());
        assertEquals(1, picker.genderPicker.getValue());

        // Only the hour changes, to index 7, which is stored as "未".
        picker.hourPicker.setValue(7);
        picker.calendarNextButton.performClick();
        picker.hourNextButton.performClick();
        picker.genderNextButton.performClick();
        assertFalse(picker.isShowing());
        SaveInfoDialog names = activity.dialogSaveInfo;
        assertTrue(names.isShowing());
        assertEquals("Bob", names.nameEdit.getText().toString());
        names.nameEdit.setText("Bobby");
        names.okButton.performClick();
        // A second of looper time lets the row close and the list refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(new InfoItem(1, "Alice", 1990, 1, 15, "子", "M"), new InfoItem(2, "Bobby", 2020, 6, 1, "未", "F")),
                persons(activity));
        assertEquals("已更改资料", ShadowToast.getTextOfLatestToast());
        assertEquals("Bobby", row(activity, 1).nameView.getText().toString());
        assertEquals(0f, slide(row(activity, 1).swipeLayout), 0f);
        // Finishing the edit clears the selected id, and the row slides back to 0.
        assertNull(activity.selectedId);
    }

    @Test
    public void cancellingEditClearsTheSelectionAndSavingWithoutAPickFails() {
        InfoListActivity activity = listWith(false);
        // Edit works without a swipe and stores the row's id as the selection.
        row(activity, 0).editButton.performClick();
        assertEquals(Integer.valueOf(1), activity.selectedId);
        activity.dialogInfoPicker.cancel();
        idle();
        assertNull(activity.selectedId);
        assertNull(activity.openedSwipeLayout);

        // With no selection left, saving from the name dialog reports failure and the stored name
        // stays.
        activity.dialogSaveInfo.show();
        activity.dialogSaveInfo.nameEdit.setText("Alicia");
        activity.dialogSaveInfo.okButton.performClick();
        assertEquals("更改资料失败", ShadowToast.getTextOfLatestToast());
        assertEquals("Alice", persons(activity).get(0).getUsername());
    }

    @Test
    public void deleteRemovesTheRowAndShowsTheEmptyStateWhenNoneIsLeft() {
        InfoListActivity activity = listWith(false);
        // Delete works without a swipe too, and removing the last row brings back the empty state.
        row(activity, 0).deleteButton.performClick();
        assertEquals(0, rows(activity));
        assertTrue(persons(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_empty_state).getVisibility());
        assertEquals("已删除资料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingARowClosesTheOpenOne() {
        InfoListActivity activity = listWith(true);
        SwipeRevealLayout first = row(activity, 0).swipeLayout, second = row(activity, 1).swipeLayout;
        swipeOpen(first);
        assertTrue(slide(first) < 0);
        // Open means slid left by the full width of the first child.
        assertEquals(-first.getChildAt(0).getWidth(), slide(first), 0f);
        // Opening a second row closes the first, so at most one row stays open.
        swipeOpen(second);
        assertTrue(slide(second) < 0);
        assertEquals(0f, slide(first), 0f);
    }
}
