/*
 * Shows an agent's profile page: name and mobile from AgentServiceBridge, today's and this month's
 * bonus from OpportunityMineRequest, and function groups fetched from the host and shown through
 * FunctionGroupAdapter. All three loads run on every attach to the window and again on each
 * swipe-to-refresh. Function groups arrive as a JSON string, are parsed with Gson and copied into
 * a list the adapter shares by reference, so an update mutates that list and then notifies the
 * adapter. Only the function-group callback stops the refresh spinner.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.host.HostService;
import com.solnorix.host.IPluginView;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.OpportunityMineRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentMineExtra;
import com.solnorix.phantom.plugin.agent.bean.FunctionGroupBean;
import com.solnorix.phantom.plugin.agent.helper.AgentServiceBridge;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPluginView hooks onResume, onPause and onActivityResult are empty, so all loading is driven
 * by window attach and refresh.
 */
public class AgentMineView extends FrameLayout implements IPluginView {
    private SwipeRefreshLayout refreshLayout;
    private ImageView headImage;
    private TextView nameText;
    private TextView mobileText;
    private RecyclerView functionRecycler;
    private FunctionGroupAdapter adapter;
    /**
     * Same list instance the adapter holds after setup; showGroups refills it in place instead of
     * replacing it.
     */
    private List<FunctionGroupBean> functionGroups;
    private Context context;
    /**
     * Set on attach and cleared on detach; the function-group callback skips updates while it is
     * false.
     */
    private boolean attached = true;
    private TextView todayIncomeText;
    private TextView monthIncomeText;
    private long agentId;

    public AgentMineView(@NonNull Context context, long agentId) {
        super(context);
        this.agentId = agentId;
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to this FrameLayout, so bindViews finds
        // the children under the returned root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_agent_mine, this);
        bindViews(rootView);
        // Must follow bindViews, since it sets the listener on refreshLayout.
        initRefresh();
        functionGroups = new ArrayList<>();
        adapter = new FunctionGroupAdapter(this.context);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        functionRecycler.setLayoutManager(layoutManager);
        functionRecycler.setAdapter(adapter);
        // The adapter keeps this reference, not a copy, which is what lets showGroups update it by
        // mutation.
        adapter.setData(functionGroups);
        functionRecycler.setFocusable(false);
    }

    private void loadMineExtra() {
        new OpportunityMineRequest() {
            @Override
            public void onSuccess(AgentMineExtra data) {
                showExtra(data);
            }

            public void showExtra(AgentMineExtra mineExtra) {
                super.onSuccess(mineExtra);
                // A null response leaves the income texts as they were.
                if (mineExtra != null) {
                    todayIncomeText.setText(String.valueOf(mineExtra.daySumBonus));
                    monthIncomeText.setText(String.valueOf(mineExtra.monthSumBonus));
                }
            }
        }.execute();
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        headImage = rootView.findViewById(R.id.iv_head);
        nameText = rootView.findViewById(R.id.tv_name);
        mobileText = rootView.findViewById(R.id.tv_mobile);
        functionRecycler = rootView.findViewById(R.id.recyclerView);
        todayIncomeText = rootView.findViewById(R.id.tv_income_num_today);
        monthIncomeText = rootView.findViewById(R.id.tv_income_num_this_month);
    }

    protected void initRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Of the three loads started here, only loadFunctionGroups turns the refresh
                // indicator off, once its callback arrives.
                refreshUserInfo();
                loadFunctionGroups();
                loadMineExtra();
            }
        });
    }

    private void showGroups(List<FunctionGroupBean> data) {
        // Empty or null data keeps the groups already shown rather than clearing them.
        if (!CollectionUtils.isEmpty(data)) {
            functionGroups.clear();
            functionGroups.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadFunctionGroups() {
        HostServiceClient.getInstance().requestFunctionGroups(agentId, new HostService.Callback() {
            @Override
            public void onData(String data) {
                // An empty response or an inactive view skips the update; the refresh indicator is
                // turned off either way.
                if (!TextUtils.isEmpty(data) && isActive()) {
                    // Gson needs the TypeToken to keep the list's element type; malformed JSON
                    // makes fromJson throw here.
                    List<FunctionGroupBean> groups = new Gson().fromJson(data, new TypeToken<List<FunctionGroupBean>>() {
                    }.getType());

                    showGroups(groups);
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void refreshUserInfo() {
        final String agentName = AgentServiceBridge.getAgentName();
        final String agentMobile = AgentServiceBridge.getAgentMobile();

        if (nameText != null) {
            nameText.setText(agentName);
        }

        if (mobileText != null) {
            mobileText.setText(agentMobile);
        }
    }

    private boolean isActive() {
        // Context is set in setup and so is non-null after construction; in practice this tracks
        // the attached flag.
        return context != null && attached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Every attach, including a reattach after a detach, reloads all three sources.
        refreshUserInfo();
        loadMineExtra();
        loadFunctionGroups();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Function-group responses that arrive after this are dropped, though the refresh
        // indicator is still cleared.
        attached = false;
    }

    public void onResume(boolean firstResume) {

    }

    public void onPause(boolean firstPause) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
