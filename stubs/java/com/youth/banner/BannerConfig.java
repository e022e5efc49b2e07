// Stand-in for Banner 1.4 (com.youth.banner), not served (the served 2.x is AndroidX, another API).
package com.youth.banner;

public class BannerConfig {
    /** Banner style without page indicator. */
    public static final int NOT_INDICATOR = 0;
}
