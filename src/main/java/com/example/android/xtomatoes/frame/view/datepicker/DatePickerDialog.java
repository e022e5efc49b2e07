/*
 * Builds a dialog of three NumberPickers for year, month and day, under a cancel and a confirm
 * button, set up through its Builder. Each value change runs limit, which shrinks the month and
 * day ranges so that only real dates up to the Builder's maximum remain. The date is then reported
 * to the listener. The buttons report a cancel or the current date, and the listener is read from
 * the Builder at each event.
 */
package com.example.android.xtomatoes.frame.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A year / month / day picker with "取消" and "确定". Dates go to the listener as
 * {year, month, day}, the month counted from 1. The select values are indexes: year index i is
 * the year i + 1, month and day index i are month and day i + 1. No date after the maximum can be
 * picked.
 */
public class DatePickerDialog extends Dialog {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    /**
     * Kept so that the buttons, the change listener and limit can read the maximum date and the
     * listener.
     */
    private final Builder builder;

    public interface OnDateSelectedListener {
        void onDateSelected(int[] date);

        void onSure(int[] date);

        void onCancel();
    }

    private DatePickerDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, and a cancel reports no date.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
            }
        }));
        buttons.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // Reports {year, month, day} as read from the pickers at the moment of the
                    // click.
                    builder.listener.onSure(getDate());
                }
            }
        }));
        root.addView(buttons);
        LinearLayout pickers = new LinearLayout(context);
        // The Builder's values are one less than the shown ones. So the default selectYear, the
        // current year minus one, shows the current year, and the default month and day of 0 show
        // 1 and 1.
        year = picker(pickers, 1, builder.maxYear, builder.selectYear + 1);
        month = picker(pickers, 1, 12, builder.selectMonth + 1);
        day = picker(pickers, 1, 31, builder.selectDay + 1);
        root.addView(pickers);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // limit runs before the report, so the listener never sees a day the month lacks,
                // such as 31 while April is shown.
                limit();
                if (builder.listener != null) {
                    builder.listener.onDateSelected(getDate());
                }
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        // Applies the limits to the starting values before the first change.
        limit();
        setContentView(root);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#007AFF"));
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private NumberPicker picker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the start value into the range: a selectMonth of 12 would give 13, so 12 is
        // shown.
        picker.setValue(Math.max(min, Math.min(max, value)));
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Keeps the day within its month and the date within the maximum.
     */
    private void limit() {
        // The month range is set first, because the day range below depends on the month after it
        // may have been clamped.
        boolean lastYear = year.getValue() == builder.maxYear;
        // Lowering a NumberPicker's maximum pulls a larger current value down to it.
        month.setMaxValue(lastYear ? builder.maxMonth : 12);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, hence the minus one, and day 1 is valid in every month.
        // getActualMaximum then gives 28 or 29 for February and 30 or 31 for the other months.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day is also capped by maxDay only in the maximum year and month. For example, with
        // maxMonth 2 and maxDay 15 in a non-leap maximum year, the day range is 1 to 15.
        day.setMaxValue(lastYear && month.getValue() == builder.maxMonth ? Math.min(days, builder.maxDay) : days);
    }

    private int[] getDate() {
        return new int[]{year.getValue(), month.getValue(), day.getValue()};
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * By default the year picker shows the current year, which is also the default maxYear.
         */
        private int selectYear = DateUtil.getYear() - 1;
        private int selectMonth;
        private int selectDay;
        private int maxYear = DateUtil.getYear();
        /**
         * The defaults of 12 and 31 add no cap beyond the calendar in the maximum year.
         */
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(Integer selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(Integer selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(Integer selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}
