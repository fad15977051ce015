/*
 * Writes an edited person record back to the database when the save-info dialog confirms a name.
 * It reads the date, hour, gender and row id held in the activity's selection fields.
 * InfoPickListener sets the date, hour and gender; the id must already be set. It then updates the
 * matching row of the person table, reloads the list and clears the selection. If any of the four
 * selections is missing, nothing is written and only a failure toast appears.
 */
package app.info;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.elrevan.calculator.InfoListActivity;

import java.util.Calendar;

import dialogs.SaveInfoDialog;
import i.c.a.store.LocalStrings;

public final class InfoEditListener implements SaveInfoDialog.OnSaveListener {

    public final InfoListActivity activity;

    public InfoEditListener(InfoListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSave(String username) {
        // All four selections must be present, so a save without a fresh pick, or after a previous
        // save cleared them, falls to the failure branch.
        if (activity.selectedDate != null
            && activity.selectedHour != null
            && activity.selectedGender != null
            && activity.selectedId != null) {

            final Integer year = activity.selectedDate.get(Calendar.YEAR);
            // Calendar months are zero-based, so the value is shifted to a calendar number, e.g.
            // March gives 2 and is stored as 3.
            final Integer month = activity.selectedDate != null ? activity.selectedDate.get(Calendar.MONTH) + 1 : null;
            final Integer day = activity.selectedDate != null ? activity.selectedDate.get(Calendar.DAY_OF_MONTH) : null;

            // save to database
            SQLiteOpenHelper dbHelper = activity.dbHelper;
            int id = activity.selectedId != null ? activity.selectedId : 0;
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("year", year);
            values.put("month", month);
            values.put("day", day);
            values.put("hour", activity.selectedHour);
            values.put("gender", activity.selectedGender);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only the row whose _id equals the selected id changes; if no row has that id, the
            // update changes nothing and the success toast still shows.
            db.update("person", values, "_id=?", new String[]{String.valueOf(id)});
            db.close();

            if (activity.openedSwipeLayout != null) {
                activity.openedSwipeLayout.e(true);
            }

            // show Toast
            Toast.makeText(activity, LocalStrings.localizer.localize("info_edited"), Toast.LENGTH_LONG).show();

            // reload list
            activity.reloadInfoList();

            // reset selection
            activity.selectedId = null;
            // Clearing the selection here means a second confirm without a new pick shows the
            // failure toast instead of overwriting the same row again.
            activity.selectedDate = null;
            activity.selectedHour = null;
            activity.selectedGender = null;
            activity.selectedId = null;
            activity.openedSwipeLayout = null;

        } else {
            Toast.makeText(activity, LocalStrings.localizer.localize("info_edited_failed"), Toast.LENGTH_LONG).show();
        }
    }
}
