/*
 * Taps parts of one drawn chart and checks the result. Each tap should leave the ArrowLayout
 * holding arrows between cell centres with given colours and dotted flags, highlight stars or
 * ranges with a background colour, or fill year, age, month and palace-name labels. Cells are
 * addressed by earthly-branch index, with 0 for 子 and 11 for 亥. The last test draws an arrow
 * directly onto a canvas that records its lines, and compares the geometry of the two arrowheads.
 */
package com.elrevan.calculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.elrevan.calculator.lite.R;
import com.elrevan.calculator.userControls.ArrowLayout;
import com.elrevan.calculator.userControls.PalaceView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Taps on a drawn chart (1990-01-15 子, male: 己巳 year, 命宮 in 丑, 紫微 in 戌). */
public class PalaceTapTest extends AppTestBase {
    // 祿 權 科 忌
    static final int LU = 0xFF2E7D32, QUAN = 0xFFEF6C00, KE = 0xFF1565C0;
    /**
     * Set again before every test by drawChart, so no state carries over between tests.
     */
    MainActivity activity;
    /**
     * Its arrows, colors and dottedFlags lists are parallel: entry i of each describes the same
     * arrow.
     */
    ArrowLayout arrows;

    @Before
    public void drawChart() {
        activity = startMain();
        newChart(activity, 1990, 1, 15, 0, false);
        arrows = activity.palacesView.getArrowLayout();
    }

    /**
     * A cell's midpoint in its parent's coordinates, since getLeft and getTop are relative to the
     * parent. For example, left 100 and width 200 give x = 200. Arrow endpoints must use the same
     * coordinate space for the comparisons to match.
     */
    private Point center(int branch) {
        PalaceView cell = cell(activity, branch);
        return new Point(cell.getLeft() + cell.getWidth() / 2, cell.getTop() + cell.getHeight() / 2);
    }

    /**
     * Each arrow is a Point pair, [0] the start and [1] the end. The assertion fails if index is
     * past the number of arrows drawn.
     */
    private void assertArrow(int index, int from, int to, int color, boolean dotted) {
        assertEquals(center(from), arrows.arrows.get(index)[0]);
        assertEquals(center(to), arrows.arrows.get(index)[1]);
        assertEquals(Integer.valueOf(color), arrows.colors.get(index));
        assertEquals(dotted, arrows.dottedFlags.get(index));
    }

    /**
     * Only a ColorDrawable background counts as a highlight. No background, or any other drawable,
     * reads as TRANSPARENT.
     */
    private static int background(TextView view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : Color.TRANSPARENT;
    }

    /**
     * Star texts are stacked one character per line, so names are passed with embedded line
     * breaks, such as "紫\n微". A star that is not in the cell fails the test with its name as the
     * message.
     */
    private TextView star(int branch, String name) {
        for (TextView slot : cell(activity, branch).getTxvStarList()) {
            if (slot.getText().toString().equals(name)) {
                return slot;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void stemTapPointsAtItsTransformationsAndResetClearsThem() {
        // A positive x shows the cells have been laid out. Otherwise every centre would sit at the
        // origin and the arrow checks would prove nothing.
        assertTrue(center(2).x > 0);
        // 丙寅: 天同祿 in 巳, 天機權 in 酉, 文昌科 in 戌; 廉貞忌 sits in 寅 itself
        cell(activity, 2).getTxvHeaven().performClick();
        // There are three arrows, not four, because 忌 falls in the tapped cell itself. That star
        // is highlighted instead, as the check on 廉貞 below shows.
        assertEquals(3, arrows.arrows.size());
        assertArrow(0, 2, 5, LU, false);
        assertArrow(1, 2, 9, QUAN, false);
        assertArrow(2, 2, 10, KE, false);
        assertTrue(background(star(2, "廉\n貞")) != Color.TRANSPARENT);
        assertTrue(background(star(5, "天\n同")) != Color.TRANSPARENT);

        // Reset removes every arrow and clears the star highlights.
        activity.palacesView.findViewById(R.id.btn_reset).performClick();
        assertEquals(0, arrows.arrows.size());
        assertEquals(Color.TRANSPARENT, background(star(5, "天\n同")));
    }

    @Test
    public void starTapPointsFromTheStemsThatTransformIt() {
        // 紫微 in 戌: 壬 (申) gives it 權, 乙 (亥) gives it 科
        star(10, "紫\n微").performClick();
        // Arrows run from each stem's cell (申 = 8, 亥 = 11) to the star's cell 10, with 權 listed
        // before 科.
        assertEquals(2, arrows.arrows.size());
        assertArrow(0, 8, 10, QUAN, false);
        assertArrow(1, 11, 10, KE, false);
        assertTrue(background(star(10, "紫\n微")) != Color.TRANSPARENT);
    }

    @Test
    public void cellTapLinksOppositeAndTrines() {
        // From 丑 (1): the opposite cell is 1 + 6 = 7 (未), and the trines are 1 + 4 = 5 (巳) and 1 +
        // 8 = 9 (酉). All three arrows are grey and dotted.
        cell(activity, 1).performClick();
        assertEquals(3, arrows.arrows.size());
        assertArrow(0, 1, 7, 0xFF616161, true);
        assertArrow(1, 1, 5, 0xFF616161, true);
        assertArrow(2, 1, 9, 0xFF616161, true);
    }

    @Test
    public void rangeTapShowsItsYearsThenAgeTapShowsThatYearsMonths() {
        // 命宮 (丑) covers ages 2 - 11: the years 1990 - 1999
        cell(activity, 1).getTxvDaXian().performClick();
        // The tapped range is highlighted, and decade palace names start with 大命 on 丑, then 大父 on
        // the next cell, 寅.
        assertTrue(background(cell(activity, 1).getTxvDaXian()) != Color.TRANSPARENT);
        assertEquals("大命", cell(activity, 1).getTxvBigVaryPalaceName().getText().toString());
        assertEquals("大父", cell(activity, 2).getTxvBigVaryPalaceName().getText().toString());
        // 1990 is a 午 year, at age 2; 1999 a 卯 year; 2000 (辰) lies outside the range
        assertEquals("1990", cell(activity, 6).getTxvYear().getText().toString());
        assertEquals("2", cell(activity, 6).getTxvAge().getText().toString());
        assertEquals("1999", cell(activity, 3).getTxvYear().getText().toString());
        // 辰 would hold 2000, which is outside the range, so its year label is left empty.
        assertEquals("", cell(activity, 4).getTxvYear().getText().toString());
        // The 午 cell, which holds 1990, records 7 as the index of its first month.
        assertEquals(Integer.valueOf(7), cell(activity, 6).getFirstMonthIndex());

        // Tapping 1990's age row swaps every cell's age label for a month label. 正月 goes on cell
        // 7, matching the recorded index, and the months run forward from there. Yearly palace
        // names start with 流命 on the tapped cell.
        cell(activity, 6).getLytAgeYear().performClick();
        assertEquals(View.VISIBLE, cell(activity, 0).getTxvVaryMonth().getVisibility());
        assertEquals(View.GONE, cell(activity, 0).getTxvAge().getVisibility());
        assertEquals("正月", cell(activity, 7).getTxvVaryMonth().getText().toString());
        assertEquals("二月", cell(activity, 8).getTxvVaryMonth().getText().toString());
        assertEquals("流命", cell(activity, 6).getTxvVaryPalaceName().getText().toString());
        assertEquals("流父", cell(activity, 7).getTxvVaryPalaceName().getText().toString());

        // a cell outside the range has no first month: its age row changes nothing
        cell(activity, 4).getLytAgeYear().performClick();
        // Cell 4 has no year in the range, so its tap leaves the month labels as they were.
        assertEquals("正月", cell(activity, 7).getTxvVaryMonth().getText().toString());
    }

    @Test
    public void doubleHeadedArrowTurnsItsEndHeadHalfRoundAtTheStart() {
        List<float[]> lines = new ArrayList<>();
        // A canvas that records every drawLine call instead of drawing, so the arrow geometry can
        // be read back as numbers.
        Canvas canvas = new Canvas(Bitmap.createBitmap(arrows.getWidth(), arrows.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        };
        Point from = center(1), to = center(7);
        // One arrow from 丑 to 未, not dotted, with its last flag set. The lists are copied into
        // ArrayLists so the layout gets changeable lists rather than singletonList's fixed ones.
        arrows.setArrows(new ArrayList<>(Collections.singletonList(new Point[]{from, to})), new ArrayList<>(Collections.singletonList(LU)),
                new ArrayList<>(Collections.singletonList(false)), new ArrayList<>(Collections.singletonList(true)));
        // dispatchDraw is called directly so that only this arrow's lines are captured.
        arrows.dispatchDraw(canvas);

        // the last five lines: the shaft, the end head's two barbs, the start head's two barbs
        int n = lines.size();
        // The last four lines are the end head's two barbs and then the start head's two, and each
        // barb's stop point is its tip. The start barb must mirror the end barb through the
        // arrow's middle. For example, an end tip at to + (-10, 5) needs a start tip at from +
        // (10, -5). The tolerance of 1.5 pixels allows for rounding.
        for (int barb = 0; barb < 2; barb++) {
            float[] end = lines.get(n - 4 + barb), start = lines.get(n - 2 + barb);
            assertEquals(to.x - end[2], start[2] - from.x, 1.5);
            assertEquals(to.y - end[3], start[3] - from.y, 1.5);
        }
    }
}
