/*
 * Holds resource ids as int constants, grouped into nested holder classes by resource type:
 * layouts, strings, styles, dimensions, drawables, colors, view ids and styleable attributes. The
 * nested class a constant sits in decides which kind of resource it names, because each class
 * keeps its values inside one id block, and the same field name in two classes gives two unrelated
 * ids. None of the classes has a method or mutable field. Every plain int here is a compile-time
 * constant that Java copies into calling code at compile time, so changing a value means
 * recompiling the code that reads it. Styleable pairs int[] attribute tables with index constants
 * that point into them.
 */
package com.solnorix.plugin.admin.commons;

/**
 *插件资源ID
 */
public final class PluginResources {
    /**
     * Layout values lie in the 0x7F03 block, which starts at 2130903040, so full_toast_layout =
     * 2130903040 + 62. The lowest value here is custom_progress_dialog at offset 57 and the
     * highest is wlqq_widget_network_hint at offset 116. A new layout id must fall in this block
     * to name a layout.
     */
    public static final class Layout {
        /** 全屏Toast布局 */
        public static final int full_toast_layout = 2130903102;
        /**
         * header is 2130903104, offset 64. Values do not follow declaration order, so no id can be
         * derived from the field above or below it in the source.
         */
        public static final int header = 2130903104;
        /** 自定义Toast样式 */
        public static final int custom_toast = 2130903098;
        /** 下拉刷新小控件 */
        public static final int listview_foot = 2130903118;
        /** 下拉刷新小控件 */
        public static final int listview_head = 2130903119;
        /** 动态菜单 */
        public static final int menu_animation_button = 2130903120;
        /** 空数据FrameLayout */
        public static final int list_empty_layout = 2130903115;
        /** 数据加载错误FrameLayout */
        public static final int list_error_view_layout = 2130903116;
        /**
         * The four dialog layouts run from 2130903151 to 2130903154 in the alphabetical order of
         * their names (base, single, three, two). That is the reverse of the order they are
         * declared in here.
         */
        public static final int wlqq_dialog_two_btn = 2130903154;
        public static final int wlqq_dialog_three_btn = 2130903153;
        public static final int wlqq_dialog_single_btn = 2130903152;
        public static final int wlqq_dialog_base_layout = 2130903151;
        public static final int view_plate_number = 2130903149;
        /**
         * item_select, layout_multi_list_select_fragment and layout_select_fragment take
         * 2130903111, 2130903113 and 2130903114. The value 2130903112 between them belongs to
         * layout_list_select_fragment, declared below, so the two select families interleave in
         * number.
         */
        public static final int item_select = 2130903111 ;
        public static final int layout_multi_list_select_fragment = 2130903113 ;
        public static final int layout_select_fragment = 2130903114 ;
        /**
         * The list state layouts form one unbroken run from 2130903115 to 2130903119:
         * list_empty_layout, list_error_view_layout, this one at 2130903117, then listview_foot
         * and listview_head.
         */
        public static final int list_first_in_view_layout = 2130903117;

        public static final int item_list_select = 2130903109;
        public static final int layout_list_select_fragment = 2130903112;

        /**
         * The two datepicker layouts (2130903099 and 2130903100) directly follow
         * custom_progress_dialog (2130903097) and custom_toast (2130903098), so offsets 57 to 60
         * of the layout block are all taken by these four.
         */
        public static final int datepicker_item_birth_year = 2130903099;
        public static final int datepicker_view_changebirth = 2130903100;
        public static final int custom_progress_dialog = 2130903097;
        //base title bar
        public static final int wlqq_widget_base_title_bar = 2130903155;
        //base network hint
        public static final int wlqq_widget_network_hint = 2130903156;
    }
    /**
     * 字符串资源Id
     */
    public static final class StringRes {
        /** showToast加载中的提示语*/
        public static final int msg_loading = 2131034352;
        /** dialog默认的左按钮内容 */
        public static final int dialog_default_left_btn = 2131034177;
        /** dialog默认的右按钮内容 */
        public static final int dialog_default_right_btn = 2131034179;
        /** dialog默认标题 */
        public static final int dialog_default_title = 2131034180;
        /**
         * Every value in StringRes lies in the 0x7F05 block, starting at 2131034112. A value from
         * another block would name a resource of a different type, even if the field name matches.
         */
        public static final int err_internal_error = 2131034195;
        public static final int no_network_tip = 2131034363 ;
        /**
         * dialog_default_middle_btn (2131034178) lies between the left (2131034177) and right
         * (2131034179) button strings. dialog_default_content (2131034176) and
         * dialog_default_title (2131034180) close the run, so the five dialog defaults fill
         * offsets 64 to 68 of the string block.
         */
        public static final int dialog_default_middle_btn = 2131034178;
        public static final int go_back = 2131034203;
        /**
         * The four loading strings have separate ids: listview_foot_loading 2131034348,
         * listview_loading 2131034349, loading_data 2131034350 and msg_loading 2131034352. Using
         * one in place of another picks a different string.
         */
        public static final int loading_data = 2131034350;
        /**
         * The six err_ strings form one run from err_cannot_connect_server at 2131034192 to
         * err_unknown_error at 2131034197, which is offsets 80 to 85 in the string block.
         */
        public static final int err_connect_server_timeout_error = 2131034194;
        public static final int list_reload_refresh = 2131034347;
        public static final int list_load_error = 2131034346;
        public static final int dialog_default_content = 2131034176;
        public static final int empty_data_tip = 2131034184;
        public static final int err_server_internal_error = 2131034196;
        public static final int err_cannot_connect_server_dns_error = 2131034193;
        public static final int err_unknown_error = 2131034197;
        public static final int err_cannot_connect_server = 2131034192;
        /**
         * action_settings is 2131034149 (offset 37) and app_name is 2131034159 (offset 47). The
         * lowest string here is ac_file_uploading at 2131034145, offset 33.
         */
        public static final int action_settings = 2131034149;
        public static final int app_name = 2131034159;
        public static final int apc_year = 2131034158;
        public static final int apc_day = 2131034156;
        public static final int apc_month = 2131034157;
        public static final int apc_choose_date = 2131034155;
        public static final int cancel = 2131034167;
        public static final int back = 2131034161;
        public static final int bg_status_bar = 2131034166;
        public static final int ok = 2131034368;
        /**
         * The three ac_ strings run from 2131034145 to 2131034147, and the four apc_ strings run
         * from 2131034155 to 2131034158. In each run the values rise in the alphabetical order of
         * the names, not in the order declared.
         */
        public static final int ac_reget_auth_code = 2131034147;
        public static final int ac_format_count_down = 2131034146;
        public static final int ac_file_uploading = 2131034145;
        public static final int search = 2131034394;

        /**
         * The seven plate_type_ strings fill 2131034375 to 2131034381. plate_type_black is the
         * lowest, and plate_type_yellow_green, declared first, is the highest.
         */
        public static final int plate_type_yellow_green = 2131034381;
        public static final int plate_type_black = 2131034375;
        /**
         * view_detail at 2131034452 (offset 340) is the highest string id here. Together with
         * ac_file_uploading at offset 33, this means the strings used here span offsets 33 to 340.
         */
        public static final int view_detail = 2131034452;
        /**
         * plugin_version_low (2131034386) and upgrade_plugin (2131034448) are far apart in number,
         * at offsets 274 and 336, even though their names are related.
         */
        public static final int plugin_version_low = 2131034386;
        public static final int final_update_time = 2131034200;
        public static final int no_more_data = 2131034362;
        public static final int prompt = 2131034387;
        public static final int plate_type_green = 2131034378;
        public static final int listview_foot_loading = 2131034348;
        /**
         * The refresh strings are pull_to_refresh 2131034388, refreshing 2131034389 and
         * release_to_refresh 2131034391. return_parent follows at 2131034392.
         */
        public static final int pull_to_refresh = 2131034388;
        public static final int listview_loading = 2131034349;
        public static final int plate_type_yellow = 2131034380;
        public static final int return_parent = 2131034392;
        public static final int plate_type_blue_white_grad = 2131034377;
        public static final int upgrade_plugin = 2131034448;
        public static final int last_update = 2131034345;
        public static final int plate_type_white = 2131034379;
        public static final int plate_type_blue = 2131034376;
        public static final int refreshing = 2131034389;
        public static final int msg_wait_tips = 2131034353;
        public static final int release_to_refresh = 2131034391;

    }
    /**
     * 样式Id
     */
    public static final class Style {
        /** 进度条样式 */
        public static final int progress_dialog = 2131165567;
        /** dialog样式 */
        public static final int Dialog_Style = 2131165395;
        /** 一级字体样式 */
        public static final int Wlqq_First_Text_Style = 2131165548;
        /** 二级字体样式 */
        public static final int Wlqq_Second_Text_Style = 2131165550;
        /** 三级字体样式 */
        public static final int Wlqq_Third_Text_Style = 2131165551;
        /** 四级字体样式 */
        public static final int Wlqq_Fourth_Text_Style = 2131165549;
        /** TitleBar Style */
        public static final int BaseTitleBarStyle = 2131165393;
        /**
         * Style values lie in the 0x7F07 block, starting at 2131165184. DriverTitleBarStyle =
         * 2131165184 + 212, and it sits next to Dialog_Style at offset 211,
         * CustomProgressBarStyleLarge at 210 and BaseTitleBarStyle at 209.
         */
        public static final int DriverTitleBarStyle = 2131165396;
        /**
         * AppBaseTheme (2131165195, offset 11) is the lowest style here, while AppTheme sits at
         * offset 165 (2131165349). The names share a prefix, but the ids are far apart.
         */
        public static final int AppBaseTheme = 2131165195;
        public static final int AppTheme = 2131165349;
        /**
         * listview_style (2131165562) and menu_labels_style (2131165563) are neighbours.
         * ac_btn_blue_style at 2131165552 follows the four Wlqq text styles at 2131165548 to
         * 2131165551, which rise in the order First, Fourth, Second, Third.
         */
        public static final int listview_style = 2131165562 ;
        public static final int ac_btn_blue_style = 2131165552 ;
        /**
         * The four Toast styles take 2131165472 to 2131165475 in the alphabetical order Content,
         * Layout, Tips, Title.
         */
        public static final int ToastContent = 2131165472;
        public static final int ToastLayout = 2131165473;
        public static final int ToastTips = 2131165474;
        public static final int ToastTitle = 2131165475;
        public static final int menu_labels_style = 2131165563;
        /**
         * CustomProgressBarStyleLarge (2131165394) and progress_dialog (2131165567, the highest
         * style here) are two separate styles.
         */
        public static final int CustomProgressBarStyleLarge = 2131165394 ;
    }
    /**
     * 像素Id
     */
    public static final class Dimen {
        /**
         * Dimen values lie in the 0x7F06 block, starting at 2131099648. padding_center =
         * 2131099648 + 166, and space_dialog follows at offset 167.
         */
        public static final int padding_center = 2131099814;
        /** showToast Margin */
        public static final int toast_padding_horizontal = 2131099832;
        /**
         * toast_padding_vertical (2131099833) directly follows toast_padding_horizontal
         * (2131099832). They are two resources, so horizontal and vertical padding can be set
         * apart.
         */
        public static final int toast_padding_vertical = 2131099833;
        /** 标题栏字体大小 */
        public static final int title_text_size = 2131099831;
        /** 标题栏高度 */
        public static final int wlqq_title_bar_height = 2131099843;
        /** 标题栏左右按钮margin */
        public static final int wlqq_title_bar_control_margin = 2131099842;
        /** 标题栏字体大小 */
        public static final int wlqq_title_bar_text_size = 2131099844;
        /**
         * wlqq_bar_text_size (2131099834), wlqq_title_bar_text_size (2131099844) and
         * title_text_size (2131099831) are three different dimens, so changing one leaves the
         * others as they are.
         */
        public static final int wlqq_bar_text_size = 2131099834;
        /** 弹出框的默认宽度 */
        public static final int wlqq_dialog_normal = 2131099837;
        /** 弹出框的高度 */
        public static final int wlqq_dialog_hight = 2131099836;
        /** 弹出框的四个圆角大小 */
        public static final int wlqq_dialog_corners = 2131099835;
        /** 弹出框的默认间距 */
        public static final int space_dialog = 2131099815;

        /** 一级字体大小 */
        public static final int wlqq_first_text_size = 2131099838;
        /** 二级字体大小 */
        public static final int wlqq_second_text_size = 2131099840;
        /** 三级字体大小 */
        public static final int wlqq_third_text_size = 2131099841;
        /** 四级字体大小 */
        public static final int wlqq_fourth_text_size = 2131099839;

        /**
         * activity_horizontal_margin and activity_vertical_margin are 2131099728 and 2131099729,
         * offsets 80 and 81. They come right after ac_space_normal (78) and ac_space_small (79),
         * which are declared further down.
         */
        public static final int activity_horizontal_margin = 2131099728;
        public static final int activity_vertical_margin = 2131099729;
        /**
         * The ft_ ids run from ft_11 at 2131099783 to ft_18 at 2131099790, so within this run ft_N
         * = 2131099783 + (N - 11). For example, ft_15 = 2131099783 + 4 = 2131099787, as declared.
         */
        public static final int ft_18 = 2131099790;
        public static final int ft_17 = 2131099789;
        public static final int ft_16 = 2131099788;
        public static final int ft_15 = 2131099787;
        public static final int ft_14 = 2131099786;
        public static final int ft_13 = 2131099785;
        public static final int ft_12 = 2131099784;
        public static final int ft_11 = 2131099783;
        /**
         * The spacing_ ids run from 2131099816 to 2131099821 as spacing_10, 15, 20, 30, 40 and
         * spacing_ss_huge. The number in a name is not an offset: spacing_15 is only one above
         * spacing_10.
         */
        public static final int spacing_ss_huge = 2131099821;
        public static final int spacing_40 = 2131099820;
        public static final int spacing_30 = 2131099819;
        public static final int spacing_20 = 2131099818;
        /**
         * t1 to t7 and the two _dp ids fill 2131099822 to 2131099830, with the _dp ids
         * interleaved. t2_dp at 2131099824 sits between t2 and t3, and t4_dp at 2131099827 sits
         * between t4 and t5, so t7 is t1 + 8, not t1 + 6.
         */
        public static final int t7 = 2131099830;
        public static final int spacing_10 = 2131099816;
        public static final int t4 = 2131099826;
        public static final int t3 = 2131099825;
        public static final int t2 = 2131099823;
        public static final int t1 = 2131099822;
        public static final int t4_dp = 2131099827;
        public static final int t2_dp = 2131099824;
        public static final int t6 = 2131099829;
        public static final int spacing_15 = 2131099817;
        public static final int t5 = 2131099828;
        /** 通用组件上下间隔 */
        public static final int ac_space_normal = 2131099726;
        /** 通用组件上下间隔 */
        public static final int ac_space_small = 2131099727;

        /**
         * The eleven fab_ dimens fill 2131099766 to 2131099776, and the six fbutton_ dimens fill
         * 2131099777 to 2131099782. Together they make one unbroken run of seventeen ids ending
         * just below ft_11 at 2131099783.
         */
        public static final int fab_actions_spacing = 2131099766;
        public static final int fab_icon_size = 2131099767;
        public static final int fab_labels_margin = 2131099768;
        public static final int fab_margin = 2131099769;
        public static final int fab_plus_icon_size = 2131099770;
        public static final int fab_plus_icon_stroke = 2131099771;
        public static final int fab_shadow_offset = 2131099772;
        public static final int fab_shadow_radius = 2131099773;
        public static final int fab_size_mini = 2131099774;
        public static final int fab_size_normal = 2131099775;
        public static final int fab_stroke_width = 2131099776;
        public static final int fbutton_default_conner_radius = 2131099777;
        public static final int fbutton_default_padding_bottom = 2131099778;
        public static final int fbutton_default_padding_left = 2131099779;
        public static final int fbutton_default_padding_right = 2131099780;
        public static final int fbutton_default_padding_top = 2131099781;
        public static final int fbutton_default_shadow_height = 2131099782;
    }
    /**
     * 图片资源Id
     */
    public static final class Drawable {
        /**
         * Drawable values sit in the 0x7F02 block, starting at 2130837504. ColorRes reuses some of
         * these names, such as dialog_bg and mc2, but those are separate resources with different
         * ids. The nested class picks the resource, not the field name.
         */
        public static final int shape_yellow_plate_bg = 2130837713;
        /**
         * The seven dialog_ drawables take 2130837629 to 2130837635. In order they are dialog_bg,
         * dialog_btn_disable_drawable, dialog_edit_bg, the left normal and pressed pair, and then
         * the right normal and pressed pair.
         */
        public static final int dialog_edit_bg = 2130837631;
        public static final int bg_middle_pressed = 2130837610;
        /**
         * The ac_shape_blue_solid states are separate drawables at offsets 87 (disabled,
         * 2130837591), 89 (normal) and 90 (pressed) from the block start at 2130837504.
         */
        public static final int ac_shape_blue_solid_normal = 2130837593;
        public static final int item_border = 2130837684;
        public static final int loading = 2130837688;
        public static final int item_border_selected = 2130837685;
        public static final int ac_shape_blue_solid_pressed = 2130837594;
        public static final int custom_progress_indeterminate = 2130837627;
        public static final int icon_close_new = 2130837665;
        public static final int bg_custom_dialog = 2130837605;
        /**
         * The plate backgrounds are shape_blue_plate_bg 2130837706, shape_green_plate_bg
         * 2130837710, shape_last_green_plate_bg 2130837711, shape_white_plate_bg 2130837712 and
         * shape_yellow_plate_bg 2130837713. The values 2130837707 and 2130837708 belong to the
         * shape_cricle_mbutton pair.
         */
        public static final int shape_white_plate_bg = 2130837712;
        public static final int text_normal = 2130837715;
        public static final int shape_last_green_plate_bg = 2130837711;

        public static final int icon_add = 2130837650;
        public static final int mid_pressed_bg = 2130837689;
        public static final int bg_middle = 2130837609;
        public static final int shape_cricle_mbutton_blue = 2130837708;
        public static final int bg_btn_bluesolid = 2130837603;
        public static final int ac_icon_photo = 2130837589;
        /**
         * btn_bluesolid_normal (2130837618) and btn_bluesolid_press (2130837619) sit next to
         * btn_blue_solid_disable (2130837617). bg_btn_bluesolid at 2130837603 is a separate
         * drawable.
         */
        public static final int btn_bluesolid_normal = 2130837618;
        public static final int shape_cricle_mbutton = 2130837707;
        public static final int icon_blue = 2130837660;
        public static final int icon_clear_text = 2130837664;
        public static final int tint_gray_drawable = 2130837728;
        /** 标题栏按钮背景 */
        public static final int title_btn_normal = 2130837717;
        /**
         * title_btn_pressed (2130837718) directly follows title_btn_normal (2130837717), and the
         * wb_back_btn normal and pressed drawables take 2130837719 and 2130837720.
         */
        public static final int title_btn_pressed = 2130837718;
        /** 弹出框按钮背景 */
        public static final int wlqq_dialog_btn_bg_sel = 2130837721;
        /**
         * wlqq_dialog_btn_text_color is declared in Drawable, and its value 2130837722 lies in the
         * drawable block. It is therefore a drawable id, whatever its name suggests.
         */
        public static final int wlqq_dialog_btn_text_color = 2130837722;
        public static final int wlqq_dialog_right_btn_bg_sel = 2130837724;
        public static final int wlqq_dialog_left_btn_bg_sel = 2130837723;

        public static final int default_head_pic = 2130837628;
        public static final int ac_shape_blue_solid_disabled = 2130837591;
        public static final int selector_blue_gray_circle_bg = 2130837705;
        public static final int wb_back_btn_normal = 2130837719;
        public static final int btn_blue_solid_disable = 2130837617;
        public static final int wb_back_btn_pressed = 2130837720;
        public static final int shape_green_plate_bg = 2130837710;
        public static final int dialog_bg = 2130837629;
        public static final int shape_blue_plate_bg = 2130837706;
        public static final int ac_btn_solid_blue_bg = 2130837588;
        public static final int icon_nav_arrow_back = 2130837676;
        public static final int apc_icon_del = 2130837597;
        public static final int list_error_img = 2130837686;
        public static final int apc_icon_blue_circle = 2130837596;
        public static final int apc_icon_gray_circle = 2130837598;
        public static final int btn_bluesolid_press = 2130837619;
        public static final int icon_location_back = 2130837669;
        public static final int dialog_left_btn_pre_drawable = 2130837633;
        public static final int dialog_left_btn_nor_drawable = 2130837632;
        public static final int list_selector = 2130837687;
        public static final int dialog_right_btn_pre_drawable = 2130837635;
        public static final int dialog_right_btn_nor_drawable = 2130837634;
        public static final int dialog_btn_disable_drawable = 2130837630;
        /**
         * first_in_c1 to first_in_c6 are consecutive, from 2130837640 to 2130837645, so
         * first_in_cN = 2130837639 + N. For instance, first_in_c4 = 2130837643.
         */
        public static final int first_in_c1 = 2130837640;
        public static final int first_in_c2 = 2130837641;
        public static final int first_in_c3 = 2130837642;
        public static final int first_in_c4 = 2130837643;
        public static final int first_in_c5 = 2130837644;
        public static final int first_in_c6 = 2130837645;
        /**
         * car_01 to car_06 likewise run from 2130837620 to 2130837625, so car_0N = 2130837619 + N.
         * For example, car_03 = 2130837622.
         */
        public static final int car_01 = 2130837620;
        public static final int car_02 = 2130837621;
        public static final int car_03 = 2130837622;
        public static final int car_04 = 2130837623;
        public static final int car_05 = 2130837624;
        public static final int car_06 = 2130837625;
        public static final int mc2 = 2130837725;
        public static final int test_shape = 2130837714;
        /**
         * white_drawable at 2130837729 (offset 225) is the highest drawable here, and
         * ac_btn_solid_blue_bg at 2130837588 (offset 84) is the lowest.
         */
        public static final int white_drawable = 2130837729;
        public static final int thumbnails = 2130837716;
    }

    /**
     * 颜色Id
     */
    public static final class ColorRes {

        /**
         * ColorRes values all sit in the 0x7F09 block, starting at 2131296256. For example,
         * Drawable.mc2 = 2130837725 and ColorRes.mc2 = 2131296366 share a name but refer to
         * different resources.
         */
        public static final int c_4 = 2131296311;
        /**
         * The c_ colors are numbered in text order: c_1, then c_10 to c_19, then c_2 to c_9. So
         * c_12 = 2131296298 + 3, and c_2 = 2131296309 rather than c_1 + 1.
         */
        public static final int c_12 = 2131296301;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark take 2131296317, 2131296318 and
         * 2131296319, right after c_9 at 2131296316.
         */
        public static final int colorPrimaryDark = 2131296319;
        /**
         * ac1 to ac7 are consecutive, from 2131296261 to 2131296267, so acN = 2131296260 + N. For
         * example, ac3 = 2131296263.
         */
        public static final int ac3 = 2131296263;
        /**
         * The dialog colors run from 2131296323 to 2131296329 in the order dialog_bg, important,
         * ordinary, seperator_line, title_bg, warn and white.
         */
        public static final int dialog_warn_alert_content_color = 2131296328;
        /** button 点击后的颜色 */
        public static final int mc2_50f = 2131296367;
        public static final int colorAccent = 2131296317;
        public static final int colorPrimary = 2131296318;
        /**
         * select_color at 2131296430 (offset 174) is the highest color here. list_select at
         * 2131296351 is a different color.
         */
        public static final int select_color = 2131296430;
        public static final int ac2 = 2131296262;
        public static final int c_19 = 2131296308;
        public static final int c_3 = 2131296310;
        /** 下拉刷新列表头背景*/
        public static final int bg_list_header = 2131296276;
        public static final int ac5 = 2131296265;
        public static final int c_1 = 2131296298;
        public static final int ac4 = 2131296264;
        public static final int c_17 = 2131296306;
        public static final int c_9 = 2131296316;
        public static final int c_2 = 2131296309;
        public static final int c_10 = 2131296299;

        /** 下拉刷新列表尾背景*/
        public static final int bg_list_footer = 2131296275;
        /**
         * The five wlqq_ text colors run from 2131296402 to 2131296406 in the order first, fourth,
         * high_light, second, third. The text styles of the same ranks live in Style, in the range
         * 2131165548 to 2131165551.
         */
        public static final int wlqq_second_text_color = 2131296405;
        public static final int wlqq_third_text_color = 2131296406;

        public static final int c_15 = 2131296304;
        public static final int listpress = 2131296352;
        public static final int list_select = 2131296351;
        /**
         * ColorRes.mc2 = 2131296366 sits between mc1 (2131296365) and mc2_50f (2131296367), with
         * mc3 and mc4 at 2131296368 and 2131296369. That makes mc3 equal to mc2 + 2, not mc2 + 1.
         */
        public static final int mc2 = 2131296366;
        public static final int c_7 = 2131296314;
        public static final int dialog_ordinary_alert_content_color = 2131296325;
        public static final int c_18 = 2131296307;

        public static final int dialog_white = 2131296329;
        public static final int dialog_seperator_line = 2131296326;
        public static final int dialog_title_bg = 2131296327;
        public static final int ac1 = 2131296261;
        /**
         * bgc_15 to bgc_18 take 2131296277 to 2131296280, and bgc_6 takes 2131296281, with the
         * single-digit name sorting after the two-digit ones. The btc_ ids (2131296290 to
         * 2131296295) and lc_ ids (2131296346 to 2131296349) follow the same pattern.
         */
        public static final int bgc_18 = 2131296280;
        public static final int bgc_15 = 2131296277;
        public static final int lc_12 = 2131296346;
        public static final int c_5 = 2131296312;
        public static final int mc3 = 2131296368;

        public static final int lc_19 = 2131296347;

        public static final int wlqq_fourth_text_color = 2131296403;
        public static final int bgc_16 = 2131296278;
        /**
         * tc_1 to tc_8 are consecutive from 2131296390, so tc_N = 2131296389 + N. For example,
         * tc_4 = 2131296393 and tc_8 = 2131296397.
         */
        public static final int tc_4 = 2131296393;

        public static final int mc1 = 2131296365;
        public static final int text_default = 2131296398;
        public static final int c_11 = 2131296300;
        public static final int wlqq_first_text_color = 2131296402;

        public static final int c_6 = 2131296313;
        public static final int dialog_bg = 2131296323;

        public static final int ac6 = 2131296266;
        public static final int ac7 = 2131296267;
        public static final int bgc_17 = 2131296279;
        public static final int c_14 = 2131296303;
        public static final int tc_7 = 2131296396;
        public static final int wlqq_high_light_text_color = 2131296404;
        public static final int tc_8 = 2131296397;
        public static final int btc_14 = 2131296293;
        public static final int tc_5 = 2131296394;
        public static final int btc_13 = 2131296292;
        public static final int tc_6 = 2131296395;

        public static final int lc_5 = 2131296348;
        /** 用于listview分割线背景颜色 */
        public static final int list_divider = 2131296350;

        /**
         * white (2131296401) and dialog_white (2131296329) are distinct colors. text_default at
         * 2131296398 sits just above tc_8.
         */
        public static final int white = 2131296401;
        public static final int mc4 = 2131296369;
        public static final int tc_2 = 2131296391;
        public static final int tc_3 = 2131296392;
        /** 重要提示内容颜色 */
        public static final int dialog_important_alert_content_color = 2131296324;

        public static final int edittext_color = 2131296334;
        public static final int c_8 = 2131296315;
        public static final int btc_9 = 2131296295;

        public static final int tc_1 = 2131296390;
        public static final int btc_11 = 2131296290;
        public static final int bgc_6 = 2131296281;
        public static final int btc_12 = 2131296291;
        public static final int btc_6 = 2131296294;
        public static final int c_16 = 2131296305;
        public static final int lc_9 = 2131296349;
        public static final int c_13 = 2131296302;

        /**
         * The four fbutton_ colors take 2131296335 to 2131296338 in alphabetical order. The
         * fbutton_ dimens with the same prefix are in Dimen, at 2131099777 to 2131099782.
         */
        public static final int fbutton_default_color = 2131296335;
        public static final int fbutton_default_disable_color = 2131296336;
        public static final int fbutton_default_disable_shadow_color = 2131296337;
        public static final int fbutton_default_shadow_color = 2131296338;
    }

    /**
     * 控件Id
     */
    public static final class Id {
        /**
         * Id values lie in the 0x7F0A block, starting at 2131361792. Id.no_network_tip
         * (2131361809) is a view id, while StringRes.no_network_tip (2131034363) is a string id,
         * so the two cannot be swapped.
         */
        public static final int BOTTOM = 2131361853;
        /**
         * BOTTOM, CENTER and TOP are consecutive at 2131361853 to 2131361855, right after down at
         * 2131361852. up sits far below at 2131361814.
         */
        public static final int CENTER = 2131361854;
        public static final int TOP = 2131361855;
        public static final int btn_cancel = 2131362080;
        public static final int btn_confirm = 2131362045;
        public static final int close_dialog = 2131362157;
        public static final int content = 2131362047;
        public static final int detail_btn = 2131362163;
        /**
         * dialog_anchor at 2131361796 (offset 4 from 2131361792) is the lowest id here. dialog_btn
         * through dialog_tv_title continue to 2131361803 without a gap.
         */
        public static final int dialog_anchor = 2131361796;
        public static final int dialog_btn = 2131361797;
        public static final int dialog_btn_left = 2131361798;
        public static final int dialog_btn_middle = 2131361799;
        public static final int dialog_btn_right = 2131361800;
        public static final int dialog_container = 2131361801;
        public static final int dialog_et_content = 2131362158;
        public static final int dialog_tv_content = 2131361802;
        public static final int dialog_tv_title = 2131361803;
        public static final int divider = 2131362056;
        public static final int down = 2131361852;
        public static final int empt_data = 2131362083;
        public static final int empty_img = 2131362082;
        public static final int fab_expand_menu_button = 2131361804;
        public static final int fab_label = 2131361805;
        public static final int firstInImg = 2131362087;
        public static final int flag_view = 2131362156;
        /**
         * foot_progress and foot_promt take 2131362088 and 2131362089. The head_ ids continue
         * without a gap from head_contentLayout at 2131362090 to head_tipsTextView at 2131362093.
         */
        public static final int foot_progress = 2131362088;
        public static final int foot_promt = 2131362089;
        /**
         * gone (2131361821) and invisible (2131361822) are adjacent, but visible is at 2131361863,
         * so the three cannot be walked as a range.
         */
        public static final int gone = 2131361821;
        public static final int gridview = 2131361996;
        public static final int head_arrowImageView = 2131362091;
        public static final int head_contentLayout = 2131362090;
        public static final int head_progressBar = 2131362092;
        public static final int head_tipsTextView = 2131362093;
        public static final int hint_text = 2131362162;
        public static final int id_dynamic_view_tag = 2131361807;
        public static final int invisible = 2131361822;
        public static final int iv_cancel = 2131362078;
        public static final int iv_cancle = 2131362041;
        public static final int iv_loading = 2131362076;
        public static final int iv_status = 2131362065;
        public static final int left = 2131361817;
        public static final int left_btn_container = 2131362160;
        /**
         * left_view, middle_view and right_view are 2131362095, 2131362094 and 2131362096, so
         * middle_view is the lowest of the three.
         */
        public static final int left_view = 2131362095;
        public static final int listReloadBtn = 2131362086;
        public static final int ll_container = 2131362023;
        public static final int ll_opt = 2131362079;
        public static final int load_error_img = 2131362084;
        public static final int load_error_tip = 2131362085;
        public static final int lv_list = 2131362077;
        public static final int message = 2131362038;
        public static final int middle_view = 2131362094;
        public static final int mini = 2131361851;
        public static final int no_network_tip = 2131361809;
        public static final int normal = 2131361836;
        public static final int right = 2131361818;
        /**
         * title_container, left_btn_container, right_btn_container, hint_text and detail_btn run
         * from 2131362159 to 2131362163. detail_btn is the highest id here, at offset 371.
         */
        public static final int right_btn_container = 2131362161;
        public static final int right_view = 2131362096;
        public static final int rl_container = 2131362074;
        public static final int tempValue = 2131362040;
        public static final int tips = 2131362048;
        public static final int title = 2131361873;
        public static final int title_bar = 2131361813;
        public static final int title_container = 2131362159;
        public static final int toast_text = 2131362039;
        public static final int tv_name = 2131361946;
        /**
         * tv_plate_first and tv_plate_last are consecutive, at 2131362148 and 2131362149.
         */
        public static final int tv_plate_first = 2131362148;
        public static final int tv_plate_last = 2131362149;
        public static final int tv_return_parent = 2131362081;
        public static final int tv_title = 2131362036;
        public static final int up = 2131361814;
        public static final int view_space = 2131362075;
        public static final int visible = 2131361863;
        /**
         * wv_birth_year, wv_birth_month and wv_birth_day are 2131362042, 2131362043 and
         * 2131362044, the reverse of the order declared.
         */
        public static final int wv_birth_day = 2131362044;
        public static final int wv_birth_month = 2131362043;
        public static final int wv_birth_year = 2131362042;
    }

    /**
     * 自定义属性Id及其下标
     */
    public static final class Styleable {
        /**
         * Each Name_attr int here is an index into the int[] Name array declared below, not a
         * resource id. For example, FlatButton_buttonColor = 1 picks FlatButton[1] = 2130772195.
         * FlatButton has seven entries, so its valid indices are 0 to 6, each used once.
         */
        public static final int FlatButton_buttonColor = 1;
        public static final int FlatButton_cornerRadius = 6;
        public static final int FlatButton_disableColor = 3;
        public static final int FlatButton_disableShadowColor = 4;
        public static final int FlatButton_shadowColor = 2;
        /**
         * FlatButton_shadowEnabled = 0 points at 2130772194, the first entry. The index fields are
         * declared in name order, so the array order has to be read from their values, not from
         * their place in the source.
         */
        public static final int FlatButton_shadowEnabled = 0;
        public static final int FlatButton_shadowHeight = 5;
        /**
         * FloatingActionsMenu has eight entries, indices 0 to 7. fab_addButtonColorPressed = 0
         * points at 2130772201, and fab_expandDirection = 7 points at 2130772208.
         */
        public static final int FloatingActionsMenu_fab_addButtonColorNormal = 1;
        public static final int FloatingActionsMenu_fab_addButtonColorPressed = 0;
        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 3;
        public static final int FloatingActionsMenu_fab_addButtonSize = 2;
        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
        public static final int FloatingActionsMenu_fab_expandDirection = 7;
        public static final int FloatingActionsMenu_fab_labelStyle = 5;
        public static final int FloatingActionsMenu_fab_labelsPosition = 6;
        /**
         * HorizontalFlowChartView has sixteen entries, with indices 0 to 15 each used once.
         * circle_sum = 0 points at 2130772209, and touchable = 15 points at 2130772224.
         */
        public static final int HorizontalFlowChartView_big_circle_radius = 1;
        public static final int HorizontalFlowChartView_big_color = 6;
        public static final int HorizontalFlowChartView_big_line_height = 4;
        public static final int HorizontalFlowChartView_big_line_width = 3;
        public static final int HorizontalFlowChartView_circle_sum = 0;
        public static final int HorizontalFlowChartView_has_text = 8;
        public static final int HorizontalFlowChartView_loading_rate = 12;
        public static final int HorizontalFlowChartView_small_circle_radius = 2;
        public static final int HorizontalFlowChartView_small_color = 7;
        public static final int HorizontalFlowChartView_small_line_height = 5;
        public static final int HorizontalFlowChartView_text_color = 9;
        public static final int HorizontalFlowChartView_text_gravity = 13;
        public static final int HorizontalFlowChartView_text_offset = 14;
        public static final int HorizontalFlowChartView_text_size = 10;
        public static final int HorizontalFlowChartView_touch_circle_color = 11;
        public static final int HorizontalFlowChartView_touchable = 15;
        /**
         * RoundImageView has six entries, with indices 0 to 5 each used once. border = 0 points at
         * 2130772242, and shadow_radius = 5 points at 2130772247.
         */
        public static final int RoundImageView_border = 0;
        public static final int RoundImageView_border_color = 2;
        public static final int RoundImageView_border_width = 1;
        public static final int RoundImageView_shadow = 3;
        public static final int RoundImageView_shadow_color = 4;
        public static final int RoundImageView_shadow_radius = 5;
        /**
         * TitleBarWidget has thirty-two entries, with indices 0 to 31 each used once. For example,
         * leftBtnBackground = 10 points at 2130772272 + 10 = 2130772282.
         */
        public static final int TitleBarWidget_leftBtnBackground = 10;
        public static final int TitleBarWidget_leftBtnDrawableBottom = 19;
        public static final int TitleBarWidget_leftBtnDrawableLeft = 16;
        public static final int TitleBarWidget_leftBtnDrawablePadding = 20;
        public static final int TitleBarWidget_leftBtnDrawableRight = 18;
        public static final int TitleBarWidget_leftBtnDrawableTop = 17;
        public static final int TitleBarWidget_leftBtnText = 1;
        public static final int TitleBarWidget_leftBtnTextColor = 4;
        public static final int TitleBarWidget_leftBtnTextSize = 7;
        public static final int TitleBarWidget_leftBtnVisibility = 13;
        public static final int TitleBarWidget_rightBtnBackground = 12;
        public static final int TitleBarWidget_rightBtnDrawableBottom = 29;
        public static final int TitleBarWidget_rightBtnDrawableLeft = 26;
        public static final int TitleBarWidget_rightBtnDrawablePadding = 30;
        public static final int TitleBarWidget_rightBtnDrawableRight = 28;
        public static final int TitleBarWidget_rightBtnDrawableTop = 27;
        public static final int TitleBarWidget_rightBtnText = 3;
        public static final int TitleBarWidget_rightBtnTextColor = 6;
        public static final int TitleBarWidget_rightBtnTextSize = 9;
        public static final int TitleBarWidget_rightBtnVisibility = 15;
        public static final int TitleBarWidget_titleBackground = 11;
        /**
         * titleBarBackground = 0 points at 2130772272 and titleTextBold = 31 points at 2130772303,
         * the first and last TitleBarWidget entries.
         */
        public static final int TitleBarWidget_titleBarBackground = 0;
        public static final int TitleBarWidget_titleBarTextColor = 5;
        public static final int TitleBarWidget_titleDrawableBottom = 24;
        public static final int TitleBarWidget_titleDrawableLeft = 21;
        public static final int TitleBarWidget_titleDrawablePadding = 25;
        public static final int TitleBarWidget_titleDrawableRight = 23;
        public static final int TitleBarWidget_titleDrawableTop = 22;
        public static final int TitleBarWidget_titleText = 2;
        public static final int TitleBarWidget_titleTextBold = 31;
        public static final int TitleBarWidget_titleTextSize = 8;
        public static final int TitleBarWidget_titleVisibility = 14;
        /**
         * Each attribute array holds ascending values that step by one, so entry i equals the
         * first entry plus i. These values lie in the 0x7F01 block starting at 2130771968, and
         * 2130772194 is offset 226. Adding or removing an entry shifts positions, so every index
         * constant for that array must move with it. Unlike the int fields, the arrays are built
         * when the class initializes and are not compile-time constants.
         */
        public static final int[] FlatButton = new int[]{2130772194, 2130772195, 2130772196, 2130772197, 2130772198,
                2130772199, 2130772200};
        /**
         * FloatingActionsMenu continues straight on from 2130772201 to 2130772208, and
         * HorizontalFlowChartView below continues from 2130772209 to 2130772224.
         */
        public static final int[] FloatingActionsMenu = new int[]{2130772201, 2130772202, 2130772203, 2130772204,
                2130772205, 2130772206, 2130772207, 2130772208};
        public static final int[] HorizontalFlowChartView = new int[]{2130772209, 2130772210, 2130772211, 2130772212,
                2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220,
                2130772221, 2130772222, 2130772223, 2130772224};
        /**
         * RoundImageView spans 2130772242 to 2130772247, so RoundImageView_shadow = 3 reads
         * 2130772245.
         */
        public static final int[] RoundImageView = new int[]{2130772242, 2130772243, 2130772244, 2130772245,
                2130772246, 2130772247};
        /**
         * TitleBarWidget spans 2130772272 to 2130772303. Index 16,
         * TitleBarWidget_leftBtnDrawableLeft, reads 2130772288.
         */
        public static final int[] TitleBarWidget = new int[]{2130772272, 2130772273, 2130772274, 2130772275,
                2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283,
                2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291,
                2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299,
                2130772300, 2130772301, 2130772302, 2130772303};
    }
}
