/*
 * Walks the user through three steps in one dialog (a birth date on a solar/lunar calendar, a
 * birth hour, then a gender) and hands the result to listener. onCreate inflates the layout, sizes
 * the window and binds every view, registering the dialog itself as the click, tab and picker
 * listener. The init methods and showState read those bound fields, so they only work after
 * onCreate has run. showState swaps which step is visible, the buttons' onClick moves between
 * steps, and the last Next button turns the picks into a branch name and an "M"/"F" code.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.carbs.android.indicatorview.library.IndicatorView;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.elrevan.calculator.lite.R;

import app.info.ZodiacData;
import i.c.a.store.LocalStrings;

import java.util.Calendar;

/**
 * 选择排盘信息的对话盒 （日期、时辰、性别）
 */
public class CalendarDialog extends Dialog implements View.OnClickListener, IndicatorView.c, NumberPickerView.d {

    /**
     * Receives the finished choice: the calendar value read from the calendar view, the hour as an
     * entry of ZodiacData.branchNames, and the gender as "M" or "F".
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, String hour, String gender);
    }
    /**
     * Must be set before the final Next button is pressed, because onClick calls it without
     * checking it.
     */
    public OnDateSelectedListener listener;

    /**
     * One value per step; showState makes only that step's content and button row visible.
     */
    public enum State {
        CALENDAR_STATE,
        HOUR_STATE,
        GENDER_STATE
    }

    /**
     * One button row per step; exactly one of them is visible at a time.
     */
    public LinearLayout calendarButtons, hourButtons, genderButtons;
    public Button calendarNextButton, hourPreviousButton, hourNextButton, genderPreviousButton, genderNextButton;
    public TextView instructionView;
    public GregorianLunarCalendarView calendarView;
    public IndicatorView indicatorView;
    public NumberPickerView hourPicker, genderPicker;

    public CalendarDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Labels the two tabs solar then lunar; the tab callback treats index 0 as solar, so this
     * order must match it.
     */
    public final void initCalendar() {
        String[] tabs = new String[]{LocalStrings.localizer.localize("solar_cal"), LocalStrings.localizer.localize("lunar_cal")};
        indicatorView.setIndicatorTextArray(tabs);

        calendarView.setThemeColor(calendarView.e);
        calendarView.setNormalColor(calendarView.g);
        calendarView.d(Calendar.getInstance(), true, false);
    }

    /**
     * Shows a stored date (month counts from 1) on the solar tab.
     */
    public final void setDate(int year, int month, int day) {
        // Runs initCalendar first, so the tab labels and colours are set even when the dialog
        // opens straight on a stored date.
        initCalendar();
        calendarView.d(h.a.a.a.a.e.a(year, month - 1, day), true, false);
    }

    /**
     * Gives the hour wheel the twelve positions 0 to 11 and starts on the first name. The final
     * step looks up the shown name's index in getBranchHourNames, so that list must be in the same
     * order as ZodiacData.branchNames.
     */
    public final void initHourPicker() {
        String[] displayedHours = ZodiacData.helper.getBranchHourNames();
        hourPicker.setDisplayedValues(displayedHours);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(11);
        hourPicker.setValue(0);
    }

    /**
     * Shows English or Chinese gender names at index 0 and 1; onClick later maps "男" or "Male" to
     * "M" and any other text to "F".
     */
    public final void initGenderPicker() {
        String[] genderList = (ZodiacData.helper.isEnglish() ? ZodiacData.EnglishLabels.genderNames : ZodiacData.ChineseLabels.genderNames);
        genderPicker.setDisplayedValues(genderList);
        genderPicker.setMinValue(0);
        genderPicker.setMaxValue(1);
        genderPicker.setValue(0);
    }

    /**
     * Each case sets all seven views and the instruction text, so the result does not depend on
     * which state was shown before.
     */
    public final void showState(State state) {
        switch (state) {
            case CALENDAR_STATE:
                indicatorView.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.VISIBLE);
                hourPicker.setVisibility(View.GONE);
                genderPicker.setVisibility(View.GONE);
                calendarButtons.setVisibility(View.VISIBLE);
                hourButtons.setVisibility(View.GONE);
                genderButtons.setVisibility(View.GONE);
                instructionView.setText(LocalStrings.localizer.localize("choose_dob"));
                break;
            case HOUR_STATE:
                indicatorView.setVisibility(View.GONE);
                calendarView.setVisibility(View.GONE);
                hourPicker.setVisibility(View.VISIBLE);
                genderPicker.setVisibility(View.GONE);
                calendarButtons.setVisibility(View.GONE);
                hourButtons.setVisibility(View.VISIBLE);
                genderButtons.setVisibility(View.GONE);
                instructionView.setText(LocalStrings.localizer.localize("choose_hour"));
                break;
            case GENDER_STATE:
                indicatorView.setVisibility(View.GONE);
                calendarView.setVisibility(View.GONE);
                hourPicker.setVisibility(View.GONE);
                genderPicker.setVisibility(View.VISIBLE);
                calendarButtons.setVisibility(View.GONE);
                hourButtons.setVisibility(View.GONE);
                genderButtons.setVisibility(View.VISIBLE);
                instructionView.setText(LocalStrings.localizer.localize("choose_gender"));
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);

        Window window = this.getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 90% of the display width, capped at 480 dp in pixels (+0.5 rounds). For
        // example, a 1080 px display at density 2 gives 972, and the 960 px cap lowers it to 960.
        layoutParams.width = (int) (0.9 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
        int maxWidth = (int) (480 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        if (layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // Finds each view once and stores it in the public fields that the other methods use.
        calendarView = (GregorianLunarCalendarView) findViewById(R.id.calendar_view);
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorView.setOnIndicatorChangedListener(this);
        hourPicker = (NumberPickerView) findViewById(R.id.hour_view);
        hourPicker.setOnValueChangedListener(this);
        genderPicker = (NumberPickerView) findViewById(R.id.gender_view);
        genderPicker.setOnValueChangedListener(this);

        calendarNextButton = (Button) findViewById(R.id.btn_calendar_next);
        calendarNextButton.setOnClickListener(this);
        hourPreviousButton = (Button) findViewById(R.id.btn_hour_previous);
        hourPreviousButton.setOnClickListener(this);
        hourNextButton = (Button) findViewById(R.id.btn_hour_next);
        hourNextButton.setOnClickListener(this);
        genderPreviousButton = (Button) findViewById(R.id.btn_gender_previous);
        genderPreviousButton.setOnClickListener(this);
        genderNextButton = (Button) findViewById(R.id.btn_gender_next);
        genderNextButton.setOnClickListener(this);

        calendarButtons = (LinearLayout) findViewById(R.id.lyt_calendar_btn);
        hourButtons = (LinearLayout) findViewById(R.id.lyt_hour_btn);
        genderButtons = (LinearLayout) findViewById(R.id.lyt_gender_btn);
        instructionView = (TextView) findViewById(R.id.txv_instruction);
    }

    /**
     * Tab 0 is solar, tab 1 lunar: the picked day stays and is shown in the other calendar.
     */
    @Override
    public void a(int oldIndex, int newIndex) {
        calendarView.d(calendarView.getCalendarData().e, newIndex == 0, true);
    }

    @Override
    public void a(NumberPickerView view, int oldValue, int newValue) {

    }

    @Override
    public void onClick(View v) {
        // HOUR_STATE is the default so that the gender Previous case can fall through into the
        // calendar Next case; both buttons lead to the hour step.
        State state = State.HOUR_STATE;
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_gender_previous:
                state = State.HOUR_STATE;
            case R.id.btn_calendar_next:
                showState(state);
                break;
            case R.id.btn_hour_previous:
                state = State.CALENDAR_STATE;
                showState(state);
                break;
            case R.id.btn_hour_next:
                state = State.GENDER_STATE;
                showState(state);
                break;
            case R.id.btn_gender_next:
                // Reads the calendar value, then maps the hour wheel's shown text back to its
                // position to pick the matching branch name. For example, the third hour name
                // gives pos 2 and branchNames[2].
                Calendar calendarData = calendarView.getCalendarData().e;
                String currHour = hourPicker.getContentByCurrValue();
                int pos = -1;
                String[] hourList = ZodiacData.helper.getBranchHourNames();
                for (int i = 0; i < hourList.length; ++i) {
                    if (currHour.equals(hourList[i])) {
                        pos = i;
                        break;
                    }
                }
                String hour = ZodiacData.branchNames[pos];
                String genderCode = genderPicker.getContentByCurrValue();
                String genderResult = genderCode.equals("男") || genderCode.equals("Male") ? "M" : "F";
                listener.onDateSelected(calendarData, hour, genderResult);
                break;
        }
    }
}
