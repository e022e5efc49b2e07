package com.example.android.xtomatoes.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The banner of the launch ad and of Home: the library Banner as the layouts place it.
 */
public class MyBanner extends Banner {

    public MyBanner(Context context) {
        super(context);
    }

    /**
     * The constructor the layouts inflate through. attrs are passed to Banner unchanged.
     */
    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
