/*
 * Binds each AgentBonus in the list to an achievement row, showing its sale time, opportunity type
 * and summed sale count in three text views.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentBonus;

import java.util.List;

public class AchievementAdapter extends BaseListAdapter<AgentBonus> {

    public AchievementAdapter(final Context context, List<AgentBonus> data) {
        super(context, R.layout.item_achievement, data);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<AgentBonus>.ViewHolder helper) {
        final AgentBonus item = getData().get(position);
        TextView tvDate = (TextView)helper.findView(R.id.tv_achievement_date);
        TextView tvType = (TextView)helper.findView(R.id.tv_achievement_type);
        TextView tvCount = (TextView)helper.findView(R.id.tv_achievement_count);

        tvDate.setText(item.saleTime);
        tvType.setText(item.opportunityType);
        // String.valueOf turns the count into text, so it is shown as digits and not passed to the
        // setText overload that takes a resource id.
        tvCount.setText(String.valueOf(item.sumSaleRecord));

        return convertView;
    }
}
