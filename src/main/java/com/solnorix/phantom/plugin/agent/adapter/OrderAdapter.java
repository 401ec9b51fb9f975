/*
 * Binds each AgentOrder to a row showing its order number, order type name, combo name and sale
 * time formatted to the second.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentOrder;
import com.solnorix.utils.date.DateUtils;

import java.util.List;

public class OrderAdapter extends BaseListAdapter<AgentOrder> {

    public OrderAdapter(final Context context, List<AgentOrder> data) {
        super(context, R.layout.item_order, data);
    }

    @Override
    public View bindView(int position, View convertView, BaseListAdapter<AgentOrder>.ViewHolder helper) {
        // Every view is written with setText on each bind, so a reused row is fully overwritten by
        // the next order bound to it.
        final AgentOrder item = getData().get(position);
        TextView tvOrderId = (TextView)helper.findView(R.id.tv_order_id);
        TextView tvOrderType = (TextView)helper.findView(R.id.tv_order_type);
        TextView tvProduct = (TextView)helper.findView(R.id.tv_product);
        TextView tvSaleTime = (TextView)helper.findView(R.id.tv_sale_time);

        tvOrderId.setText(item.orderNo);
        tvOrderType.setText(item.orderTypeName);
        tvProduct.setText(item.comboName);
        tvSaleTime.setText(DateUtils.format(item.saleTime, "yyyy-MM-dd HH:mm:ss"));

        return convertView;
    }
}
