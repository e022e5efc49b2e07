/*
 * Binds recommendation rows of up to nine moments. The first moment's first file fills the large
 * image, and moments two to nine fill eight small slots in order through the parallel id arrays
 * ids and ivLogos. View types 0 and 1 inflate different layouts but are bound by the same code.
 * Row height is fixed at construction from the screen width, and image taps report the matching
 * moment to the OptListener.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

/**
 * 推荐全局 - A类型
 * 根据ID加图
 */
public class RecommendABAdapter extends BaseMultiItemQuickAdapter<HotDynamicListBean, BaseViewHolder> {


    private Context context;
    private OptListener optListener;

    /**
     * Moment i goes to entry i-1, so both arrays must keep the same length and the same order as
     * the layout's small images. Eight entries cap a row at nine moments.
     */
    private int[] ids = {R.id.image_one, R.id.image_two, R.id.image_three, R.id.image_four, R.id.image_five, R.id.image_six, R.id.image_seven, R.id.image_eight};
    private int[] ivLogos = {R.id.image_activity_logo_one, R.id.image_activity_logo_two, R.id.image_activity_logo_three, R.id.image_activity_logo_four, R.id.image_activity_logo_five, R.id.image_activity_logo_six, R.id.image_activity_logo_seven, R.id.image_activity_logo_eight};

    /**
     * When a message carries a list of views, brings the first and then the second to the front,
     * so the second ends on top; a message with a null payload changes nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                List<View> views = (List<View>) msg.obj;
                View view = views.get(0);
                view.bringToFront();
                views.get(1).bringToFront();
            }

        }
    };

    private int contentHeight;

    public RecommendABAdapter(Context context, List<HotDynamicListBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        this.optListener = optListener;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The division happens before the multiplication: a 1080-pixel screen gives 360 * 4 =
        // 1440, and a 1081-pixel screen also gives 1440.
        contentHeight = screenWidth / 3 * 4;
        addItemType(0, R.layout.recomment_item_type_left_ab);
        addItemType(1, R.layout.recomment_item_type_right_ab);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotDynamicListBean item) {

        View ll_main = helper.getView(R.id.ll_main);
        ViewGroup.LayoutParams layoutParams = ll_main.getLayoutParams();
        // A non-recyclable holder is never handed to another row, which matters because slots
        // without a moment are never reset here.
        helper.setIsRecyclable(false);
        layoutParams.height = contentHeight;
        helper.getView(R.id.ll_main).setLayoutParams(layoutParams);
        List<HotDynamicBean> hotDynamicBeans = item.getDataItem();

        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                // 第一条进大图，其余按顺序进小图
                for (int i = 0; i < hotDynamicBeans.size(); i++) {

                    final List<MomentsFileBean> momentsFileList = hotDynamicBeans.get(i).getMomentsFileList();

                    // Moments without files are skipped, except the first: with no files it falls
                    // into the small-slot branch with i = 0.
                    if (i == 0 && momentsFileList != null && momentsFileList.size() > 0) {
                        ImageView ivImageAB = helper.getView(R.id.imageA_big);
                        ImageView ivimageBB = helper.getView(R.id.imageB_big);

                        ImageView ivLogo = helper.getView(R.id.image_activity_logo);
                        if (!TextUtils.isEmpty(hotDynamicBeans.get(i).getMomentLogo())) {
                            Glide.with(context)
                                    .load(hotDynamicBeans.get(0).getMomentLogo())
                                    .into(ivLogo);
                        }

                        // The large image asks for a 720-wide version; small slots ask for
                        // 360-wide ones.
                        LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_720", ivImageAB, 1, 720, 720);

                        // The loop index is copied because an anonymous class can only read
                        // effectively final locals.
                        int finalI2 = i;
                        ivImageAB.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optListener.onOptClick(v, hotDynamicBeans.get(finalI2), null);
                            }
                        });
                        ivimageBB.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else if (momentsFileList != null && momentsFileList.size() > 0) {

                        // For example, the third moment (i = 2) fills image_two and
                        // image_activity_logo_two.
                        ImageView ivImage = helper.getView(ids[i - 1]);

                        ImageView ivLogo = helper.getView(ivLogos[i - 1]);
                        if (!TextUtils.isEmpty(hotDynamicBeans.get(i).getMomentLogo())) {
                            Glide.with(context)
                                    .load(hotDynamicBeans.get(i).getMomentLogo())
                                    .into(ivLogo);
                        }
                        LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", ivImage, 1, 360, 360);

                        int finalI = i;
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optListener.onOptClick(v, hotDynamicBeans.get(finalI), null);
                            }
                        });
                    }

                }
                break;
        }

    }
}
