/*
 * Shows the user's agent applications as a paged list with pull-to-refresh and load-more.
 * loadApplies(true) resets to page 1 and replaces the adapter data; loadApplies(false) requests
 * the next page and appends it. pageIndex moves forward only when a page loads successfully, and a
 * page of fewer than 20 items turns off load-more. On failure or error, only the header or footer
 * that started the request is reset.
 */
package com.solnorix.phantom.plugin.agent.applyAccount;

import android.widget.LinearLayout;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.ApplyAccountListRequest;
import com.solnorix.phantom.plugin.agent.applyAccount.adapter.ApplyAccountAdapter;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAccount;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends BaseAdminPluginActivity {
    private SwipeMenuListView listView;
    private LinearLayout emptyView;
    private ApplyAccountAdapter adapter;
    
    /**
     * 1-based page number of the next page to request. A refresh resets it to 1 and each
     * successful load increments it.
     */
    private int pageIndex;
    private List<ApplyAccount> applies = new ArrayList<ApplyAccount>();


    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is built with the applies list; later pages reach it through setData and
        // appendData.
        adapter = new ApplyAccountAdapter(ApplyListActivity.this, applies);
        listView.setEmptyView(emptyView);
        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadApplies(true);
            }
        });
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadApplies(false);
            }
        });
        listView.setAdapter(adapter);
        // The first load runs as a refresh, so it requests page 1 and replaces whatever the
        // adapter holds.
        loadApplies(true);
    }

    private void loadApplies(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        new ApplyAccountListRequest(this, pageIndex) {
            @Override
            public void onSuccess(List<ApplyAccount> accounts) {
                super.onSuccess(accounts);
                // Incremented only on success. After a refresh that loads page 1, pageIndex is 2
                // and the next footer pull asks for page 2.
                pageIndex++;
                if (refresh) {
                    listView.resetHeader();
                    // A refresh turns load-more back on, because an earlier short page may have
                    // turned it off.
                    listView.setRefreshFooterEnable(true);
                    adapter.setData(accounts);
                } else {
                    listView.resetFooterPadding();
                    adapter.appendData(accounts);
                }
                // A short page means there is nothing more to load
                if (accounts.size() < 20) {
                    listView.setRefreshFooterEnable(false);
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                // A failed refresh winds the header back, a failed next page the footer, so the
                // next scroll asks for that page again.
                if (refresh) {
                    listView.resetHeader();
                } else {
                    listView.resetFooterPadding();
                }
            }

            // Errors are handled exactly like failures: the header or footer is reset and
            // pageIndex stays on the same page.
            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                if (refresh) {
                    listView.resetHeader();
                } else {
                    listView.resetFooterPadding();
                }
            }
        }.execute();
    }

    @Override
    protected int getTitleResId() {
        return R.string.apply_record;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_list;
    }

    private void bindViews() {
        listView = findViewById(R.id.lv_apply_list);
        emptyView = findViewById(R.id.ll_empty);
    }
}
