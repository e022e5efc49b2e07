/*
 * Builds a dialog column of TextView rows from the Builder's list, highlights the row whose index
 * equals selection, and adds the title row last. A tap on a choice dismisses the dialog and passes
 * that choice's text and index to the listener; a tap on the title row only dismisses.
 */
package com.example.android.xtomatoes.frame.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices (the sexes) with the selected one in blue; a tap picks one and closes. The
 * title row at the bottom closes without a pick.
 */
public class SexPickerDialog extends Dialog {

    public interface OnSexSelectedListener {
        void onSexSelected(String sex, int position);
    }

    private SexPickerDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // An empty data list leaves only the title row.
        for (int i = 0; i < builder.data.size(); i++) {
            // A final copy of the index for the click handler.
            final int position = i;
            TextView item = row(root, builder.data.get(i));
            // A selection outside 0..size-1 highlights no row; the default of 0 highlights the
            // first.
            item.setTextColor(i == builder.selection ? Color.parseColor("#007AFF") : Color.DKGRAY);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, and then the choice is reported, with its
                    // text read from the list at the moment of the tap.
                    dismiss();
                    if (builder.listener != null) {
                        builder.listener.onSexSelected(builder.data.get(position), position);
                    }
                }
            });
        }
        // Added after the loop, so it is always the last row.
        row(root, builder.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    /**
     * Adds a full-width, centered row with 14 dp padding to root, and returns it so the caller can
     * set its color or click handler.
     */
    private TextView row(LinearLayout root, String text) {
        TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (14 * root.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public static class Builder {
        private final Context context;
        private List<String> data = new ArrayList<>();
        private int selection;
        /**
         * Empty by default, so the closing row has no text unless setTitle is called.
         */
        private String title = "";
        private OnSexSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnSexSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public SexPickerDialog create() {
            return new SexPickerDialog(this);
        }
    }
}
