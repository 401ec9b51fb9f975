/*
 * Shows a paged, pull-to-refresh list of agent opportunities filtered by one AgentType status.
 * newInstance stores the type in the fragment arguments, and onCreate reads it back.
 * onContentInflated binds the list view, adapter and empty view, and initData sets paging and
 * starts the first load. Every load goes through loadAgents, which sends the type's code as the
 * status parameter, then replaces or appends adapter data and reports the row count back to the
 * list view.
 */
package com.solnorix.phantom.plugin.agent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.AgentListAdapter;
import com.solnorix.phantom.plugin.agent.api.OpportunityListByStatusRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.plugin.admin.commons.fragment.LazyFragment;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageCallback;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentBusinessFragment extends LazyFragment {
    private SwipeMenuListView agentListView;
    private AgentListAdapter agentAdapter;
    /**
     * Status filter set in onCreate; it is never null afterwards because a missing argument falls
     * back to WAIT_HANDLE.
     */
    private AgentType agentType;
    private LinearLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agent_list;
    }

    @Override
    protected void initData() {
        // Dereferences agentListView, so onContentInflated must already have bound it; the first
        // load shows the full loading indicator and restarts paging.
        agentListView.setPage(new PageCallback(1, 20, "pn", "ps"));
        loadAgents(true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast relies on newInstance having stored an AgentType under this same key.
            agentType = (AgentType) arguments.getSerializable("agent_type");
        }
        if (agentType == null) {
            agentType = AgentType.WAIT_HANDLE;
        }
    }

    @Override
    protected void onContentInflated(View contentView) {
        super.onContentInflated(contentView);
        agentListView = contentView.findViewById(R.id.lv_agnet_list);
        emptyView = contentView.findViewById(R.id.ll_empty);
        agentListView.setFootTextViewVisibility(View.GONE);
        // agentType must already be set by onCreate, because the adapter receives it here.
        agentAdapter = new AgentListAdapter(getActivity(), agentType);
        agentListView.setAdapter(agentAdapter);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // Pull-down reloads from the first page without the full loading indicator, while the
        // footer listener fetches the next page and appends it.
        agentListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadAgents(false, true);
            }
        });
        agentListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh() {
                loadAgents(false, false);
            }
        });
    }

    /**
     * showLoading chooses the full loading indicator; refresh restarts paging and replaces the
     * adapter data, otherwise the page is appended. Nothing happens once the fragment is no longer
     * added, so a late listener call doesn't reach its views.
     */
    private void loadAgents(boolean showLoading, final boolean refresh) {
        if (isAdded()) {
            if (refresh) {
                agentListView.restartPaging();
            }
            if (showLoading) {
                agentListView.showLoading();
            }

            new OpportunityListByStatusRequest(getActivity(), buildRequestParams(refresh)) {
                @Override
                public void onSuccess(List<AgentListBean> response) {
                    super.onSuccess(response);
                    List<AgentListBean> listBeans = response;
                    int loadSize = 0;
                    // A null or empty response becomes an empty list with loadSize 0, so the
                    // adapter never receives null; a page of 20 rows gives loadSize 20.
                    if (!CollectionUtils.isEmpty(listBeans)) {
                        loadSize = listBeans.size();
                    } else {
                        listBeans = new ArrayList<>();
                    }

                    if (refresh) {
                        agentAdapter.setData(listBeans);
                        // The empty view changes only on refresh, so an empty appended page leaves
                        // the rows already shown in place.
                        emptyView.setVisibility(CollectionUtils.isEmpty(listBeans) ? View.VISIBLE : View.GONE);
                    } else {
                        agentAdapter.appendData(listBeans);
                    }
                    // Passes the row count and the refresh flag to the list view's paging.
                    agentListView.loadPage(loadSize, refresh);
                }

                @Override
                public void onError(String errorCode, String error) {
                    super.onError(errorCode, error);
                    // -1 is passed in place of a row count to mark the failed load.
                    agentListView.loadPage(-1, refresh);
                }
            }.execute();
        }
    }

    /**
     * Starts from the list view's parameters for this refresh mode and adds the status code; for
     * example, SUCCESS sends status "1".
     */
    private Map<String, Object> buildRequestParams(final boolean refresh) {
        HashMap<String, Object> params = agentListView.buildParams(refresh);
        params.put("status", agentType.mTypeCode);
        return params;
    }


    /**
     * Stores the type under the key onCreate reads; a null type makes onCreate fall back to
     * WAIT_HANDLE.
     */
    public static AgentBusinessFragment newInstance(AgentBusinessFragment.AgentType agentType) {
        AgentBusinessFragment agentBusinessFragment = new AgentBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("agent_type", agentType);
        agentBusinessFragment.setArguments(bundle);
        return agentBusinessFragment;
    }


    /**
     * Each constant carries the code sent as the status request parameter.
     */
    public enum AgentType implements Serializable {
        /**
        * for wating handle
        */
        WAIT_HANDLE("0"),
        /**
         * for already processed
         */
        SUCCESS("1"),
        /**
         * for failed processed
         */
        FAIL("2");

        AgentType(String code) {
            mTypeCode = code;
        }
        String mTypeCode;
    }

}
