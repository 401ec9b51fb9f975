/*
 * Tracks connectivity as a banner while attached to a window. On attach it registers a broadcast
 * receiver for connectivity changes, unless setCanRegister(false) was called, and on detach it
 * unregisters it. When a broadcast reports no network, the widget shows itself with the detail
 * button and the no-network text; when the network is available it hides itself with GONE. Its
 * visibility changes only when a broadcast arrives.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.utils.StringCodec;
import com.solnorix.utils.display.DisplayUtils;
import com.solnorix.utils.network.NetworkUtils;

public class NetworkHintWidget extends FrameLayout {

    private TextView hintText;

    private TextView detailBtn;

    private ConnectivityReceiver receiver = null;

    /**
     * Read only in onAttachedToWindow, so a change takes effect at the next attach; false also
     * unregisters a receiver left from an earlier registration.
     */
    private boolean canRegister = true;

    public NetworkHintWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkHintWidget(Context context, AttributeSet attrs,
                             int defType) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                PluginResources.Layout.wlqq_widget_network_hint, this);

        hintText = findViewById(PluginResources.Id.hint_text);

        detailBtn = findViewById(PluginResources.Id.detail_btn);
        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        setBackgroundColor(getResources().getColor(PluginResources.ColorRes.listpress));
    }

    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public void setHintText(CharSequence text) {
        hintText.setText(text);
    }

    public void setDetailBtnVisibility(int visibility) {
        detailBtn.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 40dp is converted to pixels for the current display on every attach.
        setMinimumHeight(DisplayUtils.dpToPx(getContext(), 40));
        if (canRegister) {
            registerNetworkReceiver();
        } else {
            unregisterNetworkReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // The receiver is created lazily and kept until it is unregistered; if registration fails,
        // the failure is printed and the field still holds the unregistered receiver.
        if (null == receiver) {
            receiver = new NetworkHintWidget.ConnectivityReceiver();
        }
        try {
            getContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        if (null != receiver) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught here. The field is cleared either way, so the next attach builds
                // a fresh receiver.
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    /**
     * Non-static, so setVisibility and the setters act on the enclosing widget; the context passed
     * in supplies the network check and the hint string.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    StringCodec.debug("NetworkHintWidget", "无网络");
                    setVisibility(View.VISIBLE);
                    setDetailBtnVisibility(View.VISIBLE);
                    setHintText(context.getString(PluginResources.StringRes.no_network_tip));
                } else {
                    StringCodec.debug("NetworkHintWidget", "有网络");
                    setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
