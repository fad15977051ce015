/*
 * Stand-in for cn.carbswang.android:NumberPickerView, a library that no registry here serves.
 * Only the members this project calls; android.widget.NumberPicker does the picking.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    /** Told of every change of the picked value. */
    public interface d {
        void a(NumberPickerView picker, int oldValue, int newValue);
    }

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final d listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                listener.a(NumberPickerView.this, oldValue, newValue);
            }
        });
    }

    /** The text shown for the picked value. */
    public String getContentByCurrValue() {
        String[] shown = getDisplayedValues();
        return shown == null ? String.valueOf(getValue()) : shown[getValue() - getMinValue()];
    }
}
