// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): a date/time
// picker with a wheel for each shown column (year, month, day, hour, minute, second), kept within
// the range given by setRangDate (year, month and day); the days follow the chosen month. Columns
// not shown keep the values of the date set with setDate. returnData hands the chosen date to the
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final Calendar startDate;
    private final Calendar endDate;
    /** Chosen values: year, month (1-12), day, hour, minute, second. */
    private final int[] selected = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private final List<List<Integer>> values = new ArrayList<>();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        startDate = pickerOptions.startDate != null ? pickerOptions.startDate : new GregorianCalendar(1900, 0, 1);
        endDate = pickerOptions.endDate != null ? pickerOptions.endDate : new GregorianCalendar(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            values.add(new ArrayList<Integer>());
            boolean shown = pickerOptions.type == null || (i < pickerOptions.type.length && pickerOptions.type[i]);
            if (shown) {
                String label = pickerOptions.labels != null && i < pickerOptions.labels.length ? pickerOptions.labels[i] : null;
                int xOffset = pickerOptions.xOffsets != null && i < pickerOptions.xOffsets.length ? pickerOptions.xOffsets[i] : 0;
                final int column = i;
                wheels[i] = addWheel(label, xOffset);
                wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        selected[column] = values.get(column).get(index);
                        refresh();
                    }
                });
            }
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
        initCustomLayout();
    }

    /** Moves the wheels to this date (kept within the range). */
    public void setDate(Calendar date) {
        selected[YEAR] = date.get(Calendar.YEAR);
        selected[MONTH] = date.get(Calendar.MONTH) + 1;
        selected[DAY] = date.get(Calendar.DAY_OF_MONTH);
        selected[HOUR] = date.get(Calendar.HOUR_OF_DAY);
        selected[MINUTE] = date.get(Calendar.MINUTE);
        selected[SECOND] = date.get(Calendar.SECOND);
        int chosen = ymd(selected[YEAR], selected[MONTH], selected[DAY]);
        Calendar bound = null;
        if (chosen < ymd(startDate)) {
            bound = startDate;
        } else if (chosen > ymd(endDate)) {
            bound = endDate;
        }
        if (bound != null) {
            selected[YEAR] = bound.get(Calendar.YEAR);
            selected[MONTH] = bound.get(Calendar.MONTH) + 1;
            selected[DAY] = bound.get(Calendar.DAY_OF_MONTH);
        }
        refresh();
    }

    /** Recomputes each column's values from the range and the columns before it, then shows them. */
    private void refresh() {
        int startYear = startDate.get(Calendar.YEAR), startMonth = startDate.get(Calendar.MONTH) + 1;
        int endYear = endDate.get(Calendar.YEAR), endMonth = endDate.get(Calendar.MONTH) + 1;
        selected[YEAR] = clamp(selected[YEAR], startYear, endYear);
        int minMonth = selected[YEAR] == startYear ? startMonth : 1;
        int maxMonth = selected[YEAR] == endYear ? endMonth : 12;
        selected[MONTH] = clamp(selected[MONTH], minMonth, maxMonth);
        int minDay = selected[YEAR] == startYear && selected[MONTH] == startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = selected[YEAR] == endYear && selected[MONTH] == endMonth
                ? endDate.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(selected[YEAR], selected[MONTH] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        selected[DAY] = clamp(selected[DAY], minDay, maxDay);
        fill(YEAR, startYear, endYear);
        fill(MONTH, minMonth, maxMonth);
        fill(DAY, minDay, maxDay);
        fill(HOUR, 0, 23);
        fill(MINUTE, 0, 59);
        fill(SECOND, 0, 59);
    }

    private void fill(int column, int from, int to) {
        List<Integer> list = values.get(column);
        list.clear();
        for (int v = from; v <= to; v++) {
            list.add(v);
        }
        WheelView wheel = wheels[column];
        if (wheel != null) {
            wheel.setAdapter(new ArrayWheelAdapter<>(list));
            wheel.setCurrentItem(selected[column] - from);
        }
    }

    /** Hands the chosen date to the listener (a custom header's confirm button calls this). */
    public void returnData() {
        returnData(null);
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(selected[YEAR], selected[MONTH] - 1, selected[DAY], selected[HOUR], selected[MINUTE], selected[SECOND]);
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int ymd(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static int ymd(Calendar calendar) {
        return ymd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
