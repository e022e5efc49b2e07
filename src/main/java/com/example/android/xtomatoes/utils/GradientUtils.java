package com.example.android.xtomatoes.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Text colour of a button-like TextView: the app's violet gradient (as GradientColorTextView
 * draws it), or one plain colour.
 */
public class GradientUtils {
    private static final int START_COLOR = 0xFF9D83FB;
    private static final int END_COLOR = 0xFFD38EFB;

    public static void setTextViewStyles(TextView textView) {
        // The gradient spans the text's measured width at this moment, so call this after the text
        // is set.
        float width = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setShader(new LinearGradient(0, 0, width, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        textView.invalidate();
    }

    /** Drops the gradient and shows the text in the colour, e.g. "#FFFFFF". */
    public static void setTextViewStyles(TextView textView, String color) {
        // The shader must be cleared, or it would keep drawing over the text colour. A colour
        // string that cannot be parsed throws.
        textView.getPaint().setShader(null);
        textView.setTextColor(Color.parseColor(color));
        textView.invalidate();
    }
}
