/*
 * Shows whether the agent's pledge is paid. initViews binds the views and requests the agent base
 * info, and the request's success callback caches the result and switches between the paid panel,
 * which shows the amount, and the unpaid panel. initData wires the pay link to open
 * AgentPayPledgeActivity, and a RESULT_OK result for request code 2000 fetches the status again so
 * the screen refreshes on return. The views must be bound before the request runs, because the
 * callback writes to them.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.AgentBaseInfoRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;

public class AgentPledgeStatusActivity extends BaseAdminPluginActivity {

    private ConstraintLayout paidLayout;
    private TextView pledgeNumText;
    private ConstraintLayout unpaidLayout;
    private TextView goToPayText;

    @Override
    protected int getTitleResId() {
        return R.string.agent_pledge;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_pledge_status;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // bindViews must run before loadPledgeStatus, since the response handler sets visibility
        // and text on these fields.
        bindViews();
        loadPledgeStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadPledgeStatus() {
        new AgentBaseInfoRequest(this) {

            @Override
            public void onSuccess(Object data) {
                // Success is routed through cacheBaseInfo so the base class caches the info and
                // the override below then updates the screen. The data is cast without a check, so
                // anything other than an AgentUserBaseInfo or null would throw ClassCastException.
                cacheBaseInfo((AgentUserBaseInfo) data);
            }

            @Override
            public void cacheBaseInfo(AgentUserBaseInfo agentUserBaseInfo) {
                super.cacheBaseInfo(agentUserBaseInfo);
                showPledgeStatus(agentUserBaseInfo);
            }

            @Override
            protected boolean isEmptyAllowed() {
                // Marks an empty response as acceptable for this request; a null info that reaches
                // showPledgeStatus leaves both panels unchanged.
                return true;
            }
        }.execute();
    }

    private void bindViews() {
        paidLayout = (ConstraintLayout) findViewById(R.id.cl_pledge_paid);
        pledgeNumText = (TextView) findViewById(R.id.tv_pledge_num);
        unpaidLayout = (ConstraintLayout) findViewById(R.id.cl_pledge_unpaid);
        goToPayText = (TextView) findViewById(R.id.tv_go_to_pay);
    }

    @Override
    protected void initData() {
        super.initData();
        goToPayText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                AgentPayPledgeActivity.start(AgentPledgeStatusActivity.this);
            }
        });
    }

    private void showPledgeStatus(AgentUserBaseInfo agentUserBaseInfo) {
        // A null info changes nothing, so whichever panel the layout shows by default stays
        // visible.
        if (agentUserBaseInfo == null) {
            return;
        }
        if (!agentUserBaseInfo.isPledgePaid()) {
            paidLayout.setVisibility(View.GONE);
            unpaidLayout.setVisibility(View.VISIBLE);
        } else {
            paidLayout.setVisibility(View.VISIBLE);
            unpaidLayout.setVisibility(View.GONE);
            // The amount goes through String.valueOf, so it appears in Java's default text form
            // for that field, with no currency formatting.
            pledgeNumText.setText(String.valueOf(agentUserBaseInfo.orderMoney));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result triggers a reload; cancelled results and other request codes
        // leave the displayed status as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2000:
                    loadPledgeStatus();
                    break;
                default:
                    break;
            }
        }
    }
}
