/*
 * Lists the bonus records sent for one business record. start() passes the record as a
 * serializable extra. initViews reads that extra, shows its number and name, attaches the adapter
 * with an empty view, and asks the server for that record's bonuses by its id. The back action
 * simply finishes the screen.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.BonusRecordAdapter;
import com.solnorix.phantom.plugin.agent.api.AchievementSentListRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentBonusBean;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentBonusRecordActivity extends BaseAgentActivity {

    /**
     * Dereferenced without a null check in initViews and buildRequestParams, so the screen must be
     * opened with the "agent_list_info" extra, as start does.
     */
    private AgentListBean agentInfo;
    private BonusRecordAdapter adapter;

    @Override
    protected int getTitleResId() {
        return R.string.label_bonus_record;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.agent_bonus_record_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        agentInfo = (AgentListBean) getIntent().getSerializableExtra("agent_list_info");

        ListView recordListView = findViewById(R.id.lv_agnet_record);
        LinearLayout emptyView = findViewById(R.id.ll_agent_record_empty);
        TextView recordNoView = findViewById(R.id.tv_agent_business_number);
        TextView recordNameView = findViewById(R.id.tv_agent_business_title);

        adapter = new BonusRecordAdapter(this);
        recordListView.setAdapter(adapter);
        // The empty view is shown while the adapter has no rows, including before the response
        // arrives.
        recordListView.setEmptyView(emptyView);
        recordNoView.setText(agentInfo.recordNo);
        recordNameView.setText(agentInfo.recordName);
        loadBonusRecords();
    }


    @Override
    protected String getStateTrackKey() {
        return "";
    }

    private void loadBonusRecords() {
        // The request carries the map built by buildRequestParams, i.e. businessRecordId.
        new AchievementSentListRequest(this, buildRequestParams()) {
            @Override
            public void onSuccess(List<AgentBonusBean> result) {
                super.onSuccess(result);
                // An empty or missing result leaves the adapter untouched, so the empty view stays
                // visible. The rows are replaced only when something came back.
                if (!CollectionUtils.isEmpty(result)) {
                    adapter.setData(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * The record's id is sent under "businessRecordId". A new map is built on each call.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("businessRecordId", agentInfo.id);
        return params;
    }

    @Override
    protected void handleBack() {
        finish();
    }

    /**
     * The record must be Serializable-compatible to travel as an intent extra; initViews reads it
     * back under the same key.
     */
    public static void start(Activity from, AgentListBean data) {
        Intent intent = new Intent(from, AgentBonusRecordActivity.class);
        intent.putExtra("agent_list_info", data);
        from.startActivity(intent);
    }
}
