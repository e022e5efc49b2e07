/*
 * Sends Umeng analytics events through MobclickAgent, either bare or with one or two string
 * key-value attributes packed into a map.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟埋点工具
 */
public class BuryingPointUtils {
    public static void clickBurying(Context context, String event){
        MobclickAgent.onEvent(context,event);
    }
    public static void clickBurying(Context context,String event,String key,String value){
        Map<String,String> map=new HashMap<>();
        map.put(key,value);
        MobclickAgent.onEvent(context,event,map);
    }
    /**
     * If key2 equals key, value2 replaces value and the event carries one attribute.
     */
    public static void clickBurying(Context context,String event,String key,String value,String key2, String value2){
        Map<String,String> map=new HashMap<>();
        map.put(key,value);
        map.put(key2,value2);
        MobclickAgent.onEvent(context,event,map);
    }
}
