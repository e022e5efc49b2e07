/*
 * Builds a horizontal row of one-digit EditText boxes and gathers their text into one code. When a
 * digit arrives, a box's TextWatcher moves focus to the next box and then calls checkComplete.
 * checkComplete reads the boxes in order and tells the listener either the full code or that the
 * code is not yet complete.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalimao.corelibrary.R;

/**
 * A row of one-digit boxes (the "box" count of the vericationCodeInput attributes, 4 by default)
 * for an SMS code. Typing a digit moves on to the next box; when every box is filled the
 * listener gets the code, and when one is emptied again it hears unComplete.
 */
public class VerificationCodeInput extends LinearLayout {
    private Listener listener;

    public interface Listener {
        void onComplete(String code);

        void unComplete();
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        // Index 0 is the first attribute of the styleable; there are 4 boxes when it isn't set.
        int box = attributes.getInt(0, 4);
        attributes.recycle();
        for (int i = 0; i < box; i++) {
            final EditText editText = new EditText(context);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter and the number input type keep each box to one digit, so a
            // complete code is as long as the box count.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Copied into a final local so the anonymous watcher knows which box it belongs to.
            final int index = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last box has no next child, so focus stays there.
                    if (s.length() == 1 && index + 1 < getChildCount()) {
                        getChildAt(index + 1).requestFocus();
                    }
                    checkComplete();
                }
            });
            // A width of 0 with weight 1 gives all boxes equal widths.
            addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Runs after every edit of any box, so unComplete is also reported while the first digits are
     * still being typed. Example: boxes 1, 2, empty, 4 stop at the third box with unComplete,
     * while boxes 1, 2, 3, 4 give onComplete("1234").
     */
    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            String digit = ((EditText) getChildAt(i)).getText().toString();
            if (digit.isEmpty()) {
                if (listener != null) {
                    listener.unComplete();
                }
                return;
            }
            code.append(digit);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }
}
