// Stand-in for ENViews (moe.codeest.enviews), not served: a loading mark, a ring that shows an
// arc while loading (after start(), until reset()).
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private static final int STATE_PRE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_PRE;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** 0 before start() and after reset(), 1 while loading. */
    public int getCurrentState() {
        return state;
    }

    public void start() {
        state = STATE_DOWNLOADING;
        invalidate();
    }

    public void reset() {
        state = STATE_PRE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (state == STATE_DOWNLOADING) {
            // A fixed 270-degree arc is drawn with no animation and there are only two states,
            // while ENViews' ENDownloadView animates its progress and has further states after
            // loading ends.
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 270, false, paint);
        } else {
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
