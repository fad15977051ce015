/*
 * Binds saved person records to swipeable list rows and routes taps on each row back to a single
 * callback. Each bound row's swipe layout is registered in a shared SwipeManager under the item's
 * id, and a SwipeStateListener is attached to it. With syncing on, opening one row makes the
 * manager close the others.
 */
package app.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.elrevan.calculator.lite.R;

import java.util.ArrayList;

import app.info.model.InfoItem;
import app.swipe.SwipeManager;
import app.swipe.SwipeStateListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import unnamed.ItemActionListener;

public final class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.ViewHolder> {

    public final SwipeManager swipeManager;
    public final ArrayList<InfoItem> items;

    /**
     * Receives the tapped item, its row's swipe layout and an action, so the caller decides what
     * select, delete and edit do.
     */
    public final Function3<InfoItem, SwipeRevealLayout, Action, Unit> onAction;

    public InfoListAdapter(
        ArrayList<InfoItem> items,
        Function3<? super InfoItem, ? super SwipeRevealLayout, ? super Action, Unit> onAction
    ) {

        this.items = items;
        // The wildcard-typed callback is narrowed to the field's exact type; this is an unchecked
        // cast.
        this.onAction = (Function3<InfoItem, SwipeRevealLayout, Action, Unit>) onAction;

        this.swipeManager = new SwipeManager();
        // one row open at a time
        this.swipeManager.syncing = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoItem item = items.get(position);
        holder.nameView.setText(item.getUsername());
        // Joins the date parts with dashes and the hour after a space, e.g. year 1990, month 3,
        // day 7 and hour H give "1990-3-7 H".
        holder.dobView.setText(item.getYear() + "-" + item.getMonth() + "-" + item.getDay() + " " + item.getHour());
        // Each control gets its own listener with a distinct code (0 for the row body, 1 for
        // delete, 2 for edit), along with the holder, callback and item.
        holder.contentLayout.setOnClickListener(new ItemActionListener(0, holder, onAction, item));
        holder.deleteButton.setOnClickListener(new ItemActionListener(1, holder, onAction, item));
        holder.editButton.setOnClickListener(new ItemActionListener(2, holder, onAction, item));
        // The item id as a string keys both the layout map and the states SwipeStateListener
        // records, so items sharing an id share one entry.
        String key = String.valueOf(item.getId());
        swipeManager.layouts.put(key, holder.swipeLayout);
        holder.swipeLayout.setSwipeListener(new SwipeStateListener(swipeManager, key, holder.swipeLayout));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The set of actions passed as the third argument of onAction.
     */
    public enum Action {SELECT, DELETE, EDIT}

    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SwipeRevealLayout swipeLayout;
        public TextView nameView;
        public TextView dobView;
        public ImageButton deleteButton;
        public ConstraintLayout contentLayout;
        public ImageButton editButton;

        public ViewHolder(View v) {
            super(v);

            v.setOnClickListener(this);

            // Every id must exist in the item_info layout with the cast type, or the cast throws
            // ClassCastException when a holder is created.
            View swipeLayout = v.findViewById(R.id.lyt_main);
            this.swipeLayout = (SwipeRevealLayout)swipeLayout;

            View nameView = v.findViewById(R.id.txv_name);
            this.nameView = (TextView)nameView;

            View dobView = v.findViewById(R.id.txv_dob);
            this.dobView = (TextView)dobView;

            View deleteButton = v.findViewById(R.id.btn_delete);
            this.deleteButton = (ImageButton)deleteButton;

            View contentLayout = v.findViewById(R.id.lyt_content);
            this.contentLayout = (ConstraintLayout)contentLayout;

            View editButton = v.findViewById(R.id.btn_edit);
            this.editButton = (ImageButton)editButton;
        }

        @Override
        public void onClick(View v) {
            // do nothing
        }
    }
}
