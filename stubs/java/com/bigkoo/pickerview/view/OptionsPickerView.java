// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: a dialog at the bottom of
// the screen with one or two wheels (the second lists the options under the first's pick), a
// cancel and a submit button; submit tells the listener the picked indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Shows the choices as platform NumberPicker wheels in a Dialog, at most two levels deep, so the
 * listener's third index is always 0; the library can also show a third wheel.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items1 = Collections.emptyList();
    private List<? extends List<T>> items2;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
    }

    public void show() {
        final Dialog dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(options.cancelText, options.cancelColor);
        View space = new View(options.context);
        final TextView submit = button(options.submitText, options.submitColor);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(options.context);
        final NumberPicker wheel1 = wheel(items1, options.option1);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final NumberPicker wheel2 = items2 == null ? null : wheel(sub(wheel1.getValue()), options.option2);
        if (wheel2 != null) {
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Resets the second wheel to its first row; the library by default keeps the
                    // current row, clamped to the length of the new list.
                    fill(wheel2, sub(newVal), 0);
                }
            });
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.listener != null) {
                    options.listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, submit);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private List<T> sub(int index) {
        return index < items2.size() ? items2.get(index) : Collections.<T>emptyList();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, options.context.getResources().getDisplayMetrics());
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        return view;
    }

    private NumberPicker wheel(List<T> items, int selected) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 NumberPicker has no setters for text colour and size, so the wheels keep
        // the platform look there; the library's own wheel applies both on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(options.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    options.context.getResources().getDisplayMetrics()));
        }
        fill(picker, items, selected);
        return picker;
    }

    /** Shows items on the wheel (one blank row when there are none) with selected picked. */
    private void fill(NumberPicker picker, List<T> items, int selected) {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }
}
