/*
 * Shows the agent's businesses in three tabs, waiting, success and fail, each backed by an
 * AgentBusinessFragment of the matching AgentType. The base IndicatorFragmentActivity calls
 * createTabs to fill the tab list and the fragment list in the same order, and uses the returned
 * index as the first selected tab. The "agent_list_type" extra picks that index, and the back icon
 * finishes the activity.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.activity.base.TabItem;
import com.solnorix.phantom.plugin.agent.fragment.AgentBusinessFragment;
import com.solnorix.phantom.plugin.agent.view.StateTrackView;

import java.util.ArrayList;
import java.util.List;

public class AgentBusinessListActivity extends IndicatorFragmentActivity {


    /**
     * Adds no "agent_list_type" extra, so the list opens on the waiting tab.
     */
    public static void start(final Activity activity) {
        Intent i = new Intent(activity, AgentBusinessListActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected int getTitleResId() {
        return R.string.label_my_agent_business;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_business_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        StateTrackView stateTrackView = findViewById(R.id.stv_agent_state);
        // The title reuses the string id returned by getTitleResId().
        tv_title.setText(getTitleResId());
        // The state track view from the layout is hidden on this page.
        stateTrackView.setVisibility(View.GONE);
        ivBack.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    /**
     * Tab changes need no handling here; each fragment is created with a fixed type.
     */
    @Override
    public void onTabChanged(int id, int preId) {

    }

    @Override
    protected int createTabs(List<TabItem> tabs, ArrayList<Fragment> fragments) {
        // Tab ids 0, 1 and 2 line up with the positions of the fragments added below.
        tabs.add(new TabItem(0, getResources().getString(R.string.label_agent_wait_handle)));
        tabs.add(new TabItem(1, getResources().getString(R.string.label_agent_success)));
        tabs.add(new TabItem(2, getResources().getString(R.string.label_agent_fail)));
        AgentBusinessFragment waitHandleAgent = AgentBusinessFragment.newInstance(AgentBusinessFragment.AgentType.WAIT_HANDLE);
        AgentBusinessFragment successAgent = AgentBusinessFragment.newInstance(AgentBusinessFragment.AgentType.SUCCESS);
        AgentBusinessFragment failAgent = AgentBusinessFragment.newInstance(AgentBusinessFragment.AgentType.FAIL);
        fragments.add(waitHandleAgent);
        fragments.add(successAgent);
        fragments.add(failAgent);

        // 选中哪个TAB
        int selectedIndex = 0;
        // Maps "1" to tab 1 and "2" to tab 2; any other value, such as "3", or a missing extra
        // falls back to tab 0.
        if (getIntent().hasExtra("agent_list_type")) {
            String status = getIntent().getStringExtra("agent_list_type");
            if ("1".equals(status)) {
                selectedIndex = 1;
            } else if ("2".equals(status)) {
                selectedIndex = 2;
            }
        }
        return selectedIndex;
    }
}
