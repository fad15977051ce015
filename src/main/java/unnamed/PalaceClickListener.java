/*
 * Turns clicks on a palace cell into delegate calls that carry array indices instead of text. Each
 * handler looks up the cell's stem or branch label in ZodiacData's name arrays. It calls the
 * PalaceView delegate only when every index is found and a delegate is set. Action 0 reports a
 * long click with stem and branch, 3 a click using the constant stem, 1 a year change with the
 * DaXian text and start year, and 2 a first-month change.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrevan.calculator.userControls.PalaceView;

import app.info.ZodiacData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class PalaceClickListener implements View.OnClickListener {
    // Selects which palace cell handler this listener runs
    public final int action;
    /**
     * A PalaceView, held as Object and cast at each use.
     */
    public final Object palaceView;

    public PalaceClickListener(int n, Object object) {
        this.action = n;
        this.palaceView = object;
    }

    @Override
    public final void onClick(View view) {
        TextView textView;
        // Null default that later lookups and the append receive when a text view is missing.
        CharSequence charSequence = null;
        String[] names;
        PalaceView.Delegate delegate;
        int n;
        int n2;
        switch (this.action) {
            default: {
                // Unknown action codes throw a NullPointerException.
                throw null;
            }
            case 0: {
                names = ZodiacData.helper.getStemNames();
                textView = ((PalaceView)this.palaceView).getTxvHeaven();
                // indexOf gives -1 when no stem name equals the shown text.
                n2 = ArraysKt.indexOf(names, textView != null ? textView.getText() : null);
                names = ZodiacData.helper.getBranchNames();
                textView = ((PalaceView)this.palaceView).getTxvEarth();
                n = ArraysKt.indexOf(names, textView != null ? textView.getText() : charSequence);
                // Both indices must lie inside their arrays and a delegate must exist, or the long
                // click is ignored. For example, stem index 2 and branch index 5 reach
                // onPalaceLongClicked(2, 5).
                if (n2 >= 0 && n2 < ZodiacData.helper.getStemNames().length && n >= 0 && n < ZodiacData.helper.getBranchNames().length && (delegate = ((PalaceView)this.palaceView).getDelegate()) != null) {
                    delegate.onPalaceLongClicked(n2, n);
                    return;
                }
                return;
            }
            case 1: {
                names = ZodiacData.helper.getBranchNames();
                textView = ((PalaceView)this.palaceView).getTxvEarth();
                n2 = ArraysKt.indexOf(names, textView != null ? textView.getText() : null);
                // A branch that matches no name means no year change.
                if (n2 < 0) return;
                if (n2 >= ZodiacData.helper.getBranchNames().length) return;
                textView = ((PalaceView)this.palaceView).getTxvDaXian();
                CharSequence daXianText = textView != null ? textView.getText() : null;
                // A missing DaXian view throws a NullPointerException here rather than returning.
                if (daXianText == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // An empty DaXian label stops here, so only cells with text report a year change.
                if (daXianText.length() <= 0) return;
                delegate = ((PalaceView)this.palaceView).getDelegate();
                if (delegate == null) return;
                // Keeps the branch index, because n2 is reused for the start year below.
                int n3 = n2;
                StringBuilder stringBuilder = new StringBuilder();
                // Appending to a StringBuilder turns the CharSequence into a plain String for the
                // delegate.
                stringBuilder.append("");
                textView = ((PalaceView)this.palaceView).getTxvDaXian();
                if (textView != null) {
                    charSequence = textView.getText();
                }
                stringBuilder.append(charSequence);
                String text = stringBuilder.toString();
                n2 = ((PalaceView)this.palaceView).getStartYear();
                delegate.onYearChanged(n3, text, n2);
                return;
            }
            case 2: {
                names = ZodiacData.helper.getBranchNames();
                textView = ((PalaceView)this.palaceView).getTxvEarth();
                n = ArraysKt.indexOf(names, textView != null ? textView.getText() : null);
                if (n < 0) return;
                if (n >= ZodiacData.helper.getBranchNames().length) return;
                delegate = ((PalaceView)this.palaceView).getDelegate();
                if (delegate == null) return;
                // Passes the branch index together with the view's own first month index.
                delegate.onFirstMonthChanged(n, ((PalaceView)this.palaceView).getFirstMonthIndex());
                return;
            }
            // Action 3 leaves the switch and runs the click handler below.
            case 3: 
        }
        names = ZodiacData.helper.getStemNames();
        // Unlike action 0, the stem comes from getConstantHeaven and not from the heaven text
        // view.
        n2 = ArraysKt.indexOf(names, ((PalaceView)this.palaceView).getConstantHeaven());
        names = ZodiacData.helper.getBranchNames();
        textView = ((PalaceView)this.palaceView).getTxvEarth();
        n = ArraysKt.indexOf(names, textView != null ? textView.getText() : charSequence);
        // If any bound fails or no delegate is set, the click ends here without a call.
        if (n2 >= 0 && n2 < ZodiacData.helper.getStemNames().length && n >= 0 && n < ZodiacData.helper.getBranchNames().length && (delegate = ((PalaceView)this.palaceView).getDelegate()) != null) {
            delegate.onPalaceClicked(n2, n);
            return;
        }
    }
}
