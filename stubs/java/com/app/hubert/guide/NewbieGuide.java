// Stand-in for NewbieGuide (com.app.hubert.guide), not served: a guide of pages laid over an
// activity, shown a set number of times per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
