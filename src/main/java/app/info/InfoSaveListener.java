/*
 * Saves the chart currently shown on the main screen as a new person record under the name entered
 * in the save-info dialog. It reads the solar date, hour and gender from the chart's core and
 * inserts them into the person table. It then shows the name in the banner and confirms with a
 * toast.
 */
package app.info;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Toast;

import com.elrevan.calculator.MainActivity;

import dialogs.SaveInfoDialog;
import i.c.a.store.LocalStrings;

public final class InfoSaveListener implements SaveInfoDialog.OnSaveListener {

    public final MainActivity activity;

    public InfoSaveListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSave(String username) {
        // Saves only when a chart is shown; otherwise the call does nothing and shows no toast.
        if (!activity.getPalacesView().isEmpty()) {
            // All five values come from the chart currently displayed, not from any list
            // selection, so the saved record always matches what is on screen.
            Integer year = activity.getPalacesView().getElreVanCore().getSolarYear();
            Integer month = activity.getPalacesView().getElreVanCore().getSolarMonth();
            Integer day = activity.getPalacesView().getElreVanCore().getSolarDay();
            String hour = activity.getPalacesView().getElreVanCore().getHour();
            String gender = activity.getPalacesView().getElreVanCore().getGender();

            // save to database
            SQLiteOpenHelper helper = activity.getActivityHelper();
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("year", year);
            values.put("month", month);
            values.put("day", day);
            values.put("hour", hour);
            values.put("gender", gender);
            SQLiteDatabase db = helper.getWritableDatabase();
            // Insert always adds a row, so saving the same chart twice produces two records with
            // separate ids.
            db.insert("person", null, values);
            db.close();

            // update name banner
            activity.txvName.setText(username);
            // The banner is made visible here because it may have been hidden before any name was
            // saved.
            activity.txvName.setVisibility(View.VISIBLE);

            // show Toast
            Toast.makeText(activity, LocalStrings.localizer.localize("info_saved"), Toast.LENGTH_LONG).show();
        }
    }
}
