/*
 * Shows a paged, pull-to-refresh list of annual service orders for one AnnualType status. It
 * follows the same flow as the agent list: the type travels through the fragment arguments into
 * onCreate, the views and adapter are bound in onContentInflated, and initData configures paging
 * and triggers the first load. loadAnnualList sends the type's code as the status parameter and
 * reads the rows from the datas field of the AnnualInfo response before replacing or appending
 * them in the adapter.
 */
package com.solnorix.phantom.plugin.agent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.AnnualAdapter;
import com.solnorix.phantom.plugin.agent.api.AnnualOrderListRequest;
import com.solnorix.phantom.plugin.agent.bean.AnnualBean;
import com.solnorix.phantom.plugin.agent.bean.AnnualInfo;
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

public class AnnualServiceFragment extends LazyFragment {
    private SwipeMenuListView annualListView;
    private AnnualAdapter annualAdapter;
    /**
     * Set in onCreate and defaulted to WAIT_HANDLE, so it is non-null by the time views and
     * requests use it.
     */
    private AnnualType annualType;
    private LinearLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agent_list;
    }

    @Override
    protected void initData() {
        // Needs annualListView from onContentInflated; the first load uses the full loading
        // indicator and starts from restarted paging.
        annualListView.setPage(new PageCallback(1, 20, "pn", "ps"));
        loadAnnualList(true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Expects the AnnualType that newInstance stored under "annual_type".
            annualType = (AnnualType)arguments.getSerializable("annual_type");
        }
        if (annualType == null) {
            annualType = AnnualType.WAIT_HANDLE;
        }
    }

    @Override
    protected void onContentInflated(View contentView) {
        super.onContentInflated(contentView);
        annualListView = contentView.findViewById(R.id.lv_agnet_list);
        emptyView = contentView.findViewById(R.id.ll_empty);
        annualListView.setFootTextViewVisibility(View.GONE);
        // annualType has to be resolved in onCreate before this point, since the adapter is built
        // with it.
        annualAdapter = new AnnualAdapter(getActivity(), annualType);
        annualListView.setAdapter(annualAdapter);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // Header refresh reloads page one quietly, while the footer listener asks for the
        // following page and appends its rows.
        annualListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadAnnualList(false, true);
            }
        });
        annualListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh() {
                loadAnnualList(false, false);
            }
        });
    }

    /**
     * refresh restarts paging and swaps the adapter data, otherwise rows are appended; showLoading
     * adds the full loading indicator. The whole load is skipped when the fragment is not added.
     */
    private void loadAnnualList(boolean showLoading, final boolean refresh) {
        if (isAdded()) {
            if (refresh) {
                annualListView.restartPaging();
            }
            if (showLoading) {
                annualListView.showLoading();
            }

            new AnnualOrderListRequest(getActivity(), buildRequestParams(refresh)) {
                @Override
                public void onSuccess(AnnualInfo response) {
                    super.onSuccess(response);
                    AnnualInfo annualInfo = response;
                    List<AnnualBean> listBeans = null;
                    int loadSize = 0;
                    // A null or empty datas list is replaced by an empty list with loadSize 0, so
                    // the adapter always gets a list; 20 rows in datas give loadSize 20.
                    if (!CollectionUtils.isEmpty(annualInfo.datas)) {
                        listBeans = annualInfo.datas;
                        loadSize = annualInfo.datas.size();
                    } else {
                        listBeans = new ArrayList<>();
                    }

                    if (refresh) {
                        annualAdapter.setData(listBeans);
                        // Only a refresh can show or hide the empty view; appending an empty page
                        // leaves it as it was.
                        emptyView.setVisibility(CollectionUtils.isEmpty(listBeans) ? View.VISIBLE : View.GONE);
                    } else {
                        annualAdapter.appendData(listBeans);
                    }
                    // Hands the row count and refresh flag to the list view's paging.
                    annualListView.loadPage(loadSize, refresh);
                }

                @Override
                public void onError(String errorCode, String error) {
                    super.onError(errorCode, error);
                    // Reports -1 instead of a row count so the list view sees the load as failed.
                    annualListView.loadPage(-1, refresh);
                }
            }.execute();
        }
    }

    /**
     * Adds the status code to the list view's own parameters; for example, PUBLISHED sends status
     * "2".
     */
    private Map<String, Object> buildRequestParams(final boolean refresh) {
        HashMap<String, Object> params = annualListView.buildParams(refresh);
        params.put("status", annualType.mTypeCode);
        return params;
    }

    /**
     * Puts the type under the key onCreate reads; null ends up as WAIT_HANDLE there.
     */
    public static AnnualServiceFragment newInstance(AnnualType annualType) {
        AnnualServiceFragment annualServiceFragment = new AnnualServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("annual_type", annualType);
        annualServiceFragment.setArguments(bundle);
        return annualServiceFragment;
    }


    /**
     * Each constant holds the code sent as the status request parameter.
     */
    public enum AnnualType implements Serializable {
        /**
         * for wating handle
         */
        WAIT_HANDLE("0"),
        /**
         * for already processed
         */
        SUCCESS("1"),
        PUBLISHED("2");

        AnnualType(String code) {
            mTypeCode = code;
        }

        String mTypeCode;
    }
}
