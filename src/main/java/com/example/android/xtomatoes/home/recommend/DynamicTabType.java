package com.example.android.xtomatoes.home.recommend;

/**
 * The tab a recommended feed fragment shows; its value is the tab's topic number, which the feed
 * sends with its requests and keys its cache by. The code names no tab.
 */
public enum DynamicTabType {
    /**
     * With no constants declared, a variable of this type can hold only null.
     */
    ;

    private final int value;

    DynamicTabType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
