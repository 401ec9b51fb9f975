/*
 * Runs a request on the fixed dispatch path against the host chosen by a HostKey, and can show a
 * progress dialog while it runs. The task is its own listener: execute first calls showProgress
 * and then starts the request, and each of onSuccess, onFailure and onError closes the dialog. No
 * dialog appears unless a subclass makes isProgressEnabled return true and an activity was given.
 * The plugin id and version it reports are read from PluginInfo, which the plugin application's
 * onCreate fills.
 */
package com.solnorix.plugin.admin.commons.task2;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.admin.commons.progress.UploadTask;
import com.solnorix.host.client.http.wlqq.WlqqTask;
import com.solnorix.host.client.http.wlqq.WlqqTaskListener;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.admin.commons.PluginResources.StringRes;
import com.solnorix.plugin.admin.commons.app.PluginInfo;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.host.HostProvider;
import com.solnorix.plugincommons.auth.ResultSessionModel;
import com.solnorix.ui.toast.Toaster;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * http请求的时候，请求完成后，会自动关闭dialog。
 * 为当前http请求设置一个dialog：
 * 当前activity不为空，且引入Activity，就显示progressDialog，
 * 否则就不显示。
 */
public abstract class ProgressTask<T> extends WlqqTask<T> implements WlqqTaskListener<T> {

    /**
     * Holds the dialog from showProgress until dismissProgress, which clears it in every case.
     */
    private Dialog progressDialog = null;

    private Activity activity = null;

    /**
     * With no activity this task never shows a progress dialog, and getLoadingMessage returns an
     * empty string.
     */
    public ProgressTask(HostProvider.HostKey hostKey, String method, Map<String, Object> paramMap, Type type) {
        super(HostProvider.getHost(hostKey),
                hostKey.key, method,
                paramMap,
                true,
                true,
                true,
                "/v2.0/mobile/dispatch.do",
                false, true,
                null, type);
        setTaskListener(this);
        this.activity = null;
    }

    public ProgressTask(Activity activity, HostProvider.HostKey hostKey, String method, Map<String, Object> paramMap, Type type) {
        super(HostProvider.getHost(hostKey),
                hostKey.key, method,
                paramMap,
                true,
                true,
                true,
                "/v2.0/mobile/dispatch.do",
                false, true,
                null, type);
        setTaskListener(this);
        this.activity = activity;
    }

    /**
     * secure takes the two argument positions where the other constructors pass true.
     */
    public ProgressTask(Activity activity, HostProvider.HostKey hostKey, String method, Map<String, Object> paramMap, Type type, boolean secure) {
        super(HostProvider.getHost(hostKey),
                hostKey.key, method,
                paramMap,
                secure,
                true,
                secure,
                "/v2.0/mobile/dispatch.do",
                false, true,
                null, type);
        setTaskListener(this);
        this.activity = activity;
    }


    /**
     * When getQaSession returns a session, sid and st become the query string, e.g. "m" becomes
     * "m?sid=S&st=T"; otherwise the path is returned unchanged. The path must have no query of its
     * own.
     */
    protected static String appendSession(String path) {
        ResultSessionModel sessionModel = HostServiceClient.getInstance().getQaSession();
        if (sessionModel != null) {
            StringBuffer buffer = new StringBuffer(path);
            buffer.append("?sid=").append(sessionModel.getSid())
                    .append("&st=").append(sessionModel.getSt());
            return buffer.toString();
        }

        return path;
    }


    private void showProgress() {
        try {
            // Both guards matter: enabling progress without an activity still shows nothing.
            if (!isProgressEnabled() || activity == null) {
                return;
            }
            // A subclass may return null from createProgressDialog to skip the dialog; exceptions
            // from creating or showing it are printed and ignored, so execute still starts the
            // request.
            progressDialog = createProgressDialog(activity);
            if (progressDialog == null) {
                return;
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute() {
        showProgress();
        super.execute();
    }

    /**
     * The default delegates to UploadTask with the loading text and cancelable flag from the two
     * methods below.
     */
    protected Dialog createProgressDialog(Activity activity) {
        return UploadTask.showProgressDialog(activity, getLoadingMessage(), isProgressCancelable());
    }

    protected String getLoadingMessage() {
        String msg = "";
        if (activity != null) {
            msg = activity.getString(StringRes.msg_loading);
        }
        return msg;
    }

    protected boolean isProgressCancelable() {
        return true;
    }

    /**
     * The default is false, which makes both showProgress and dismissProgress return without doing
     * anything.
     */
    protected boolean isProgressEnabled() {
        return false;
    }

    /**
     * 关闭加载框
     */
    protected void dismissProgress() {
        try {
            if (!isProgressEnabled() || progressDialog == null) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing in finally means the reference is dropped even when dismissing throws, so a
            // later call does nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onSuccess(T result) {
        dismissProgress();
    }

    @Override
    public void onFailure(WlqqTaskResult.Status status, String errMsg) {
        dismissProgress();
    }

    @Override
    public void onError(String errCode, String errMessage) {
        // Unlike onFailure, an error also shows errMessage as a toast.
        dismissProgress();
        Toaster.getInstance().show(errMessage);
    }

    @Override
    public String getPluginApplicationId() {
        // Returns the value that BaseAdminPluginApplication.initConfig stored, as do the two
        // version getters below.
        return PluginInfo.applicationId;
    }

    @Override
    public String getPluginVersionName() {
        return PluginInfo.versionName;
    }

    @Override
    public int getPluginVersionCode() {
        return PluginInfo.versionCode;
    }
}
