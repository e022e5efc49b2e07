// Stand-in for NewbieGuide (com.app.hubert.guide), not served: shows a guide's pages one after the
// other over the activity's window and counts the showings per label in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class Controller {
    public interface OnGuideClickListener {
        void onGuideClickListener();
    }

    public interface OnControllerSlideChangeListener {
        void onControllSlideLeft();

        void onControllSlideRight();
    }

    private final Builder builder;
    private final SharedPreferences sp;
    private ViewGroup parent;
    private GuideLayout current;
    private int index;
    private boolean showing;

    Controller(Builder builder) {
        this.builder = builder;
        sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    void show() {
        final int shown = sp.getInt(builder.label, 0);
        if ((!builder.alwaysShow && shown >= builder.showCounts) || builder.pages.isEmpty()) {
            return;
        }
        parent = (ViewGroup) builder.activity.getWindow().getDecorView();
        parent.post(new Runnable() {
            @Override
            public void run() {
                sp.edit().putInt(builder.label, shown + 1).apply();
                showing = true;
                index = 0;
                showPage();
                if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(Controller.this);
            }
        });
    }

    private void showPage() {
        current = new GuideLayout(builder.activity, builder.pages.get(index), this);
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A page went: the next one shows, or the guide ends after the last. */
    void onPageRemoved(GuideLayout layout) {
        if (layout != current || !showing) return;
        parent.removeView(layout);
        if (index < builder.pages.size() - 1) {
            index++;
            showPage();
        } else {
            finish();
        }
    }

    void onClick() {
        if (builder.onGuideClickListener != null) builder.onGuideClickListener.onGuideClickListener();
    }

    boolean hasClickListener() {
        return builder.onGuideClickListener != null;
    }

    void onSlide(boolean toRight) {
        OnControllerSlideChangeListener listener = builder.onSlideChangeListener;
        if (listener == null) return;
        if (toRight) listener.onControllSlideRight();
        else listener.onControllSlideLeft();
    }

    /** Ends the guide, whatever page shows. */
    public void remove() {
        if (!showing) return;
        parent.removeView(current);
        finish();
    }

    private void finish() {
        showing = false;
        current = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }
}
