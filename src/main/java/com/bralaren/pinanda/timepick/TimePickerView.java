/*
 * Builds a bottom-anchored dialog in code: a button bar above five WheelView columns for year,
 * month, day, hour and minute, with the last two hidden for YEAR_MONTH_DAY. Wheel positions are
 * indexes. The year index counts from startYear, the month index is the 0-based Calendar month,
 * the day index is the day minus one, and the hour and minute indexes equal their values. setTime
 * and setRange write those indexes and getTime reads them back. Changing the year or month
 * rebuilds the day wheel, so it never offers a day past the month's end.
 */
package com.bralaren.pinanda.timepick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bralaren.pinanda.timepick.adapter.WheelAdapter;
import com.bralaren.pinanda.timepick.lib.WheelView;
import com.bralaren.pinanda.timepick.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器：底部弹出的滚轮（年 月 日 [时 分]），点“确定”回调所选时间。
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final Type type;
    /**
     * The hour and minute wheels always exist; in YEAR_MONTH_DAY they are only hidden, and getTime
     * ignores them.
     */
    private final WheelView wvYear, wvMonth, wvDay, wvHours, wvMins;
    /**
     * This is an inclusive year range. getTime and setDayAdapter both add startYear to the year
     * wheel index, so changing it without rewriting the wheels would shift the shown year.
     */
    private int startYear, endYear;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.type = type;
        Calendar calendar = Calendar.getInstance();
        // The default range is ten years either side of the current year Y, so Y-10..Y+10, 21
        // entries.
        startYear = calendar.get(Calendar.YEAR) - 10;
        endYear = calendar.get(Calendar.YEAR) + 10;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        Button btnSubmit = new Button(context);
        btnSubmit.setText("确定");
        bar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width spacer with weight 1 takes the free space, pushing cancel to the left edge
        // and confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = addWheel(context, wheels, "年");
        wvMonth = addWheel(context, wheels, "月");
        wvDay = addWheel(context, wheels, "日");
        wvHours = addWheel(context, wheels, "时");
        wvMins = addWheel(context, wheels, "分");
        if (type == Type.YEAR_MONTH_DAY) {
            wvHours.setVisibility(View.GONE);
            wvMins.setVisibility(View.GONE);
        }
        root.addView(wheels);

        // Rebuilds the day wheel after a year or month change and keeps the chosen day where the
        // new month allows, so day 31 becomes 30 in a 30-day month. Setting wheel positions in
        // code reports no selection, so setTime calls setDayAdapter itself.
        OnItemSelectedListener dayFix = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                setDayAdapter(wvDay.getCurrentItem() + 1);
            }
        };
        wvYear.setOnItemSelectedListener(dayFix);
        wvMonth.setOnItemSelectedListener(dayFix);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    // The listener receives the time before the dialog closes; with no listener,
                    // confirm only dismisses.
                    timeSelectListener.onTimeSelect(getTime());
                }
                dialog.dismiss();
            }
        });
        // Starting on the current time gives every wheel an adapter before show().
        setTime(new Date());
    }

    /**
     * Zero width with weight 1 gives each wheel an equal share of the row.
     */
    private static WheelView addWheel(Context context, LinearLayout parent, String label) {
        WheelView wheelView = new WheelView(context);
        wheelView.setLabel(label);
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /** 设置可选年份范围 */
    public void setRange(int startYear, int endYear) {
        // The selection is read before startYear changes, because getTime turns the year index
        // into a year through startYear; setTime then places it again, clamped into the new range.
        Date current = getTime();
        this.startYear = startYear;
        this.endYear = endYear;
        setTime(current);
    }

    /** 设置选中时间 */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // A year outside the range is clamped to the nearest end. With range 2000..2010, a year of
        // 2015 selects 2010, which is index 10.
        int year = Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR)));
        wvYear.setAdapter(new NumericAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        wvMonth.setAdapter(new NumericAdapter(1, 12));
        // Calendar.MONTH is 0-based, matching the index into the 01..12 adapter, so index 0 shows
        // 01.
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // The year and month wheels must already be set at this point, because setDayAdapter reads
        // both to size the month.
        setDayAdapter(calendar.get(Calendar.DAY_OF_MONTH));
        wvHours.setAdapter(new NumericAdapter(0, 23));
        wvHours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMins.setAdapter(new NumericAdapter(0, 59));
        wvMins.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /** Day wheel for the chosen year and month, keeping day (clamped to the month's length). */
    private void setDayAdapter(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time fields, so only the year, the month and day 1 feed
        // getActualMaximum; a leap-year February gives 29.
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumericAdapter(1, maxDay));
        // The day is 1-based and the index 0-based, so day 31 in a 29-day month lands on index 28,
        // the 29th.
        wvDay.setCurrentItem(Math.min(day, maxDay) - 1);
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        // With cyclic on, scrolling past the last item wraps to the first; a WheelView starts out
        // cyclic.
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        dialog.show();
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result is exact to the minute.
        calendar.clear();
        // Hidden hour and minute wheels still hold values from setTime, so they are forced to 0
        // for YEAR_MONTH_DAY.
        int hour = type == Type.ALL ? wvHours.getCurrentItem() : 0;
        int minute = type == Type.ALL ? wvMins.getCurrentItem() : 0;
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1,
                hour, minute);
        return calendar.getTime();
    }

    /** Numbers from min to max, two digits below 10 for months, days, hours and minutes. */
    private static class NumericAdapter implements WheelAdapter<String> {
        private final List<String> items = new ArrayList<>();

        NumericAdapter(int min, int max) {
            for (int i = min; i <= max; i++) {
                // Values below 10 get a leading zero, so 7 becomes "07"; the list holds max - min
                // + 1 strings.
                items.add(i < 10 ? "0" + i : String.valueOf(i));
            }
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(String o) {
            return items.indexOf(o);
        }
    }
}
