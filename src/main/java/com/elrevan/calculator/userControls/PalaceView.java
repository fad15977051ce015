/*
 * Draws one palace cell of a chart as a bordered RelativeLayout. The constructor inflates
 * usercontrol_palaceview into this view, keeps its labels and layouts in public fields, hides
 * borders as the PalaceView styleable flags ask, and attaches click listeners. setupUI must then
 * be called with "en" or "zh". It picks one of two six-slot star blocks, fills txvStarList,
 * txvStatusList and imvIndicatorList from it, sets label text sizes and wires a StarClickListener
 * to each star slot. Setters write text or visibility into the kept views and skip any view the
 * layout lacks. Star taps reach the owner through the delegate field, which stays null until
 * setDelegate is called.
 */
package com.elrevan.calculator.userControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevan.calculator.lite.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import unnamed.PalaceClickListener;

public final class PalaceView extends RelativeLayout {

    /**
     * Root returned by inflate with attachToRoot true, which is this PalaceView itself, so each
     * findViewById below searches the inflated children.
     */
    public View view;
    /**
     * Each field is null when its id is absent from the layout, which is why every setter below
     * checks for null before use.
     */
    public TextView txvHeaven, txvEarth, txvAge, txvYear, txvVaryMonth, txvDaXian, txvPalaceName, txvBigVaryPalaceName, txvVaryPalaceName, txvDirection;
    /**
     * Null until setupUI handles "en" or "zh"; after that each list holds six entries in slot
     * order, and position i matches the star index given to StarClickListener.
     */
    public ArrayList<TextView> txvStarList, txvStatusList;
    public ArrayList<ImageView> imvIndicatorList;
    public LinearLayout lytDirection, lytAgeYear;
    /**
     * Only stored and returned; no view in this class shows it.
     */
    public String constantHeaven = "";
    public String language = "";
    /**
     * Boxed so null can mean "not set yet"; only the plain getters and setters touch them here.
     */
    public Integer startYear, firstMonthIndex;

    //MARK: - Life Circle
    public PalaceView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means only the XML attrs and the theme decide the border
        // flags.
        super(context, attrs, 0);
        view = LayoutInflater.from(context).inflate(R.layout.usercontrol_palaceview, this, true);

        if (view != null) {
            View vwBorderTop = view.findViewById(R.id.vw_border_top);
            View vwBorderBottom = view.findViewById(R.id.vw_border_bottom);
            View vwBorderLeft = view.findViewById(R.id.vw_border_left);
            View vwBorderRight = view.findViewById(R.id.vw_border_right);
            txvHeaven = (TextView) view.findViewById(R.id.txv_heaven);
            txvEarth = (TextView) view.findViewById(R.id.txv_earth);
            txvAge = (TextView) view.findViewById(R.id.txv_age);
            txvYear = (TextView) view.findViewById(R.id.txv_year);
            txvVaryMonth = (TextView) view.findViewById(R.id.txv_vary_month);
            txvDaXian = (TextView) view.findViewById(R.id.txv_da_xian);
            txvPalaceName = (TextView) view.findViewById(R.id.txv_palace_name);
            txvBigVaryPalaceName = (TextView) view.findViewById(R.id.txv_big_vary_palace_name);
            txvVaryPalaceName = (TextView) view.findViewById(R.id.txv_vary_palace_name);
            lytAgeYear = (LinearLayout) view.findViewById(R.id.lyt_age_year);
            lytDirection = (LinearLayout) view.findViewById(R.id.lyt_direction);
            txvDirection = (TextView) view.findViewById(R.id.txv_direction);
            // attrs is null when the view is built in code; the borders then keep whatever
            // visibility the layout gives them.
            if (attrs != null) {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.PalaceView,
                        0,
                        0
                );
                try {
                    // Styleable indices: 0 bottom, 1 left, 2 right, 3 top; true hides that border
                    boolean top = typedArray.getBoolean(3, false);
                    boolean bottom = typedArray.getBoolean(0, false);
                    boolean left = typedArray.getBoolean(1, false);
                    boolean right = typedArray.getBoolean(2, false);
                    // Each branch sets both states explicitly, so the result never depends on the
                    // visibility written in the layout file.
                    if (top) {
                        vwBorderTop.setVisibility(View.GONE);
                    } else {
                        vwBorderTop.setVisibility(View.VISIBLE);
                    }
                    if (bottom) {
                        vwBorderBottom.setVisibility(View.GONE);
                    } else {
                        vwBorderBottom.setVisibility(View.VISIBLE);
                    }
                    if (left) {
                        vwBorderLeft.setVisibility(View.GONE);
                    } else {
                        vwBorderLeft.setVisibility(View.VISIBLE);
                    }
                    if (right) {
                        vwBorderRight.setVisibility(View.GONE);
                    } else {
                        vwBorderRight.setVisibility(View.VISIBLE);
                    }
                } finally {
                    // In finally so the TypedArray is released even if a read throws.
                    typedArray.recycle();
                }
            }
        }

        // Each PalaceClickListener gets this view and a distinct code: 0 for the whole cell, 1 for
        // the da xian label, 2 for the age-year row and 3 for the heaven label. A tap on a child
        // that has its own listener is taken by that child, so code 0 covers the rest of the cell.
        this.setOnClickListener(new PalaceClickListener(0, this));
        if (txvDaXian != null) {
            txvDaXian.setOnClickListener(new PalaceClickListener(1, this));
        }
        if (lytAgeYear != null) {
            lytAgeYear.setOnClickListener(new PalaceClickListener(2, this));
        }
        if (txvHeaven != null) {
            txvHeaven.setOnClickListener(new PalaceClickListener(3, this));
        }
    }

    // MARK: - Member function
    public final void clearPalaceInfo() {
        if (txvDaXian != null) {
            txvDaXian.setBackgroundColor(Color.TRANSPARENT);
        }
        if (txvAge != null) {
            txvAge.setText("");
        }
        if (txvYear != null) {
            txvYear.setText("");
        }
        if (txvBigVaryPalaceName != null) {
            txvBigVaryPalaceName.setText("");
        }
    }

    /**
     * Does nothing before setupUI has filled txvStarList.
     */
    public final void clearStarHighlights() {
        if (txvStarList != null) {
            for (TextView element : txvStarList) {
                element.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public final void setAge(String value) {
        if (txvAge != null) {
            txvAge.setText(value);
        }
    }

    /**
     * The int is written as its decimal text, e.g. 35 shows "35".
     */
    public final void setAge(int value) {
        if (txvAge != null) {
            txvAge.setText(String.valueOf(value));
        }
    }

    /**
     * Stores the value only; no label is refreshed.
     */
    public final void setConstantHeaven(String value) {
        constantHeaven = value;
    }

    public final void setDirection(String value) {
        if (txvDirection != null) {
            txvDirection.setText(value);
        }
    }

    public final void setEarth(String value) {
        if (txvEarth != null) {
            txvEarth.setText(value);
        }
    }

    public final void setDaXian(String value) {
        if (txvDaXian != null) {
            txvDaXian.setText(value);
        }
    }

    /**
     * Stores the value only; the star block is not switched until setupUI runs with the new code.
     */
    public final void setLanguage(String value) {
        language = value;
    }

    // Shows the vary-month fields in place of the age when enabled
    public final void setVaryMode(boolean enable) {
        // GONE rather than INVISIBLE, so the age label gives its space to the vary-month label.
        if (enable) {
            if (txvAge != null) {
                txvAge.setVisibility(View.GONE);
            }
            if (txvVaryMonth != null) {
                txvVaryMonth.setVisibility(View.VISIBLE);
            }
            if (txvVaryPalaceName != null) {
                txvVaryPalaceName.setVisibility(View.VISIBLE);
            }

        } else {
            if (txvAge != null) {
                txvAge.setVisibility(View.VISIBLE);
            }
            if (txvVaryMonth != null) {
                txvVaryMonth.setVisibility(View.GONE);
            }
            if (txvVaryPalaceName != null) {
                txvVaryPalaceName.setVisibility(View.GONE);
            }
        }
    }

    public final void setYear(String value) {
        if (txvYear != null) {
            txvYear.setText(value);
        }
    }

    public final void setYear(int value) {
        if (txvYear != null) {
            txvYear.setText(String.valueOf(value));
        }
    }

    /**
     * Must run after the constructor and before star highlights or star taps are used, because
     * txvStarList and the other slot lists are filled only here. Calling it again rebuilds the
     * lists and replaces the star listeners.
     */
    public final void setupUI(String language) {
        this.language = language;

        View view = this.view;
        if (view != null) {
            // star
            LinearLayout lytStarEn = (LinearLayout) view.findViewById(R.id.lyt_star_en);
            LinearLayout lytStarZh = (LinearLayout) view.findViewById(R.id.lyt_star_zh);
            // The literal comes first, so a null language matches neither branch instead of
            // throwing.
            if ("en".equals(language)) {
                lytStarEn.setVisibility(View.VISIBLE);
                lytStarZh.setVisibility(View.GONE);
                // The order of the ids sets the slot index, from one at index 0 to six at index 5.
                txvStarList = CollectionsKt.arrayListOf(new TextView[]{
                        (TextView) view.findViewById(R.id.txv_star_one_en),
                        (TextView) view.findViewById(R.id.txv_star_two_en),
                        (TextView) view.findViewById(R.id.txv_star_three_en),
                        (TextView) view.findViewById(R.id.txv_star_four_en),
                        (TextView) view.findViewById(R.id.txv_star_five_en),
                        (TextView) view.findViewById(R.id.txv_star_six_en)
                });
                txvStatusList = CollectionsKt.arrayListOf(new TextView[]{
                        (TextView) view.findViewById(R.id.txv_status_one_en),
                        (TextView) view.findViewById(R.id.txv_status_two_en),
                        (TextView) view.findViewById(R.id.txv_status_three_en),
                        (TextView) view.findViewById(R.id.txv_status_four_en),
                        (TextView) view.findViewById(R.id.txv_status_five_en),
                        (TextView) view.findViewById(R.id.txv_status_six_en)
                });
                imvIndicatorList = CollectionsKt.arrayListOf(new ImageView[]{
                        (ImageView) view.findViewById(R.id.imv_indicator_one_en),
                        (ImageView) view.findViewById(R.id.imv_indicator_two_en),
                        (ImageView) view.findViewById(R.id.imv_indicator_three_en),
                        (ImageView) view.findViewById(R.id.imv_indicator_four_en),
                        (ImageView) view.findViewById(R.id.imv_indicator_five_en),
                        (ImageView) view.findViewById(R.id.imv_indicator_six_en)
                });
                // English labels use 8sp; the Chinese branch below uses 10sp for the same four
                // labels.
                if (txvEarth != null) {
                    txvEarth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F);
                }
                if (txvHeaven != null) {
                    txvHeaven.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F);
                }
                if (txvBigVaryPalaceName != null) {
                    txvBigVaryPalaceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F);
                }
                if (txvVaryPalaceName != null) {
                    txvVaryPalaceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F);
                }
            } else if ("zh".equals(language)) {
                lytStarEn.setVisibility(View.GONE);
                lytStarZh.setVisibility(View.VISIBLE);
                txvStarList = CollectionsKt.arrayListOf(new TextView[]{
                        (TextView) view.findViewById(R.id.txv_star_one_zh),
                        (TextView) view.findViewById(R.id.txv_star_two_zh),
                        (TextView) view.findViewById(R.id.txv_star_three_zh),
                        (TextView) view.findViewById(R.id.txv_star_four_zh),
                        (TextView) view.findViewById(R.id.txv_star_five_zh),
                        (TextView) view.findViewById(R.id.txv_star_six_zh)
                });
                txvStatusList = CollectionsKt.arrayListOf(new TextView[]{
                        (TextView) view.findViewById(R.id.txv_status_one_zh),
                        (TextView) view.findViewById(R.id.txv_status_two_zh),
                        (TextView) view.findViewById(R.id.txv_status_three_zh),
                        (TextView) view.findViewById(R.id.txv_status_four_zh),
                        (TextView) view.findViewById(R.id.txv_status_five_zh),
                        (TextView) view.findViewById(R.id.txv_status_six_zh)
                });
                imvIndicatorList = CollectionsKt.arrayListOf(new ImageView[]{
                        (ImageView) view.findViewById(R.id.imv_indicator_one_zh),
                        (ImageView) view.findViewById(R.id.imv_indicator_two_zh),
                        (ImageView) view.findViewById(R.id.imv_indicator_three_zh),
                        (ImageView) view.findViewById(R.id.imv_indicator_four_zh),
                        (ImageView) view.findViewById(R.id.imv_indicator_five_zh),
                        (ImageView) view.findViewById(R.id.imv_indicator_six_zh)
                });
                if (txvEarth != null) {
                    txvEarth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
                }
                if (txvHeaven != null) {
                    txvHeaven.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
                }
                if (txvBigVaryPalaceName != null) {
                    txvBigVaryPalaceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
                }
                if (txvVaryPalaceName != null) {
                    txvVaryPalaceName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
                }
            }
            // listener
            if (txvStarList != null) {
                int index = 0;
                for (TextView element : txvStarList) {
                    // index counts from 0 in list order, so the fourth slot reports star 3 to the
                    // delegate.
                    element.setOnClickListener(new StarClickListener(element, index, this, language));
                    index++;
                }
            }
        }
    } // end of setupUI

    //MARK: - Getter & Setter
    public final String getConstantHeaven() {
        return constantHeaven;
    }

    public final Delegate getDelegate() {
        return delegate;
    }

    public final String getEarth() {
        // Returns the text "null", not a null reference, when txvEarth is missing, because
        // String.valueOf receives a null object.
        return String.valueOf(txvEarth != null ? txvEarth.getText() : null);
    }

    public final Integer getFirstMonthIndex() {
        return firstMonthIndex;
    }

    public final String getHeaven() {
        // Same rule as getEarth: a missing heaven label yields the text "null".
        return String.valueOf(txvHeaven != null ? txvHeaven.getText() : null);
    }

    public final ArrayList<ImageView> getImvIndicatorList() {
        return imvIndicatorList;
    }

    public final String getLanguage() {
        return language;
    }

    public final LinearLayout getLytAgeYear() {
        return lytAgeYear;
    }

    public final LinearLayout getLytDirection() {
        return lytDirection;
    }

    public final Integer getStartYear() {
        return startYear;
    }

    public final TextView getTxvAge() {
        return txvAge;
    }

    public final TextView getTxvBigVaryPalaceName() {
        return txvBigVaryPalaceName;
    }

    public final TextView getTxvDaXian() {
        return txvDaXian;
    }

    public final TextView getTxvDirection() {
        return txvDirection;
    }

    public final TextView getTxvEarth() {
        return txvEarth;
    }

    public final TextView getTxvHeaven() {
        return txvHeaven;
    }

    public final TextView getTxvPalaceName() {
        return txvPalaceName;
    }

    public final ArrayList<TextView> getTxvStarList() {
        return txvStarList;
    }

    public final ArrayList<TextView> getTxvStatusList() {
        return txvStatusList;
    }

    public final TextView getTxvVaryPalaceName() {
        return txvVaryPalaceName;
    }

    public final TextView getTxvVaryMonth() {
        return txvVaryMonth;
    }

    public final TextView getTxvYear() {
        return txvYear;
    }

    public final View getView() {
        return view;
    }

    public final void setDelegate(Delegate value) {
        delegate = value;
    }

    public final void setFirstMonthIndex(Integer value) {
        firstMonthIndex = value;
    }

    public final void setImvIndicatorList(ArrayList<ImageView> value) {
        imvIndicatorList = value;
    }

    public final void setLytAgeYear(LinearLayout value) {
        lytAgeYear = value;
    }

    public final void setLytDirection(LinearLayout value) {
        lytDirection = value;
    }

    public final void setStartYear(Integer value) {
        startYear = value;
    }

    public final void setTxvAge(TextView value) {
        txvAge = value;
    }

    public final void setTxvBigVaryPalaceName(TextView value) {
        txvBigVaryPalaceName = value;
    }

    public final void setTxvDaXian(TextView value) {
        txvDaXian = value;
    }

    public final void setTxvDirection(TextView value) {
        txvDirection = value;
    }

    public final void setTxvEarth(TextView value) {
        txvEarth = value;
    }

    public final void setTxvHeaven(TextView value) {
        txvHeaven = value;
    }

    public final void setTxvPalaceName(TextView value) {
        txvPalaceName = value;
    }

    public final void setTxvStarList(ArrayList<TextView> value) {
        txvStarList = value;
    }

    public final void setTxvStatusList(ArrayList<TextView> value) {
        txvStatusList = value;
    }

    public final void setTxvVaryPalaceName(TextView value) {
        txvVaryPalaceName = value;
    }

    public final void setTxvVaryMonth(TextView value) {
        txvVaryMonth = value;
    }

    public final void setTxvYear(TextView value) {
        txvYear = value;
    }

    public final void setView(View value) {
        view = value;
    }

    /**
     * Callbacks a PalaceView owner implements; StarClickListener calls onStarClicked, and the
     * other methods are named for year, first-month and palace events.
     */
    public interface Delegate {
        void onYearChanged(int palaceIndex, String year, Integer startYear);

        void onFirstMonthChanged(int palaceIndex, Integer firstMonthIndex);

        void onPalaceClicked(int palaceIndex, int indicatedIndex);

        void onPalaceLongClicked(int heaven, int earth);

        /**
         * heaven and earth arrive as positions in ZodiacData.helper's stem and branch name arrays,
         * star is the slot index 0 to 5, and symbol is the star slot's text.
         */
        void onStarClicked(int heaven, int earth, int star, String symbol);
    }

    /**
     * Null by default; every star tap is dropped until an owner sets it.
     */
    public Delegate delegate;
}
