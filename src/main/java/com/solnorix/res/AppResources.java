/*
 * Collects int constants for app strings, layouts and view ids into three nested classes. Each is
 * a static final int set from a literal, so its value is copied into every class that reads it at
 * compile time, and a changed value reaches a caller only once that caller is recompiled.
 */
package com.solnorix.res;

/**
 * 暴露app的资源
 */
public final class AppResources {
    public static final class StringIds{
        public final static int loading_data = 2131034350;
        public final static int refreshing = 2131034389;
        public final static int pull_to_refresh = 2131034388;
        public final static int release_to_refresh = 2131034391;

        /**
         * Same value as CommonResources.CommonStringIds.app_name; the two fields are independent.
         */
        public final static int app_name = 2131034159;
        public final static int view_detail = 2131034452;
        public final static int final_update_time = 2131034200;

        public final static int back = 2131034161;

        public final static int empty_data_tip = 2131034184;
        public final static int no_network_tip = 2131034363;
        public final static int no_more_data = 2131034362;

        public final static int action_settings = 2131034149;
        public final static int last_update = 2131034345;
        public final static int list_load_error = 2131034346;
        public final static int list_reload_refresh = 2131034347;
        public final static int listview_foot_loading = 2131034348;
        public final static int listview_loading = 2131034349;
    }

    public final static class LayoutIds{
        public final static int full_toast_layout = 2130903102;
        public final static int custom_toast = 2130903098;

        public final static int list_empty_layout = 2130903115;
        public final static int list_error_view_layout = 2130903116;
        public final static int list_first_in_view_layout = 2130903117;
        public final static int listview_foot = 2130903118;
        public final static int listview_head = 2130903119;

        public final static int menu_animation_button = 2130903120;
        public final static int wlqq_widget_base_title_bar = 2130903155;
        public final static int wlqq_widget_network_hint = 2130903156;
    }

    /**
     * Fields such as left, right, gone and visible here are plain ints, distinct from
     * View.VISIBLE, View.GONE and Gravity.LEFT, which BaseDialog uses. The compiler does not stop
     * one of these ints being passed where a visibility or gravity is expected.
     */
    public final static class ViewIds{
        public final static int toast_text = 2131362039;

        public final static int load_error_img = 2131362084;
        public final static int load_error_tip = 2131362085;
        public final static int listReloadBtn = 2131362086;
        public final static int firstInImg = 2131362087;
        public final static int foot_progress = 2131362088;
        public final static int foot_promt = 2131362089;
        public final static int head_arrowImageView = 2131362091;
        public final static int head_tipsTextView = 2131362093;
        public final static int empt_data = 2131362083;
        public final static int empty_img = 2131362082;

        public final static int detail_btn = 2131362163;
        public final static int head_contentLayout = 2131362090;
        public final static int head_progressBar = 2131362092;
        public final static int left_view = 2131362095;
        public final static int middle_view = 2131362094;
        public final static int right_view = 2131362096;

        public final static int BOTTOM = 2131361853;
        public final static int CENTER = 2131361854;
        public final static int TOP = 2131361855;
        public final static int down = 2131361852;
        public final static int gone = 2131361821;
        public final static int invisible = 2131361822;
        public final static int left = 2131361817;
        public final static int mini = 2131361851;
        public final static int normal = 2131361836;
        public final static int right = 2131361818;
        public final static int up = 2131361814;
        public final static int visible = 2131361863;

        public final static int content = 2131362047;
        public final static int hint_text = 2131362162;

        public final static int fab_expand_menu_button = 2131361804;
        public final static int fab_label = 2131361805;

        public final static int tips = 2131362048;
        public final static int title = 2131361873;

        public final static int left_btn_container = 2131362160;
        public final static int right_btn_container = 2131362161;
        public final static int title_container = 2131362159;
    }
}
