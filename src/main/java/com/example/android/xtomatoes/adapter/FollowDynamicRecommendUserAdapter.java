/*
 * Binds each recommended-user card in a list: a blurred background with rounded top corners made
 * from the user's portrait, a round avatar, the nickname, a randomly chosen activity label and a
 * follow button. A view tag guards the background load so that late Glide results only land on a
 * row that still shows that user. If the load fails, a blurred copy of the default head image is
 * built once and kept in failBitmap for all later rows. Tapping follow flips the item's follow
 * flag, removes the row and tells the OptListener whether the list is now empty.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.xtomatoes.customview.showviews.BlurTransformation;
import com.example.android.xtomatoes.customview.showviews.GlideRoundedCornersTransform;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.Random;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * The parent FollowDynamicListBean is held only to pass it back through OptListener; replace it
 * with setFollowDynamicListBean when the parent item changes.
 */
public class FollowDynamicRecommendUserAdapter extends BaseQuickAdapter<FollowDynamicRecommendUserBean, BaseViewHolder> {
    private Context context;
    private FollowDynamicListBean followDynamicListBean;
    private OptListener optListener;
    /**
     * Corner radius in pixels for the background's top corners, converted once from 6dp in the
     * constructor so every bind reuses it.
     */
    private int conerRadius;
    /**
     * Blurred default head image shared by every row; it stays null until the first background
     * load fails, and from then on it is the placeholder shown before each load.
     */
    private Bitmap failBitmap;

    public void setFollowDynamicListBean(FollowDynamicListBean followDynamicListBean) {
        this.followDynamicListBean = followDynamicListBean;
    }

    public FollowDynamicRecommendUserAdapter(Context context, FollowDynamicListBean followDynamicListBean, OptListener optListener) {
        super(R.layout.follow_dynamic_recommend_user_item);
        this.context = context;
        this.followDynamicListBean = followDynamicListBean;
        this.optListener = optListener;
        conerRadius = ScreenUtil.dip2px(context, 6.0f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowDynamicRecommendUserBean item) {
        final ImageView userFace = helper.getView(R.id.userFace);
        TextView userName = helper.getView(R.id.userName);
        TextView careCount = helper.getView(R.id.careCount);
        TextView care = helper.getView(R.id.care);
        final ImageView ivBg = helper.getView(R.id.iv_bg);
        // The query suffix asks for a copy resized to 100px wide, which keeps both the background
        // and avatar downloads small.
        String url = item.getPortrait() + "?x-oss-process=image/resize,w_100";

        // Order matters: the portrait is blurred first, and then only its top-left and top-right
        // corners are rounded.
        MultiTransformation transformation = new MultiTransformation(new BlurTransformation(mContext, 5, 1), new GlideRoundedCornersTransform(conerRadius, GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT));
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .dontAnimate();
        RequestOptions options1 = RequestOptions.bitmapTransform(transformation);
        // Sets a placeholder at once so a recycled row never keeps the previous user's background
        // while the new load runs: the shared blurred fallback if it exists, else the plain
        // default head.
        if (failBitmap == null) {
            ivBg.setImageResource(R.mipmap.ic_default_head);
        } else {
            ivBg.setImageBitmap(failBitmap);

        }
        // A load still running for the row's earlier user must not land on it: each callback
        // checks that the view is still bound to this item.
        ivBg.setTag(R.id.iv_bg, item);

        Glide.with(mContext)
                .load(url)
                .apply(options1)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@android.support.annotation.NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (ivBg.getTag(R.id.iv_bg) == item) {
                            ivBg.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The fallback is built only on the first failure; later failures leave
                        // the row on the placeholder set at bind time, which by then is
                        // failBitmap.
                        if (failBitmap == null) {

                            Bitmap outBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_default_head);
                            // Decoded resources are immutable by default, so a mutable ARGB_8888
                            // copy is made for the Canvas and the blur.
                            Bitmap bitmap1 = outBitmap.copy(Bitmap.Config.ARGB_8888, true);

                            Canvas canvas = new Canvas(bitmap1);
                            canvas.scale(1 / (float) 1, 1 / (float) 1);
                            Paint paint = new Paint();
                            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                            canvas.drawBitmap(bitmap1, 0, 0, paint);
                            Bitmap outBitmap1 = null;
                            // RenderScript blur needs API 18 or later; below that, or if
                            // RenderScript throws at runtime, the pure-Java FastBlur is used with
                            // the same radius of 5.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                try {
                                    outBitmap1 = RSBlur.blur(mContext, bitmap1, 5);
                                } catch (RSRuntimeException e) {
                                    outBitmap1 = FastBlur.blur(bitmap1, 5, true);
                                }
                            } else {
                                outBitmap1 = FastBlur.blur(bitmap1, 5, true);
                            }
                            // The same tag check guards the fallback image, but the bitmap is
                            // cached whether or not this row still shows the item.
                            if (ivBg.getTag(R.id.iv_bg) == item) {
                                ivBg.setImageBitmap(outBitmap1);
                            }
                            failBitmap = outBitmap1;
                        }
                    }
                });

        if (item.isFollow()) {
            care.setSelected(true);
            care.setText("已关注");
        } else {
            care.setSelected(false);
            care.setText("关注");
        }

        LoadingImageUtils.loadHeaderRoundImg(context, item.getPortrait() + "?x-oss-process=image/resize,w_100",
                userFace, "", 0.1f);
        userName.setText(AppUtils.showNickName(item.getUserName()));
        String[] arr = new String[]{"最近活跃", "新注册"};
        // A new label is drawn at random on every bind, so it can change when a row is rebound by
        // scrolling.
        int index = new Random().nextInt(2);
        careCount.setText(arr[index] + "");
        care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the follow flag from the button's current selected state; the button
                // itself is not restyled because the row is removed right after.
                item.setFollow(!v.isSelected());
                // -1 means the holder has no layout position; in that case nothing is removed or
                // reported.
                if (helper.getLayoutPosition() != -1) {
                    remove(helper.getLayoutPosition());
                    // isOver is checked after removal: removing the only remaining card gives size
                    // 0, so the listener learns the list has emptied.
                    boolean isOver = getData().size() == 0;
                    optListener.onOptClick(v, item, followDynamicListBean, isOver, getRecyclerView(), FollowDynamicRecommendUserAdapter.this);
                }
            }
        });


        helper.getView(R.id.ll_recommended_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.start(context, item.getId() + "");
            }
        });
    }
}
