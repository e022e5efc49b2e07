package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

/**
 * Stand-in for RongCloud IMKit's AndroidEmoji (not served by any registry). The platform draws
 * emoji itself, so the text is returned as it is, as a spannable.
 */
public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
