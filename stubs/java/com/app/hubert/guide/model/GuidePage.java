// Stand-in for NewbieGuide (com.app.hubert.guide), not served: one page of a guide, a layout and
// the views it highlights.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    /** One highlighted view and its options. */
    public static class Target {
        public final View view;
        public final HighLight.Shape shape;
        public final HighlightOptions options;

        Target(View view, HighLight.Shape shape, HighlightOptions options) {
            this.view = view;
            this.shape = shape;
            this.options = options;
        }

        public View.OnClickListener getOnClickListener() {
            return options == null ? null : options.onClickListener;
        }

        public RelativeGuide getRelativeGuide() {
            return options == null ? null : options.relativeGuide;
        }

        public com.app.hubert.guide.listener.OnHighlightDrewListener getOnHighlightDrewListener() {
            return options == null ? null : options.onHighlightDrewListener;
        }
    }

    private final List<Target> targets = new ArrayList<>();
    private int layoutRes;
    private boolean immersive;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        targets.add(new Target(view, shape, options));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** Immersive pages also cover the status bar. */
    public GuidePage setImmersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public List<Target> getTargets() {
        return targets;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isImmersive() {
        return immersive;
    }
}
