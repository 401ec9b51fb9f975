/*
 * Shows a service provider's profile as a plugin view: name and mobile, today's and this month's
 * income, three order-status shortcuts and a list of function groups rendered by
 * FunctionGroupAdapter. Attaching to a window and a swipe-refresh both start the same three loads:
 * user info read from AgentServiceBridge, income from an AnnualMineIncomeRequest, and function
 * groups requested from the host by providerId. Function-group JSON is parsed into the items list
 * given to the adapter in initView, which is refilled in place rather than replaced. The attached
 * flag, cleared on detach, makes late function-group callbacks skip the list update.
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
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.admin.commons.progress.RouterUrl;
import com.solnorix.host.HostService;
import com.solnorix.host.IPluginView;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AnnualMineExtraInfo;
import com.solnorix.phantom.plugin.agent.bean.FunctionGroupBean;
import com.solnorix.phantom.plugin.agent.api.AnnualMineIncomeRequest;
import com.solnorix.phantom.plugin.agent.helper.AgentServiceBridge;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceProviderMineView extends FrameLayout implements IPluginView {

    private SwipeRefreshLayout refreshLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView mobileView;
    private TextView waitPayView;
    private TextView finishView;
    private TextView cancelView;
    private RecyclerView recyclerView;
    private FunctionGroupAdapter adapter;
    private List<FunctionGroupBean> items;
    private TextView todayIncomeView;
    private TextView monthIncomeView;

    private Context context;

    /**
     * Set on attach and cleared on detach, so function-group results that arrive while detached
     * are dropped.
     */
    private boolean attached = true;
    /**
     * Selects whose function groups loadFunctionGroups requests; fixed at construction.
     */
    private long providerId;

    public ServiceProviderMineView(@NonNull Context context, long providerId) {
        super(context);
        this.providerId = providerId;
        // Only builds views and listeners; no data is loaded until onAttachedToWindow.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root adds the layout under this FrameLayout, so bindViews finds
        // the inflated children.
        bindViews(LayoutInflater.from(context).inflate(R.layout.view_service_provider_mine, this));
        // bindListeners uses the views found by bindViews, so this order is required.
        bindListeners();
        items = new ArrayList<>();
        adapter = new FunctionGroupAdapter(this.context);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setData(items);
        recyclerView.setFocusable(false);
    }

    private void loadIncome() {
        // Sent with no extra parameters; only non-blank income strings overwrite the text, so a
        // blank or missing field keeps what the view already showed.
        new AnnualMineIncomeRequest(null, new HashMap<String, Object>()) {

            @Override
            public void onSuccess(AnnualMineExtraInfo extraInfo) {
                super.onSuccess(extraInfo);
                if (extraInfo != null) {
                    if (StringUtils.isNotBlank(extraInfo.currDateIncome)) {
                        todayIncomeView.setText(extraInfo.currDateIncome);
                    }

                    if (StringUtils.isNotBlank(extraInfo.currMonthIncome)) {
                        monthIncomeView.setText(extraInfo.currMonthIncome);
                    }
                }
            }
        }.execute();
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        avatarView = rootView.findViewById(R.id.iv_head);
        nameView = rootView.findViewById(R.id.tv_name);
        mobileView = rootView.findViewById(R.id.tv_mobile);
        waitPayView = rootView.findViewById(R.id.tv_order_wait_pay);
        finishView = rootView.findViewById(R.id.tv_order_finish);
        cancelView = rootView.findViewById(R.id.tv_order_cancel);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        todayIncomeView = rootView.findViewById(R.id.tv_income_num_today);
        monthIncomeView = rootView.findViewById(R.id.tv_income_num_this_month);
    }

    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Of the three loads, only the function-group callback stops the refresh
                // indicator, so its lifetime follows that request alone.
                refreshUserInfo();
                loadFunctionGroups();
                loadIncome();
            }
        });
        // The three order shortcuts differ only in the status code handed to openProviderList.
        waitPayView.setOnClickListener(new IntervalTimer() {

            @Override
            public void onSafeClick(View v) {
                openProviderList("0");
            }
        });
        finishView.setOnClickListener(new IntervalTimer() {

            @Override
            public void onSafeClick(View v) {
                openProviderList("1");
            }
        });
        cancelView.setOnClickListener(new IntervalTimer() {

            @Override
            public void onSafeClick(View v) {
                openProviderList("2");
            }
        });
    }

    /**
     * The status ("0", "1" or "2" from the shortcuts) is sent as annual_list_type with a fixed
     * _module_ value, and the built router URL is passed to the host to open.
     */
    private void openProviderList(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_module_", "agent");
        params.put("annual_list_type", status);
        String url = RouterUrl.build("wlqq://activity/service_provider_list", params);
        HostServiceClient.getInstance().openRouterUrl(url);
    }


    private void setItems(List<FunctionGroupBean> items) {
        // An empty result leaves the current rows in place instead of clearing them.
        if (!CollectionUtils.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadFunctionGroups() {
        HostServiceClient.getInstance().requestFunctionGroups(providerId, new HostService.Callback() {

            @Override
            public void onData(String data) {
                // Empty data, or data arriving once the view is no longer ready, is ignored; the
                // refresh indicator is stopped either way.
                if (!TextUtils.isEmpty(data) && isReady()) {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // FunctionGroupBean objects rather than raw maps.
                    List<FunctionGroupBean> functionGroups = new Gson().fromJson(data, new TypeToken<List<FunctionGroupBean>>() {
                    }.getType());
                    setItems(functionGroups);
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void refreshUserInfo() {
        String name = AgentServiceBridge.getAgentName();
        String mobile = AgentServiceBridge.getAgentMobile();
        if (nameView != null) {
            nameView.setText(name);
        }
        if (mobileView != null) {
            mobileView.setText(mobile);
        }
    }

    private boolean isReady() {
        return context != null && attached;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting the flag lets results apply again after a detach and re-attach; each attach
        // reloads all three sources.
        attached = true;
        refreshUserInfo();
        loadIncome();
        loadFunctionGroups();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void onResume(boolean firstResume) {

    }

    public void onPause(boolean firstPause) {

    }
}
