/*
 * Stand-in for cn.carbs.android:IndicatorView, a library that no registry here serves.
 * Only the members this project calls: a row of tabs, one of them selected.
 */
package cn.carbs.android.indicatorview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IndicatorView extends LinearLayout {

    /** Told when the selected tab changes. */
    public interface c {
        void a(int oldIndex, int newIndex);
    }

    /** Marks what is drawn against an indicator. */
    public interface b {
    }

    private c listener;
    private int selected;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per text; the first is selected. */
    public void setIndicatorTextArray(String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selected = 0;
        paint();
    }

    public void setOnIndicatorChangedListener(c listener) {
        this.listener = listener;
    }

    private void select(int index) {
        int old = selected;
        if (index == old) {
            return;
        }
        selected = index;
        paint();
        if (listener != null) {
            listener.a(old, index);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == selected ? 0xFF3F51B5 : 0xFFE0E0E0);
        }
    }
}
