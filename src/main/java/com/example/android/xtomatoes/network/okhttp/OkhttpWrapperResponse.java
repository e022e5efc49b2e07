/*
 * Adapter that receives the raw response text, converts it to the type the caller's CommonResponse
 * declares, and delivers the outcome through a Handler on the main Looper. Parse errors and
 * failures are posted to the main thread through onFail as well.
 */
package com.example.android.xtomatoes.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.convert.Convert;
import com.example.android.xtomatoes.utils.Loger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class OkhttpWrapperResponse extends CommonResponse<String> {

    private List<Convert> converts;
    private CommonResponse commonResponse;
    private Handler handler;

    public OkhttpWrapperResponse(CommonResponse commonResponse, List<Convert> converts) {
        this.commonResponse = commonResponse;
        this.converts = converts;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(final String data) {
        if (commonResponse == null) {
            return;
        }
        Loger.e("WrapperResponse-----success", data);
        // The String branch has no break, so it posts once per converter. Any other type is parsed
        // by the first converter only, and an empty converter list delivers nothing.
        for (Convert convert : converts) {
            if (this.getType() == String.class) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        commonResponse.onSuccess(data);
                    }
                });
            } else {
                try {
                    // A parse exception goes straight to onFail, which posts. A null result is
                    // only found inside the posted Runnable, whose onFail then posts once more.
                    final Object object = convert.parse(data, getType());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (object == null) {
                                onFail(HttpFailTip.JSON_REEOR, HttpFailTip.getFailTipMessage(HttpFailTip.JSON_REEOR));
                            } else {
                                commonResponse.onSuccess(object);
                            }
                        }
                    });
                } catch (Exception e) {
                    this.onFail(HttpFailTip.JSON_REEOR, HttpFailTip.getFailTipMessage(HttpFailTip.JSON_REEOR));
                }
                break;
            }

        }
    }

    @Override
    public void onFail(final int errorCode, final String errorMsg) {
        Loger.e("WrapperResponse-----fail", errorMsg);
        // Unlike onSuccess, logging happens before this check, so failures are logged even when
        // there is no listener.
        if (commonResponse == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                commonResponse.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * commonResponse must be an instance of a subclass that fixes T, such as an anonymous new
     * CommonResponse<Foo>(){}. A plain CommonResponse has Object as its superclass, which is not a
     * ParameterizedType, so the cast throws ClassCastException.
     */
    public Type getType() {
        //取commonResponse实际类型的泛型父类
        Type superClass = this.commonResponse.getClass().getGenericSuperclass();
        //我们可以从superClass中获取到clazz实际的类型参数
        return ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }

}
