/*
 * Paged list of a service provider's clerks in a SwipeMenuListView. initViews sets up the adapter
 * and paging and loads the first page with a spinner; initData makes a pull-down reload from the
 * first page and a pull-up fetch the next one. Each load builds its query from the list view's
 * paging state. The response is written into ClerkAdapter and reported back to the list through
 * loadPage so paging can advance.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.ClerkAdapter;
import com.solnorix.phantom.plugin.agent.api.ClerkListRequest;
import com.solnorix.phantom.plugin.agent.bean.ClerkInfo;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.PageCallback;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务商店员列表
 */
public class ClerkActivity extends BaseAdminPluginActivity {
    private SwipeMenuListView listView;
    private LinearLayout emptyView;
    private ClerkAdapter adapter;

    @Override
    protected int getTitleResId() {
        return R.string.label_clerk;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clerk_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = findViewById(R.id.lv_clerk_list);
        emptyView = findViewById(R.id.ll_empty);
        listView.setFootTextViewVisibility(View.GONE);
        adapter = new ClerkAdapter(this);
        listView.setAdapter(adapter);
        // Paging must be configured before the first loadClerks call, since the request parameters
        // come from listView.buildParams.
        listView.setPage(new PageCallback(
                1, 20, "pn", "ps"
        ));
        // The first load shows the loading state and counts as a refresh, so paging starts from
        // the beginning.
        loadClerks(true, true);
    }

    protected void initData() {
        super.initData();
        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadClerks(false, true);
            }
        });

        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadClerks(false, false);
            }
        });
    }

    /**
     * showLoading only controls the spinner. isRefresh decides whether paging is reset and whether
     * results replace or extend the adapter data.
     */
    private void loadClerks(boolean showLoading, final boolean isRefresh) {
        if (isRefresh) {
            // The reset happens before buildRequestParams below, so a refresh asks for the first
            // page.
            listView.restartPaging();
        }

        if (showLoading) {
            listView.showLoading();
        }
        new ClerkListRequest(this, buildRequestParams(isRefresh)) {
            @Override
            public void onSuccess(List<ClerkInfo> clerkInfos) {
                super.onSuccess(clerkInfos);
                List<ClerkInfo> clerkList;
                int length;
                // A null or empty result becomes an empty list with length 0, so the adapter and
                // pager never receive null.
                if (!CollectionUtils.isEmpty(clerkInfos)) {
                    clerkList = clerkInfos;
                    length = clerkInfos.size();
                } else {
                    clerkList = new ArrayList<>();
                    length = 0;
                }
                if (isRefresh) {
                    adapter.setData(clerkList);
                    // The empty view is only updated on refresh; appending an empty page leaves it
                    // as it was. Example: a refresh that returns no clerks shows the empty view
                    // and calls loadPage(0, true).
                    emptyView.setVisibility(CollectionUtils.isEmpty(clerkList) ? View.VISIBLE : View.GONE);
                } else {
                    adapter.appendData(clerkList);
                }
                listView.loadPage(length, isRefresh);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // A length of -1 is passed to the list on error, unlike the 0 used for an empty
                // result.
                listView.loadPage(-1, isRefresh);
            }
        }.execute();
    }

    private Map<String, Object> buildRequestParams(boolean isRefresh) {
        return listView.buildParams(isRefresh);
    }
}
