/*
 * Shows shielded moments in a three-column grid of square images, each with a type badge and an
 * optional logo, and sends taps on an image to a shared OptListener. The constructor computes the
 * cell side once, and getItemWidth exposes it. Every bind sizes the image to that side and
 * requests the cover at that size. The cover comes from the moment's first file, with a query
 * appended according to file type.
 */
package com.example.android.xtomatoes.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class ShieldDynamicAdapter extends BaseQuickAdapter<FollowDynamicBean,BaseViewHolder> {

    private Context context;

    private int itemWidth;

    public int getItemWidth(){
        return itemWidth;
    }

    private OptListener optListener;

    public ShieldDynamicAdapter(Context context, List<FollowDynamicBean> data,OptListener optListener) {
        super(R.layout.unshield_dynamic_item, data);
        this.context = context;
        // This is the screen width minus 4dp, split three ways with integer division. If 4dp is 12
        // px on a 1080 px screen, each cell is (1080 - 12) / 3 = 356 px.
        itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 4)) / 3;
        this.optListener=optListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowDynamicBean item) {
        // The badge is made visible first because type 1 hides it, and a recycled view may come
        // from such an item.
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);

        if (item.getMomentsType()==0){
            helper.setText(R.id.tv_type,"A");
            helper.setBackgroundRes(R.id.tv_type,R.drawable.dynamic_type_bg);

        } else if (item.getMomentsType()==1){

            helper.getView(R.id.tv_type).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.tv_type,R.drawable.dynamic_type_bg);

        } else if (item.getMomentsType()==2){
            // Type 2 badges show the file count; for example, three files give "1/3".
            helper.setText(R.id.tv_type,"1/"+item.getMomentsFileList().size());
            helper.setBackgroundRes(R.id.tv_type,R.drawable.dynamic_type_bg);
        } else if (item.getMomentsType()==3){
            helper.setText(R.id.tv_type,"");
            // For type 3 the badge is an icon only, with empty text and the play image as its
            // background.
            helper.setBackgroundRes(R.id.tv_type,R.mipmap.hot_video_play_icon);
        }


        String activityPhotoUrl=item.getMomentLogo();
        ImageView activityLogoImg=(ImageView)helper.getView(R.id.iv_activity_logo);
        // An empty logo URL hides the view and clears its bitmap, so a reused view shows no stale
        // logo.
        if (TextUtils.isEmpty(activityPhotoUrl)){
            activityLogoImg.setVisibility(View.GONE);
            activityLogoImg.setImageBitmap(null);

        }else {
            activityLogoImg.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadRectangleImg(context,activityPhotoUrl,activityLogoImg);
        }



        ImageView imageview = (ImageView) helper.getView(R.id.iv_dynamic);

        // A view that has not been measured yet reports width 0, so the first bind always writes
        // the square size. Later binds skip it once the width matches.
        if(imageview.getMeasuredWidth() != itemWidth) {
            imageview.getLayoutParams().width = itemWidth;
            imageview.getLayoutParams().height = itemWidth;
        }

        List<MomentsFileBean> urlList = item.getMomentsFileList();

        // Type 3 files get a video frame snapshot. Type 1 and every other value get the image
        // resize query.
        if (urlList.get(0).getFileType() == 1) {
            LoadingImageUtils.loadRectangleImg(context,urlList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360",imageview,itemWidth,itemWidth);

        } else if (urlList.get(0).getFileType() == 3) {
            LoadingImageUtils.loadRectangleImg(context,urlList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast",imageview,itemWidth,itemWidth);

        } else {
            LoadingImageUtils.loadRectangleImg(context,urlList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360",imageview,itemWidth,itemWidth);

        }
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v,item,helper.getLayoutPosition());
            }
        });
    }
}
