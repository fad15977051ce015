/*
 * Handles a tap on one star slot of a PalaceView. It looks up the palace's heaven and earth label
 * text in ZodiacData.helper's stem and branch name arrays. When both are found and the tapped slot
 * has text, it passes both positions, the slot index and the text to the palace's delegate.
 */
package com.elrevan.calculator.userControls;

import android.view.View;
import android.widget.TextView;

import kotlin.collections.ArraysKt;

import app.info.ZodiacData;

public final class StarClickListener implements android.view.View.OnClickListener {
    public final TextView textView;
    public final int index;
    public final PalaceView palaceView;

    @Override
    public final void onClick(View it) {
        String[] heavenNames = ZodiacData.helper.getStemNames();
        TextView txvHeaven = this.palaceView.getTxvHeaven();
        // indexOf gives -1 when the label is missing or its text is not in the array, and the
        // range check below then drops the tap.
        int heavenIndex = ArraysKt.indexOf(heavenNames, txvHeaven != null ? txvHeaven.getText() : null);
        String[] earthNames = ZodiacData.helper.getBranchNames();
        TextView txvEarth = this.palaceView.getTxvEarth();
        int earthIndex = ArraysKt.indexOf(earthNames, txvEarth != null ? txvEarth.getText() : null);
        if (heavenIndex >= 0 && heavenIndex < ZodiacData.helper.getStemNames().length && earthIndex >= 0 && earthIndex < ZodiacData.helper.getBranchNames().length) {
            CharSequence text = this.textView.getText();
            PalaceView.Delegate delegate;
            // An empty slot is ignored, so tapping an unused star position reports nothing.
            if (text.length() > 0) {
                delegate = this.palaceView.getDelegate();
                if (delegate != null) {
                    delegate.onStarClicked(heavenIndex, earthIndex, this.index, this.textView.getText().toString());
                }
            }
        }

    }

    public StarClickListener(TextView textView, int index, PalaceView palaceView, String language) {
        this.textView = textView;
        this.index = index;
        this.palaceView = palaceView;
    }
}
