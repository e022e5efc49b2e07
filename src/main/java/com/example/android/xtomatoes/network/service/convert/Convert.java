/*
 * Two-step contract for turning a raw result string into an object: first check whether it can be
 * parsed, then parse it into a reflected type.
 */
package com.example.android.xtomatoes.network.service.convert;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 数据转换接口
 */

public interface Convert {
    boolean isCanParse(String result);

    Object parse(String result, Type returnType) throws IOException;
}
