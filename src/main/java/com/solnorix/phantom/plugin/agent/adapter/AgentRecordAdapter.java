/*
 * Binds each AgentRecordBean to a call record row: the call time formatted to the minute with
 * slashed dates, then the call response, call result and call detail texts as given.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentRecordBean;
import com.solnorix.utils.date.DateUtils;

public class AgentRecordAdapter extends BaseListAdapter<AgentRecordBean> {
    public AgentRecordAdapter(Context context) {
        super(context, R.layout.activity_agent_record_item, null);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<AgentRecordBean>.ViewHolder helper) {
        AgentRecordBean item = getData().get(position);

        TextView tvCallTime = (TextView) helper.findView(R.id.tv_call_time);

        TextView callPass = (TextView) helper.findView(R.id.tv_call_pass);

        //处理结果
        TextView handleResult = (TextView) helper.findView(R.id.tv_handle_result);

        //沟通详情
        TextView communicateDetail = (TextView) helper.findView(R.id.tv_communicate_detail);

        // The pattern yyyy/MM/dd HH:mm drops seconds, unlike the yyyy-MM-dd HH:mm:ss used by the
        // agent and order lists.
        tvCallTime.setText(DateUtils.format(item.callTime, "yyyy/MM/dd HH:mm"));
        callPass.setText(item.callResponse);
        handleResult.setText(item.callResult);
        communicateDetail.setText(item.callDetail);

        return convertView;
    }

}
