/*
 * Binds a mixed feed with two row kinds. Moment rows, of types TYPE_AB and TYPE_VIDEO_IMG, are
 * drawn by ShowItemView. User rows, of type TYPE_IMG, are built by FollowDynamicUserItem. For each
 * moment row, the adapter tells the view whether the neighbouring rows are video-like, gives it
 * the shared ShowItemViewUtils and the follow-id list, and installs a refresh hook. The hook
 * rebinds the visible rows as a partial refresh. isUpdateItemView and temporaryLastPositon carry
 * that refresh across the binds it causes, until the last visible moment row has been bound.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.customview.showviews.ShowItemView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.utils.MediaFileUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowDynamicAdapter extends BaseMultiItemQuickAdapter<FollowDynamicListBean, BaseViewHolder> {
    /**
     * Last visible moment row's layout position recorded by a partial refresh; -1 means none is pending.
     */
    private int temporaryLastPositon = -1;
    /**
     * Handed to every bound row. It should be set before rows bind, since rows bound earlier keep
     * whatever value was set at their bind.
     */
    private ShowItemViewUtils showItemViewUtils;
    /**
     * Passed to blindDate as its update flag. The refresh hook sets it to false, and binding the
     * recorded last moment row sets it back to true.
     */
    private boolean isUpdateItemView = true;
    /**
     * Passed to each bound moment row. clearFollowIdList empties it in place, and getFollowIdList
     * returns this same list object.
     */
    private List<String> followIdList = new ArrayList<>();

    public void clearFollowIdList() {
        if (followIdList != null) {
            followIdList.clear();
        }
    }

    public List<String> getFollowIdList() {
        return followIdList;
    }

    /**
     * Only TYPE_AB, TYPE_IMG and TYPE_VIDEO_IMG are registered in the constructor. TYPE_AB and
     * TYPE_VIDEO_IMG share follow_item, and TYPE_IMG uses the user layout.
     */
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;//用户
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;


    private FollowDynamicUserItem.onDynamicUserCareCallBack onDynamicUserCareCallBack;

    /**
     * The data list is handed to the base adapter. Each item's getItemType must return a
     * registered type for a layout to be found.
     */
    public FollowDynamicAdapter(List<FollowDynamicListBean> data,
                                FollowDynamicUserItem.onDynamicUserCareCallBack onDynamicUserCareCallBack
    ) {
        super(data);
        this.onDynamicUserCareCallBack = onDynamicUserCareCallBack;


        addItemType(TYPE_AB, R.layout.follow_item);
        addItemType(TYPE_IMG, R.layout.follow_dynamic_item_user);
        addItemType(TYPE_VIDEO_IMG, R.layout.follow_item);
    }

    public void setShowItemViewUtils(ShowItemViewUtils showItemViewUtils) {
        this.showItemViewUtils = showItemViewUtils;
    }


    @Override
    protected void convert(BaseViewHolder holder, FollowDynamicListBean item) {
        FollowDynamicUserItem followDynamicUserItem = null;

        switch (holder.getItemViewType()) {
            case TYPE_AB:
            case TYPE_VIDEO_IMG:
                ShowItemView showItemView = (ShowItemView) holder.itemView.findViewById(R.id.item_view);
                showItemView.setFollowIdList(followIdList);
                //刷新当前可见的条目
                showItemView.setmRefreshNoity(new ShowItemView.RefreshNoity() {
                    @Override
                    public void noity() {

                        // Finds the visible layout range and walks back from the last visible row
                        // to the nearest moment row. For example, first 3 and last 7 with rows 7
                        // and 6 as user rows stops at 5, sets the flag to false and rebinds 5 rows
                        // starting at 3. If there is no moment row, the walk ends below first and
                        // the flag stays true.
                        RecyclerView recyclerView = getRecyclerView();
                        if (recyclerView != null) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (linearLayoutManager == null) return;
                            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                            temporaryLastPositon = lastItem;
                            while (temporaryLastPositon >= firstItem && temporaryLastPositon >= 0
                                    && getItemViewType(temporaryLastPositon) != TYPE_AB
                                    && getItemViewType(temporaryLastPositon) != TYPE_VIDEO_IMG) {
                                temporaryLastPositon--;
                            }
                            isUpdateItemView = temporaryLastPositon < firstItem || temporaryLastPositon < 0;

                            notifyItemRangeChanged(firstItem, lastItem - firstItem + 1);
                        }

                    }
                });

                int headViewCount = getHeaderLayoutCount();
                // Layout positions include header rows, so the header count is subtracted to index
                // getData(). For example, with one header, layout position 4 is data index 3.
                int currentPositon = holder.getLayoutPosition() - headViewCount;
                int lastItemPosition = currentPositon - 1;//上一个item
                int nextItemPosition = currentPositon + 1;//下一个item
                // A neighbour counts as video-like (3) when it is a moment of momentsType 3, or of
                // momentsType 2 whose first file URL is a video. User rows (item type 1, the
                // TYPE_IMG value), other moments and a missing neighbour give 0.
                if (lastItemPosition >= 0) {
                    if (getData().get(lastItemPosition).getItemType() == 1) {
                        showItemView.setLastOneType(0);
                    } else {
                        FollowDynamicBean dynamicBean = (FollowDynamicBean) (getData().get(lastItemPosition).getDataItem());
                        if (dynamicBean.getMomentsType() == 3) {
                            showItemView.setLastOneType(3);
                        } else if (dynamicBean.getMomentsType() == 2) {
                            String fileUrl = dynamicBean.getMomentsFileList().get(0).getFileUrl();
                            if (MediaFileUtil.isVideoFileType(fileUrl)) {
                                showItemView.setLastOneType(3);
                            } else {
                                showItemView.setLastOneType(0);
                            }
                        } else {
                            showItemView.setLastOneType(0);
                        }
                    }

                } else {
                    showItemView.setLastOneType(0);
                }

                // The same rule applies to the following row. A row at the end of the data has no
                // next neighbour and gets 0.
                if (getData().size() > nextItemPosition) {
                    if (getData().get(nextItemPosition).getItemType() == 1) {
                        showItemView.setNextOneType(0);
                    } else {
                        FollowDynamicBean dynamicBean = (FollowDynamicBean) (getData().get(nextItemPosition).getDataItem());
                        if (dynamicBean.getMomentsType() == 3) {
                            showItemView.setNextOneType(3);
                        } else if (dynamicBean.getMomentsType() == 2) {
                            String fileUrl = dynamicBean.getMomentsFileList().get(0).getFileUrl();
                            if (MediaFileUtil.isVideoFileType(fileUrl)) {
                                showItemView.setNextOneType(3);
                            } else {
                                showItemView.setNextOneType(0);
                            }
                        } else {
                            showItemView.setNextOneType(0);
                        }

                    }

                } else {
                    showItemView.setNextOneType(0);

                }


                // The adapter position is set before binding, and the utils are handed over after
                // blindDate.
                showItemView.setPosition(holder.getAdapterPosition());
                showItemView.blindDate((FollowDynamicBean) item.getDataItem(), isUpdateItemView);
                showItemView.setItemViewUtils(showItemViewUtils);

                // During a partial refresh, the flag is restored once the recorded last moment row
                // is bound. Rows bound in between therefore receive false, and every later bind
                // receives true.
                if (!isUpdateItemView) {//局部刷新到最后一个可见条目时恢复
                    RecyclerView recyclerView = getRecyclerView();
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null) break;
                    if (temporaryLastPositon == holder.getLayoutPosition()) {
                        isUpdateItemView = true;
                    }
                }


                break;
            case TYPE_IMG:
                // A user row keeps no reference to its helper after this bind. initView runs
                // immediately below.
                followDynamicUserItem = new FollowDynamicUserItem(holder, item, showItemViewUtils);
                break;

        }


        if (followDynamicUserItem != null)
            followDynamicUserItem.initView();

    }


    public interface onCommentSupportClick {
        /**
         * Callbacks for opening a moment detail, liking a comment with the requested state and a
         * result callback, and opening a user's page by position and id.
         */
        void onToDetailActivity(Context context, FollowDynamicBean dynamicBean, LeafCommentVo leafCommentVo);

        //评论点赞
        void onCommentSupportItemClick(long aloneMomentsId, long aloneMomentsUserId, long commentId, boolean isSupport, onSupportCallBack onSupportCallBack);

        void onPersonalDetailClick(int position, String userId);

    }


}
