/*
 * Fills a recommend row with three square images side by side, each a third of the window width.
 * The constructor works out the side length. initView then finds the three image views in
 * itemView, sizes them and loads the same fixed url into each one.
 */
package com.example.android.xtomatoes.home.recommend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.datahelper.RecommendBaseItemBean;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

public class RecommendImageItem extends BaseRecommendItem<String> {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1542615781272&di=b66237586271569189f19c8d949155d1&imgtype=0&src=http%3A%2F%2Fpic30.nipic.com%2F20130605%2F7447430_151725906000_2.jpg";
    private Context context;
    private int width;

    public RecommendImageItem(Context context,BaseViewHolder holder, RecommendBaseItemBean<String> data) {
        super(holder, data);
        this.context = context;
        // Integer division: a 1080-pixel window gives 360 per side, and a 1081-pixel window also
        // gives 360, leaving one pixel unused.
        width = AppUtils.getWindowWidth(context)/3;
    }

    @Override
    public void initView() {
        imageView1 = itemView.findViewById(R.id.image1);
        imageView2 = itemView.findViewById(R.id.image2);
        imageView3 = itemView.findViewById(R.id.image3);
        // The same width is passed for both dimensions, so each cell is square.
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        imageView3.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        LoadingImageUtils.loadRectangleImg(context, url, imageView1);
        LoadingImageUtils.loadRectangleImg(context, url, imageView2);
        LoadingImageUtils.loadRectangleImg(context, url, imageView3);
    }
}
