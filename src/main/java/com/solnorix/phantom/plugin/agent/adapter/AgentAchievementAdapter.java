/*
 * Binds each AchievementsBean to a row showing the seller name and two columns with one line per
 * achievement item: its name and its total. Clicking a row passes the row position to the
 * OnItemClickListener set through setListener or the public field. The listener is read at click
 * time, so it can be set after rows are bound.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AchievementsBean;

import java.util.List;

public class AgentAchievementAdapter extends BaseListAdapter<AchievementsBean> {
    public OnItemClickListener listener;

    public AgentAchievementAdapter(final Context context, List<AchievementsBean> data) {
        super(context, R.layout.item_achievement_agent, data);
    }

    @Override
    public View bindView(final int position, View convertView, BaseListAdapter<AchievementsBean>.ViewHolder helper) {
        final AchievementsBean item = getData().get(position);
        TextView tvAgentName = (TextView)helper.findView(R.id.tv_agent_name);
        TextView tvAchievementType = (TextView)helper.findView(R.id.tv_achievement_type);
        TextView tvAchievementCount = (TextView)helper.findView(R.id.tv_achievement_count);

        tvAgentName.setText(item.sellerName);
        //为空的情况下处理业绩规则，展示：暂无
        if (com.solnorix.utils.collections.CollectionUtils.isEmpty(item.items)) {
            tvAchievementType.setText(R.string.not_available);
            tvAchievementCount.setText("");
        } else {
            StringBuilder achievementNameBuilder = new StringBuilder();
            StringBuilder achievementCountBuilder = new StringBuilder();
            // Both builders get exactly one line per item, so the name and total columns stay
            // aligned line by line.
            for (AchievementsBean.ItemsBean itemsBean : item.items) {
                // Names over 15 characters are cut to their first 12 plus the ellipsis string; a
                // 16-character name shows 12 characters and the ellipsis, while a 15-character one
                // is kept whole.
                if (itemsBean.achievementName != null && itemsBean.achievementName.length() > 15) {
                    achievementNameBuilder.append(itemsBean.achievementName.substring(0, 12)).append(context.getString(R.string.ellipsis));
                } else {
                    achievementNameBuilder.append(itemsBean.achievementName);
                }
                achievementNameBuilder.append(context.getString(R.string.newline));
                achievementCountBuilder.append(itemsBean.total);
                achievementCountBuilder.append(context.getString(R.string.newline));
            }
            // Drops one trailing character to strip the separator after the last line, so names A
            // and B become A, newline, B; the builders are never empty here because items was not
            // empty.
            achievementNameBuilder.deleteCharAt(achievementNameBuilder.length() - 1);
            achievementCountBuilder.deleteCharAt(achievementCountBuilder.length() - 1);
            tvAchievementType.setText(achievementNameBuilder.toString());
            tvAchievementCount.setText(achievementCountBuilder.toString());
        }

        convertView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }

            }
        });

        return convertView;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
