package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * NOTE: 实名认证检验
 */
public class CheckCaptchaRequest extends BaseRequest<Void> {

    public CheckCaptchaRequest(Activity activity, String cid, String realName, String captcha,
            String captchaUuid, String mobile) {
        // Params are built after super(); a null argument is sent as a key with a null value.
        super(activity, "/mobile/hermes/account/check-captcha-cid", null, Void.class);
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("captcha", captcha);
        params.put("captchaUuid", captchaUuid);
        params.put("realName", realName);
        // The code was sent to one mobile; the check names the one the form now holds.
        params.put("mobile", mobile);
        setTaskParams(params);
    }

}
