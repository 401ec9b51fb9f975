/*
 * Protocol screen the agent must accept. It loads the protocol page into a WebView, keeps the next
 * button enabled only while the agree box is checked, and on next sends a sign-contract request.
 * On success it opens the pledge payment screen if the pay_pledge extra asks for it, then closes
 * itself; start() puts that extra in the intent and parseIntent reads it back. Back needs two
 * presses within one second, and the second finishes the screen and exits the app through
 * AgentServiceBridge.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.SignContractRequest;
import com.solnorix.phantom.plugin.agent.helper.AgentServiceBridge;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

/**
 * 代理商协议界面
 */
public class AgentProtocolActivity extends BaseAdminPluginActivity {

    private WebView webView;
    private TextView nextStepView;
    private CheckedTextView agreeCheckBox;

    /**
     * Read from the pay_pledge extra; when true, a signed contract leads straight on to
     * AgentPayPledgeActivity.
     */
    private boolean payPledge;

    /**
     * Time in milliseconds of the last back press that showed the warning; it starts at 0, so the
     * first press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected int getTitleResId() {
        return R.string.agent_protocol;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_protocol;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        // Syncs the button with the checkbox's initial state before any click, so next stays
        // disabled unless the layout starts checked.
        updateNextButton();
        loadProtocolUrl();
    }

    private void loadProtocolUrl() {
        // The online config value wins; an empty or missing value falls back to a string resource,
        // chosen by whether the build runs in debug mode.
        String url = HostServiceClient.getInstance().getOnlineConfig("agent_protocol_url", "");
        if (TextUtils.isEmpty(url)) {
            if (BaseDispatchTask.isDebug()) {
                url = getString(R.string.env_test_agent_protocol_url);
            } else {
                url = getString(R.string.env_product_agent_protocol_url);
            }
        }
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        payPledge = intent.getBooleanExtra(EXTRA_PAY_PLEDGE, false);
    }

    @Override
    protected void initData() {
        super.initData();
        agreeCheckBox.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // The checked state is flipped here by hand on each click, then the next button is
                // recomputed from it.
                agreeCheckBox.toggle();
                updateNextButton();
            }
        });
        nextStepView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                new SignContractRequest(AgentProtocolActivity.this) {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        // finish() runs whether or not payPledge is set, so the protocol screen is
                        // never left behind the payment screen.
                        if (payPledge) {
                            AgentPayPledgeActivity.start(AgentProtocolActivity.this, true);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(WlqqTaskResult.Status status, String message) {
                        super.onFailure(status, message);
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                    }
                }.execute();
            }
        });
    }

    private void updateNextButton() {
        if (agreeCheckBox.isChecked()) {
            nextStepView.setEnabled(true);
        } else {
            nextStepView.setEnabled(false);
        }
    }

    private static final String EXTRA_PAY_PLEDGE = "pay_pledge";

    public static void start(Context context, boolean payPledge) {
        Intent intent = new Intent(context, AgentProtocolActivity.class);
        intent.putExtra(EXTRA_PAY_PLEDGE, payPledge);
        // Starting an activity from a non-Activity context, such as an Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void findViews() {
        webView = findViewById(R.id.wv_protocol);
        nextStepView = findViewById(R.id.tv_next_step);
        agreeCheckBox = findViewById(R.id.ctv_agree);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10,000 ms shows the toast and records the time. A press at 10,600 ms
        // is 600 ms later, not over 1000, so the screen finishes and the app exits. A press at
        // 11,200 ms would only show the toast again.
        if (currentTime - lastBackPressTime > 1000) {
            lastBackPressTime = currentTime;
            showToast(R.string.finish_protocol_warning);
        } else {
            finish();
            AgentServiceBridge.exitApp();
        }
    }
}
