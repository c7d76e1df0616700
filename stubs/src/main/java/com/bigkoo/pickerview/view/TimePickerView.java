// Stand-in for Android-PickerView's TimePickerView: the custom layout in a Dialog, with one NumberPicker wheel per
// shown field (year, month, day, hour, minute, second) added into the layout's `timepicker` container.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        // The library uses its own layout with confirm and cancel buttons when no CustomListener
        // is given, but this stub always inflates builder.layoutRes. The builder must therefore
        // name a layout that holds a `timepicker` container.
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        int containerId = builder.context.getResources().getIdentifier("timepicker", "id", builder.context.getPackageName());
        ViewGroup container = view.findViewById(containerId);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (field == Calendar.MONTH) {
                wheel.setFormatter(value -> String.valueOf(value + 1));
            }
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> select(field, newVal));
            container.addView(wheel);
            if (builder.labels != null) {
                TextView label = new TextView(builder.context);
                label.setText(builder.labels[i]);
                container.addView(label);
            }
            wheels[i] = wheel;
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(view);
        }
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // builder.date must not be null here, whereas the library falls back to the current time
        // when no date is set.
        selected.setTimeInMillis(builder.date.getTimeInMillis());
        selected.set(Calendar.MILLISECOND, 0);
    }

    private void select(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    /** Keeps the selection within the range and gives each wheel the values allowed under the fields above it. */
    private void refresh() {
        Calendar start = builder.startDate, end = builder.endDate;
        if (start != null && selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int value = selected.get(field);
            if (wheels[i] != null) {
                wheels[i].setMinValue(0);
                wheels[i].setMaxValue(atEnd ? end.get(field) : selected.getActualMaximum(field));
                wheels[i].setMinValue(atStart ? start.get(field) : selected.getActualMinimum(field));
                wheels[i].setValue(value);
            }
            atStart &= start != null && value == start.get(field);
            atEnd &= end != null && value == end.get(field);
        }
    }

    public void show() {
        refresh();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Gives the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        builder.listener.onTimeSelect(selected.getTime(), null);
    }
}
