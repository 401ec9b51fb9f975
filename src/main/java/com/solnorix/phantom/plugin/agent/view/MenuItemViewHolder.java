/*
 * View holder for one function row that binds the icon container, icon, name text and divider once
 * at construction. The fields are package-private so FunctionGroupAdapter can use them directly,
 * and that adapter may remove the icon from its container and put it back later.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout iconContainer;
    ImageView icon;
    TextView nameText;
    View divider;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        iconContainer = itemView.findViewById(R.id.ll_menu_icon);
        icon = itemView.findViewById(R.id.img_desc);
        nameText = itemView.findViewById(R.id.tv_menu_name);
        divider = itemView.findViewById(R.id.view_divider);
    }
}
