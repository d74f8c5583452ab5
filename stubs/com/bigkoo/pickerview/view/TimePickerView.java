// Stand-in for Android-PickerView's TimePickerView (not served): a dialog with the platform date (and time) pickers, kept within the range, that reports the chosen date.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Uses platform DatePicker spinners and a 24-hour TimePicker in an AlertDialog, not the library's
 * WheelView panel; type[5], seconds, is never read.
 */
public class TimePickerView {
    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        Calendar initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        LinearLayout column = new LinearLayout(builder.context);
        column.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(builder.context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        if (builder.startDate != null) datePicker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        column.addView(datePicker);
        final TimePicker timePicker = builder.type.length > 4 && (builder.type[3] || builder.type[4]) ? new TimePicker(builder.context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
            column.addView(timePicker);
        }
        new AlertDialog.Builder(builder.context)
                .setView(column)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    // Cleared first, so seconds are always 0, and hour and minute are 0 without
                    // the time picker.
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    if (timePicker != null) {
                        chosen.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        chosen.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    }
                    builder.listener.onTimeSelect(chosen.getTime(), column);
                })
                .show();
    }
}
