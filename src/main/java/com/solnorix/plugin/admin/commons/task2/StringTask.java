/*
 * Adapts ProgressTask to UploadCallback for requests whose result is a raw String. upload stores
 * the BatchUploader, sets the request parameters and executes the task. The final result methods
 * first run ProgressTask's handling, then pass the string on success, or null on either kind of
 * failure, to that uploader.
 */
package com.solnorix.plugin.admin.commons.task2;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.callback.UploadCallback;
import com.solnorix.admin.commons.result.BatchUploader;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugincommons.host.HostProvider;

import java.util.Map;

public abstract class StringTask extends ProgressTask<String> implements UploadCallback<String> {

    public StringTask(Activity activity, HostProvider.HostKey hostKey, String taskName) {
        // The task name gets the session query from appendSession; there are no initial parameters
        // and secure is false.
        super(activity, hostKey, appendSession(taskName), null, new TypeToken<String>(){}.getType(), false);
    }

    /**
     * Null until upload is called; before that, results reach only ProgressTask's handling.
     */
    private BatchUploader<String> listener;


    @Override
    public void upload(@NonNull BatchUploader<String> listener, @NonNull Map<String, Object> params) {
        this.listener = listener;
        setTaskParams(params);
        execute();
    }

    @Override
    public final void onError(String errCode, String errMessage) {
        super.onError(errCode, errMessage);
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    public final void onSuccess(String result) {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(WlqqTaskResult.Status status, String errMsg) {
        super.onFailure(status, errMsg);
        if (listener != null) {
            listener.onFailure(null);
        }
    }
}
