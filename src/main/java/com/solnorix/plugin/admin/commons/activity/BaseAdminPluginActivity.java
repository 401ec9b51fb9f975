/*
 * Base activity for plugin screens that keeps a shared ActivityStack in step with the lifecycle
 * and offers hooks for restoring state, reading intent extras and checking a minimum plugin
 * version. onCreate pushes the activity, runs restoreState and parseIntent before the superclass
 * onCreate, then the status-bar hook and, when needsVersionCheck allows, checkPluginVersion. The
 * check reads a JSON list from host online config and, for the first entry matching this plugin's
 * applicationId with a higher versionCode, shows a non-cancelable dialog whose buttons both finish
 * the activity. onDestroy pops it from the stack.
 */
package com.solnorix.plugin.admin.commons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solnorix.admin.commons.text.TextFormatter;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogResources;
import com.solnorix.dialog.SingleButtonDialog;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.json.JsonUtil;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.app.ActivityStack;
import com.solnorix.plugin.admin.commons.app.PluginInfo;
import com.solnorix.plugin.admin.commons.bean.PluginVersionConfig;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.app.BaseActivity;
import com.solnorix.utils.StringCodec;

import java.util.List;

/**
 * 子插件的Activity基类, 统一处理startActivity(Intent)中携带的extras
 */
public abstract class BaseAdminPluginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed first and popped in onDestroy, so the stack holds this activity across its
        // lifetime.
        ActivityStack.getInstance().push(this);
        // Restoring and parsing run before super.onCreate, so whatever fields they set are ready
        // when the superclass onCreate runs.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        if (getIntent() != null) {
            parseIntent(getIntent());
        }

        // An exception from the superclass onCreate is printed and the activity finished, but
        // execution still continues to the status-bar hook and version check.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        setStatusBarTranslucent(true);

        if (needsVersionCheck()) {
            checkPluginVersion();
        }
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        // The default only writes a log line tagged by getLogTag; subclasses supply the real
        // behavior.
        StringCodec.log(getLogTag() + "-----------initData");
    }

    /**
     * 是否需要检查插件的最低版本, 默认不检查
     */
    protected boolean needsVersionCheck() {
        return false;
    }

    /**
     * 拿到extras: Intent.getXXXExtra(String key), 根据key的协议, 进行extras操作
     */
    protected void parseIntent(Intent intent) {
        StringCodec.log(getLogTag() + "-----------parseIntentExtrasData");
    }

    /**
     * handle onSaveInstanceState
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        StringCodec.log(getLogTag() + "-----------handleSavedInstanceState");
    }

    /**
     * Plugin Version Check
     */
    protected void checkPluginVersion() {
        // Passes an empty JSON array as the default, giving no entries to match when the key is
        // absent.
        String onlineConfigValue = HostServiceClient.getInstance().getOnlineConfig("pluginMinVersion", "[]");
        List<PluginVersionConfig> pluginVersionConfigs = JsonUtil.getInstance().fromJson(onlineConfigValue,
                new TypeToken<List<PluginVersionConfig>>() {
                }.getType());

        for (PluginVersionConfig config : pluginVersionConfigs) {
            // Example: with this plugin at versionCode 10, an entry for the same applicationId at
            // 12 shows the dialog, while 10 or lower does not; break keeps it to one dialog.
            if (PluginInfo.applicationId.equals(config.applicationId) && config.versionCode > PluginInfo.versionCode) {
                showUpgradeDialog(config.applicationName);
                break;
            }
        }
    }

    /**
     * Show Plugin Version Upgrade Dialog
     */
    private void showUpgradeDialog(String applicationName) {
        SingleButtonDialog dialog = new SingleButtonDialog(this, DialogResources.DialogStyleIds.Dialog_Style);
        dialog.setContentText(TextFormatter.format(applicationName,
                getString(PluginResources.StringRes.plugin_version_low)));
        dialog.setContentTextSize(15.0f);
        dialog.setLeftTextRes(PluginResources.StringRes.go_back);
        dialog.setRightTextRes(PluginResources.StringRes.upgrade_plugin);
        dialog.setLevel(DialogLevel.ALERT);
        // Hides the close icon, so only the two buttons end the dialog.
        dialog.setCloseButtonVisible(false);
        dialog.setTitleRes(PluginResources.StringRes.prompt);
        // Touch-outside and back dismissal are both off, so the user must pick a button, and
        // either choice finishes this activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setCallback(new DialogListener() {

            @Override
            public void onLeftClick(BaseDialog baseDialog, View button) {
                finish();
            }

            @Override
            public void onRightClick(BaseDialog baseDialog, View button) {
                // Opens the plugin-update router page before finishing this screen.
                HostServiceClient.getInstance().openRouterUrl("wlqq://activity/plugin_update");
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().pop(this);
    }

}
