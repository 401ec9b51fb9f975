/*
 * Copies the generated R layout, view and string IDs into constants grouped by kind, so the list
 * view code reads every resource it needs through these nested classes instead of R.
 */
package com.solnorix.swipemenulistview;

/**
 * 客户端资源ID
 * <p/>
 * 注意:不要直接使用R，也不要随意修改该类
 */
public final class AppResourceIds {

    /**
     * Layouts for the list footer and header rows.
     */
    public static final class LayoutIds {
        public static final int listview_foot = R.layout.listview_foot;

        public static final int listview_head = R.layout.listview_head;
    }

    /**
     * IDs of the views found inside the inflated footer and header layouts.
     */
    public static final class ViewIds {
        public static final int foot_progress = R.id.foot_progress;
        public static final int foot_promt = R.id.foot_promt;
        public static final int head_arrowImageView = R.id.head_arrowImageView;
        public static final int head_contentLayout = R.id.head_contentLayout;
        public static final int head_progressBar = R.id.head_progressBar;
        public static final int head_tipsTextView = R.id.head_tipsTextView;
    }

    /**
     * Texts shown in the header and footer prompts.
     */
    public static final class StringIds {
        public static final int final_update_time = R.string.final_update_time;
        public static final int last_update = R.string.last_update;
        public static final int listview_foot_loading = R.string.listview_foot_loading;
        public static final int loading_data = R.string.loading_data;
        public static final int no_more_data = R.string.no_more_data;
        public static final int pull_to_refresh = R.string.pull_to_refresh;
        public static final int refreshing = R.string.refreshing;
        public static final int release_to_refresh = R.string.release_to_refresh;
    }

}
