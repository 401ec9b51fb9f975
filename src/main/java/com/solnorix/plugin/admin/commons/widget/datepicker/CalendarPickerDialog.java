/*
 * The constructor inflates the panel, sets the wheel ranges from the given date, and links the
 * year and month wheels to updateDays so the day wheel always fits the month. On confirm, the
 * three wheel values go into a fresh copy of the stored calendar. The listener may be set at any
 * time before confirm, and no callback runs while it is unset.
 */
package com.solnorix.plugin.admin.commons.widget.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.plugin.admin.commons.PluginResources.Layout;

import java.util.Calendar;

/**
 * A bottom panel with year, month and day wheels under a title; confirm hands the picked date
 * to the listener as a new Calendar and closes. A tap outside closes without a date.
 */
public class CalendarPickerDialog extends PopupWindow {

    /**
     * The lowest year offered, unless the given date is earlier.
     */
    private static final int MIN_YEAR = 1970;

    private final Calendar calendar;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSetListener onDateSetListener;

    public interface OnDateSetListener {
        void onDateSet(Calendar calendar);
    }

    /**
     * Opens on the date of calendar, which is left unchanged.
     */
    public CalendarPickerDialog(Context context, Calendar calendar, String title) {
        // The last argument makes the popup focusable, so it takes key input while shown.
        super(LayoutInflater.from(context).inflate(Layout.datepicker_view_changebirth, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The copy keeps the caller's calendar untouched, and it supplies the time of day and zone
        // that the picked result keeps.
        this.calendar = (Calendar) calendar.clone();
        // Older Android versions need a background drawable before a touch outside will close a
        // PopupWindow.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        View view = getContentView();
        ((TextView) view.findViewById(Id.tv_title)).setText(title);
        yearPicker = view.findViewById(Id.wv_birth_year);
        monthPicker = view.findViewById(Id.wv_birth_month);
        dayPicker = view.findViewById(Id.wv_birth_day);

        int year = calendar.get(Calendar.YEAR);
        // A given year of 1965 widens the range to 1965 through the current year, and 2040 widens
        // it up to 2040.
        yearPicker.setMinValue(Math.min(MIN_YEAR, year));
        yearPicker.setMaxValue(Math.max(Calendar.getInstance().get(Calendar.YEAR), year));
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months run 0 to 11, while the wheel shows 1 to 12.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        // The day range is set before the day value, so day 31 is not clamped by the wheel's
        // earlier maximum.
        updateDays();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // The day wheel has no listener, because the day never changes the month's length.
        yearPicker.setOnValueChangedListener(dateChanged);
        monthPicker.setOnValueChangedListener(dateChanged);

        view.findViewById(Id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) CalendarPickerDialog.this.calendar.clone();
                // The day is already within the month's length, so set does not roll over into the
                // next month.
                picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
                // The popup is dismissed before the callback, so the listener may open another
                // window.
                dismiss();
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(picked);
                }
            }
        });
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void updateDays() {
        Calendar month = (Calendar) calendar.clone();
        // Day 1 keeps set from rolling over when the stored day exceeds the new month's length.
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Feb 2024 gives 29 and Feb 2023 gives 28. NumberPicker lowers a current day above the new
        // maximum to that maximum.
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
