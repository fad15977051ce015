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

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener type serves the main screen buttons, and the action code picks which one this
 * instance handles.
 */
public final class MainActionListener implements View.OnClickListener {
    // Selects which main screen button this listener handles
    public final int action;
    public final Object activity;

    public MainActionListener(int n, Object object) {
        this.action = n;
        this.activity = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                throw null;
            }
            case 6: {
                // With no palaces shown there is no chart whose date could change, so the press is
                // ignored.
                if (MainActivity.getPalacesView((MainActivity)this.activity).isEmpty()) return;
                // The button toggles: pressing it while the dialog is showing closes it instead.
                if (((MainActivity)this.activity).dialogChangeDateTime.isShowing()) {
                    ((MainActivity)this.activity).dialogChangeDateTime.dismiss();
                    return;
                }
                ((MainActivity)this.activity).dialogChangeDateTime.show();
                ChangeDatetimeDialog dialog = ((MainActivity)this.activity).dialogChangeDateTime;
                Calendar calendar = ((MainActivity)this.activity).calendar;
                String string = ((MainActivity)this.activity).hourRange;
                String gender = ((MainActivity)this.activity).gender;
                // These fields copy the chart's current date, hour and gender into the dialog
                // after it is shown.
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
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(calendar.get(1));
                stringBuilder.append("-");
                // Calendar.MONTH is zero-based, so a January date of the 15th in 2024 reads
                // "2024-1-15".
                stringBuilder.append(calendar.get(2) + 1);
                stringBuilder.append("-");
                stringBuilder.append(calendar.get(5));
                dialog.dateView.setText(stringBuilder.toString());
                dialog.timeView.setText(companion.getBranchNames()[n]);
                dialog.submitButton.setText(LocalStrings.localizer.localize("submit"));
                dialog.instructionView.setText(LocalStrings.localizer.localize("change_datetime"));
                return;
            }
            case 5: {
                // Any language other than "en" switches to "en", so the button alternates between
                // the two.
                if (Intrinsics.areEqual(Prefs.accessor.getLanguage(), "en")) {
                    Prefs.accessor.setLanguage("zh");
                } else {
                    Prefs.accessor.setLanguage("en");
                }
                MainActivity.reapplyLanguage((MainActivity)this.activity);
                return;
            }
            case 4: {
                Intent intent = new Intent((MainActivity)this.activity, InfoListActivity.class);
                ((MainActivity)this.activity).startActivityForResult(intent, 200);
                return;
            }
            case 3: {
                if (MainActivity.getPalacesView((MainActivity)this.activity).isEmpty()) return;
                MainActivity.toggleSaveDialog((MainActivity)this.activity);
                return;
            }
            case 2: {
                // Without storage permission the screenshot is skipped.
                if (!MainActivity.hasStoragePermission((MainActivity)this.activity)) return;
                ((MainActivity)this.activity).saveScreenshot();
                return;
            }
            case 1: {
                ((MainActivity)this.activity).useAltLayout = !((MainActivity)this.activity).useAltLayout;
                ((MainActivity)this.activity).palacesView.setDirectionVisible(((MainActivity)this.activity).useAltLayout);
                ((MainActivity)this.activity).btnDirection.setSelected(((MainActivity)this.activity).useAltLayout);
                return;
            }
            case 0: 
        }
        // Case 0 toggles the info picker. Opening it resets it to the calendar step and clears
        // date, hour and gender.
        if (((MainActivity)this.activity).dialogInfoPicker.isShowing()) {
            ((MainActivity)this.activity).dialogInfoPicker.dismiss();
            return;
        }
        ((MainActivity)this.activity).dialogInfoPicker.show();
        CalendarDialog dialog = ((MainActivity)this.activity).dialogInfoPicker;
        dialog.showState(CalendarDialog.State.CALENDAR_STATE);
        dialog.initCalendar();
        dialog.initHourPicker();
        dialog.initGenderPicker();
        dialog.calendarNextButton.setText(LocalStrings.localizer.localize("next"));
        dialog.hourNextButton.setText(LocalStrings.localizer.localize("next"));
        dialog.hourPreviousButton.setText(LocalStrings.localizer.localize("previous"));
        dialog.genderNextButton.setText(LocalStrings.localizer.localize("submit"));
        dialog.genderPreviousButton.setText(LocalStrings.localizer.localize("previous"));
    }
}
