// Stand-in for Android-PickerView's TimePickerView: a small working replacement, a bottom dialog with Android's date spinner and 取消/确定.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Builds a bottom dialog with Android's date spinner from the builder on first show, reuses it on
 * later shows, and hands the picked day to the listener.
 */
public class TimePickerView {

    private final TimePickerBuilder options;
    private Dialog dialog;
    private DatePicker datePicker;
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        show(null, true);
    }

    /** Shows the picker; clickView is handed back with the picked date. */
    public void show(View clickView, boolean withAnim) {
        this.clickView = clickView;
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(options.context);
        Button cancel = new Button(options.context);
        cancel.setText(options.cancelText);
        if (options.cancelColor != 0) {
            cancel.setTextColor(options.cancelColor);
        }
        Button submit = new Button(options.context);
        submit.setText(options.submitText);
        if (options.submitColor != 0) {
            submit.setTextColor(options.submitColor);
        }
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        datePicker = new DatePicker(options.context);
        datePicker.setCalendarViewShown(false);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        root.addView(datePicker);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            // Only the day is kept: clear() zeroes the time, so the Date is local midnight, where
            // the library can also report hours, minutes and seconds.
            picked.clear();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            dialog.dismiss();
            if (options.listener != null) {
                options.listener.onTimeSelect(picked.getTime(), clickView);
            }
        });
        if (options.titleText != null) {
            dialog.setTitle(options.titleText);
        }
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
