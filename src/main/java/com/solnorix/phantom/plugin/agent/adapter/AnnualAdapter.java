/*
 * Binds annual inspection orders to rows showing the buyer, plate, order number, combo name and
 * settlement amount. Each row also has a time line whose label and source field depend on the
 * AnnualType fixed at construction. The contact button dials the customer service number from the
 * string resources and casts the context to Activity, so the adapter needs an Activity context.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AnnualBean;
import com.solnorix.phantom.plugin.agent.fragment.AnnualServiceFragment;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.date.DateUtils;
import com.solnorix.utils.text.StringUtils;

/**
 * 年检列表的adapter
 */
public class AnnualAdapter extends BaseListAdapter<AnnualBean> {
    private AnnualServiceFragment.AnnualType annualType;

    public AnnualAdapter(Context context, AnnualServiceFragment.AnnualType annualType) {
        super(context, R.layout.activity_annual_item, null);
        // Fixed for the adapter's life; bindView picks the time label and field from it on every
        // row.
        this.annualType = annualType;

    }


    @Override
    public View bindView(int position, View convertView, BaseListAdapter<AnnualBean>.ViewHolder helper) {
        final AnnualBean item = getData().get(position);
        //车牌号
        TextView tvPlateNumber = (TextView) helper.findView(R.id.tv_plate_number);
        //司机姓名
        TextView tvUserName = (TextView) helper.findView(R.id.tv_name);
        //订单号
        TextView tvRecordNumber = (TextView) helper.findView(R.id.tv_annual_number);
        //年检类型
        TextView tvRecordTitle = (TextView) helper.findView(R.id.tv_annual_title);
        //结算金额
        TextView tvSettle = (TextView) helper.findView(R.id.tv_annual_settlement);
        //时间展示文案
        TextView tvTimeTitle = (TextView) helper.findView(R.id.tv_annual_time_title);
        //时间
        TextView tvTime = (TextView) helper.findView(R.id.tv_annual_time);
        //联系客服
        TextView tvContactServer = (TextView) helper.findView(R.id.tv_contact_server);

        tvUserName.setText(item.buyerRealName);
        tvPlateNumber.setText(item.plateNum);
        tvRecordNumber.setText(item.orderNo);
        tvRecordTitle.setText(item.comboName);

        // When the amount is blank, the settlement view is cleared, so a reused row shows no other
        // order's amount.
        if (StringUtils.isNotBlank(item.settleAmount)) {
            // The amount string is formatted by MoneyFormatter together with the yuan unit string.
            tvSettle.setText(com.solnorix.admin.commons.countdown.MoneyFormatter.format(item.settleAmount, context.getString(R.string.yuan)));
        } else {
            tvSettle.setText("");
        }

        // Pending orders show the payment finish time, confirmed ones the service finish time and
        // published ones the settlement finish time, all to the second; any other type leaves both
        // time views as they were.
        if (annualType == AnnualServiceFragment.AnnualType.WAIT_HANDLE) {
            //待办
            tvTimeTitle.setText(context.getString(R.string.label_annual_pay_time));
            tvTime.setText(DateUtils.format(item.payFinishTime, "yyyy-MM-dd HH:mm:ss"));
        } else if (annualType == AnnualServiceFragment.AnnualType.SUCCESS) {
            // 确认服务
            tvTimeTitle.setText(context.getString(R.string.label_annual_ensure_time));
            tvTime.setText(DateUtils.format(item.serviceFinishTime, "yyyy-MM-dd HH:mm:ss"));
        } else if (annualType == AnnualServiceFragment.AnnualType.PUBLISHED) {
            tvTimeTitle.setText(context.getString(R.string.label_annual_money_grant_time));
            tvTime.setText(DateUtils.format(item.settleFinishTime, "yyyy-MM-dd HH:mm:ss"));
        }

        tvContactServer.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Every row dials the same service number and reads nothing from the item, so the
                // listener needs no row data.
                HostServiceClient.getInstance().callPhone((Activity) context, false, context.getString(R.string.customer_service_tel));
            }
        });

        return convertView;
    }

}
