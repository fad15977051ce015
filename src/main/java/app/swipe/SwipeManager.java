/*
 * Shared swipe state for a list: the last reported state and the layout for each row key, plus a
 * flag that limits open rows to one.
 */
package app.swipe;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeManager {

    /**
     * Synchronized maps are used because SwipeStateListener iterates them while holding lock.
     */
    public Map<String, Integer> states = Collections.synchronizedMap(new HashMap<String, Integer>());
    public Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    public Set<String> openIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Volatile so a change to the flag is seen by listeners without locking.
     */
    public volatile boolean syncing = false;

    /**
     * Guards closing of the other layouts.
     * @see SwipeStateListener
     */
    public final Object lock = new Object();

}
