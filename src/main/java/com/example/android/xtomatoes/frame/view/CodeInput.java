/*
 * Collects the code typed across a row of EditText children, with the number of boxes coming from
 * a styled attribute.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalimao.corelibrary.R;

public class CodeInput extends VerificationCodeInput {

    int box = 4;

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.vericationCodeInput);
        // Index 0 of the styleable gives the box count, 4 by default.
        box = attributes.getInt(0,4);
    }

    public String getCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box; i++) {
            EditText editText = (EditText) getChildAt(i);
            String content = editText.getText().toString();
            // Reading stops at the first empty box, e.g. boxes 1, 2, empty, 4 give 12.
            if (content.length()==0){
                break;
            }
            sb.append(content);
        }
        return sb.toString();
    }
}
