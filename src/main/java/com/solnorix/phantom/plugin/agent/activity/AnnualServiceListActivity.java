/*
 * Three-tab order list for annual review. createTabs adds tabs with ids 0, 1 and 2 and one
 * AnnualServiceFragment per tab in the same order, because IndicatorFragmentActivity maps pages to
 * fragments by index. The default tab comes from the annual_list_type string extra, and the base
 * class can still override it with an int "tab" extra. initViews sets the title, hides the step
 * tracker and makes the back icon close the screen.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.activity.base.TabItem;
import com.solnorix.phantom.plugin.agent.fragment.AnnualServiceFragment;
import com.solnorix.phantom.plugin.agent.view.StateTrackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商-年审-待处理、已完成、已发布列表
 */
public class AnnualServiceListActivity extends IndicatorFragmentActivity {

    @SuppressWarnings("ConstantConditions")
    @Override protected int createTabs(List<TabItem> menu, ArrayList<Fragment> fragments) {
        // Stays 0, the pending tab, when the extra is missing or holds anything other than "1" or
        // "2".
        int defaultTab = 0;
        menu.add(new TabItem(
                0, this.getResources().getString(R.string.label_agent_wait_handle)
        ));
        menu.add(new TabItem(
                1, this.getResources().getString(R.string.label_has_complete)
        ));
        menu.add(new TabItem(
                2, this.getResources().getString(R.string.label_has_published)
        ));
        //创建Fragment
        AnnualServiceFragment waitHandleAnnual = AnnualServiceFragment.newInstance(
                AnnualServiceFragment.AnnualType.WAIT_HANDLE
        );
        AnnualServiceFragment successAnnual = AnnualServiceFragment.newInstance(
                AnnualServiceFragment.AnnualType.SUCCESS
        );
        AnnualServiceFragment publishedAnnual = AnnualServiceFragment.newInstance(
                AnnualServiceFragment.AnnualType.PUBLISHED
        );

        // Added in the same order as the tab items, so position n in the pager shows the fragment
        // for tab n.
        fragments.add(waitHandleAnnual);
        fragments.add(successAnnual);
        fragments.add(publishedAnnual);

        if (getIntent().hasExtra("annual_list_type")) {
            String annualType = getIntent().getStringExtra("annual_list_type");
            // Example: annual_list_type "2" opens on the published tab, while "3" or null keeps
            // the pending tab.
            if ("1".equals(annualType)) {
                //已完成状态
                defaultTab = 1;
            } else if ("2".equals(annualType)) {
                //已发布状态
                defaultTab = 2;
            }
        }
        return defaultTab;
    }

    @Override
    public void onTabChanged(int id , int preId) {
    }

    @Override protected int getTitleResId() {
        return R.string.label_my_order;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_annual_service_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        final TextView tvTitle = findViewById(R.id.tv_title);
        final ImageView ivBack = findViewById(R.id.iv_back);
        final StateTrackView stateTrackView = findViewById(R.id.stv_agent_state);
        tvTitle.setText(getTitleResId());
        // This list is not a step in the agent flow, so the progress tracker in the layout is
        // hidden.
        stateTrackView.setVisibility(View.GONE);
        ivBack.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

}
