/*
 * On click, clears the star highlights on every palace of the held PalacesView and clears its
 * arrow layout.
 */
package dialogs;

import android.view.View;

import com.elrevan.calculator.userControls.ArrowLayout;
import com.elrevan.calculator.userControls.PalaceView;
import com.elrevan.calculator.userControls.PalacesView;

/**
 * 重置宫位色彩
 */
public final class ResetClickListener implements View.OnClickListener { // 用于重置宫位色彩的监听器
    public final PalacesView palaces; // 宫位
    public ResetClickListener(PalacesView palaces) {
        this.palaces = palaces;
    }

    @Override
    public final void onClick(View v) {
        PalaceView[] palaceViews = this.palaces.getPalaceList();
        // The list, any of its entries or the arrow layout may be null; those are skipped, so the
        // reset still clears whatever exists.
        if (palaceViews != null) {
            for (PalaceView palaceView : palaceViews) {
                if (palaceView != null) {
                    palaceView.clearStarHighlights(); // 清除宫位上星曜的色彩
                }
            }
        }
        ArrowLayout arrowLayout = this.palaces.getArrowLayout();
        if (arrowLayout != null) {
            arrowLayout.clear(); // 清除宫位上面的连线
        }
    }
}
