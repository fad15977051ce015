package com.elrevan.calculator.userControls;

import android.view.View;
import android.widget.TextView;

import f.a.a.a.a;

import app.info.ZodiacData;

/**
 * Forwards a tap on one star slot of a palace to that palace's delegate.
 */
public final class StarClickListener implements android.view.View.OnClickListener {
    public final TextView textView;
    public final int index;
    public final PalaceView palaceView;

    @Override
    public final void onClick(View it) {
        String[] heavenNames = ZodiacData.helper.getHeavenNames();
        TextView txvHeaven = this.palaceView.getTxvHeaven();
        // The palace's heaven and earth labels are matched against the helper's name arrays. The
        // results are used only if the bounds check below passes.
        int heavenIndex = a.y(heavenNames, txvHeaven != null ? txvHeaven.getText() : null);
        String[] earthNames = ZodiacData.helper.getEarthNames();
        TextView txvEarth = this.palaceView.getTxvEarth();
        int earthIndex = a.y(earthNames, txvEarth != null ? txvEarth.getText() : null);
        // Any index outside its name array, including a negative one, drops the click.
        if (heavenIndex >= 0 && heavenIndex < ZodiacData.helper.getHeavenNames().length && earthIndex >= 0 && earthIndex < ZodiacData.helper.getEarthNames().length) {
            CharSequence text = this.textView.getText();
            PalaceView.Delegate delegate;
            // Empty slots send nothing, and a null delegate also drops the click.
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
