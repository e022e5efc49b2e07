/*
 * A RelativeLayout that is the common parent of the moment item views. The static factory picks a
 * subclass by type, and initDate fills the view with the child that the subclass's creatView
 * builds. Callers set the theme, thumbnail and image-size fields before initDate, because
 * subclasses read them while binding. The first initDate adds the child at screen width with a
 * height taken from the given ratio; later calls resize that same child and rebind its data.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.utils.AppUtils;

import java.util.List;

/**
 * 三种(多图、视频、长图)的动态的父布局自定义控件
 */
public abstract class ShowBaseItemView extends RelativeLayout {
    /**
     * Set by subclass constructors; IVRecycleItemView calls it when it detects a double tap.
     */
    public ShowItemViewUtils.OnListener onDoubleclick;
    /**
     * Read when the view is constructed, so the view keeps that width afterwards.
     */
    public int screenWidth = AppUtils.getWindowWidth(AppContext.getInstance());
    private ItemViewUtils itemViewUtils;
    private int position;
    /**
     * Target size for non-thumbnail image loads in IVRecycleItemView; it stays 0 until setvW and
     * setvH are called.
     */
    private int vW;
    private int vH;
    /**
     * 是否加载缩略图
     */
    public boolean isThumb;
    /**
     * 是否是白色主题
     */
    public boolean isWhite;

    /**
     * Types 1 and 2 both give an IVRecycleItemView, and any type outside 0 to 3 gives null. Only
     * type 3 uses the layout and color arguments.
     */
    public static ShowBaseItemView getView(int type, Context context, ShowItemViewUtils.OnListener onDoubleclick, int contentWidth,
                                           int contentGravity, int nameColor, int contentColor, int vpMargin, int vp,
                                           boolean isWhite, int clickCountColor, int clickNameColor) {
        switch (type) {
            case 0:
                return new ABItemView(context, onDoubleclick);
            case 1:
            case 2:
                return new IVRecycleItemView(context, onDoubleclick, isWhite);
            case 3:
                return new VideoItemView(context, onDoubleclick, contentWidth, contentGravity,
                        nameColor, contentColor, vpMargin, vp,
                        isWhite,clickCountColor,clickNameColor);
        }
        return null;
    }


    /**
     * Clears the data of ABItemView and IVRecycleItemView; a VideoItemView is left as it is.
     */
    public void setDataNull() {
        if (this instanceof ABItemView) {
            ((ABItemView) this).setNull();
        } else if (this instanceof IVRecycleItemView) {
            ((IVRecycleItemView) this).setNull();
        } else if (this instanceof VideoItemView) {
        }
    }

    public ShowBaseItemView(Context context) {
        super(context);
    }

    public ShowBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShowBaseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must build or rebind the content for the list and return the view to show. initDate adds the
     * result only on the first call, so later calls may return the same view.
     */
    protected abstract View creatView(List<MomentsFileBean> list, int listPosition);

    public boolean isThumb() {
        return isThumb;
    }

    public void setThumb(boolean thumb) {
        isThumb = thumb;
    }

    public void setvW(int vW) {
        this.vW = vW;
    }

    public void setvH(int vH) {
        this.vH = vH;
    }

    public int getvW() {
        return vW;
    }

    public int getvH() {
        return vH;
    }

    public void setWhite(boolean white) {
        isWhite = white;
    }

    public ItemViewUtils getItemViewUtils() {
        return itemViewUtils;
    }

    public void setItemViewUtils(ItemViewUtils itemViewUtils) {
        this.itemViewUtils = itemViewUtils;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 初始化数据
     *
     * @param list              资源
     * @param itemViewUtils     回调
     * @param listPosition      position
     * @param isShowVideoHeight 宽高比
     */
    public void initDate(List<MomentsFileBean> list, ItemViewUtils itemViewUtils, int listPosition, double isShowVideoHeight) {
        setPosition(listPosition);
        setItemViewUtils(itemViewUtils);
        // Once a child exists, its size is updated and creatView runs again with its return value
        // ignored, so the subclass must rebind in place. A width of 1080 with a ratio of 1.5 gives
        // a height of 720; the int cast drops any fraction.
        if (getChildCount() > 0) {
            ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (screenWidth / isShowVideoHeight);
            getChildAt(0).setLayoutParams(params);
            creatView(list, listPosition);
        } else {
            View view = creatView(list, listPosition);
            addView(view, screenWidth, (int) (screenWidth / isShowVideoHeight));
        }
    }
}
