/*
 * Image view that remembers which drawable resource it shows, so callers can read it back with
 * getImageId. The id comes from the android:src attribute when the view is inflated from XML and
 * from each later setImageResource call; it stays 0 when neither supplied one.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SearchImage extends ImageView {
    private int mResId;

    public SearchImage(Context context) {
        this(context, null, 0);
    }

    public SearchImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    "src", 0);
        }
    }

    public int getImageId() {
        return mResId;
    }

    @Override
    public void setImageResource(int redId) {
        super.setImageResource(redId);
        // Only this override updates the id, so images set by drawable or bitmap leave the
        // previous id in place.
        mResId = redId;
    }
}
