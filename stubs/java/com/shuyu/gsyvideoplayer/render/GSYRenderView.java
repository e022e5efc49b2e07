/*
 * Stand-in for GSYVideoPlayer 6.x's GSYRenderView (com.shuyu.gsyvideoplayer), which no registry
 * serves: the surface a player view shows its video on, a TextureView here. It reports its
 * surface to the player view and sizes itself by GSYVideoType's show type inside its parent.
 * The decoder draws no frame, so the texture is not updated and the player view keeps its cover.
 */
package com.shuyu.gsyvideoplayer.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

@SuppressLint("ViewConstructor")
public class GSYRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    private final GSYBaseVideoPlayer player;
    private Surface surface;

    public GSYRenderView(Context context, GSYBaseVideoPlayer player) {
        super(context);
        this.player = player;
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int type = GSYVideoType.getShowType();
        float ratio = type == GSYVideoType.SCREEN_TYPE_16_9 ? 16f / 9f
                : type == GSYVideoType.SCREEN_TYPE_4_3 ? 4f / 3f : 0f;
        // Default and full types take the parent's size here; the library sizes them by the
        // video's own width and height.
        if (ratio > 0 && width > 0 && height > 0) {
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        player.onSurfaceAvailable(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        player.onSurfaceSizeChanged(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        player.onSurfaceDestroyed(surface);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        player.onSurfaceUpdated(surface);
    }
}
