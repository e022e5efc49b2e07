/*
 * Binds FollowDynamicBean items to ShowItemView rows of a feed and tells each row what kind of
 * item sits above and below it, so the row can shape itself. It also forwards the row's like and
 * more-menu events outward. A single followIdList is handed to every row, and setNewData prunes it
 * of users whose items are no longer marked as followed. Partial refreshes run through the
 * isUpdateItemView flag. A refresh request turns the flag off, rows are rebound with it passed to
 * blindDate, and it turns back on once the row at temporaryLastPositon has been bound.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowImageDetailAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    private ShowItemViewUtils showItemViewUtils;
    private byte showType;
    /**
     * Shared by reference with every ShowItemView, so ids that rows add or remove are seen by all
     * rows. Ids are stored as strings.
     */
    private List<String> followIdList=new ArrayList<>();
    private boolean isWhite=true;
    public ShowImageDetailAdapter(ShowItemViewUtils showItemViewUtils, byte showType, List<FollowDynamicBean> data, boolean isWhite) {
        super(R.layout.hot_dynamic_item_dynamic, data);
        this.showItemViewUtils = showItemViewUtils;
        this.showType = showType;
        this.isWhite=isWhite;
    }


    /**
     * Removes the id of any user whose item in the new data is not followed; for example, "42" is
     * dropped when an item with userId 42 has isFollow false. The loop stops early once the list
     * is empty.
     */
    private void reSetFollowIdList(List<FollowDynamicBean> data) {
        if (data == null) {
            return;
        }
        for (FollowDynamicBean item : data) {
            if (followIdList.size() == 0) {
                return;
            }
            if (followIdList.contains("" + item.getUserId()) && !item.isFollow()) {
                followIdList.remove("" + item.getUserId());
            }
        }
    }
    @Override
    public void setNewData(@Nullable List<FollowDynamicBean> data) {
        // Pruning runs before the new data reaches the base class, so rows bound from it already
        // see the updated list.
        reSetFollowIdList(data);
        super.setNewData(data);
    }

    private boolean isUpdateItemView=true;
    private int temporaryLastPositon=-1;
    /**
     * Rebinds only adapter position 0 (count 1) in partial mode. The flag comes back on only when
     * the row whose layout position equals the given value is bound.
     */
    public void notifyPositionPartDateSetChanged(int temporaryLastPositon){
        this.temporaryLastPositon=temporaryLastPositon;
        isUpdateItemView=false;
        notifyItemRangeChanged(0,1);
    }

    private SupportCallBack supportCallBack;
    private Context context;

    @Override
    protected void convert(final BaseViewHolder helper, final FollowDynamicBean item) {
        context = helper.itemView.getContext();

        ShowItemView ItemView = helper.getView(R.id.item_view);
        ItemView.setFollowIdList(followIdList);
        ItemView.setmRefreshNoity(new ShowItemView.RefreshNoity() {
            @Override
            public void noity() {

                // Rebinds exactly the visible rows in partial mode. With rows 2 to 5 visible it
                // calls notifyItemRangeChanged(2, 4) and records 5 as the position that ends
                // partial mode. The layout manager must be a LinearLayoutManager.
                RecyclerView recyclerView=getRecyclerView();
                if(recyclerView!=null){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if(layoutManager!=null){
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        temporaryLastPositon=lastVisible;
                        isUpdateItemView=false;
                        notifyItemRangeChanged(firstVisible,lastVisible-firstVisible+1);
                    }
                }

            }
        });
        ItemView.setSupportCallBack(new ShowItemView.SupportCallBack() {
            @Override
            public void supportCallBack(boolean isSupport, FollowDynamicBean followDynamicBean) {
                // The event is forwarded only if an outer listener was set; otherwise it is
                // dropped.
                if(supportCallBack!=null){
                    supportCallBack.supportCallBack(isSupport,followDynamicBean);
                }
            }
        });

        // 处理中间动态的形状
        int position=helper.getLayoutPosition()-getHeaderLayoutCount();
        int upPosition=position-1;
        int nextPosition=position+1;

        if(upPosition>=0){
             FollowDynamicBean upItem = getData().get(upPosition);
            // A neighbour counts as type 3 if its momentsType is 3, or if it is 2 and its first
            // file is a video. Everything else, including having no neighbour, is 0. Items of
            // momentsType 2 must have at least one file.
            if(upItem.getMomentsType()==3) {
                ItemView.setLastOneType(3);
            }else if (upItem.getMomentsType()==2){
                if(MediaFileUtil.isVideoFileType(upItem.getMomentsFileList().get(0).getFileUrl())){
                    ItemView.setLastOneType(3);
                }else{
                    ItemView.setLastOneType(0);
                }
            }else{
                ItemView.setLastOneType(0);
            }
        }else{
            ItemView.setLastOneType(0);
        }
        if(getData().size()>nextPosition) {
            FollowDynamicBean nextITem = getData().get(nextPosition);
            if (nextITem.getMomentsType() == 3) {
                ItemView.setNextOneType(3);
            }else if (nextITem.getMomentsType()==2){
                if(MediaFileUtil.isVideoFileType(nextITem.getMomentsFileList().get(0).getFileUrl())){
                    ItemView.setNextOneType(3);
                }else{
                    ItemView.setNextOneType(0);
                }
            }else{
                ItemView.setNextOneType(0);
            }
        }else{
            ItemView.setNextOneType(0);
        }
        ItemView.setType(showType);
        // Unlike the neighbour lookup, this passes the adapter position, which still counts header
        // rows.
        ItemView.setPosition(helper.getAdapterPosition());
        ItemView.blindDate(item,isUpdateItemView);
        ItemView.setItemViewUtils(showItemViewUtils);
        ItemView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showItemViewUtils.onMoreClick(v, item, helper.getAdapterPosition(),isWhite);
            }
        });
        // Ends partial mode once the last row of the requested range is rebound, so later binds
        // pass true to blindDate again. This assumes getRecyclerView() returns the attached list.
        if(!isUpdateItemView
                &&getRecyclerView().getLayoutManager()!=null
                &&temporaryLastPositon==helper.getLayoutPosition()){
            isUpdateItemView=true;
        }
    }


    public interface SupportCallBack{
        void supportCallBack(boolean isSupport, FollowDynamicBean followDynamicBean);
    }
    public void setSupportCallBack(SupportCallBack supportCallBack) {
        this.supportCallBack = supportCallBack;
    }
}
