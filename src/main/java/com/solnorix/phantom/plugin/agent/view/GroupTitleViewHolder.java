/*
 * View holder for a function-group header row. Once, at construction, it looks up the title text,
 * the title layout that FunctionGroupAdapter hides for nameless groups, and a further title view,
 * and keeps them in public fields.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;

public class GroupTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public LinearLayout titleLayout;
    public View titleView;

    public GroupTitleViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.tv_title);
        titleLayout = itemView.findViewById(R.id.ll_group_title);
        titleView = itemView.findViewById(R.id.v_title);
    }
}
