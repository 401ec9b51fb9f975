/*
 * Sends one mobile number to the check-get-captcha path and expects a String.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * NOTE: 获取验证码校验
 */
public class CheckGetCaptchaRequest extends BaseRequest<String> {

    public CheckGetCaptchaRequest(Activity activity, String mobile) {
        super(activity, "/mobile/hermes/account/check-get-captcha", null, String.class);
        // super received null; this map, holding only mobile, replaces it through setTaskParams.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        setTaskParams(params);
    }
}
