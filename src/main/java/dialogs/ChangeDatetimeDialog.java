/*
 * Lets the user step an already chosen date by whole days and the hour through the branch-name
 * cycle, then resubmits them through the same listener type that CalendarDialog uses. The caller
 * must fill calendar, currentHour and currentGender and set listener before the buttons are used.
 * changeDate and changeHour edit those fields and refresh the date and time text views that
 * onCreate binds.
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
import android.widget.TextView;

import com.elrevan.calculator.lite.R;

import app.info.ZodiacData;

import java.util.Calendar;

/**
 * 显示目前日期时辰的对话盒
 */
public class ChangeDatetimeDialog extends Dialog implements View.OnClickListener {
    public CalendarDialog.OnDateSelectedListener listener;

    public Button submitButton, minusDateButton, addDateButton, minusTimeButton, addTimeButton;
    public TextView instructionView, dateView, timeView;

    /**
     * changeDate edits this object in place, and submit passes this same object, not a copy, to
     * the listener.
     */
    public Calendar calendar;
    public String currentHour, currentGender;

    public ChangeDatetimeDialog(Context context) {
        super(context, R.style.dialog);
    }

    public final void changeDate(int offset) {
        // Calendar.add carries into the month and year; for example, the first of March minus one
        // day gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, offset);

        // MONTH counts from 0, hence the +1. Parts are not zero-padded, so month 3, day 5 appears
        // as "-3-5".
        String displayDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        dateView.setText(displayDate);
    }

    public final void changeHour(int offset) {
        int hourIndex = -1;
        for (int i = 0; i < ZodiacData.branchNames.length; ++i) {
            if (currentHour.equals(ZodiacData.branchNames[i])) {
                hourIndex = i;
                break;
            }
        }
        // With n branch names, index 0 plus -1 wraps to n-1, and n-1 plus 1 wraps to 0. A
        // currentHour that is not in the list starts from -1, so +1 lands on 0 and -1 wraps to the
        // last name.
        hourIndex += offset;

        // 超出范围时循环到另一端
        if (hourIndex <= -1) {
            hourIndex = ZodiacData.branchNames.length - 1;
        } else if (hourIndex >= ZodiacData.branchNames.length) {
            hourIndex = 0;
        }

        currentHour = ZodiacData.branchNames[hourIndex];
        // getBranchHourNames must be in the same order as branchNames, because one index selects from
        // both.
        timeView.setText(ZodiacData.helper.getBranchHourNames()[hourIndex]);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_datetime);

        Window window = this.getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Same sizing as the other dialogs: 90% of the display width, never wider than 480 dp.
        layoutParams.width = (int) (0.9 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
        int maxWidth = (int) (480 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        if (layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        minusDateButton = (Button) findViewById(R.id.btn_minus_date);
        minusDateButton.setOnClickListener(this);
        addDateButton = (Button) findViewById(R.id.btn_add_date);
        addDateButton.setOnClickListener(this);
        minusTimeButton = (Button) findViewById(R.id.btn_minus_time);
        minusTimeButton.setOnClickListener(this);
        addTimeButton = (Button) findViewById(R.id.btn_add_time);
        addTimeButton.setOnClickListener(this);

        instructionView = (TextView) findViewById(R.id.txv_instruction);
        dateView = (TextView) findViewById(R.id.txv_date);
        timeView = (TextView) findViewById(R.id.txv_time);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_submit:
                // Passes the current fields as they are; this dialog never changes the gender.
                listener.onDateSelected(calendar, currentHour, currentGender);
                break;
            case R.id.btn_minus_date:
                changeDate(-1);
                break;
            case R.id.btn_add_date:
                changeDate(1);
                break;
            case R.id.btn_minus_time:
                changeHour(-1);
                break;
            case R.id.btn_add_time:
                changeHour(1);
                break;
        }
    }
}
