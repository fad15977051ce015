/*
 * Stand-in for com.chauthai.swipereveallayout:swipe-reveal-layout, a library that no registry here
 * serves. Only the members this project calls: the last child (the main view) slides left with a
 * horizontal drag to reveal the first child behind it, and settles open or closed when let go.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public static final int STATE_CLOSE = 0, STATE_CLOSING = 1, STATE_OPEN = 2, STATE_OPENING = 3;

    /** Told of every change of the drag state. */
    public interface c {
        void a(int state);
    }

    private c listener;
    private int state = STATE_CLOSE;
    private float downX, startTranslation;
    private boolean dragging;
    private final int touchSlop;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(c listener) {
        this.listener = listener;
    }

    /** Closes the layout. */
    public void e(boolean animate) {
        settle(false, animate);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private void track(MotionEvent event) {
        View main = mainView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = main.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setState(dx < 0 ? STATE_OPENING : STATE_CLOSING);
                }
                if (dragging) {
                    main.setTranslationX(Math.max(-revealWidth(), Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // This stub opens or closes only by whether the main view has been dragged
                    // past half the revealed width, and ignores fling speed; the library's layout
                    // also settles by the speed of a fast swipe.
                    settle(-main.getTranslationX() > revealWidth() / 2f, true);
                }
                dragging = false;
                break;
        }
    }

    private void settle(final boolean open, boolean animate) {
        View main = mainView();
        float target = open ? -revealWidth() : 0;
        if (main == null || (main.getTranslationX() == target && state == (open ? STATE_OPEN : STATE_CLOSE))) {
            return;
        }
        Runnable done = () -> setState(open ? STATE_OPEN : STATE_CLOSE);
        if (animate) {
            setState(open ? STATE_OPENING : STATE_CLOSING);
            main.animate().translationX(target).setDuration(200).withEndAction(done);
        } else {
            main.animate().cancel();
            main.setTranslationX(target);
            done.run();
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.a(newState);
            }
        }
    }
}
