/*
 * Wraps one row of a feed list whose payload is kept as a JSON string and parsed lazily.
 * getDataItem parses the moment string according to type: 0 and 2 give a FollowDynamicBean, 1
 * gives a list of FollowDynamicRecommendUserBean. Each result is cached in a field so later calls
 * skip parsing. getItemType gives the adapter a layout code: 4 for type 1, otherwise the post's
 * momentsType with 2 folded into 1.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FollowDynamicListBean implements MultiItemEntity {


    private FollowDynamicBean followDynamicBean;
    private List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeanList;

    private Long id;


    //item类型 type 0 动态数据  type 1推荐用户数据
    private int type;
    //动态json数据
    private String moment;

    //    0: 关注页面的动态数据
//    1:全国动态：匿名动态、同城动态、算法推荐动态，分类单独网络请求
//    2:回收站数据
    //动态类型
    private int dyNamicType;
    //用户Id
    private Long userId;
    //推荐用户json数据
    private String recommendUser;


    public FollowDynamicListBean(Long id, String recommendUser, int type, String moment, int dyNamicType, Long userId) {
        this.id = id;
        this.recommendUser = recommendUser;
        this.type = type;
        this.moment = moment;
        this.dyNamicType = dyNamicType;
        this.userId = userId;
    }

    public FollowDynamicListBean() {

    }

    @Override
    public int getItemType() {
        // Type 1 rows get layout 4 without parsing anything.
        if (type == 1) {
            return 4;
        }
        // For every other type the cast expects a FollowDynamicBean. An empty moment or a type
        // outside 0 to 2 yields null here, and the next line then throws NullPointerException.
        FollowDynamicBean followDynamicBean = (FollowDynamicBean) getDataItem();
        if (followDynamicBean.getMomentsType() == 2) {
            return 1;
        }
        return followDynamicBean.getMomentsType();
    }

    /**
     * Returns null when moment is empty or type is not 0, 1 or 2. Once a cache field is filled, a
     * later setMoment no longer changes what this returns.
     */
    public Object getDataItem() {
        if (getType() == 0) {
            if (followDynamicBean != null) {
                return followDynamicBean;
            } else {
                if (!TextUtils.isEmpty(getMoment())) {
                    followDynamicBean = JSON.parseObject(getMoment(), FollowDynamicBean.class);
                    return followDynamicBean;
                }
            }
        } else if (getType() == 1) {
            if (followDynamicRecommendUserBeanList != null) {
                return followDynamicRecommendUserBeanList;
            } else {
                if (!TextUtils.isEmpty(getMoment())) {
                    // The anonymous TypeReference subclass keeps the generic element type at
                    // runtime. fastjson can then build FollowDynamicRecommendUserBean elements
                    // instead of plain maps.
                    followDynamicRecommendUserBeanList = JSON.parseObject(getMoment(), new TypeReference<List<FollowDynamicRecommendUserBean>>() {
                    });
                    return followDynamicRecommendUserBeanList;
                }
            }
        } else if (getType() == 2) {
            if (followDynamicBean != null) {
                return followDynamicBean;
            } else {
                if (!TextUtils.isEmpty(getMoment())) {
                    followDynamicBean = JSON.parseObject(getMoment(), FollowDynamicBean.class);
                    return followDynamicBean;
                }
            }
        }
        return null;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecommendUser() {
        return this.recommendUser;
    }

    public void setRecommendUser(String recommendUser) {
        this.recommendUser = recommendUser;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoment() {
        return this.moment;
    }

    public void setMoment(String moment) {
        this.moment = moment;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getDyNamicType() {
        return this.dyNamicType;
    }

    public void setDyNamicType(int dyNamicType) {
        this.dyNamicType = dyNamicType;
    }


}
