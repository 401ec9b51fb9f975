/*
 * Shows the call records of one opportunity. The AgentListBean passed under "agent_list_info"
 * supplies the header number and title, and its id is sent as "opportunityRecordId" in a
 * CallRecordsListRequest. Results fill AgentRecordAdapter, and the list falls back to
 * ll_agent_record_empty when the adapter has no rows. Loading happens once, from initViews, with
 * no paging or refresh.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.AgentRecordAdapter;
import com.solnorix.phantom.plugin.agent.api.CallRecordsListRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.phantom.plugin.agent.bean.AgentRecordBean;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentCallRecordActivity extends BaseAgentActivity {

    private AgentRecordAdapter mRecordAdapter;
    private AgentListBean agentListBean;

    @Override
    protected int getTitleResId() {
        return R.string.label_agent_call_record;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.agent_call_record_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must be non-null, which holds when the screen is opened through start. The header texts
        // and the request id are read from it.
        agentListBean = (AgentListBean) getIntent().getSerializableExtra("agent_list_info");
        ListView lv_agent_record = findViewById(R.id.lv_agnet_record);
        LinearLayout emptyView = findViewById(R.id.ll_agent_record_empty);
        TextView tv_agent_business_number = findViewById(R.id.tv_agent_business_number);
        TextView tv_agent_business_title = findViewById(R.id.tv_agent_business_title);
        mRecordAdapter= new AgentRecordAdapter(this);
        lv_agent_record.setAdapter(mRecordAdapter);
        lv_agent_record.setEmptyView(emptyView);
        tv_agent_business_number.setText(agentListBean.recordNo);
        tv_agent_business_title.setText(agentListBean.recordName);
        // Called after the adapter is attached, so the success callback always has mRecordAdapter
        // to fill.
        loadRecords();
    }

    private void loadRecords() {
        new CallRecordsListRequest(this, buildRequestParams()) {
            @Override
            public void onSuccess(List<AgentRecordBean> result) {
                onRecordsLoaded(result);
            }

            public void onRecordsLoaded(final List<AgentRecordBean> agentRecordList) {
                // The base request's own success handling runs first. A null or empty result then
                // returns early, leaving the adapter's rows untouched, so the empty view stays
                // when there were none.
                super.onSuccess(agentRecordList);
                if (CollectionUtils.isEmpty(agentRecordList)) {
                    return;
                }
                mRecordAdapter.setData(agentRecordList);
                mRecordAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private Map<String, Object> buildRequestParams() {
        HashMap<String, Object> params = new HashMap();
        // The request carries only the opportunity id.
        params.put("opportunityRecordId", agentListBean.id);
        return params;
    }

    public static void start(Activity activity, AgentListBean agentListBean) {
        Intent intent = new Intent(activity, AgentCallRecordActivity.class);
        intent.putExtra("agent_list_info", agentListBean);
        activity.startActivity(intent);
    }

    @Override
    protected void handleBack() {
        // Back simply finishes this screen.
        finish();
    }

    @Override
    protected String getStateTrackKey() {
        // An empty state-tracking key is returned for this screen.
        return "";
    }
}
