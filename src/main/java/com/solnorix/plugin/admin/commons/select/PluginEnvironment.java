package com.solnorix.plugin.admin.commons.select;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.plugin.admin.commons.bean.SelectableItem;

/**
 * List adapter for selectable items: shows each item's name and selected state, the last item hides its divider.
 */
public class PluginEnvironment<T extends SelectableItem> extends BaseListAdapter<T> {

    public PluginEnvironment(Context context) {
        // Starts with no data. Rows come from BaseListAdapter's getData().
        super(context, PluginResources.Layout.item_list_select, null);
    }

    @Override
    public View bindView(int position, View view, BaseListAdapter.ViewHolder holder) {
        ImageView ivStatus = (ImageView) holder.findView(PluginResources.Id.iv_status);
        TextView tvContent = (TextView) holder.findView(PluginResources.Id.tv_name);
        View divider = holder.findView(PluginResources.Id.divider);

        SelectableItem item = getData().get(position);
        tvContent.setText(item.getName());
        ivStatus.setSelected(item.isSelect());
        // Visibility is set in both branches because recycled rows keep the state from their
        // previous position. INVISIBLE still keeps the divider's space.
        if (position == getData().size() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
