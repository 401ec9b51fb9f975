/*
 * Sectioned RecyclerView adapter that renders function groups, each as a title header followed by
 * one row per function, with no footers. Section sizes come from getGroupCount and getChildCount,
 * and rows are built through the create and bind hooks overridden from SectionRecyclerAdapter.
 * bindChild forwards to the row binder, which sets the name, an icon or a function-supplied view,
 * a click that opens the function's router path through HostServiceClient, and the divider.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solnorix.admin.commons.bean.Function;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.StringCodec;
import com.solnorix.utils.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionGroupAdapter<FG extends FunctionGroup<F>, F extends Function> extends SectionRecyclerAdapter {
    private final LayoutInflater inflater;
    private final DisplayImageOptions imageOptions;
    private final Context context;
    public List<FG> groups = new ArrayList<>();

    public FunctionGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Icons are cached both in memory and on disc, with the thumbnails drawable as
        // placeholder.
        imageOptions = AgentImageLoader.createOptionsWithMemoryCache(R.drawable.thumbnails, true, true);
    }

    public void setData(List<FG> newData) {
        groups = newData;
        notifyDataSetChanged();
    }

    @Override
    protected int getGroupCount() {
        return CollectionUtils.isEmpty(groups) ? 0 : groups.size();
    }

    @Override
    protected int getChildCount(int groupIndex) {
        FunctionGroup<F> functionGroup = groups.get(groupIndex);
        List<F> functionList = functionGroup.getFunctionList();
        // A group with a null function list counts as having no rows; groupIndex must be below
        // getGroupCount.
        return CollectionUtils.isEmpty(functionList) ? 0 : functionList.size();
    }

    @Override
    protected boolean hasFooter(int groupIndex) {
        return false;
    }

    @Override
    protected boolean hasHeader(int groupIndex) {
        // Every group gets a header row, even when its name is empty; bindSectionHeader then only
        // hides the title layout inside it.
        return true;
    }

    protected GroupTitleViewHolder createTitleViewHolder(ViewGroup parent, int viewType) {
        return new GroupTitleViewHolder(inflater.inflate(R.layout.function_group_mine_title_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected MenuItemViewHolder createMenuItemViewHolder(ViewGroup parent, int type) {
        return new MenuItemViewHolder(inflater.inflate(R.layout.mine_function_child_item, parent, false));
    }

    protected void bindSectionHeader(GroupTitleViewHolder holder, int groupIndex) {
        final String groupName = groups.get(groupIndex).getName();
        // GONE rather than INVISIBLE, so a nameless group's title layout takes no height.
        if (TextUtils.isEmpty(groupName)) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(groupName);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent, viewType);
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        bindSectionHeader((GroupTitleViewHolder) holder, groupIndex);
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        return createMenuItemViewHolder(parent, viewType);
    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        StringCodec.log("onBindSectionFooterViewHolder");
    }

    protected void bindItemViewHolder(MenuItemViewHolder holder, int groupIndex, int childIndex) {
        // Only logs, so a row bound through the three-argument bindChildViewHolder override gets
        // no name, icon or click; the four-argument bindChild path is the one that fills a row.
        StringCodec.log("onBindItemViewHolder");
    }

    protected void bindChildViewHolder(final MenuItemViewHolder holder, final int groupIndex, final int childIndex, int position) {
        Function function = groups.get(groupIndex).getFunctionList().get(childIndex);

        holder.nameText.setText(function.getName());
        // A null view means the function is shown by its icon URL; otherwise the function's own
        // view replaces the icon inside the container.
        if (function.getView() == null) {
            // A holder that last showed a function's own view gets its icon back.
            if (holder.icon.getParent() == null) {
                // Clearing first drops the function view left over from that earlier binding.
                holder.iconContainer.removeAllViews();
                holder.iconContainer.addView(holder.icon);
            }
            if (TextUtils.isEmpty(function.getIconUrl())) {
                // INVISIBLE keeps the container's space in the row; the image bound earlier is
                // hidden but not cleared.
                holder.iconContainer.setVisibility(View.INVISIBLE);
            } else {
                AgentImageLoader.loadImage(function.getIconUrl(), holder.icon, imageOptions, true);
                holder.iconContainer.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iconContainer.setVisibility(View.VISIBLE);
            // removeAllViews detaches holder.icon here, leaving its parent null, which is what the
            // parent check above detects on a later bind.
            holder.iconContainer.removeAllViews();
            holder.iconContainer.addView(function.getView());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up again at click time by the captured indices, so a click after the list
                // changed opens whatever function now sits at that group and child position.
                Function function = groups.get(groupIndex).getFunctionList().get(childIndex);
                HostServiceClient.getInstance().openRouter(function.getId(), function.getName(), function.getRouterPath());
            }
        });

        // Only the row at the last adapter position hides its divider; for example, with
        // getItemCount() of 7, position 6 hides it and positions 0 to 5 show it.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
        bindItemViewHolder((MenuItemViewHolder) holder, groupIndex, childIndex);
    }

    @Override
    protected void bindChild(RecyclerView.ViewHolder holder, int groupIndex, int childIndex, int position) {
        bindChildViewHolder((MenuItemViewHolder) holder, groupIndex, childIndex, position);
    }
}
