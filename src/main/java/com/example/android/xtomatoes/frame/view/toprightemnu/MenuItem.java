/*
 * Holds one menu entry's label, fixed at construction and read when TopRightMenu builds its rows.
 */
package com.example.android.xtomatoes.frame.view.toprightemnu;

/**
 * One entry of a TopRightMenu.
 */
public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
