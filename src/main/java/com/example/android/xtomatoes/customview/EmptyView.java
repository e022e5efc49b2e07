/*
 * A full-size vertical stack of a spinner, an image and a text, whose visibility setStatus chooses
 * from the current status. Every setter for the image or the texts calls setStatus again with the
 * stored status, so a change shows at once. The view starts in the loading state.
 */
package com.example.android.xtomatoes.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * What a list shows while it has no rows: status 4 loading, 0 nothing to show (the empty image
 * and text), 1 the request failed and 2 the server refused (the error text). In the two error
 * states a tap reloads.
 */
public class EmptyView extends LinearLayout {
    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_NET_ERROR = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_LOADING = 4;

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    private String emptyText = "暂无数据";
    private String errorText = "加载失败，点击重试";
    private boolean emptyImageVisible = true;
    /**
     * Starts as loading, which matches the setStatus call at the end of the constructor.
     */
    private int status = STATUS_LOADING;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The view fills its parent unless a caller replaces these layout params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        addView(progressBar);
        addView(imageView);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((status == STATUS_NET_ERROR || status == STATUS_ERROR) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        setStatus(STATUS_LOADING);
    }

    public void setStatus(int status) {
        // Any value other than 0 or 4 shows the error text, but only 1 and 2 make a tap reload.
        this.status = status;
        boolean loading = status == STATUS_LOADING;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // The image shows only when the status is empty, it has not been turned off and an image
        // has been set. After setEmptyImageVisible(false), for example, an empty list shows text
        // only.
        imageView.setVisibility(status == STATUS_EMPTY && emptyImageVisible && imageView.getDrawable() != null ? VISIBLE : GONE);
        textView.setVisibility(loading ? GONE : VISIBLE);
        // The text is chosen on every call, so it always matches the status set last, even while
        // it is hidden during loading.
        textView.setText(status == STATUS_EMPTY ? emptyText : errorText);
    }

    public int getStatus() {
        return status;
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setEmptyImage(int resId) {
        imageView.setImageResource(resId);
        // Re-applies the current status so that the new image appears at once if the list is
        // empty.
        setStatus(status);
    }

    public void setEmptyImageVisible(boolean visible) {
        emptyImageVisible = visible;
        setStatus(status);
    }

    public void setEmptyText(String text) {
        emptyText = text;
        setStatus(status);
    }

    public void setErrorText(String text) {
        errorText = text;
        setStatus(status);
    }

    /**
     * On the dark video pages the text is light.
     */
    public void setVideoView(boolean videoView) {
        // Only the text colour changes; the spinner and the image are left as they are.
        textView.setTextColor(videoView ? Color.WHITE : Color.GRAY);
    }
}
