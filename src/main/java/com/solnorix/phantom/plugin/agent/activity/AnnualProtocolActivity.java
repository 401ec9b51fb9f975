/*
 * Annual review protocol screen that reuses the agent protocol layout and relabels the next button
 * as OK. It loads the protocol page from online config, with a debug or production fallback, and
 * enables OK only while the agree box is checked. Confirming sends an EmptyPathRequest and closes
 * the screen on success; on failure or error the request's default handling runs and the screen
 * stays open. Back works as on the agent protocol screen: two presses within one second finish the
 * screen and exit the app.
 */
package com.solnorix.phantom.plugin.agent.activity;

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
import com.solnorix.phantom.plugin.agent.api.EmptyPathRequest;
import com.solnorix.phantom.plugin.agent.helper.AgentServiceBridge;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

/**
 * 代理商年审协议界面
 */
public class AnnualProtocolActivity extends BaseAdminPluginActivity {

    private WebView webView;
    private TextView nextStepView;
    private CheckedTextView agreeCheckBox;

    /**
     * Millisecond time of the last back press that showed the warning; it is 0 at start, so the
     * first press only shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected int getTitleResId() {
        return R.string.label_agent_settlet_protocol;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_protocol;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        // Runs before the page loads so the OK button starts in the state that matches the
        // checkbox.
        updateNextButton();
        loadProtocolUrl();
    }

    private void loadProtocolUrl() {
        // Uses its own config key and falls back to the annual protocol URLs in string resources
        // when the value is empty.
        String url = HostServiceClient.getInstance().getOnlineConfig("service_provider_protocol_url", "");
        if (TextUtils.isEmpty(url)) {
            if (BaseDispatchTask.isDebug()) {
                url = getString(R.string.env_test_annual_protocol_url);
            } else {
                url = getString(R.string.env_product_annual_protocol_url);
            }
        }
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every followed link inside this WebView by loading it here and reporting
                // it handled.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        agreeCheckBox.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // The checkbox is flipped by hand on each click, and the OK button's state is
                // derived again from it.
                agreeCheckBox.toggle();
                updateNextButton();
            }
        });
        nextStepView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                new EmptyPathRequest(AnnualProtocolActivity.this) {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        // The screen closes only on success; onFailure and onError below only call
                        // the base implementation.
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

    /**
     * 更新状态
     */
    private void updateNextButton() {
        // Enabled exactly when the box is checked, so the request in initData can only be sent
        // after the user agrees.
        if (agreeCheckBox.isChecked()) {
            nextStepView.setEnabled(true);
        } else {
            nextStepView.setEnabled(false);
        }
    }

    /**
     * 初始化View
     */
    private void findViews() {
        webView = findViewById(R.id.wv_protocol);
        nextStepView = findViewById(R.id.tv_next_step);
        agreeCheckBox = findViewById(R.id.ctv_agree);
        // The layout is shared with the agent protocol screen, so the button text is replaced here
        // after the lookup.
        nextStepView.setText(getString(R.string.ok));
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 5,000 ms and 5,800 ms are 800 ms apart, inside the window, so the
        // second one exits. With 1,500 ms between them, the second only warns again and resets the
        // window.
        if (currentTime - lastBackPressTime > 1000) {
            lastBackPressTime = currentTime;
            showToast(R.string.finish_protocol_warning);
        } else {
            finish();
            AgentServiceBridge.exitApp();
        }
    }
}
