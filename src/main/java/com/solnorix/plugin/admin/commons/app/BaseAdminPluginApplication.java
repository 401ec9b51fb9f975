/*
 * Starts the plugin: after the parent setup it initializes ContextHolder with this application,
 * installs an empty CoreDelegate, picks debug or production hosts through BaseDispatchTask, and
 * copies the subclass's id and version into PluginInfo, whose static fields ProgressTask reports
 * with each request.
 */
package com.solnorix.plugin.admin.commons.app;

import com.solnorix.core.CoreDelegate;
import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;
import com.solnorix.utils.ContextHolder;

public abstract class BaseAdminPluginApplication extends PluginInterceptApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.init(this);

        CoreDelegate.setDelegate(new CoreDelegate() {
        });

        BaseDispatchTask.initEnv();
        initConfig();
    }

    private void initConfig() {
        PluginInfo.applicationId = getApplicationId();
        PluginInfo.versionName = getVersionName();
        PluginInfo.versionCode = getVersionCode();
    }

    /**
     * 子类需要复写这个方法
     *
     * @return applicationId
     */
    public abstract String getApplicationId();

    public abstract String getVersionName();

    public abstract int getVersionCode();
}
