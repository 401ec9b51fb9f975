/*
 * Collects the fields of an agent application and turns them into a request parameter map.
 * assemableParam stores each field under a key equal to its field name. Two licence fields are
 * left out when they are empty.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApplyAgentParamBean implements Serializable {

    public static final String KEY_PARAM = "key_agent_apply";

    public String agentName;
    public String agentCid;
    public String agentPhone;
    /**
     * The address is held as a number, while addressDetail carries the free text.
     */
    public long address;
    public String addressDetail;
    public int agentType;
    public int agentLevel;
    public int industryId;
    public int workState;

    public String businessLicense;

    public String bankUserName;
    public String bankCardNo;
    public String bankName;
    public String bankBranchName;
    public String photoCid;
    public String photoCidBack;
    public String photoPsn;
    public String photoDoorHead;
    public String photoEnv;
    public String photoBusinessLicense;
    public String photoBank;
    public String photoBankBack;

    public String enterpriseName;

    /**
     * Returns a new HashMap on each call. Primitive fields are autoboxed, and null strings go in
     * as null values instead of being left out.
     */
    public Map<String, Object> assemableParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("agentName", agentName);
        params.put("agentCid", agentCid);
        params.put("agentPhone", agentPhone);
        params.put("address", address);
        params.put("addressDetail", addressDetail);
        params.put("agentType", agentType);
        params.put("agentLevel", agentLevel);
        params.put("industryId", industryId);
        params.put("workState", workState);
        // businessLicense and photoBusinessLicense are the only keys dropped when their value is
        // null or empty; every other key is always present, even when its value is null.
        if(!TextUtils.isEmpty(businessLicense)) {
            params.put("businessLicense", businessLicense);
        }
        params.put("bankUserName", bankUserName);
        params.put("bankCardNo", bankCardNo);
        params.put("bankName", bankName);
        params.put("bankBranchName", bankBranchName);
        params.put("photoCid", photoCid);
        params.put("photoCidBack", photoCidBack);
        params.put("photoPsn", photoPsn);
        params.put("photoDoorHead", photoDoorHead);
        params.put("photoEnv", photoEnv);
        if(!TextUtils.isEmpty(photoBusinessLicense)) {
            params.put("photoBusinessLicense", photoBusinessLicense);
        }
        params.put("photoBank", photoBank);
        params.put("photoBankBack", photoBankBack);
        // enterpriseName is put in even when it is null, unlike the two licence fields.
        params.put("enterpriseName", enterpriseName);
        return params;
    }
}
