/*
 * Groups int constants into nested classes by kind: layouts, strings, view ids and styles. Other
 * code passes them to Android resource calls, as AuthCodeCountDown does with the countdown
 * strings. Each field is a static final int set from a literal, so the compiler copies its value
 * into every class that reads it, and a changed value reaches a caller only when that caller is
 * recompiled.
 */
package com.solnorix.admin.commons;

public final class CommonResources {
    public static final class CommonLayoutIds{
        public final static int custom_progress_dialog = 2130903097;
        public final static int view_plate_number = 2130903149;
    }

    public static final class CommonStringIds{
        /**
         * Holds the same value as AppResources.StringIds.app_name, but the two fields are
         * independent, so changing one does not change the other.
         */
        public final static int app_name = 2131034159;
        public final static int ac_file_uploading = 2131034145;
        public final static int ac_format_count_down = 2131034146;
        public final static int ac_reget_auth_code = 2131034147;
        public final static int plate_type_black = 2131034375;
        public final static int plate_type_blue = 2131034376;
        public final static int plate_type_blue_white_grad = 2131034377;
        public final static int plate_type_green = 2131034378;
        public final static int plate_type_white = 2131034379;
        public final static int plate_type_yellow = 2131034380;
        public final static int plate_type_yellow_green = 2131034381;
    }

    public static final class CommonIds{
        public final static int message = 2131362038;
        public final static int ll_container = 2131362023;
        public final static int tv_plate_first = 2131362148;
        public final static int tv_plate_last = 2131362149;
    }

    public static final class StyleIds{
        public final static int ac_btn_blue_style = 2131165552;
        public final static int AppBaseTheme = 2131165195;
        public final static int CustomProgressBarStyleLarge = 2131165394;
        public final static int progress_dialog = 2131165567;
    }
}
