/*
 * Groups int constants for dialog colors, drawables, layouts, view ids, strings and styles into
 * nested classes. BaseDialog inflates wlqq_dialog_base_layout and finds its children by
 * DialogViewIds. It also reads three ColorRes content colors and the default title string.
 * DialogFactory passes Dialog_Style as the dialog theme. Each field is a static final int set from
 * a literal, so its value is compiled into every class that reads it.
 */
package com.solnorix.dialog;

/**
 * 声明Dialog相关的资源
 */
public final class DialogResources {
    public static final class ColorRes {

        public static final int wlqq_high_light_text_color = 2131296404;
        public static final int wlqq_first_text_color = 2131296402;
        public static final int wlqq_second_text_color = 2131296405;
        public static final int wlqq_third_text_color = 2131296406;
        public static final int wlqq_fourth_text_color = 2131296403;
        /**
         * Read by BaseDialog.applyDialogStyle: this one for IMPORTANT, the ordinary color for
         * ALERT, for a null level and as the fallback, and the warn color for WARN.
         */
        public static final int dialog_important_alert_content_color = 2131296324;
        public static final int dialog_ordinary_alert_content_color = 2131296325;
        public static final int dialog_title_bg = 2131296327;
        public static final int dialog_warn_alert_content_color = 2131296328;
        public static final int dialog_seperator_line = 2131296326;
        public static final int dialog_white = 2131296329;
        public static final int dialog_bg = 2131296323;
        public static final int edittext_color = 2131296334;


    }

    public static final class DialogDrawableIds {
        public static final int wlqq_dialog_btn_text_color = 2130837722;
        public static final int wlqq_dialog_btn_bg_sel = 2130837721;
        public static final int wlqq_dialog_left_btn_bg_sel = 2130837723;
        public static final int wlqq_dialog_right_btn_bg_sel = 2130837724;
        public static final int dialog_left_btn_pre_drawable = 2130837633;
        public static final int dialog_left_btn_nor_drawable = 2130837632;
        public static final int dialog_right_btn_pre_drawable = 2130837635;
        public static final int dialog_right_btn_nor_drawable = 2130837634;
        public static final int dialog_btn_disable_drawable = 2130837630;
        public static final int dialog_edit_bg = 2130837631;
        /**
         * Shares its name with ColorRes.dialog_bg but is a separate field in another nested class,
         * so callers must name the class.
         */
        public static final int dialog_bg = 2130837629;
        public static final int icon_close_new = 2130837665;
        public static final int bg_middle = 2130837609;
        public static final int bg_middle_pressed = 2130837610;
        public static final int mid_pressed_bg = 2130837689;
        public static final int white_drawable = 2130837729;
        public static final int tint_gray_drawable = 2130837728;
    }

    public static final class DialogLayoutIds {
        /**
         * Inflated by BaseDialog as its root. It must contain every view id BaseDialog looks up,
         * since the close button and the container are used without a null check.
         */
        public static final int wlqq_dialog_base_layout = 2130903151;
        public static final int wlqq_dialog_single_btn = 2130903152;
        public static final int wlqq_dialog_three_btn = 2130903153;
        public static final int wlqq_dialog_two_btn = 2130903154;
    }

    public static final class DialogViewIds {
        public static final int dialog_btn = 2131361797;
        public static final int dialog_btn_left = 2131361798;
        public static final int dialog_btn_middle = 2131361799;
        public static final int dialog_btn_right = 2131361800;
        /**
         * The container that receives the subclass's content view.
         */
        public static final int dialog_container = 2131361801;
        public static final int dialog_et_content = 2131362158;
        public static final int dialog_tv_content = 2131361802;
        public static final int dialog_tv_title = 2131361803;
        public static final int dialog_anchor = 2131361796;
        public static final int flag_view = 2131362156;
        public static final int close_dialog = 2131362157;
    }

    public static final class DialogStringIds {
        /**
         * Shown by setTitleText and setTitleRes when no title is given.
         */
        public static final int dialog_default_title = 2131034180;
        public static final int dialog_default_content = 2131034176;
        public static final int dialog_default_left_btn = 2131034177;
        public static final int dialog_default_middle_btn = 2131034178;
        public static final int dialog_default_right_btn = 2131034179;

    }

    public static final class DialogStyleIds {
        /**
         * Same value as CommonResources.StyleIds.AppBaseTheme, but a separate constant.
         */
        public static final int AppBaseTheme = 2131165195;
        public static final int AppTheme = 2131165349;
        /**
         * Passed by DialogFactory.create as the theme of each dialog it builds.
         */
        public static final int Dialog_Style = 2131165395;
        public static final int Wlqq_First_Text_Style = 2131165548;
        public static final int Wlqq_Fourth_Text_Style = 2131165549;
        public static final int Wlqq_Second_Text_Style = 2131165550;
        public static final int Wlqq_Third_Text_Style = 2131165551;
    }

}
