/*
 * Handles a completed pick of date, hour and gender in the info list screen. It closes the picker,
 * stores the three values in the activity's selection fields and opens the save-info dialog. The
 * dialog is prefilled with the selected name and localized labels. InfoEditListener later reads
 * those fields when the dialog confirms.
 */
package app.info;

import com.elrevan.calculator.InfoListActivity;

import java.util.Calendar;

import dialogs.CalendarDialog;
import dialogs.SaveInfoDialog;
import i.c.a.store.LocalStrings;

public final class InfoPickListener implements CalendarDialog.OnDateSelectedListener {

    public final InfoListActivity activity;

    public InfoPickListener(InfoListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(Calendar date, String hour, String gender) {
        activity.getDialogInfoPicker().dismiss();

        activity.selectedDate = date;
        activity.selectedHour = hour;
        activity.selectedGender = gender;

        // Falls back to an empty name when no user is selected, so the name field is cleared
        // rather than keeping old text.
        final String username = activity.selectedUsername != null ? activity.selectedUsername : "";

        // show SaveInfoDialog
        if (!activity.getDialogSaveInfo().isShowing()) {
            activity.getDialogSaveInfo().show();
            SaveInfoDialog dialogSaveInfo = activity.getDialogSaveInfo();
            dialogSaveInfo.nameEdit.setText(username);
            // Clears any validation error left from an earlier use of the same dialog.
            dialogSaveInfo.nameEdit.setError(null);

            // localized strings
            dialogSaveInfo.instructionView.setText(LocalStrings.localizer.localize("edit_info"));
            dialogSaveInfo.nameEdit.setHint(LocalStrings.localizer.localize("input_name"));
            dialogSaveInfo.okButton.setText(LocalStrings.localizer.localize("ok"));
            dialogSaveInfo.cancelButton.setText(LocalStrings.localizer.localize("cancel"));
        } else {
            // A pick made while the save dialog is already open closes it instead of refilling it,
            // but the date, hour and gender above are still stored.
            activity.getDialogSaveInfo().dismiss();
        }
    }
}
