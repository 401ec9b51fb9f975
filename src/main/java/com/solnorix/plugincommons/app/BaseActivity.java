/*
 * Builds the common screen setup for plugin activities: onCreate requests window features, paints
 * the decor background, restores saved state, sets the layout, optionally below a tinted status
 * bar, wires up the title bar, and then calls initViews and initData in that order. Subclasses
 * must supply the layout and title resources and may override the other protected hooks. While the
 * activity is resumed, a connectivity receiver shows or hides a view with id no_network_tip
 * whenever the network changes. The title bar's left button closes the screen through exit.
 */
package com.solnorix.plugincommons.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugincommons.widget.titlebar.BaseTitleBar;
import com.solnorix.plugincommons.widget.titlebar.WLQQTitleBarWidget;
import com.solnorix.utils.StringCodec;
import com.solnorix.utils.display.DisplayUtils;
import com.solnorix.utils.network.NetworkUtils;

public abstract class BaseActivity extends BaseManagerActivity implements
        BaseTitleBar.OnBtnClickListener {

    private NetworkReceiver networkReceiver;
    protected WLQQTitleBarWidget titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkReceiver = new NetworkReceiver(this);
        // Window features are requested before any setContentView call below, because Android
        // rejects requestWindowFeature once content has been added.
        final int[] features = getWindowFeatures();
        for (int feature : features) {
            requestWindowFeature(feature);
        }
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(PluginResources.ColorRes.mc3));

        // restoreState runs before the layout exists, so overrides can restore fields but not
        // views.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        if (!isFullScreen()) {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The bar is tinted only when a colour string is returned, the device is KitKat or
            // later and the status bar height is positive; otherwise the layout fills the window
            // with no top margin. Color.parseColor throws for a malformed colour string.
            final String statusBarColor = getStatusBarColor();
            if (!TextUtils.isEmpty(statusBarColor)) {
                final int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight > 0) {
                    setStatusBarTranslucent(true);

                    StatusBarHelper statusBarHelper = new StatusBarHelper(this);
                    statusBarHelper.setTintEnabled(true);
                    statusBarHelper.setTintColor(Color.parseColor(statusBarColor));

                    ((FrameLayout.LayoutParams) params).setMargins(0, statusBarHeight, 0, 0);
                }
            }

            setContentView(LayoutInflater.from(this).inflate(getLayoutResId(), null), params);
        } else {
            setContentView(getLayoutResId());
        }

        // The title bar is optional; a layout without title_bar skips the listener and title
        // setup.
        titleBar = findViewById(PluginResources.Id.title_bar);
        if (titleBar != null) {
            titleBar.setOnBtnClickListener(this);
            titleBar.setLeftBtnCompoundDrawablePadding(15);
            titleBar.setLeftBtnCompoundDrawables(getResources().getDrawable(PluginResources.Drawable.icon_nav_arrow_back),
                    null, null, null);
            // A title resource id of 0 or less leaves the title text untouched.
            if (getTitleResId() > 0) {
                titleBar.setTitleText(getString(getTitleResId()));
            }
        }
        initViews();
        initData();
    }

    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            lp.flags |= bits;
        } else {
            lp.flags &= (~bits);
        }
        win.setAttributes(lp);
    }

    protected String getStatusBarColor() {
        return getString(PluginResources.StringRes.bg_status_bar);
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected
    @StringRes
    abstract int getTitleResId();

    protected
    @LayoutRes
    abstract int getLayoutResId();

    protected int[] getWindowFeatures() {
        return new int[]{Window.FEATURE_NO_TITLE};
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void exit() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the two calls stay paired over each
        // resume/pause cycle. super.onResume runs first, and it also sends the module tracking
        // record.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Static, holding the activity passed in, and it looks up the tip view on each broadcast. A
     * layout without no_network_tip turns the broadcast into a no-op, and any exception is logged,
     * not thrown.
     */
    private static class NetworkReceiver extends BroadcastReceiver {

        private Activity activity;

        public NetworkReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                View noNetworkTip = activity.findViewById(PluginResources.Id.no_network_tip);
                if (null != noNetworkTip) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        noNetworkTip.setVisibility(View.VISIBLE);
                    } else {
                        noNetworkTip.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                StringCodec.error("NetstatsReceiver", e.toString());
            }
        }
    }

    @Override
    public void onLeftBtnClick(View v) {
        exit();
    }

    @Override
    public void onRightBtnClick(View v) {
    }

    protected void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }
}
