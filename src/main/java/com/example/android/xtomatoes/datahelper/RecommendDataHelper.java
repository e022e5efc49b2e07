/*
 * Turns a recommend-feed JSON response into list entries. getRecommendDynamicItemEntity asks
 * getDynamicListContent for the parsed modules, then maps each module id to an item type through
 * RecommendItemEntity. getDynamicListContent reads the response envelope and hands each module's
 * moments string to parseRecommendItemBean. That method uses Gson to build the HotDynamicBean list
 * and wraps it with the module id and the hotPage flag.
 */
package com.example.android.xtomatoes.datahelper;

import android.content.Context;
import android.text.TextUtils;

import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.home.recommend.RecommendItemEntity;
import com.example.android.xtomatoes.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendDataHelper {

    private Context context;

    public RecommendDataHelper(Context context) {
        this.context = context;
    }

    /**
     * 根据json数据，生成动态RecommendItemEntity
     */
    public List<RecommendItemEntity> getRecommendDynamicItemEntity(String result){
        List<RecommendItemEntity> list = new ArrayList<>();
        List<RecommendBaseItemBean> itemBeans = getDynamicListContent(result);
        for(RecommendBaseItemBean item : itemBeans){
            // The module id kept in each bean (0 or 1, the only ids the parser keeps) decides the
            // view type.
            Integer type = RecommendItemEntity.getItemTypeByModuleId(item.getModuleId());
            list.add(new RecommendItemEntity(type, item));
        }
        return list;
    }

    /**
     * 解析json，生成动态列表数据
     */
    private List<RecommendBaseItemBean> getDynamicListContent(String jsonStr) {
        List<RecommendBaseItemBean> list = new ArrayList<>();

        // Null or empty input gives an empty list rather than an exception.
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }

        // Any exception, such as a missing data array or a non-object element, ends parsing. The
        // list keeps the modules added before that point, so the result can be partial.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing code reads as -1, so only an explicit 200 is parsed; any other code
            // returns an empty list.
            if (jsonObject.optInt("code", -1) == 200) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject moduleItem = jsonArray.getJSONObject(i);
                    // A module without a type field reads as 0 and is parsed like a type 0 module.
                    int moduleId = moduleItem.optInt("type");
                    String content = moduleItem.optString("moments");
                    boolean hotPage = moduleItem.optBoolean("hotPage");
                    // Types other than 0 and 1 match no case and are dropped.
                    switch (moduleId) {
                        case 0:
                            RecommendBaseItemBean dynamicItemBean = parseRecommendItemBean(moduleId, content, hotPage);
                            if (dynamicItemBean != null) {
                                list.add(dynamicItemBean);
                            }
                            break;
                        case 1:
                            RecommendBaseItemBean topicItemBean = parseRecommendItemBean(moduleId, content, hotPage);
                            if (topicItemBean != null) {
                                list.add(topicItemBean);
                            }
                            break;


                        case -1:
                            break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private RecommendBaseItemBean parseRecommendItemBean(int moduleId, String content, boolean hotPage){
        RecommendBaseItemBean recommendBaseItemBean = new RecommendBaseItemBean();
        List<HotDynamicBean> recommendUserBeans = GsonUtil.jsonToList(content, HotDynamicBean.class);
        // A module whose moments yield no beans returns null, and the caller skips it, so empty
        // modules never reach the list.
        if(recommendUserBeans==null||recommendUserBeans.size()==0){return null;}
        recommendBaseItemBean.setHotPage(hotPage);
        recommendBaseItemBean.setModuleId(moduleId);
        recommendBaseItemBean.setContent(recommendUserBeans);
        return recommendBaseItemBean;
    }
}
