/*
 * Clears the info list activity's selection when a dialog is cancelled. It sets the selected id,
 * date, hour and gender and the opened swipe layout to null. Kinds 0 and 1 do the same reset, and
 * any other kind throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrevan.calculator.InfoListActivity;

public final class InfoListCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Held as Object and cast to InfoListActivity on each cancel, so any other type fails with a
     * ClassCastException.
     */
    public final Object activity;

    public InfoListCancelListener(int n, Object object) {
        this.kind = n;
        this.activity = object;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            default: {
                // Any unknown kind gets a NullPointerException from throw null.
                throw null;
            }
            case 1: {
                ((InfoListActivity)this.activity).selectedId = null;
                ((InfoListActivity)this.activity).selectedDate = null;
                ((InfoListActivity)this.activity).selectedHour = null;
                ((InfoListActivity)this.activity).selectedGender = null;
                ((InfoListActivity)this.activity).selectedId = null;
                ((InfoListActivity)this.activity).openedSwipeLayout = null;
                return;
            }
            // Kind 0 leaves the switch and runs the same reset below.
            case 0: 
        }
        ((InfoListActivity)this.activity).selectedId = null;
        ((InfoListActivity)this.activity).selectedDate = null;
        ((InfoListActivity)this.activity).selectedHour = null;
        ((InfoListActivity)this.activity).selectedGender = null;
        ((InfoListActivity)this.activity).selectedId = null;
        ((InfoListActivity)this.activity).openedSwipeLayout = null;
    }
}
