// Stand-in for NewbieGuide (com.app.hubert.guide), not served: one guide page over the window, a
// dark shade with its highlights cut out, its layout and the layouts beside its highlights. A tap
// on a highlight calls its click listener with this layout; a swipe goes to the slide listener.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class GuideLayout extends FrameLayout {
    private static final int SHADE = 0xb2000000;
    private final GuidePage page;
    private final Controller controller;
    private final List<RectF> rects = new ArrayList<>();
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int swipeDistance;
    private float downX;
    private float downY;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        setFitsSystemWindows(!page.isImmersive());
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        swipeDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
        if (page.getLayoutRes() != 0) {
            LayoutInflater.from(context).inflate(page.getLayoutRes(), this, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                int[] origin = new int[2];
                getLocationInWindow(origin);
                for (GuidePage.Target target : page.getTargets()) {
                    int[] at = new int[2];
                    target.view.getLocationInWindow(at);
                    RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                            at[0] - origin[0] + target.view.getWidth(), at[1] - origin[1] + target.view.getHeight());
                    rects.add(rect);
                    if (target.getRelativeGuide() != null) {
                        target.getRelativeGuide().addTo(GuideLayout.this, rect, target.view, controller);
                    }
                }
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(SHADE);
        for (int i = 0; i < rects.size(); i++) {
            RectF rect = rects.get(i);
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
            if (page.getTargets().get(i).getOnHighlightDrewListener() != null) {
                page.getTargets().get(i).getOnHighlightDrewListener().onHighlightDrew(canvas, rect);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                controller.onSlide(dx > 0);
            } else {
                onTap(event.getX(), event.getY());
            }
        }
        return true;
    }

    private void onTap(float x, float y) {
        boolean handled = false;
        for (int i = 0; i < rects.size(); i++) {
            View.OnClickListener listener = page.getTargets().get(i).getOnClickListener();
            if (listener != null && rects.get(i).contains(x, y)) {
                listener.onClick(this);
                handled = true;
            }
        }
        if (controller.hasClickListener()) {
            controller.onClick();
        } else if (!handled) {
            remove();
        }
    }

    /** Removes this page; the next page shows, or the guide ends. */
    public void remove() {
        controller.onPageRemoved(this);
    }
}
