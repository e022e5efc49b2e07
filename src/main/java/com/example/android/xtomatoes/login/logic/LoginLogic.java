/*
 * Builds the request bodies for phone, password, captcha, third-party and logout calls. Each
 * method fills a fresh HashMap with string fields and returns what CommonUtils.toBody(map, null)
 * makes of it. Password fields go through Sha1Util.getSha1 first, so only the digest enters the
 * body. The methods share no state and need no call order; only logOut reads outside data, the
 * current token from the ApplicationData singleton.
 */
package com.example.android.xtomatoes.login.logic;

import android.text.TextUtils;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.bean.user.ThirdAccountBean;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.Sha1Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields. Most builders are static; bingOtherLogin and unBingOtherLogin are instance
 * methods and need a LoginLogic object.
 */
public class LoginLogic {

    public LoginLogic() {

    }
    /**
     * 手机号 和 验证码验证
     */

    public static String checkImUserPhone(String phone, String captchaValue, String password){
        Map<String,String> map = new HashMap<>();
        map.put("captchaValue",captchaValue);
        // The password is hashed here, while the phone and captcha go in unchanged.
        map.put("password", Sha1Util.getSha1(password));
        map.put("phone",phone);
        return CommonUtils.toBody(map,null);
    }
    /**
     * Builds the password login body with only two keys, phone and the hashed password.
     */
    public static String Login(String phone,String password){
        Map<String,String> map = new HashMap<>();
        map.put("password",Sha1Util.getSha1(password));
        map.put("phone",phone);
        return CommonUtils.toBody(map,null);
    }

    /**
     * Builds the captcha login body; it has no password field, and channelCode is sent as given.
     */
    public static String phoneLogin(String phone,String captchaValue,String channelCode){
        Map<String,String> map = new HashMap<>();
        map.put("captchaValue",captchaValue);
        map.put("phone",phone);
        map.put("channelCode",channelCode);
        return CommonUtils.toBody(map,null);
    }

    public static String sendCaptcha(String phone){
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        return CommonUtils.toBody(map,null);
    }

    /**
     * The type value is passed through unchanged, so the caller picks which captcha flow the body
     * stands for.
     */
    public static String sendModifyCaptcha(String phone, String type){
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("type",type);
        return CommonUtils.toBody(map,null);
    }
    /**
     * 修改密码
     */
    public static String updatePassword(String checkPassword, String captchaValue, String password, String phone){
        Map<String,String> map = new HashMap<>();
        // The confirmation password is hashed the same way as the new one, so both fields hold
        // digests.
        map.put("checkPassword", Sha1Util.getSha1(checkPassword));
        map.put("captchaValue",captchaValue);
        map.put("password",Sha1Util.getSha1(password));
        map.put("phone", phone);
        return CommonUtils.toBody(map,null);
    }

    /**
     * 第三方登录
     */
    public static String otherLogin(String token,String otherUserName,String otherPortrait,String otherAddress, int sex,int tokenType,String phone){
        // Raw Map, so the ints below must be turned into strings by concatenation; for example,
        // sex 1 becomes "1" and tokenType 3 becomes "3".
        Map map = new HashMap();
        map.put("accountToken",token);
        map.put("otherUserName",otherUserName);
        map.put("otherPortrait",otherPortrait);
        map.put("otherAddress",otherAddress);
        map.put("sex",""+sex);
        map.put("tokenType",tokenType+"");
        map.put("phone",phone);
        return CommonUtils.toBody(map,null);

    }
    /**
     * Same fields as the version above, but taken from the bean.
     */
    public static String otherLogin(ThirdAccountBean thirdAccountBean,String phone){
        Map map = new HashMap();
        map.put("accountToken",thirdAccountBean.getToken());
        map.put("otherUserName",thirdAccountBean.getOtherUserName());
        map.put("otherPortrait",thirdAccountBean.getOtherPortrait());
        map.put("otherAddress",thirdAccountBean.getAddress());
        map.put("sex",""+thirdAccountBean.getSex());
        map.put("tokenType",thirdAccountBean.getTokenType()+"");
        // TextUtils.isEmpty is true for both null and "", so in either case the phone key is left
        // out of the body entirely.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        return CommonUtils.toBody(map,null);

    }
    /**
     * Adds captchaValue and channelCode to the bean-based body; both are put in even when null,
     * unlike phone.
     */
    public static String otherLogin(ThirdAccountBean thirdAccountBean,String phone,String captchaValue,String channelCode){
        Map map = new HashMap();
        map.put("accountToken",thirdAccountBean.getToken());
        map.put("otherUserName",thirdAccountBean.getOtherUserName());
        map.put("otherPortrait",thirdAccountBean.getOtherPortrait());
        map.put("otherAddress",thirdAccountBean.getAddress());
        map.put("captchaValue",captchaValue);
        map.put("sex",""+thirdAccountBean.getSex());
        map.put("tokenType",thirdAccountBean.getTokenType()+"");
        map.put("channelCode",channelCode);
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        return CommonUtils.toBody(map,null);

    }
    /**
     * Uses the key "token" rather than "accountToken" as in otherLogin. The byte tokenType is
     * turned into a string, so 2 becomes "2".
     */
    public String bingOtherLogin(String otherUserName,String otherPortrait,String token,byte tokenType){
        Map map = new HashMap();
        map.put("otherUserName",otherUserName);
        map.put("otherPortrait",otherPortrait);
        map.put("token",token);
        map.put("tokenType",""+tokenType);
        return CommonUtils.toBody(map,null);
    }

    /**
     * 取消第三方授权绑定
     */
    public String unBingOtherLogin(String token,String tokenType){
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        // tokenType already arrives as a String here and is sent as is.
        map.put("tokenType", tokenType);
        return CommonUtils.toBody(map,null);
    }
    /**
     *注销登陆:userId，token
     */
    public static String logOut(String uid){
        Map<String,String> map = new HashMap<>();
        map.put("userId",uid);
        // The token is read from the singleton when this method runs, so the body carries whatever
        // token is stored at that moment.
        map.put("token",ApplicationData.getInstance().getToken());
        return CommonUtils.toBody(map,null);
    }
}
