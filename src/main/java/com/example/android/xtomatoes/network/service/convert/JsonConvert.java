/*
 * Accepts a result string only when it is non-empty and contains the JSON media type text, then
 * parses it with fastjson into whatever reflected type the caller asks for.
 */
package com.example.android.xtomatoes.network.service.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 处理json转换的结果转换器
 */

public class JsonConvert implements Convert {

    private static final String CONTENT_TYPE = "application/json";

    @Override
    public boolean isCanParse(String result) {
        if(TextUtils.isEmpty(result)){
            return false;
        }
        // A plain substring search over the whole string, so the text may appear anywhere in it.
        return result.contains(CONTENT_TYPE);
    }

    @Override
    public Object parse(String result,  Type returnType) throws IOException {
        return JSON.parseObject(result, returnType);
    }
}
