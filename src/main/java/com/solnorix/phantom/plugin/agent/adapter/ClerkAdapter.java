/*
 * Binds clerk account applications to rows showing name, phone, review status, application time,
 * level and, for status 1 only, the refusal reason. The status text comes from ClerkStatus, while
 * the reason container is chosen directly from the raw status value. Tapping the phone icon dials
 * the clerk's own number and casts the context to Activity, so the adapter needs an Activity
 * context.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.ClerkInfo;
import com.solnorix.phantom.plugin.agent.bean.ClerkStatus;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.date.DateUtils;

/**
 * 座席账号列表的adapter
 */
public class ClerkAdapter extends BaseListAdapter<ClerkInfo> {
    public ClerkAdapter(Context context) {
        super(context, R.layout.activity_clerk_item, null);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<ClerkInfo>.ViewHolder helper) {
        final ClerkInfo item = getData().get(position);
        //座席姓名
        TextView tvClerkName = (TextView) helper.findView(R.id.tv_clerk_name);

        //座席电话号码
        TextView tvClerkPhone = (TextView) helper.findView(R.id.tv_clerk_phone);

        //审核状态
        TextView tvClerkStatus = (TextView) helper.findView(R.id.tv_info_status);

        //申请时间
        TextView tvClerkDate = (TextView) helper.findView(R.id.tv_clerk_date);

        //座席等级
        TextView tvClerkLevel = (TextView) helper.findView(R.id.tv_clerk_level);

        //联系电话
        ImageView ivPhone = (ImageView) helper.findView(R.id.iv_phone);

        //失败原因
        TextView tvClerkReason = (TextView) helper.findView(R.id.tv_clerk_reason);

        //失败原因container
        LinearLayout llClerkReason = (LinearLayout) helper.findView(R.id.ll_clerk_reason);

        tvClerkName.setText(item.agentName);

        tvClerkPhone.setText(item.agentPhone);

        // An unknown status clears the status text, so a reused row shows no other clerk's.
        if (ClerkStatus.fromStatus(item.status) != null) {
            tvClerkStatus.setText(ClerkStatus.fromStatus(item.status).getDesc());
        } else {
            tvClerkStatus.setText("");
        }

        // The application time is shown to the minute with dashed dates.
        tvClerkDate.setText(DateUtils.format(item.createTime, "yyyy-MM-dd HH:mm"));

        tvClerkLevel.setText(item.levelName);

        //如果是未通过 展示失败原因container
        if (item.status == 1) {
            llClerkReason.setVisibility(View.VISIBLE);
            tvClerkReason.setText(item.refuseReason);
        } else {
            // Every status other than 1 hides the reason container, so a reused row never keeps
            // another clerk's refusal reason.
            llClerkReason.setVisibility(View.GONE);
        }

        ivPhone.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // The item is captured as final, so each row's listener dials the number of the
                // clerk that row was bound with.
                HostServiceClient.getInstance().callPhone((Activity) context, false, item.agentPhone);
            }
        });

        return convertView;
    }

}
