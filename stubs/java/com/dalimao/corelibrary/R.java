// Stand-in for dalimao corelibrary (com.dalimao.corelibrary), not served: only its styleable for
// the code input, whose attributes the app's resources declare (res/values/attrs_corelibrary.xml:
// index 0 is the box count).
package com.dalimao.corelibrary;

public final class R {
    public static final class styleable {
        public static final int[] vericationCodeInput = com.example.android.xtomatoes.R.styleable.vericationCodeInput;
    }
}
