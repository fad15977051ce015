/*
 * Finishes the MainActivity it was built with when the dialog reports a click, without checking
 * which button `which` names.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrevan.calculator.MainActivity;

/**
 * OK of the trial-expired alert: ends the main screen.
 */
public final class ExpiryClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExpiryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
