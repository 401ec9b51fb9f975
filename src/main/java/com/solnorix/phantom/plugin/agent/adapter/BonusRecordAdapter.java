/*
 * Binds each AgentBonusBean to a bonus record row: the send time formatted to the minute, the
 * bonus text from getBonus, and the combo name.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentBonusBean;
import com.solnorix.utils.date.DateUtils;

public class BonusRecordAdapter extends BaseListAdapter<AgentBonusBean> {
    public BonusRecordAdapter(Context context) {
        super(context, R.layout.activity_bonus_record_item, null);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<AgentBonusBean>.ViewHolder helper) {
        AgentBonusBean item = getData().get(position);
        // The row uses view ids named for calls: tv_call_time holds the send time, tv_call_pass
        // the bonus and tv_handle_result the combo name.
        TextView tvSendTime = (TextView) helper.findView(R.id.tv_call_time);
        //奖金
        TextView bonus = (TextView) helper.findView(R.id.tv_call_pass);
        TextView tvComboName = (TextView) helper.findView(R.id.tv_handle_result);

        tvSendTime.setText(DateUtils.format(item.sendTime, "yyyy/MM/dd HH:mm"));
        bonus.setText(item.getBonus());
        tvComboName.setText(item.comboName);

        return convertView;
    }

}
