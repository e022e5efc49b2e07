/*
 * Parses the hot-feed JSON reply into HotDynamicListBean items and forwards them to a
 * RequestCallBack. Code and message are stored during parseNetworkResponse and read back in
 * onResponse, so the two must run in that order for one response. A reply with no data array
 * yields a null list.
 */
package com.example.android.xtomatoes.network.followdynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * @describe 热门动态列表Callback
 */

public class HotCallback extends CommonCallback<List<HotDynamicListBean>> {

    public HotCallback(RequestCallBack requestCallBack) {
        super(requestCallBack);
    }

    @Override
    public void onResponse(List<HotDynamicListBean> response, int id) {
        doFailByErrorCode(getCode());
        // The listener receives the stored code and message alongside the list, even after
        // doFailByErrorCode has seen the code.
        if (getRequestCallBack() != null)
            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);

    }

    @Override
    public List<HotDynamicListBean> parseNetworkResponse(Response response, int id) throws IOException {
        JSONObject jsonObject = JSONObject.parseObject(response.body().string());
        // 1、解析code，msg及data
        setCode(jsonObject.getInteger("code"));
        setMessage(jsonObject.getString("message"));
        JSONArray data = jsonObject.getJSONArray("data");
        if(data == null) return null;
        //2、解析data
        List<HotDynamicListBean> resp = new ArrayList<HotDynamicListBean>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject info = (JSONObject) data.get(i);
            HotDynamicListBean bean = new HotDynamicListBean();
            // Ids are just the positions 0, 1, 2 and so on, so every reply starts again at 0.
            bean.setId(Long.parseLong(i+""));
            bean.setType(info.getInteger("type"));
            // A missing hotPage and a false hotPage both become false, so the bean never holds
            // null for it.
            if(info.getBoolean("hotPage") != null && info.getBoolean("hotPage")){
                bean.setHotPage(info.getBoolean("hotPage"));
            } else {
                bean.setHotPage(false);
            }
            bean.setMoments(info.getString("moments"));
            // The user id is only set when one is stored, so the list is parsed while logged out.
            String userId = ApplicationData.getInstance().getUserId();
            if (userId != null && !userId.isEmpty()) {
                // Long.parseLong throws NumberFormatException if the stored id is not a decimal
                // number.
                bean.setUserId(Long.parseLong(userId));
            }
            resp.add(bean);
        }

        return resp;
    }




}
