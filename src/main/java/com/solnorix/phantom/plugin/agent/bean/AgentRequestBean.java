/*
 * Holds the parameters for an upload as an UploadFile typed to UploadRequest, built here from a
 * new UploadRequest(null), plus one free-form extra string.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.admin.commons.bean.UploadFile;
import com.solnorix.phantom.plugin.agent.api.UploadRequest;

import java.util.Map;

public class AgentRequestBean extends UploadFile<UploadRequest> {

    public AgentRequestBean(Map<String, Object> params, String extra) {
        super(params, new UploadRequest(null));
        this.extra = extra;
    }

    public String extra;
}
