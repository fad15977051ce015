package unnamed;

import com.elrevan.calculator.MainActivity;

import dialogs.CalendarDialog;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both actions close their dialog before showing the chosen birth info.
 */
public final class DateSelectListener implements CalendarDialog.OnDateSelectedListener {
    // 0: date picked in the change dialog, 1: date picked in the info picker
    public final int action;
    public final Object activity;

    public DateSelectListener(int n, Object object) {
        this.action = n;
        this.activity = object;
    }

    @Override
    public final void onDateSelected(Calendar calendar, String string, String string2) {
        // Action 0 falls through to the code after the switch, and actions other than 0 or 1
        // throw.
        switch (this.action) {
            default: {
                throw null;
            }
            case 1: {
                ((MainActivity)this.activity).dialogInfoPicker.dismiss();
                MainActivity mainActivity = (MainActivity)this.activity;
                // These checks throw on a null argument, so showBirthInfo never receives null from
                // here.
                Intrinsics.checkExpressionValueIsNotNull((Object)calendar, "calendar");
                Intrinsics.checkExpressionValueIsNotNull((Object)string, "hour");
                Intrinsics.checkExpressionValueIsNotNull((Object)string2, "gender");
                mainActivity.showBirthInfo(calendar, string, string2, true);
                // A new chart from the info picker offers the save dialog only when palaces were
                // produced.
                if (MainActivity.getPalacesView((MainActivity)this.activity).isEmpty()) return;
                MainActivity.toggleSaveDialog((MainActivity)this.activity);
                return;
            }
            case 0: 
        }
        ((MainActivity)this.activity).dialogChangeDateTime.dismiss();
        MainActivity mainActivity = (MainActivity)this.activity;
        Intrinsics.checkExpressionValueIsNotNull((Object)calendar, "calendar");
        Intrinsics.checkExpressionValueIsNotNull((Object)string, "hour");
        Intrinsics.checkExpressionValueIsNotNull((Object)string2, "gender");
        mainActivity.showBirthInfo(calendar, string, string2, true);
    }
}
