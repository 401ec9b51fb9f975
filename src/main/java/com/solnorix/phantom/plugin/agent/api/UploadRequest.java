/*
 * Sets up an upload call to the Hermes upload path as a StringTask; no params or result type are
 * passed in.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.phantom.plugin.agent.config.PluginKeys;
import com.solnorix.plugin.admin.commons.task2.StringTask;

/**
 * NOTE: 上传
 */
public class UploadRequest extends StringTask {

    public UploadRequest(Activity activity) {
        super(activity, PluginKeys.HERMES_API_KEY, "/mobile/hermes/upload");
    }
}
