/*
 * Reacts to a date, hour and gender chosen in a calendar dialog by closing the dialog that
 * produced them and redrawing the birth info on the main activity. The action code picks the
 * dialog. Action 1 closes the info picker and then opens the save dialog, unless the palaces view
 * is empty. Action 0 closes the change dialog and only redraws.
 */
package unnamed;

import com.elrevan.calculator.MainActivity;

import dialogs.CalendarDialog;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DateSelectListener implements CalendarDialog.OnDateSelectedListener {
    // 0: date picked in the change dialog, 1: date picked in the info picker
    public final int action;
    public final MainActivity activity;

    public DateSelectListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(Calendar calendar, String hour, String gender) {
        switch (this.action) {
            default: {
                // Any action other than 0 or 1 throws, because throw null raises a
                // NullPointerException.
                throw null;
            }
            case 1: {
                activity.dialogInfoPicker.dismiss();
                Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                Intrinsics.checkExpressionValueIsNotNull(hour, "hour");
                Intrinsics.checkExpressionValueIsNotNull(gender, "gender");
                activity.showBirthInfo(calendar, hour, gender, true);
                // This check runs after showBirthInfo, so the save dialog opens only when the
                // palaces view is not empty.
                if (MainActivity.getPalacesView(activity).isEmpty()) return;
                MainActivity.toggleSaveDialog(activity);
                return;
            }
            // Action 0 falls out of the switch to the redraw below.
            case 0: 
        }
        activity.dialogChangeDateTime.dismiss();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        Intrinsics.checkExpressionValueIsNotNull(hour, "hour");
        Intrinsics.checkExpressionValueIsNotNull(gender, "gender");
        activity.showBirthInfo(calendar, hour, gender, true);
    }
}
