/*
 * Forwards a click on an info list row to a three-argument callback. The callback gets the row's
 * item, the holder's swipe layout and an action picked by kind: 0 is select, 1 is delete and 2 is
 * edit.
 */
package unnamed;

import android.view.View;

import app.info.InfoListAdapter;
import app.info.model.InfoItem;

import kotlin.jvm.functions.Function3;

public final class ItemActionListener implements View.OnClickListener {
    // Selects which list item action is reported to the callback
    public final int kind;
    /**
     * Row view holder; only its swipeLayout is read, and it is passed on with every action.
     */
    public final Object holder;
    /**
     * Function3 callback that receives the item, the swipe layout and the action.
     */
    public final Object presenter;
    public final Object item;

    public ItemActionListener(int n, Object object, Object object2, Object object3) {
        this.kind = n;
        this.holder = object;
        this.presenter = object2;
        this.item = object3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                // Kinds outside 0 to 2 throw a NullPointerException.
                throw null;
            }
            case 2: {
                ((Function3)this.presenter).invoke((InfoItem)this.item, ((InfoListAdapter.ViewHolder)this.holder).swipeLayout, InfoListAdapter.Action.EDIT);
                return;
            }
            case 1: {
                ((Function3)this.presenter).invoke((InfoItem)this.item, ((InfoListAdapter.ViewHolder)this.holder).swipeLayout, InfoListAdapter.Action.DELETE);
                return;
            }
            // Kind 0 falls out of the switch to the SELECT call.
            case 0: 
        }
        ((Function3)this.presenter).invoke((InfoItem)this.item, ((InfoListAdapter.ViewHolder)this.holder).swipeLayout, InfoListAdapter.Action.SELECT);
    }
}
