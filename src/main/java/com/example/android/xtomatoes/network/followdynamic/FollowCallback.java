/*
 * Turns the followed-feed JSON reply into a list of FollowDynamicListBean and hands it to a
 * RequestCallBack. parseNetworkResponse reads the body, stores code and message through setCode
 * and setMessage, and builds one bean per element of the data array. onResponse later reads those
 * stored values back, so parsing must run first for the same response.
 */
package com.example.android.xtomatoes.network.followdynamic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * @describe 关注动态列表Callback
 */

public class FollowCallback extends CommonCallback<List<FollowDynamicListBean>> {


    /**
     * Prefix for the synthetic bean ids built during parsing; it is fixed at construction.
     */
    private int type;

    public FollowCallback(RequestCallBack requestCallBack, int type) {
        super(requestCallBack);
        this.type = type;

    }


    @Override
    public void onResponse(List<FollowDynamicListBean> response, int id) {
        // The code and message here are the ones parseNetworkResponse stored. After
        // doFailByErrorCode, a set listener still gets onSuccess, with a null list when the reply
        // had no data array.
        doFailByErrorCode(getCode());
        if (getRequestCallBack() != null)
            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);

    }

    @Override
    public List<FollowDynamicListBean> parseNetworkResponse(Response response, int id) throws IOException {
        JSONObject jsonObject = JSONObject.parseObject(response.body().string());

        // 1、解析code，msg及data
        setCode(jsonObject.getInteger("code"));
        setMessage(jsonObject.getString("message"));
        JSONArray data = jsonObject.getJSONArray("data");

        if(data == null) return null;
        //2、解析data
        List<FollowDynamicListBean> resp = new ArrayList<FollowDynamicListBean>();
        for (int i = 0; i < data.size(); i++) {

            JSONObject info = (JSONObject) data.get(i);
            FollowDynamicListBean bean = new FollowDynamicListBean();
            // The id is the digits of type, then five zeros, then the index: type 2 and index 13
            // give 20000013. A ten-digit type with a five-digit index would exceed the long range
            // and throw NumberFormatException.
            bean.setId(Long.valueOf(type+"00000"+i));
            bean.setRecommendUser(info.getString("recommendUser"));
            bean.setType(info.getInteger("type"));
            bean.setMoment(info.getString("moment"));
            if (!TextUtils.isEmpty(ApplicationData.getInstance().getUserId())){ //是否登录
                bean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            }
            resp.add(bean);
        }

        return resp;
    }



}
