/*
 * Builds and shows an AlertDialog with a DatePicker above a 24-hour TimePicker, both seeded from
 * the text in an EditText. On "设置" the picked values go back into the same Calendar and are
 * formatted into the EditText. selectClick then runs, so the listener already sees the new text.
 * The button callback shares the format and Calendar with the seeding code.
 */
package com.bralaren.pinanda.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：选好后以 yyyy-MM-dd HH:mm:ss 写入输入框，再回调 selectClick。
 */
public class DateTimePickerDialog {

    public interface OnClickListener {
        void selectClick();
    }

    private final Activity activity;
    private final OnClickListener listener;

    public DateTimePickerDialog(Activity activity, OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * @param inputDate 显示时间的输入框，其中的时间为初始值
     * @param second    写入的秒数，-1 为保留输入框中原来的秒数
     */
    public AlertDialog dateTimePicKDialog(final EditText inputDate, final int second) {
        // One pattern both parses and writes, so text this dialog writes parses cleanly on the
        // next open. The fixed locale keeps the output independent of the device's locale.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Starts at the current time, which stays when the text does not parse.
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(inputDate.getText().toString().trim()));
        } catch (ParseException e) {
            // Empty or unparsable text keeps the current time with seconds set to 0, so second =
            // -1 then writes :00.
            calendar.set(Calendar.SECOND, 0);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar.MONTH is zero-based, as DatePicker expects, so no adjustment is needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        // The title shows the text as it was before editing.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(inputDate.getText().toString())
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // This set call leaves SECOND and MILLISECOND unchanged, so the seeded
                        // seconds survive unless second is 0 or more.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        // For example, second 59 writes HH:mm:59, while -1 keeps the seconds
                        // parsed from the old text.
                        if (second >= 0) {
                            calendar.set(Calendar.SECOND, second);
                        }
                        inputDate.setText(format.format(calendar.getTime()));
                        if (listener != null) {
                            listener.selectClick();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Already shown; returned so the caller can dismiss it.
        return dialog;
    }
}
