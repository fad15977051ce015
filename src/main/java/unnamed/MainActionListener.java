/*
 * Handles the main screen's buttons, one listener per action code, all acting on the same
 * MainActivity. Codes 0 and 6 toggle the birth info picker and the date and time change dialog.
 * Each is filled with localized labels, and the change dialog also gets the activity's current
 * date, hour and gender. The other codes switch the language between English and Chinese, open the
 * info list for a result, open the save dialog, save a screenshot when storage permission is held,
 * and flip the direction layout.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrevan.calculator.InfoListActivity;
import com.elrevan.calculator.MainActivity;

import app.info.ZodiacData;

import dialogs.CalendarDialog;
import dialogs.ChangeDatetimeDialog;

import i.c.a.store.LocalStrings;
import i.c.a.store.Prefs;

import java.util.Calendar;

public final class MainActionListener implements View.OnClickListener {
    // Selects which main screen button this listener handles
    public final int action;
    public final MainActivity activity;

    public MainActionListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                // An unknown action code throws a NullPointerException through throw null.
                throw null;
            }
            case 6: {
                // The change dialog does nothing until the palaces view has data.
                if (MainActivity.getPalacesView(activity).isEmpty()) return;
                // Pressing again while the dialog shows closes it instead of refilling it.
                if (activity.dialogChangeDateTime.isShowing()) {
                    activity.dialogChangeDateTime.dismiss();
                    return;
                }
                activity.dialogChangeDateTime.show();
                ChangeDatetimeDialog dialog = activity.dialogChangeDateTime;
                Calendar calendar = activity.calendar;
                String string = activity.hourRange;
                String gender = activity.gender;
                // The dialog receives the same Calendar object the activity holds; nothing is
                // copied here.
                dialog.calendar = calendar;
                dialog.currentHour = string;
                dialog.currentGender = gender;
                ZodiacData.LocaleLabels companion = ZodiacData.helper;
                String[] hours = ZodiacData.branchNames;
                // Position of the current hour among the branches, -1 if absent
                int n = -1;
                // The hour is matched against branchNames, and the label shown comes from
                // getBranchNames at that same position.
                for (int i = 0; i < hours.length; i++) {
                    if (string.equals(hours[i])) {
                        n = i;
                        break;
                    }
                }
                // Builds year-month-day without zero padding. Calendar.MONTH counts from 0, hence
                // the +1, so 5 March 2020 becomes 2020-3-5.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(calendar.get(Calendar.YEAR));
                stringBuilder.append("-");
                stringBuilder.append(calendar.get(Calendar.MONTH) + 1);
                stringBuilder.append("-");
                stringBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
                dialog.dateView.setText(stringBuilder.toString());
                // hourRange must be one of branchNames; if no entry matched, n is still -1 and
                // this index throws ArrayIndexOutOfBoundsException.
                dialog.timeView.setText(companion.getBranchNames()[n]);
                dialog.submitButton.setText(LocalStrings.localizer.localize("submit"));
                dialog.instructionView.setText(LocalStrings.localizer.localize("change_datetime"));
                return;
            }
            case 5: {
                // Only English goes to Chinese; any other stored value, Chinese included, goes to
                // English.
                if ("en".equals(Prefs.accessor.getLanguage())) {
                    Prefs.accessor.setLanguage("zh");
                } else {
                    Prefs.accessor.setLanguage("en");
                }
                MainActivity.reapplyLanguage(activity);
                return;
            }
            case 4: {
                Intent intent = new Intent(activity, InfoListActivity.class);
                // Request code 200 identifies this launch when its result returns to the activity.
                activity.startActivityForResult(intent, 200);
                return;
            }
            case 3: {
                if (MainActivity.getPalacesView(activity).isEmpty()) return;
                MainActivity.toggleSaveDialog(activity);
                return;
            }
            case 2: {
                // saveScreenshot runs only when hasStoragePermission returns true; otherwise the
                // click does nothing.
                if (!MainActivity.hasStoragePermission(activity)) return;
                activity.saveScreenshot();
                return;
            }
            case 1: {
                // The one flag drives both the direction display and the button's selected state,
                // so the two stay in step.
                activity.useAltLayout = !activity.useAltLayout;
                activity.palacesView.setDirectionVisible(activity.useAltLayout);
                activity.btnDirection.setSelected(activity.useAltLayout);
                return;
            }
            case 0: 
        }
        // Same toggle as the change dialog: a press while it shows closes it.
        if (activity.dialogInfoPicker.isShowing()) {
            activity.dialogInfoPicker.dismiss();
            return;
        }
        activity.dialogInfoPicker.show();
        CalendarDialog dialog = activity.dialogInfoPicker;
        // Each opening resets the dialog to the calendar step and calls all three init methods
        // before labelling the buttons.
        dialog.showState(CalendarDialog.State.CALENDAR_STATE);
        dialog.initCalendar();
        dialog.initHourPicker();
        dialog.initGenderPicker();
        dialog.calendarNextButton.setText(LocalStrings.localizer.localize("next"));
        dialog.hourNextButton.setText(LocalStrings.localizer.localize("next"));
        dialog.hourPreviousButton.setText(LocalStrings.localizer.localize("previous"));
        // The last step's forward button reads submit rather than next.
        dialog.genderNextButton.setText(LocalStrings.localizer.localize("submit"));
        dialog.genderPreviousButton.setText(LocalStrings.localizer.localize("previous"));
    }
}
