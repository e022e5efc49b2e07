/*
 * Callback base that reads the response body once and turns it into T. It returns the raw string
 * when T is String; otherwise it uses the injected serializer, or fastjson when none was given.
 */
package com.example.android.xtomatoes.network.okinterface;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 1、可以接收object，list 类型
 * 2、可以自定义反序列化规则
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    /**
     * This is null when the no-argument constructor is used, which selects the fastjson path.
     */
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    public GenericsCallback() {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Type type = getType();

        if (type == String.class) {
            return (T) string;
        }

        Object object = null;
        if (null == mGenericsSerializator) {
            object = JSON.parseObject(string, type);
        } else {
            object = mGenericsSerializator.transform(string, type);
        }

        return (T) object;
    }

    /**
     * Reads the first type argument of the runtime class's direct superclass, so T resolves when
     * the concrete class extends GenericsCallback<Foo> directly. Without a type argument there,
     * the cast throws ClassCastException.
     */
    public Type getType() {
        //getClass()为调用该方法的对象的实际类型
        Type superClass = getClass().getGenericSuperclass();
        //我们可以从superClass中获取到clazz实际的类型参数
        return ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }
}
