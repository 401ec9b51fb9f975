/*
 * Binds each ApplyAccount in the list to one item_apply_list row, filling in the name, phone,
 * account type, level, check status, refusal reason and application date. The phone number and
 * call icon show only when agentPhone is non-empty, and tapping the icon passes that number to the
 * host service's callPhone. Each label is joined to its value with PathBuilder.build, and
 * AgentDataCache turns the type and status codes into display text.
 */
package com.solnorix.phantom.plugin.agent.applyAccount.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.admin.commons.countdown.PathBuilder;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAccount;
import com.solnorix.phantom.plugin.agent.helper.AgentDataCache;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.date.DateUtils;

import java.util.List;

public class ApplyAccountAdapter extends BaseListAdapter<ApplyAccount> {

    public ApplyAccountAdapter(Context context,
                               List<ApplyAccount> list) {
        // Fixes item_apply_list as the row layout, so every view id that bindView looks up must
        // exist in that layout.
        super(context, R.layout.item_apply_list, list);
    }

    @Override
    public View bindView(int pos, View convertView, BaseListAdapter<ApplyAccount>.ViewHolder holder) {
        // The row is read from the adapter's current data by position, so pos must lie within
        // getData().
        final ApplyAccount account = getData().get(pos);
        TextView name = (TextView) holder.findView(R.id.tv_name);
        final TextView mobile = (TextView) holder.findView(R.id.tv_mobile);
        TextView checkStatus = (TextView) holder.findView(R.id.tv_check_status);
        ImageView ivPhone = (ImageView) holder.findView(R.id.iv_phone);
        TextView date = (TextView) holder.findView(R.id.tv_date);
        TextView agentType = (TextView) holder.findView(R.id.tv_agent_type);
        TextView agentLevel = (TextView) holder.findView(R.id.tv_agent_level);
        TextView refuseReason = (TextView) holder.findView(R.id.tv_refuse_reason);

        name.setText(account.agentName);

        // Both branches set the visibility of the number and the icon, so a reused row never keeps
        // a number or icon from the account it showed before.
        if(TextUtils.isEmpty(account.agentPhone)){
            mobile.setVisibility(View.GONE);
            ivPhone.setVisibility(View.GONE);
        }else {
            mobile.setVisibility(View.VISIBLE);
            ivPhone.setVisibility(View.VISIBLE);
            mobile.setText(account.agentPhone);
            // A new listener is set on every bind, so a click dials the account bound now and not
            // one bound earlier to the same row.
            ivPhone.setOnClickListener(new IntervalTimer() {
                @Override
                public void onSafeClick(View view) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or a click throws ClassCastException.
                    HostServiceClient.getInstance().callPhone((Activity) context, false,
                            account.agentPhone);
                }
            });
        }

        agentType.setText(PathBuilder.build(context.getString(R.string.label_agent_type2), AgentDataCache.getInstance().getAccountTypeName(context, account.agentType)));
        agentLevel.setText(PathBuilder.build(context.getString(R.string.label_agent_level), account.levelName));

        checkStatus.setText(AgentDataCache.getInstance().getStatusName(context, account.status));

        // Only status 1 shows the refusal line, with the reason and the comment joined by a
        // semicolon; every other status hides it.
        if(account.status == 1) {
            refuseReason.setVisibility(View.VISIBLE);
            refuseReason.setText(context.getString(R.string.label_apply_refuse_reason, PathBuilder.build(account.refuseReason, ";", account.refuseComment)));
        }else {
            refuseReason.setVisibility(View.GONE);
        }

        // createTime is passed to DateUtils.format with the pattern yyyy-MM-dd HH:mm before it is
        // appended to the date label.
        date.setText(PathBuilder.build(context.getString(R.string.label_apply_date), DateUtils.format(account.createTime, "yyyy-MM-dd HH:mm")));

        return convertView;
    }
}
