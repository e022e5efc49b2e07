// Stand-in for NewbieGuide (com.app.hubert.guide), not served: collects a guide's pages, label,
// show count and listeners; show() lays it over the activity.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    int showCounts = 1;
    boolean alwaysShow;
    OnGuideChangedListener onGuideChangedListener;
    Controller.OnGuideClickListener onGuideClickListener;
    Controller.OnControllerSlideChangeListener onSlideChangeListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The guide is counted under this label. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** How many times the guide is shown for its label; alwaysShow(true) shows it every time. */
    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        onGuideChangedListener = listener;
        return this;
    }

    /** Called on a tap on the guide; without it a tap outside a clickable highlight removes the page. */
    public Builder setOnGuideClickListener(Controller.OnGuideClickListener listener) {
        onGuideClickListener = listener;
        return this;
    }

    /** Called when the guide is swiped left or right. */
    public Builder setOnControllerSlideChangeListener(Controller.OnControllerSlideChangeListener listener) {
        onSlideChangeListener = listener;
        return this;
    }

    /**
     * Nothing checks the label in this stub, unlike NewbieGuide, which throws
     * IllegalArgumentException when the label is empty.
     */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
