/*
 * Draws a birth chart into twelve cells and answers taps on them with highlights and arrows.
 * calculateChart reads date, hour and gender from the shared Almanac. It also reads lunar year,
 * month, day and leap flag from the Calendar that h.a.a.a.a.e.a returns, and derives year stem and
 * branch, life palace and element. It then lets the Almanac build its palaces and copies each
 * palace into the cell with the same branch index. Cells report taps back through the
 * PalaceView.Delegate methods, which read the stems, years and star texts stored in the cells, so
 * those handlers rely on a chart having been drawn. addArrow gathers arrows into three parallel
 * lists, and one showArrows call hands them to the ArrowLayout.
 */
package com.elrevan.calculator.userControls;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrevan.calculator.lite.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.info.Almanac;
import app.info.ZodiacData;
import dialogs.ResetClickListener;
import i.c.a.store.Prefs;
import kotlin.collections.ArraysKt;

/**
 * The birth chart: twelve palace cells in a ring, index = earthly branch (0 子 ... 11 亥), under an
 * ArrowLayout that draws what a tap on a cell points at.
 */
public final class PalacesView extends FrameLayout implements PalaceView.Delegate {
    /**
     * Index is the branch: PALACE_IDS[b] is looked up into palaceList[b], so the order of these
     * ids fixes which cell shows which branch.
     */
    private static final int[] PALACE_IDS = {R.id.palace_0, R.id.palace_1, R.id.palace_2, R.id.palace_3, R.id.palace_4, R.id.palace_5,
            R.id.palace_6, R.id.palace_7, R.id.palace_8, R.id.palace_9, R.id.palace_10, R.id.palace_11};
    // one colour per transformation, in the order of getTransformationNames
    private static final int[] TRANSFORMATION_COLORS = {0xFF2E7D32, 0xFFEF6C00, 0xFF1565C0, 0xFFC62828};
    private static final int HIGHLIGHT_COLOR = 0xFFFFF176;
    private static final int LINE_COLOR = 0xFF616161;

    /**
     * One Almanac per view, reused: each calculateChart overwrites its inputs, and the tap
     * handlers later read birth year, lunar month and hour index from it.
     */
    private final Almanac elreVanCore = new Almanac();
    private final PalaceView[] palaceList = new PalaceView[12];
    private final ArrowLayout arrowLayout;
    private boolean empty = true;

    // arrows collected for the next showArrows
    private final ArrayList<Point[]> arrowPoints = new ArrayList<>();
    /**
     * Kept the same length as arrowPoints, since addArrow adds one entry to each; entry i of every
     * list describes arrow i.
     */
    private final ArrayList<Integer> arrowColors = new ArrayList<>();
    private final ArrayList<Boolean> arrowDotted = new ArrayList<>();

    public PalacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.usercontrol_palacesview, this, true);
        arrowLayout = findViewById(R.id.lyt_arrow);
        for (int branch = 0; branch < 12; branch++) {
            palaceList[branch] = findViewById(PALACE_IDS[branch]);
            // With the delegate set, taps on any cell come back to the Delegate methods below.
            palaceList[branch].setDelegate(this);
        }
        findViewById(R.id.btn_reset).setOnClickListener(new ResetClickListener(this));
    }

    public Almanac getElreVanCore() {
        return elreVanCore;
    }

    public PalaceView[] getPalaceList() {
        return palaceList;
    }

    public ArrowLayout getArrowLayout() {
        return arrowLayout;
    }

    /** True until a chart has been drawn. */
    public boolean isEmpty() {
        return empty;
    }

    public void setDirectionVisible(boolean visible) {
        // names is indexed by branch and must hold twelve entries.
        String[] names = labels(ZodiacData.EnglishLabels.directionNames, ZodiacData.ChineseLabels.directionNames);
        for (int branch = 0; branch < 12; branch++) {
            palaceList[branch].setDirection(names[branch]);
            palaceList[branch].getLytDirection().setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Reads the core's calendar (solar date), hour (branch) and gender, fills its other
     * inputs, builds the chart and shows it in the cells.
     */
    public void calculateChart() {
        Almanac core = elreVanCore;
        Calendar date = core.getCalendar();
        // Calendar.MONTH counts from 0, hence month0 + 1 for the solar month; the zero-based value
        // is what goes to h.a.a.a.a.e.a.
        int year = date.get(Calendar.YEAR), month0 = date.get(Calendar.MONTH), day = date.get(Calendar.DAY_OF_MONTH);
        core.setSolarYear(year);
        core.setSolarMonth(month0 + 1);
        core.setSolarDay(day);

        Calendar lunar = h.a.a.a.a.e.a(year, month0, day);
        int lunarYear = lunar.get(h.a.a.a.a.e.LUNAR_YEAR);
        // The birth year is the lunar year read back, not the solar year: solar 1990-1-15 gives
        // 1989, as ChartTest checks.
        core.setBirthYear(lunarYear);
        core.setLunarYear(lunarYear);
        core.setLunarMonth(lunar.get(h.a.a.a.a.e.LUNAR_MONTH));
        core.setLeap(lunar.get(h.a.a.a.a.e.LEAP_MONTH) == 1);
        core.setLunarDay(lunar.get(h.a.a.a.a.e.LUNAR_DAY));

        // Example: lunar year 1989 gives floorMod(1985, 10) = 5 and floorMod(1985, 12) = 5, naming
        // stemNames[5] and branchNames[5]. floorMod keeps the results in 0..9 and 0..11 for any
        // year.
        int yearIndex = Math.floorMod(lunarYear - 4, 10);
        int yearBranch = Math.floorMod(lunarYear - 4, 12);
        core.setYearIndex(yearIndex);
        core.setYearBranch(yearBranch);
        core.setYearName(ZodiacData.stemNames[yearIndex] + ZodiacData.branchNames[yearBranch]);
        // core.getHour() must be one of ZodiacData.branchNames; its position becomes hourIndex,
        // with 0 for the first.
        int hourIndex = ArraysKt.indexOf(ZodiacData.branchNames, core.getHour());
        core.setHourIndex(hourIndex);
        // Example: lunar month 12 with hour index 0 gives floorMod(2 + 12 - 1 - 0, 12) = 1. Lunar
        // month 2 with hour index 6 gives floorMod(-3, 12) = 9.
        int lifePalace = Math.floorMod(2 + core.getLunarMonth() - 1 - hourIndex, 12);
        core.setMonthStart(lifePalace);
        // yearIndex % 5 picks the row, so stems five apart share one; lifePalace / 2 maps the
        // twelve branches in pairs onto columns 0 to 5.
        int element = ZodiacData.elementTable[yearIndex % 5][lifePalace / 2];
        core.setElementName(ZodiacData.helper.getElementNames()[element]);
        // Lunar day 1 reads column 0 of the element's row in pairingTable.
        core.setDayIndex(ZodiacData.pairingTable[element][core.getLunarDay() - 1]);
        // buildChart runs only after every setter above; the loop below reads nothing but its
        // palaces.
        core.buildChart();

        // The language is read once and applied to every cell through setupUI.
        String language = Prefs.accessor.getLanguage();
        // Old arrows go first, so none from an earlier chart points at cells that now hold other
        // palaces.
        arrowLayout.clear();
        for (int branch = 0; branch < 12; branch++) {
            PalaceView cell = palaceList[branch];
            Almanac.PalaceEntry entry = core.getPalaces()[branch];
            cell.setupUI(language);
            // Each cell is reset before being filled, so highlights, vary mode and first-month
            // markers from an earlier chart or tap never carry over.
            cell.clearPalaceInfo();
            cell.clearStarHighlights();
            cell.setVaryMode(false);
            cell.setFirstMonthIndex(null);
            cell.getTxvHeaven().setText(entry.getStem());
            // The stem is also stored apart from the TextView text; onStarClicked reads it back
            // through getConstantHeaven.
            cell.setConstantHeaven(entry.getStem());
            cell.getTxvPalaceName().setText(entry.getPalaceName());
            cell.setDaXian(entry.getDaXian());
            cell.setYear(entry.getYear());
            cell.setAge(entry.getAgeNumber());
            // The start year is lunar year plus the first age of the range minus one: "2 - 11"
            // with lunar year 1989 gives 1989 + 2 - 1 = 1990. getDaXian must start with a number
            // followed by " - ", or parseInt throws.
            cell.setStartYear(lunarYear + Integer.parseInt(entry.getDaXian().split(" - ")[0]) - 1);

            // Main stars fill the first slots and auxiliary stars follow, each in list order.
            ArrayList<String> stars = new ArrayList<>(entry.getMainStars());
            stars.addAll(entry.getAuxStars());
            for (int slot = 0; slot < cell.getTxvStarList().size(); slot++) {
                // "star;label", the label empty for a star without transformation
                String[] parts = slot < stars.size() ? stars.get(slot).split(";", -1) : new String[]{"", ""};
                cell.getTxvStarList().get(slot).setText(parts[0]);
                cell.getTxvStatusList().get(slot).setText(parts[1]);
            }
        }
        empty = false;
    }

    /** Tap on a cell's stem: where that stem's four transformations fall. */
    @Override
    public void onPalaceClicked(int stem, int branch) {
        // Highlights from an earlier tap are cleared first; arrows need no clearing, since
        // showArrows replaces them.
        clearStarHighlights();
        String[][] grid = ZodiacData.helper.getStarGrid();
        // Each grid row is one transformation, coloured by its position in TRANSFORMATION_COLORS,
        // so the grid must not have more rows than that array. grid[row][stem] is the star that
        // stem gives that transformation.
        for (int row = 0; row < grid.length; row++) {
            for (int cell = 0; cell < 12; cell++) {
                TextView star = findStar(cell, grid[row][stem]);
                if (star != null) {
                    star.setBackgroundColor(HIGHLIGHT_COLOR);
                    // The arrow runs from the tapped cell to the star's cell. A star in the tapped
                    // cell itself is highlighted, but addArrow draws no arrow for it.
                    addArrow(branch, cell, TRANSFORMATION_COLORS[row], false);
                }
            }
        }
        showArrows();
    }

    /** Tap on a star: the cells whose stem transforms it. */
    @Override
    public void onStarClicked(int stem, int branch, int slot, String symbol) {
        clearStarHighlights();
        palaceList[branch].getTxvStarList().get(slot).setBackgroundColor(HIGHLIGHT_COLOR);
        String[][] grid = ZodiacData.helper.getStarGrid();
        for (int cell = 0; cell < 12; cell++) {
            // A stem missing from stemNames gives -1, and the guard in the loop below then skips
            // that cell.
            int cellStem = ArraysKt.indexOf(ZodiacData.helper.getStemNames(), palaceList[cell].getConstantHeaven());
            for (int row = 0; cellStem >= 0 && row < grid.length; row++) {
                if (grid[row][cellStem].equals(symbol)) {
                    // Arrows here point into the tapped cell, the reverse of onPalaceClicked.
                    addArrow(cell, branch, TRANSFORMATION_COLORS[row], false);
                }
            }
        }
        showArrows();
    }

    /** Tap elsewhere on a cell: its opposite and its two trines. */
    @Override
    public void onPalaceLongClicked(int stem, int branch) {
        // The first arrow goes to the cell at ZodiacData.branchIndices[branch], and the other two
        // go four and eight steps on, so branch 1 links to 5 and 9. Star highlights are left as
        // they are.
        addArrow(branch, ZodiacData.branchIndices[branch], LINE_COLOR, true);
        addArrow(branch, (branch + 4) % 12, LINE_COLOR, true);
        addArrow(branch, (branch + 8) % 12, LINE_COLOR, true);
        showArrows();
    }

    /** Tap on a ten-year range: its palaces, and the year and age of each of its years. */
    @Override
    public void onYearChanged(int branch, String year, Integer startYear) {
        // Markers from an earlier range or year are cleared, so only this range's ten years carry
        // them.
        for (PalaceView cell : palaceList) {
            cell.clearPalaceInfo();
            cell.setVaryMode(false);
            cell.setFirstMonthIndex(null);
        }
        palaceList[branch].getTxvDaXian().setBackgroundColor(HIGHLIGHT_COLOR);
        String[] keyNames = labels(ZodiacData.EnglishLabels.palaceKeyNames, ZodiacData.ChineseLabels.palaceKeyNames);
        for (int i = 0; i < 12; i++) {
            // keyNames[0] lands on the tapped cell and the rest follow round the ring: tapping
            // branch 3 puts keyNames[9] on cell 0.
            palaceList[(branch + i) % 12].getTxvBigVaryPalaceName().setText(keyNames[i]);
        }
        Almanac core = elreVanCore;
        // startYear is unboxed here and must not be null. Ten consecutive years fall on ten
        // different cells, because each year moves the branch by one.
        for (int y = startYear; y < startYear + 10; y++) {
            int yearBranch = Math.floorMod(y - 4, 12);
            PalaceView cell = palaceList[yearBranch];
            cell.setYear(y);
            // Ages count from 1 in the birth year, so 1990 with birth year 1989 gives 2. For the
            // first month below, 1990 sits on branch 6, and lunar month 12 with hour index 0 puts
            // it at floorMod(6 - 11 + 0, 12) = 7.
            cell.setAge(y - core.getBirthYear() + 1);
            // the cell where that year's first month falls
            cell.setFirstMonthIndex(Math.floorMod(yearBranch - (core.getLunarMonth() - 1) + core.getHourIndex(), 12));
        }
    }

    /** Tap on a cell's age/year row: that year's months and palaces. */
    @Override
    public void onFirstMonthChanged(int branch, Integer firstMonthIndex) {
        // Cells that were never given a first month pass null, and the tap does nothing.
        if (firstMonthIndex == null) {
            return;
        }
        String[] months = labels(ZodiacData.EnglishLabels.monthNames, ZodiacData.ChineseLabels.monthNames);
        String[] codeNames = labels(ZodiacData.EnglishLabels.palaceCodeNames, ZodiacData.ChineseLabels.palaceCodeNames);
        for (int i = 0; i < 12; i++) {
            palaceList[i].setVaryMode(true);
            // months[0] goes to the cell at firstMonthIndex, and palace code names start from the
            // tapped cell; both wrap past 11 back to 0.
            palaceList[(firstMonthIndex + i) % 12].getTxvVaryMonth().setText(months[i]);
            palaceList[(branch + i) % 12].getTxvVaryPalaceName().setText(codeNames[i]);
        }
    }

    private static String[] labels(String[] english, String[] chinese) {
        // helper.isEnglish decides this on every call, not the language passed to setupUI.
        return ZodiacData.helper.isEnglish() ? english : chinese;
    }

    private void clearStarHighlights() {
        for (PalaceView cell : palaceList) {
            cell.clearStarHighlights();
        }
    }

    private TextView findStar(int cell, String name) {
        ArrayList<TextView> stars = palaceList[cell].getTxvStarList();
        for (int slot = 0; stars != null && slot < stars.size(); slot++) {
            // contentEquals compares against the TextView's CharSequence directly, and the first
            // matching slot wins.
            if (name.contentEquals(stars.get(slot).getText())) {
                return stars.get(slot);
            }
        }
        return null;
    }

    // an arrow between the centres of two cells; none from a cell to itself
    private void addArrow(int from, int to, int color, boolean dotted) {
        if (from == to) {
            return;
        }
        PalaceView a = palaceList[from], b = palaceList[to];
        // Centres come from each cell's current position in its parent, so they follow the layout
        // as it stands at the tap.
        arrowPoints.add(new Point[]{new Point(a.getLeft() + a.getWidth() / 2, a.getTop() + a.getHeight() / 2),
                new Point(b.getLeft() + b.getWidth() / 2, b.getTop() + b.getHeight() / 2)});
        arrowColors.add(color);
        arrowDotted.add(dotted);
    }

    // replaces the drawn arrows with the collected ones
    private void showArrows() {
        // Every arrow gets false in the fourth list. The three lists are emptied afterwards, so
        // the next tap starts with none collected.
        arrowLayout.setArrows(arrowPoints, arrowColors, arrowDotted, new ArrayList<>(Collections.nCopies(arrowPoints.size(), false)));
        arrowPoints.clear();
        arrowColors.clear();
        arrowDotted.clear();
    }
}
