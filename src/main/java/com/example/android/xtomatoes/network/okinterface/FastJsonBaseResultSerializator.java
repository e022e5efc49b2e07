/*
 * Serializer that passes the body and the target Type straight to fastjson's JSON.parseObject.
 */
package com.example.android.xtomatoes.network.okinterface;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class FastJsonBaseResultSerializator implements IGenericsSerializator {

    @Override
    public <T> T transform(String response, Type type) {
        return JSON.parseObject(response, type);
    }
}
