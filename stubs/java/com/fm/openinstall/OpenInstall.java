// Stand-in for OpenInstall install attribution (com.fm.openinstall.OpenInstall), not served: a
// plain stand-in that reports nothing and reaches no network.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void reportRegister() {
    }
}
