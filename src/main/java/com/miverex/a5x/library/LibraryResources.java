/*
 * Gathers integer resource ids in nested classes, one per resource kind: animations, drawables,
 * view ids, layouts, a menu and strings. Each constant is either a fixed literal or a copy of the
 * matching field in com.miverex.a5x.R. Nothing here computes or checks a value, so correctness
 * rests entirely on each number matching the resource table the app is built with.
 */
package com.miverex.a5x.library;

/**
 * Resource identifiers this library uses. Literal values and values aliased from
 * com.miverex.a5x.R must match the identifiers in the app's generated resources, or lookups will
 * resolve to the wrong resource or fail.
 */
public final class LibraryResources {
  /**
   * Animation ids, all written as literals, so none follows the app's R class; if the app's
   * resources are renumbered, every entry here has to be updated by hand.
   */
  public static final class AnimResources {
    /**
     * A static final int set from a literal is a compile-time constant in Java, so code reading it
     * gets the number copied in when it is compiled; changing a value here reaches other classes
     * only after they are recompiled.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * Values are not consecutive, so an entry's literal cannot be inferred from its neighbours:
     * abc_tooltip_exit is 2130771979, yet this entry is 2130772004, not 2130771980.
     */
    public static final int pairing_refresh_item_spin = 2130772004;
  }
  /**
   * Drawable ids, every one a literal with no alias to com.miverex.a5x.R, so each must be kept in
   * step with the app's drawables by hand.
   */
  public static final class DrawableResources {
    /**
     * Even neighbouring entries are not one apart: a4x_icon is 2131165190 and a5x_icon is
     * 2131165192, so each value has to be copied from the generated resources rather than counted.
     */
    public static final int a4x_icon = 2131165190;
    public static final int a5x_icon = 2131165192;
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165195;
    public static final int abc_action_bar_item_background_material = 2131165196;
    public static final int abc_btn_borderless_material = 2131165197;
    public static final int abc_btn_check_material = 2131165198;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_colored_material = 2131165201;
    public static final int abc_btn_default_mtrl_shape = 2131165202;
    public static final int abc_btn_radio_material = 2131165203;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165204;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165205;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165206;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165207;
    public static final int abc_cab_background_internal_bg = 2131165208;
    public static final int abc_cab_background_top_material = 2131165209;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165210;
    public static final int abc_control_background_material = 2131165211;
    public static final int abc_dialog_material_background = 2131165212;
    public static final int abc_edit_text_material = 2131165213;
    public static final int abc_ic_ab_back_material = 2131165214;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165215;
    public static final int abc_ic_clear_material = 2131165216;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165217;
    public static final int abc_ic_go_search_api_material = 2131165218;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_overflow_material = 2131165221;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165222;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165223;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165224;
    public static final int abc_ic_search_api_material = 2131165225;
    public static final int abc_ic_star_black_16dp = 2131165226;
    public static final int abc_ic_star_black_36dp = 2131165227;
    public static final int abc_ic_star_black_48dp = 2131165228;
    public static final int abc_ic_star_half_black_16dp = 2131165229;
    public static final int abc_ic_star_half_black_36dp = 2131165230;
    public static final int abc_ic_star_half_black_48dp = 2131165231;
    public static final int abc_ic_voice_search_api_material = 2131165232;
    public static final int abc_item_background_holo_dark = 2131165233;
    public static final int abc_item_background_holo_light = 2131165234;
    public static final int abc_list_divider_mtrl_alpha = 2131165235;
    public static final int abc_list_focused_holo = 2131165236;
    public static final int abc_list_longpressed_holo = 2131165237;
    public static final int abc_list_pressed_holo_dark = 2131165238;
    public static final int abc_list_pressed_holo_light = 2131165239;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165240;
    public static final int abc_list_selector_background_transition_holo_light = 2131165241;
    public static final int abc_list_selector_disabled_holo_dark = 2131165242;
    public static final int abc_list_selector_disabled_holo_light = 2131165243;
    public static final int abc_list_selector_holo_dark = 2131165244;
    public static final int abc_list_selector_holo_light = 2131165245;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165246;
    public static final int abc_popup_background_mtrl_mult = 2131165247;
    public static final int abc_ratingbar_indicator_material = 2131165248;
    public static final int abc_ratingbar_material = 2131165249;
    public static final int abc_ratingbar_small_material = 2131165250;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165251;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165252;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165253;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165254;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165255;
    public static final int abc_seekbar_thumb_material = 2131165256;
    public static final int abc_seekbar_tick_mark_material = 2131165257;
    public static final int abc_seekbar_track_material = 2131165258;
    public static final int abc_spinner_mtrl_am_alpha = 2131165259;
    public static final int abc_spinner_textfield_background_material = 2131165260;
    public static final int abc_switch_thumb_material = 2131165261;
    public static final int abc_switch_track_mtrl_alpha = 2131165262;
    public static final int abc_tab_indicator_material = 2131165263;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165264;
    public static final int abc_text_cursor_material = 2131165265;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165269;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165270;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165271;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165274;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165275;
    public static final int abc_textfield_search_material = 2131165276;
    public static final int abc_vector_test = 2131165277;
    /**
     * The jump from abc_vector_test at 2131165277 to bt_button at 2131165295 shows that the class
     * lists only a subset of ids, so an absent name here cannot be assumed to lie between two
     * listed values.
     */
    public static final int bt_button = 2131165295;
    public static final int bt_icon = 2131165297;
    public static final int button_bottom = 2131165298;
    public static final int ic_action_clear = 2131165385;
    public static final int ic_refresh = 2131165396;
    public static final int notification_action_background = 2131165421;
    public static final int notification_bg = 2131165422;
    public static final int notification_bg_low = 2131165423;
    public static final int notification_bg_low_normal = 2131165424;
    public static final int notification_bg_low_pressed = 2131165425;
    public static final int notification_bg_normal = 2131165426;
    public static final int notification_bg_normal_pressed = 2131165427;
    public static final int notification_icon_background = 2131165428;
    public static final int notification_template_icon_bg = 2131165429;
    public static final int notification_template_icon_low_bg = 2131165430;
    public static final int notification_tile_bg = 2131165431;
    public static final int notify_panel_notification_icon_bg = 2131165433;
    public static final int pairing_background = 2131165434;
    public static final int tooltip_frame_dark = 2131165452;
    /**
     * Last drawable entry; adding a drawable means adding a literal with the exact value from the
     * app's generated resources, since no entry in this class is aliased.
     */
    public static final int tooltip_frame_light = 2131165453;
  }
  /**
   * View id resources. Most are literals, but pairing-screen views alias com.miverex.a5x.R.id.
   * Those aliased ids always track the app's build, while the literals do not.
   */
  public static final class IdResources {
    /**
     * Worked contrast for the two forms: action_bar stays 2131230733 whatever id the app's build
     * gives that view, while an aliased entry such as busy_image takes whatever
     * com.miverex.a5x.R.id.busy_image holds in that build.
     */
    public static final int action_bar = 2131230733;
    public static final int action_bar_activity_content = 2131230734;
    public static final int action_bar_container = 2131230735;
    public static final int action_bar_root = 2131230736;
    public static final int action_bar_spinner = 2131230737;
    public static final int action_bar_subtitle = 2131230738;
    public static final int action_bar_title = 2131230739;
    public static final int action_container = 2131230747;
    public static final int action_context_bar = 2131230748;
    public static final int action_divider = 2131230749;
    public static final int action_image = 2131230750;
    public static final int action_menu_divider = 2131230751;
    public static final int action_menu_presenter = 2131230752;
    public static final int action_mode_bar = 2131230753;
    public static final int action_mode_bar_stub = 2131230754;
    public static final int action_mode_close_button = 2131230755;
    public static final int action_text = 2131230756;
    public static final int actions = 2131230760;
    public static final int activity_chooser_view_content = 2131230761;
    public static final int add = 2131230762;
    public static final int alertTitle = 2131230767;
    public static final int async = 2131230773;
    public static final int blocking = 2131230781;
    public static final int bottom = 2131230782;
    /**
     * An alias is only as constant as its source: if com.miverex.a5x.R.id.busy_image is itself a
     * constant variable, Java copies its value into readers at compile time; otherwise busy_image
     * is assigned when IdResources is initialised.
     */
    public static final int busy_image = com.miverex.a5x.R.id.busy_image;
    public static final int buttonPanel = 2131230790;
    public static final int checkbox = 2131230856;
    public static final int chronometer = 2131230857;
    /**
     * Because this entry names the app's field directly, a rename or removal of that id in the
     * app's resources stops this class from compiling instead of leaving a wrong number behind.
     */
    public static final int container = com.miverex.a5x.R.id.container;
    public static final int contentPanel = 2131230865;
    public static final int custom = 2131230867;
    public static final int customPanel = 2131230868;
    public static final int decor_content_parent = 2131230870;
    public static final int default_activity_button = 2131230871;
    /**
     * device_icon through divider are aliased, so a change to these ids needs no edit here, but
     * literal neighbours such as edit_query and contentPanel still do.
     */
    public static final int device_icon = com.miverex.a5x.R.id.device_icon;
    public static final int discovery_no_devices_layout = com.miverex.a5x.R.id.discovery_no_devices_layout;
    public static final int discovery_status = com.miverex.a5x.R.id.discovery_status;
    public static final int divider = com.miverex.a5x.R.id.divider;
    public static final int edit_query = 2131230894;
    public static final int end = 2131230899;
    public static final int expand_activities_button = 2131230904;
    public static final int expanded_menu = 2131230905;
    public static final int forever = 2131230910;
    public static final int home = 2131230919;
    public static final int icon = 2131230922;
    public static final int icon_group = 2131230923;
    public static final int image = 2131230927;
    public static final int info = 2131230940;
    public static final int italic = 2131230960;
    public static final int item_touch_helper_previous_elevation = 2131230962;
    public static final int left = 2131230983;
    public static final int line1 = 2131230985;
    public static final int line3 = 2131230986;
    public static final int listMode = 2131230994;
    public static final int list_item = 2131230996;
    /**
     * menu_refresh is aliased to the app's id, matching MenuResources.menu_pairing, which is
     * aliased as well.
     */
    public static final int menu_refresh = com.miverex.a5x.R.id.menu_refresh;
    public static final int message = 2131231015;
    public static final int multiply = 2131231022;
    public static final int my_recycler_view = com.miverex.a5x.R.id.my_recycler_view;
    public static final int none = 2131231035;
    public static final int normal = 2131231036;
    public static final int notification_background = 2131231037;
    public static final int notification_main_column = 2131231038;
    public static final int notification_main_column_container = 2131231039;
    /**
     * The pair_ entries and pairing_refresh_action are aliased and track the app's ids;
     * parentPanel right after them is a literal and does not.
     */
    public static final int pair_button = com.miverex.a5x.R.id.pair_button;
    public static final int pair_image = com.miverex.a5x.R.id.pair_image;
    public static final int pair_text = com.miverex.a5x.R.id.pair_text;
    public static final int pairing_refresh_action = com.miverex.a5x.R.id.pairing_refresh_action;
    public static final int parentPanel = 2131231050;
    public static final int progress_circular = 2131231055;
    public static final int progress_horizontal = 2131231056;
    public static final int radio = 2131231058;
    public static final int right = 2131231066;
    public static final int right_icon = 2131231067;
    public static final int right_side = 2131231068;
    public static final int screen = 2131231077;
    public static final int scrollIndicatorDown = 2131231079;
    public static final int scrollIndicatorUp = 2131231080;
    public static final int scrollView = 2131231081;
    public static final int search_badge = 2131231083;
    public static final int search_bar = 2131231084;
    public static final int search_button = 2131231085;
    public static final int search_close_btn = 2131231086;
    public static final int search_edit_frame = 2131231087;
    public static final int search_go_btn = 2131231088;
    public static final int search_mag_icon = 2131231089;
    public static final int search_plate = 2131231090;
    public static final int search_src_text = 2131231091;
    public static final int search_voice_btn = 2131231092;
    public static final int select_dialog_listview = 2131231097;
    public static final int shortcut = 2131231117;
    public static final int spacer = 2131231127;
    public static final int split_action_bar = 2131231128;
    public static final int src_atop = 2131231129;
    public static final int src_in = 2131231130;
    public static final int src_over = 2131231131;
    public static final int start = 2131231133;
    public static final int submenuarrow = 2131231137;
    public static final int submit_area = 2131231138;
    public static final int tabMode = 2131231155;
    public static final int tag_transition_group = 2131231157;
    public static final int text = 2131231158;
    public static final int text2 = 2131231159;
    public static final int textSpacerNoButtons = 2131231162;
    public static final int textSpacerNoTitle = 2131231163;
    /**
     * text_deviceName and text_macAddress are the last aliased entries in this class; everything
     * from time to wrap_content is a literal and must be kept in step by hand.
     */
    public static final int text_deviceName = com.miverex.a5x.R.id.text_deviceName;
    public static final int text_macAddress = com.miverex.a5x.R.id.text_macAddress;
    public static final int time = 2131231290;
    public static final int title = 2131231291;
    public static final int titleDividerNoCustom = 2131231292;
    public static final int title_template = 2131231293;
    public static final int top = 2131231295;
    public static final int topPanel = 2131231297;
    public static final int uniform = 2131231309;
    public static final int up = 2131231310;
    public static final int wrap_content = 2131231326;
  }
  /**
   * Layout ids mix both forms: most entries are literals, while exactly four are aliased to
   * com.miverex.a5x.R.layout, namely activity_pairing, bt_device_card, fragment_pairing and
   * pairing_action_refresh_layout.
   */
  public static final class LayoutResources {
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout = 2131361794;
    public static final int abc_action_menu_layout = 2131361795;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material = 2131361797;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_dialog_title_material = 2131361803;
    public static final int abc_expanded_menu_layout = 2131361804;
    public static final int abc_list_menu_item_checkbox = 2131361805;
    public static final int abc_list_menu_item_icon = 2131361806;
    public static final int abc_list_menu_item_layout = 2131361807;
    public static final int abc_list_menu_item_radio = 2131361808;
    public static final int abc_popup_menu_header_item_layout = 2131361809;
    public static final int abc_popup_menu_item_layout = 2131361810;
    public static final int abc_screen_content_include = 2131361811;
    public static final int abc_screen_simple = 2131361812;
    public static final int abc_screen_simple_overlay_action_mode = 2131361813;
    public static final int abc_screen_toolbar = 2131361814;
    public static final int abc_search_dropdown_item_icons_2line = 2131361815;
    public static final int abc_search_view = 2131361816;
    public static final int abc_select_dialog_material = 2131361817;
    public static final int abc_tooltip = 2131361818;
    /**
     * These three consecutive aliases sit between the literals 2131361818 and 2131361916; the
     * literals on either side stay fixed even if the aliased layouts are renumbered.
     */
    public static final int activity_pairing = com.miverex.a5x.R.layout.activity_pairing;
    public static final int bt_device_card = com.miverex.a5x.R.layout.bt_device_card;
    public static final int fragment_pairing = com.miverex.a5x.R.layout.fragment_pairing;
    public static final int notification_action = 2131361916;
    public static final int notification_action_tombstone = 2131361917;
    public static final int notification_template_custom_big = 2131361924;
    public static final int notification_template_icon_group = 2131361925;
    public static final int notification_template_part_chronometer = 2131361929;
    public static final int notification_template_part_time = 2131361930;
    /**
     * Aliased like activity_pairing above, so its value follows the app's build, while the
     * surrounding select_dialog_ and notification_ literals do not.
     */
    public static final int pairing_action_refresh_layout = com.miverex.a5x.R.layout.pairing_action_refresh_layout;
    public static final int select_dialog_item_material = 2131361937;
    public static final int select_dialog_multichoice_material = 2131361938;
    public static final int select_dialog_singlechoice_material = 2131361939;
    public static final int support_simple_spinner_dropdown_item = 2131361942;
  }
  /**
   * Holds a single aliased entry, so a menu lookup through this class always uses the id from the
   * app's current build.
   */
  public static final class MenuResources {
    public static final int menu_pairing = com.miverex.a5x.R.menu.menu_pairing;
  }
  /**
   * String ids mix both forms; seven are aliased: bluetooth_required, bluetooth_required_message,
   * discovery_bluetooth_off, discovery_no_devices_found, discovery_searching, enable_bluetooth and
   * exit_app.
   */
  public static final class StringResources {
    /**
     * Every constant here is a plain int, so passing a StringResources value where a layout or
     * drawable id is expected compiles without complaint and goes wrong only when the resource is
     * looked up.
     */
    public static final int abc_action_bar_home_description = 2131623988;
    public static final int abc_action_bar_up_description = 2131623989;
    public static final int abc_action_menu_overflow_description = 2131623990;
    public static final int abc_action_mode_done = 2131623991;
    public static final int abc_activity_chooser_view_see_all = 2131623992;
    public static final int abc_activitychooserview_choose_application = 2131623993;
    public static final int abc_capital_off = 2131623994;
    public static final int abc_capital_on = 2131623995;
    public static final int abc_font_family_body_1_material = 2131623996;
    public static final int abc_font_family_body_2_material = 2131623997;
    public static final int abc_font_family_button_material = 2131623998;
    public static final int abc_font_family_caption_material = 2131623999;
    public static final int abc_font_family_display_1_material = 2131624000;
    public static final int abc_font_family_display_2_material = 2131624001;
    public static final int abc_font_family_display_3_material = 2131624002;
    public static final int abc_font_family_display_4_material = 2131624003;
    public static final int abc_font_family_headline_material = 2131624004;
    public static final int abc_font_family_menu_material = 2131624005;
    public static final int abc_font_family_subhead_material = 2131624006;
    public static final int abc_font_family_title_material = 2131624007;
    public static final int abc_search_hint = 2131624008;
    public static final int abc_searchview_description_clear = 2131624009;
    public static final int abc_searchview_description_query = 2131624010;
    public static final int abc_searchview_description_search = 2131624011;
    public static final int abc_searchview_description_submit = 2131624012;
    public static final int abc_searchview_description_voice = 2131624013;
    public static final int abc_shareactionprovider_share_with = 2131624014;
    public static final int abc_shareactionprovider_share_with_application = 2131624015;
    public static final int abc_toolbar_collapse_description = 2131624016;
    /**
     * A literal, so it stays 2131624030 regardless of which id the app's build gives a string of
     * that name.
     */
    public static final int app_name = 2131624030;
    public static final int bluetooth_required = com.miverex.a5x.R.string.bluetooth_required;
    public static final int bluetooth_required_message = com.miverex.a5x.R.string.bluetooth_required_message;
    /**
     * Literal entries such as card_view_touch_to_pair and discovery_hint sit among aliased
     * discovery_ entries, so one group of related strings holds both forms, and each entry needs
     * checking separately when the app's strings change.
     */
    public static final int card_view_touch_to_pair = 2131624072;
    public static final int discovery_bluetooth_off = com.miverex.a5x.R.string.discovery_bluetooth_off;
    public static final int discovery_hint = 2131624158;
    public static final int discovery_no_devices_found = com.miverex.a5x.R.string.discovery_no_devices_found;
    public static final int discovery_searching = com.miverex.a5x.R.string.discovery_searching;
    public static final int enable_bluetooth = com.miverex.a5x.R.string.enable_bluetooth;
    public static final int exit_app = com.miverex.a5x.R.string.exit_app;
    /**
     * The menu_ strings are literals, unlike menu_refresh and menu_pairing in the other classes,
     * so renumbering the app's strings does not carry over to them.
     */
    public static final int menu_clear = 2131624239;
    public static final int menu_discover = 2131624243;
    public static final int menu_stop_discover = 2131624247;
    public static final int pairing_pair = 2131624332;
    public static final int search_menu_title = 2131624421;
    public static final int status_bar_notification_info_overflow = 2131624528;
    /**
     * A literal, while the activity_pairing layout is aliased, so a renumbered app build can leave
     * this entry stale while that layout id stays correct.
     */
    public static final int title_activity_pairing = 2131624531;
  }
}
