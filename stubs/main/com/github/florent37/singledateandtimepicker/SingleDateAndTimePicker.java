// Stand-in for SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker, not served by Maven Central): one wheel (Android's NumberPicker) of the date-times from a minimum to a maximum date in steps of some minutes, which says the date picked.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SingleDateAndTimePicker extends LinearLayout {

    private static final int DEFAULT_STEP_MINUTES = 5;
    private static final int DEFAULT_VISIBLE_ITEM_COUNT = 7;
    private static final int MAX_ITEMS = 10000;

    private final NumberPicker wheel;
    private final DateFormat labelFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    private final List<Date> dates = new ArrayList<>();

    private Date minDate;
    private Date maxDate;
    private Date defaultDate;
    private int stepMinutes = DEFAULT_STEP_MINUTES;
    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;

    public SingleDateAndTimePicker(@NonNull Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDateAndTimePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rebuild(null);
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        Date picked = getDate();
        this.minDate = minDate;
        rebuild(picked);
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        Date picked = getDate();
        this.maxDate = maxDate;
        rebuild(picked);
    }

    public Date getDefaultDate() {
        return defaultDate;
    }

    /**
     * The date shown when nothing else was picked; it is picked at once.
     */
    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
        if (defaultDate != null) {
            pick(defaultDate);
        }
    }

    public void selectDate(Calendar calendar) {
        if (calendar != null) {
            pick(calendar.getTime());
        }
    }

    public int getStepMinutes() {
        return stepMinutes;
    }

    public void setStepMinutes(int stepMinutes) {
        Date picked = getDate();
        this.stepMinutes = Math.max(1, stepMinutes);
        rebuild(picked);
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = Math.max(1, visibleItemCount);
    }

    /**
     * The date-time picked on the wheel.
     */
    public Date getDate() {
        if (dates.isEmpty()) {
            return defaultDate != null ? defaultDate : new Date();
        }
        return dates.get(Math.min(Math.max(wheel.getValue(), 0), dates.size() - 1));
    }

    /**
     * Fills the wheel with the dates from the minimum (or now) to the maximum (or a day later), then picks the one
     * nearest to the given date.
     */
    private void rebuild(@Nullable Date picked) {
        long stepMillis = TimeUnit.MINUTES.toMillis(stepMinutes);
        long start = minDate != null ? minDate.getTime() : (defaultDate != null ? defaultDate.getTime() : System.currentTimeMillis());
        long end = maxDate != null ? maxDate.getTime() : start + TimeUnit.DAYS.toMillis(1);

        dates.clear();
        for (long time = start; time <= end && dates.size() < MAX_ITEMS; time += stepMillis) {
            dates.add(new Date(time));
        }
        if (dates.isEmpty()) {
            dates.add(new Date(start));
        }

        String[] labels = new String[dates.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labelFormat.format(dates.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        pick(picked != null ? picked : dates.get(0));
    }

    private void pick(Date date) {
        long stepMillis = TimeUnit.MINUTES.toMillis(stepMinutes);
        long start = dates.get(0).getTime();
        long index = Math.round((date.getTime() - start) / (double) stepMillis);
        wheel.setValue((int) Math.min(Math.max(index, 0), dates.size() - 1));
    }
}
