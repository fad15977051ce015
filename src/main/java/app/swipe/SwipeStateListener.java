/*
 * Tracks each swipe row's state in the shared SwipeManager and enforces a single open row while
 * syncing is on.
 */
package app.swipe;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Map;

/**
 *  a(state)
 *      Records the state of one layout; while syncing is on, only 1 item can stay swiped open
 ****/
public class SwipeStateListener implements SwipeRevealLayout.c {

    public final SwipeManager manager;
    public final String key;
    public final SwipeRevealLayout layout;

    public SwipeStateListener(SwipeManager manager, String key, SwipeRevealLayout layout) {
        this.manager = manager;
        this.key = key;
        this.layout = layout;
    }

    @Override
    public void a(int state) {
        // The state is recorded before counting so that this row's own state is included in the
        // count.
        manager.states.put(key, state);

        if (manager.syncing) {
            // The lock serializes the count-and-reset, so two rows reporting at once cannot both
            // act on stale counts.
            synchronized (manager.lock) {
                // if 2+ items is/are swiping open/opened, close others which aren't the current item
                int numberOfTrackers = 0;
                for (Integer trackerState : manager.states.values()) {
                    // Rows that are still opening count as open, e.g. row A open and row B
                    // starting to open gives a count of 2.
                    if (trackerState == SwipeRevealLayout.STATE_OPEN || trackerState == SwipeRevealLayout.STATE_OPENING) {
                        numberOfTrackers++;
                    }
                }

                if (numberOfTrackers > 1) {
                    for (Map.Entry<String, Integer> item : manager.states.entrySet()) {
                        if (!item.getKey().equals(key)) {
                            // Every other key is marked closed, so after A and B above only B
                            // remains open in the recorded states.
                            item.setValue(SwipeRevealLayout.STATE_CLOSE);
                        }
                    }
                    for (SwipeRevealLayout v : manager.layouts.values()) {
                        // Layouts are compared by reference, so every registered layout except
                        // this listener's own gets e(true).
                        if (v != layout) {
                            v.e(true);
                        }
                    }
                }
            }
        }
    }
}
