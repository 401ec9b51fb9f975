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
public class PluginEnvironment<T extends SelectableItem> extends BaseListAdapter {

    public PluginEnvironment(Context context) {
        // Starts with no data. Rows come from the items list of BaseListAdapter.
        super(context, PluginResources.layout.item_list_select, null);
    }

    @Override
    public View getView12(int position, View view, BaseListAdapter.ViewHolder holder) {
        ImageView ivStatus = (ImageView) holder.findView(PluginResources.id.iv_status);
        TextView tvContent = (TextView) holder.findView(PluginResources.id.tv_name);
        View divider = holder.findView(PluginResources.id.divider);

        // Unchecked cast: items is expected to hold only SelectableItem entries.
        SelectableItem agent = (T) items.get(position);
        tvContent.setText(agent.getName());
        ivStatus.setSelected(agent.isSelect());
        // Visibility is set in both branches because recycled rows keep the state from their
        // previous position. INVISIBLE still keeps the divider's space.
        if (position == items.size() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
