/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * behaviour of its own. Most fields get their value from an initializer on the declaration and are
 * therefore compile-time constants. A smaller set is declared without a value and filled in by the
 * static block at the end, which makes them ordinary final fields read at run time. The numbers
 * rise in the same sorted order as the names, so the values assigned in the static block fill the
 * holes left between neighbouring declarations.
 */
package app.res;

/**
 * Being final only blocks subclassing. With no constructor declared, Java supplies a public
 * no-argument one, so instances can be made but carry no state. Every field is static, so reading
 * one needs no instance.
 */
public final class DimenIds {
  /**
   * Every value shares the upper part 0x7f06 and differs only in the low 16 bits, so all of them
   * are positive ints below Integer.MAX_VALUE; for example 0x7f060001 is 127 × 16777216 + 6 ×
   * 65536 + 1 = 2131099649. Because this initializer is a constant expression, javac copies
   * 2131099649 straight into any class that reads the field, so editing a value here takes effect
   * there only after that class is recompiled.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f060001;
  public static final int abc_action_bar_content_inset_with_nav = 0x7f060002;
  public static final int abc_action_bar_default_height_material = 0x7f060003;
  public static final int abc_action_bar_default_padding_end_material = 0x7f060004;
  public static final int abc_action_bar_default_padding_start_material = 0x7f060005;
  public static final int abc_action_bar_elevation_material = 0x7f060006;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060007;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f060008;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f060009;
  /**
   * Hex digits above 9 start here; 0x7f06000a is simply the next value after 0x7f060009, decimal
   * 2131099658.
   */
  public static final int abc_action_bar_stacked_max_height = 0x7f06000a;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000b;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000c;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000d;
  public static final int abc_action_button_min_height_material = 0x7f06000e;
  public static final int abc_action_button_min_width_material = 0x7f06000f;
  public static final int abc_action_button_min_width_overflow_material = 0x7f060010;
  public static final int abc_alert_dialog_button_bar_height = 0x7f060011;
  public static final int abc_alert_dialog_button_dimen = 0x7f060012;
  public static final int abc_button_inset_horizontal_material = 0x7f060013;
  public static final int abc_button_inset_vertical_material = 0x7f060014;
  public static final int abc_button_padding_horizontal_material = 0x7f060015;
  public static final int abc_button_padding_vertical_material = 0x7f060016;
  public static final int abc_cascading_menus_min_smallest_width = 0x7f060017;
  public static final int abc_config_prefDialogWidth = 0x7f060018;
  public static final int abc_control_corner_material = 0x7f060019;
  public static final int abc_control_inset_material = 0x7f06001a;
  public static final int abc_control_padding_material = 0x7f06001b;
  public static final int abc_dialog_corner_radius_material = 0x7f06001c;
  public static final int abc_dialog_fixed_height_major = 0x7f06001d;
  public static final int abc_dialog_fixed_height_minor = 0x7f06001e;
  public static final int abc_dialog_fixed_width_major = 0x7f06001f;
  public static final int abc_dialog_fixed_width_minor = 0x7f060020;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060021;
  public static final int abc_dialog_list_padding_top_no_title = 0x7f060022;
  public static final int abc_dialog_min_width_major = 0x7f060023;
  public static final int abc_dialog_min_width_minor = 0x7f060024;
  public static final int abc_dialog_padding_material = 0x7f060025;
  public static final int abc_dialog_padding_top_material = 0x7f060026;
  public static final int abc_dialog_title_divider_material = 0x7f060027;
  public static final int abc_disabled_alpha_material_dark = 0x7f060028;
  public static final int abc_disabled_alpha_material_light = 0x7f060029;
  public static final int abc_dropdownitem_icon_width = 0x7f06002a;
  public static final int abc_dropdownitem_text_padding_left = 0x7f06002b;
  public static final int abc_dropdownitem_text_padding_right = 0x7f06002c;
  public static final int abc_edit_text_inset_bottom_material = 0x7f06002d;
  public static final int abc_edit_text_inset_horizontal_material = 0x7f06002e;
  public static final int abc_edit_text_inset_top_material = 0x7f06002f;
  public static final int abc_floating_window_z = 0x7f060030;
  public static final int abc_list_item_height_large_material = 0x7f060031;
  public static final int abc_list_item_height_material = 0x7f060032;
  public static final int abc_list_item_height_small_material = 0x7f060033;
  public static final int abc_list_item_padding_horizontal_material = 0x7f060034;
  public static final int abc_panel_menu_list_width = 0x7f060035;
  public static final int abc_progress_bar_height_material = 0x7f060036;
  public static final int abc_search_view_preferred_height = 0x7f060037;
  public static final int abc_search_view_preferred_width = 0x7f060038;
  public static final int abc_seekbar_track_background_height_material = 0x7f060039;
  public static final int abc_seekbar_track_progress_height_material = 0x7f06003a;
  public static final int abc_select_dialog_padding_start_material = 0x7f06003b;
  /**
   * A class compiled against abc_switch_padding holds 2131099708 (0x7f06003c) in its own bytecode
   * and does not need DimenIds to be loaded to use it, unlike the fields assigned in the static
   * block. Fields like this one can also serve as switch case labels and as annotation element
   * values.
   */
  public static final int abc_switch_padding = 0x7f06003c;
  public static final int abc_text_size_body_1_material = 0x7f06003d;
  public static final int abc_text_size_body_2_material = 0x7f06003e;
  public static final int abc_text_size_button_material = 0x7f06003f;
  public static final int abc_text_size_caption_material = 0x7f060040;
  public static final int abc_text_size_display_1_material = 0x7f060041;
  public static final int abc_text_size_display_2_material = 0x7f060042;
  public static final int abc_text_size_display_3_material = 0x7f060043;
  public static final int abc_text_size_display_4_material = 0x7f060044;
  public static final int abc_text_size_headline_material = 0x7f060045;
  public static final int abc_text_size_large_material = 0x7f060046;
  public static final int abc_text_size_medium_material = 0x7f060047;
  public static final int abc_text_size_menu_header_material = 0x7f060048;
  public static final int abc_text_size_menu_material = 0x7f060049;
  public static final int abc_text_size_small_material = 0x7f06004a;
  public static final int abc_text_size_subhead_material = 0x7f06004b;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f06004c;
  public static final int abc_text_size_title_material = 0x7f06004d;
  public static final int abc_text_size_title_material_toolbar = 0x7f06004e;
  public static final int action_bar_size = 0x7f06004f;
  /**
   * The jump from 0x7f06004f to 0x7f060059 leaves the nine values 0x7f060050 to 0x7f060058 without
   * a name in this class; smaller holes follow at 0x7f06005a, 0x7f06005e, 0x7f06005f and
   * 0x7f060067.
   */
  public static final int appcompat_dialog_background_inset = 0x7f060059;
  public static final int cardview_compat_inset_shadow = 0x7f06005b;
  public static final int cardview_default_elevation = 0x7f06005c;
  public static final int cardview_default_radius = 0x7f06005d;
  public static final int compat_button_inset_horizontal_material = 0x7f060060;
  public static final int compat_button_inset_vertical_material = 0x7f060061;
  public static final int compat_button_padding_horizontal_material = 0x7f060062;
  public static final int compat_button_padding_vertical_material = 0x7f060063;
  public static final int compat_control_corner_material = 0x7f060064;
  public static final int compat_notification_large_icon_max_height = 0x7f060065;
  public static final int compat_notification_large_icon_max_width = 0x7f060066;
  public static final int default_dimension = 0x7f060068;
  /**
   * First field with no initializer. As a blank static final it must be assigned exactly once, in
   * the static block, before class initialization ends, or compilation fails; its value 0x7f060069
   * sits between default_dimension at 0x7f060068 and 0x7f06006a below. Since it is not a constant
   * expression, readers fetch it at run time, which first triggers initialization of DimenIds, and
   * it cannot be used as a switch case label or annotation value.
   */
  public static final int design_appbar_elevation;
  public static final int design_bottom_navigation_active_item_max_width = 0x7f06006a;
  public static final int design_bottom_navigation_active_item_min_width = 0x7f06006b;
  public static final int design_bottom_navigation_active_text_size = 0x7f06006c;
  public static final int design_bottom_navigation_elevation = 0x7f06006d;
  public static final int design_bottom_navigation_height = 0x7f06006e;
  public static final int design_bottom_navigation_icon_size = 0x7f06006f;
  public static final int design_bottom_navigation_item_max_width = 0x7f060070;
  public static final int design_bottom_navigation_item_min_width = 0x7f060071;
  public static final int design_bottom_navigation_margin = 0x7f060072;
  public static final int design_bottom_navigation_shadow_height = 0x7f060073;
  public static final int design_bottom_navigation_text_size = 0x7f060074;
  public static final int design_bottom_sheet_elevation = 0x7f060075;
  public static final int design_bottom_sheet_modal_elevation = 0x7f060076;
  /**
   * Another blank final; its value 0x7f060077, set in the static block, is the one missing between
   * design_bottom_sheet_modal_elevation at 0x7f060076 and design_fab_border_width at 0x7f060078.
   * To find which name owns a number, search both the declarations and the static block.
   */
  public static final int design_bottom_sheet_peek_height_min;
  public static final int design_fab_border_width = 0x7f060078;
  public static final int design_fab_elevation = 0x7f060079;
  public static final int design_fab_image_size = 0x7f06007a;
  /**
   * Two adjacent blank finals take 0x7f06007b and 0x7f06007c from the static block, closing the
   * gap between 0x7f06007a and 0x7f06007d; in decimal, 0x7f06007b is 2131099771.
   */
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_fab_translation_z_hovered_focused = 0x7f06007d;
  public static final int design_fab_translation_z_pressed = 0x7f06007e;
  public static final int design_navigation_elevation = 0x7f06007f;
  public static final int design_navigation_icon_padding = 0x7f060080;
  public static final int design_navigation_icon_size;
  public static final int design_navigation_item_horizontal_padding = 0x7f060082;
  public static final int design_navigation_item_icon_padding = 0x7f060083;
  public static final int design_navigation_max_width = 0x7f060084;
  public static final int design_navigation_padding_bottom = 0x7f060085;
  public static final int design_navigation_separator_vertical_padding = 0x7f060086;
  public static final int design_snackbar_action_inline_max_width = 0x7f060087;
  public static final int design_snackbar_action_text_color_alpha = 0x7f060088;
  public static final int design_snackbar_background_corner_radius = 0x7f060089;
  public static final int design_snackbar_elevation = 0x7f06008a;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7f06008b;
  public static final int design_snackbar_max_width = 0x7f06008c;
  public static final int design_snackbar_min_width = 0x7f06008d;
  public static final int design_snackbar_padding_horizontal = 0x7f06008e;
  /**
   * This pair receives 0x7f06008f and 0x7f060090 in the static block. Renaming or removing one of
   * them means editing both the declaration and its assignment, since the compiler rejects a blank
   * final left unassigned and an assignment to a name that no longer exists.
   */
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_snackbar_text_size = 0x7f060091;
  public static final int design_tab_max_width = 0x7f060092;
  public static final int design_tab_scrollable_min_width;
  public static final int design_tab_text_size = 0x7f060094;
  public static final int design_tab_text_size_2line;
  public static final int design_textinput_caption_translate_y;
  public static final int disabled_alpha_material_dark = 0x7f060097;
  public static final int disabled_alpha_material_light = 0x7f060098;
  /**
   * Between disabled_alpha_material_light at 0x7f060098 and this field at 0x7f0600aa, the
   * seventeen values 0x7f060099 to 0x7f0600a9 have no field here.
   */
  public static final int fastscroll_default_thickness = 0x7f0600aa;
  public static final int fastscroll_margin = 0x7f0600ab;
  public static final int fastscroll_minimum_range = 0x7f0600ac;
  /**
   * A larger hole comes just before this field: the thirty-two values 0x7f0600ad to 0x7f0600cc are
   * not named in this class.
   */
  public static final int highlight_alpha_material_colored = 0x7f0600cd;
  public static final int highlight_alpha_material_dark = 0x7f0600ce;
  public static final int highlight_alpha_material_light = 0x7f0600cf;
  public static final int hint_alpha_material_dark = 0x7f0600d0;
  public static final int hint_alpha_material_light = 0x7f0600d1;
  public static final int hint_pressed_alpha_material_dark = 0x7f0600d2;
  public static final int hint_pressed_alpha_material_light = 0x7f0600d3;
  /**
   * 0x7f0600d4 is skipped just before this field, and 0x7f0600d8 and 0x7f0600d9 are skipped before
   * material_emphasis_disabled.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600d5;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600d6;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600d7;
  public static final int material_emphasis_disabled = 0x7f0600da;
  public static final int material_emphasis_high_type = 0x7f0600db;
  public static final int material_emphasis_medium = 0x7f0600dc;
  public static final int material_text_view_test_line_height = 0x7f0600dd;
  public static final int material_text_view_test_line_height_override = 0x7f0600de;
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0600df;
  public static final int mtrl_alert_dialog_background_inset_end = 0x7f0600e0;
  public static final int mtrl_alert_dialog_background_inset_start = 0x7f0600e1;
  public static final int mtrl_alert_dialog_background_inset_top = 0x7f0600e2;
  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0600e3;
  /**
   * Run of five blank finals with one constant among them: the static block supplies 0x7f0600e4 to
   * 0x7f0600e7 and 0x7f0600e9, while mtrl_badge_text_size keeps 0x7f0600e8 on its declaration, so
   * the run is numbered without a break.
   */
  public static final int mtrl_badge_horizontal_edge_offset;
  public static final int mtrl_badge_long_text_horizontal_padding;
  public static final int mtrl_badge_radius;
  public static final int mtrl_badge_text_horizontal_edge_offset;
  public static final int mtrl_badge_text_size = 0x7f0600e8;
  public static final int mtrl_badge_with_text_radius;
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0600ea;
  /**
   * Gets 0x7f0600eb, between mtrl_bottomappbar_fabOffsetEndMode at 0x7f0600ea and the cradle
   * margin at 0x7f0600ec. fabOffsetEndMode sorts first because an uppercase O comes before an
   * underscore in character order, which keeps number order matching name order.
   */
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0600ec;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0600ed;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0600ee;
  public static final int mtrl_bottomappbar_height = 0x7f0600ef;
  public static final int mtrl_btn_corner_radius = 0x7f0600f0;
  public static final int mtrl_btn_dialog_btn_min_width = 0x7f0600f1;
  public static final int mtrl_btn_disabled_elevation = 0x7f0600f2;
  public static final int mtrl_btn_disabled_z = 0x7f0600f3;
  public static final int mtrl_btn_elevation = 0x7f0600f4;
  public static final int mtrl_btn_focused_z = 0x7f0600f5;
  public static final int mtrl_btn_hovered_z = 0x7f0600f6;
  public static final int mtrl_btn_icon_btn_padding_left = 0x7f0600f7;
  public static final int mtrl_btn_icon_padding = 0x7f0600f8;
  public static final int mtrl_btn_inset = 0x7f0600f9;
  public static final int mtrl_btn_letter_spacing = 0x7f0600fa;
  public static final int mtrl_btn_padding_bottom = 0x7f0600fb;
  public static final int mtrl_btn_padding_left = 0x7f0600fc;
  public static final int mtrl_btn_padding_right = 0x7f0600fd;
  public static final int mtrl_btn_padding_top = 0x7f0600fe;
  public static final int mtrl_btn_pressed_z = 0x7f0600ff;
  public static final int mtrl_btn_stroke_size = 0x7f060100;
  public static final int mtrl_btn_text_btn_icon_padding = 0x7f060101;
  public static final int mtrl_btn_text_btn_padding_left = 0x7f060102;
  public static final int mtrl_btn_text_btn_padding_right = 0x7f060103;
  public static final int mtrl_btn_text_size = 0x7f060104;
  public static final int mtrl_btn_z = 0x7f060105;
  public static final int mtrl_calendar_action_height = 0x7f060106;
  public static final int mtrl_calendar_action_padding = 0x7f060107;
  /**
   * The calendar fields mix both forms: blank finals take 0x7f060108, 0x7f060109, 0x7f06010b,
   * 0x7f06010f to 0x7f060111 and 0x7f06011c to 0x7f060121. The form of a field therefore cannot be
   * told from its prefix; check its declaration before using it where a constant expression is
   * required.
   */
  public static final int mtrl_calendar_bottom_padding;
  public static final int mtrl_calendar_content_padding;
  public static final int mtrl_calendar_day_corner = 0x7f06010a;
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_horizontal_padding = 0x7f06010c;
  public static final int mtrl_calendar_day_today_stroke = 0x7f06010d;
  public static final int mtrl_calendar_day_vertical_padding = 0x7f06010e;
  /**
   * mtrl_calendar_day_width at 0x7f06010f sorts ahead of mtrl_calendar_days_of_week_height at
   * 0x7f060110 because an underscore comes before the letter s.
   */
  public static final int mtrl_calendar_day_width;
  public static final int mtrl_calendar_days_of_week_height;
  public static final int mtrl_calendar_dialog_background_inset;
  public static final int mtrl_calendar_header_content_padding = 0x7f060112;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f060113;
  public static final int mtrl_calendar_header_divider_thickness = 0x7f060114;
  public static final int mtrl_calendar_header_height = 0x7f060115;
  public static final int mtrl_calendar_header_height_fullscreen = 0x7f060116;
  public static final int mtrl_calendar_header_selection_line_height = 0x7f060117;
  public static final int mtrl_calendar_header_text_padding = 0x7f060118;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f060119;
  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f06011a;
  public static final int mtrl_calendar_landscape_header_width = 0x7f06011b;
  /**
   * Six consecutive blank finals; the static block gives them 0x7f06011c through 0x7f060121 in
   * this same order, directly after mtrl_calendar_landscape_header_width at 0x7f06011b.
   */
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;
  public static final int mtrl_calendar_month_horizontal_padding;
  public static final int mtrl_calendar_month_vertical_padding;
  public static final int mtrl_calendar_navigation_bottom_padding;
  public static final int mtrl_calendar_navigation_height;
  public static final int mtrl_calendar_navigation_top_padding;
  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f060122;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f060123;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f060124;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f060125;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f060126;
  public static final int mtrl_calendar_text_input_padding_top = 0x7f060127;
  public static final int mtrl_calendar_title_baseline_to_top = 0x7f060128;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f060129;
  public static final int mtrl_calendar_year_corner = 0x7f06012a;
  public static final int mtrl_calendar_year_height = 0x7f06012b;
  public static final int mtrl_calendar_year_horizontal_padding = 0x7f06012c;
  public static final int mtrl_calendar_year_vertical_padding = 0x7f06012d;
  public static final int mtrl_calendar_year_width = 0x7f06012e;
  public static final int mtrl_card_checked_icon_margin = 0x7f06012f;
  public static final int mtrl_card_checked_icon_size = 0x7f060130;
  public static final int mtrl_card_corner_radius = 0x7f060131;
  public static final int mtrl_card_dragged_z = 0x7f060132;
  public static final int mtrl_card_elevation = 0x7f060133;
  public static final int mtrl_card_spacing = 0x7f060134;
  public static final int mtrl_chip_pressed_translation_z = 0x7f060135;
  public static final int mtrl_chip_text_size = 0x7f060136;
  /**
   * The static block gives this field 0x7f060137 and the next one 0x7f060138, while 0x7f06013a
   * goes to the popup vertical padding; the constant between them keeps 0x7f060139.
   */
  public static final int mtrl_edittext_rectangle_top_offset;
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f060139;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_extended_fab_bottom_padding = 0x7f06013b;
  public static final int mtrl_extended_fab_corner_radius = 0x7f06013c;
  public static final int mtrl_extended_fab_disabled_elevation = 0x7f06013d;
  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f06013e;
  public static final int mtrl_extended_fab_elevation = 0x7f06013f;
  public static final int mtrl_extended_fab_end_padding = 0x7f060140;
  public static final int mtrl_extended_fab_end_padding_icon = 0x7f060141;
  public static final int mtrl_extended_fab_icon_size = 0x7f060142;
  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f060143;
  public static final int mtrl_extended_fab_min_height = 0x7f060144;
  public static final int mtrl_extended_fab_min_width = 0x7f060145;
  public static final int mtrl_extended_fab_start_padding = 0x7f060146;
  public static final int mtrl_extended_fab_start_padding_icon = 0x7f060147;
  public static final int mtrl_extended_fab_top_padding = 0x7f060148;
  public static final int mtrl_extended_fab_translation_z_base = 0x7f060149;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f06014a;
  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f06014b;
  public static final int mtrl_fab_elevation = 0x7f06014c;
  /**
   * Assigned 0x7f06014d in the static block. A switch over ids may use mtrl_fab_elevation as a
   * case label, but not this field.
   */
  public static final int mtrl_fab_min_touch_target;
  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f06014e;
  public static final int mtrl_fab_translation_z_pressed = 0x7f06014f;
  public static final int mtrl_high_ripple_default_alpha = 0x7f060150;
  public static final int mtrl_high_ripple_focused_alpha = 0x7f060151;
  public static final int mtrl_high_ripple_hovered_alpha = 0x7f060152;
  public static final int mtrl_high_ripple_pressed_alpha = 0x7f060153;
  public static final int mtrl_large_touch_target = 0x7f060154;
  public static final int mtrl_low_ripple_default_alpha = 0x7f060155;
  public static final int mtrl_low_ripple_focused_alpha = 0x7f060156;
  public static final int mtrl_low_ripple_hovered_alpha = 0x7f060157;
  public static final int mtrl_low_ripple_pressed_alpha = 0x7f060158;
  public static final int mtrl_min_touch_target_size = 0x7f060159;
  public static final int mtrl_navigation_elevation = 0x7f06015a;
  public static final int mtrl_navigation_item_horizontal_padding = 0x7f06015b;
  public static final int mtrl_navigation_item_icon_padding = 0x7f06015c;
  public static final int mtrl_navigation_item_icon_size = 0x7f06015d;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f06015e;
  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f06015f;
  public static final int mtrl_progress_circular_inset = 0x7f060160;
  public static final int mtrl_progress_circular_radius = 0x7f060161;
  public static final int mtrl_progress_indicator_width = 0x7f060162;
  public static final int mtrl_shape_corner_size_large_component = 0x7f060163;
  public static final int mtrl_shape_corner_size_medium_component = 0x7f060164;
  /**
   * Assigned 0x7f060165, the value between the medium component at 0x7f060164 and
   * mtrl_slider_halo_radius at 0x7f060166.
   */
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_slider_halo_radius = 0x7f060166;
  public static final int mtrl_slider_label_padding = 0x7f060167;
  public static final int mtrl_slider_label_radius = 0x7f060168;
  public static final int mtrl_slider_label_square_side = 0x7f060169;
  public static final int mtrl_slider_thumb_elevation = 0x7f06016a;
  public static final int mtrl_slider_thumb_radius = 0x7f06016b;
  public static final int mtrl_slider_track_height = 0x7f06016c;
  public static final int mtrl_slider_track_side_padding = 0x7f06016d;
  public static final int mtrl_slider_track_top = 0x7f06016e;
  public static final int mtrl_slider_widget_height = 0x7f06016f;
  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f060170;
  /**
   * Assigned 0x7f060171, between the two snackbar alpha constants at 0x7f060170 and 0x7f060172.
   */
  public static final int mtrl_snackbar_background_corner_radius;
  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f060172;
  public static final int mtrl_snackbar_margin = 0x7f060173;
  public static final int mtrl_switch_thumb_elevation = 0x7f060174;
  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f060175;
  public static final int mtrl_textinput_box_corner_radius_small = 0x7f060176;
  /**
   * Four consecutive blank finals get 0x7f060177 to 0x7f06017a, ending just before
   * mtrl_textinput_end_icon_margin_start at 0x7f06017b.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_counter_margin_start;
  public static final int mtrl_textinput_end_icon_margin_start = 0x7f06017b;
  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f06017c;
  public static final int mtrl_textinput_start_icon_margin_end = 0x7f06017d;
  public static final int mtrl_toolbar_default_height = 0x7f06017e;
  public static final int mtrl_tooltip_arrowSize = 0x7f06017f;
  public static final int mtrl_tooltip_cornerSize = 0x7f060180;
  public static final int mtrl_tooltip_minHeight = 0x7f060181;
  public static final int mtrl_tooltip_minWidth = 0x7f060182;
  public static final int mtrl_tooltip_padding = 0x7f060183;
  public static final int mtrl_transition_shared_axis_slide_distance = 0x7f060184;
  /**
   * 0x7f060185 and 0x7f060186 are skipped after mtrl_transition_shared_axis_slide_distance at
   * 0x7f060184.
   */
  public static final int notification_action_icon_size = 0x7f060187;
  public static final int notification_action_text_size = 0x7f060188;
  public static final int notification_big_circle_margin = 0x7f060189;
  public static final int notification_content_margin_start = 0x7f06018a;
  public static final int notification_large_icon_height = 0x7f06018b;
  public static final int notification_large_icon_width = 0x7f06018c;
  public static final int notification_main_column_padding_top = 0x7f06018d;
  public static final int notification_media_narrow_margin = 0x7f06018e;
  public static final int notification_right_icon_size = 0x7f06018f;
  public static final int notification_right_side_padding_top = 0x7f060190;
  public static final int notification_small_icon_background_padding = 0x7f060191;
  public static final int notification_small_icon_size_as_large = 0x7f060192;
  public static final int notification_subtext_size = 0x7f060193;
  public static final int notification_top_pad = 0x7f060194;
  public static final int notification_top_pad_large_text = 0x7f060195;
  /**
   * The eighteen values 0x7f060196 to 0x7f0601a7, between notification_top_pad_large_text and this
   * field, have no name here.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f0601a8;
  public static final int tooltip_corner_radius = 0x7f0601a9;
  public static final int tooltip_horizontal_padding = 0x7f0601aa;
  public static final int tooltip_margin = 0x7f0601ab;
  public static final int tooltip_precise_anchor_extra_offset = 0x7f0601ac;
  public static final int tooltip_precise_anchor_threshold = 0x7f0601ad;
  public static final int tooltip_vertical_padding = 0x7f0601ae;
  public static final int tooltip_y_offset_non_touch = 0x7f0601af;
  /**
   * Highest value in the class, 0x7f0601b0, decimal 2131100080, still well under Integer.MAX_VALUE
   * of 2147483647.
   */
  public static final int tooltip_y_offset_touch = 0x7f0601b0;

  static {
    // The static block runs once, when DimenIds is initialized, after the constant-valued fields
    // are already set, and assigns the blank finals in their declaration order. No assignment
    // reads another field, so their order is free, but each blank final declared above needs
    // exactly one matching line here. Code running inside that same initialization before this
    // point would see these fields as 0; nothing in the class reads them.
    design_appbar_elevation = 0x7f060069;
    design_bottom_sheet_peek_height_min = 0x7f060077;
    design_fab_size_mini = 0x7f06007b;
    design_fab_size_normal = 0x7f06007c;
    design_navigation_icon_size = 0x7f060081;
    design_snackbar_padding_vertical = 0x7f06008f;
    design_snackbar_padding_vertical_2lines = 0x7f060090;
    design_tab_scrollable_min_width = 0x7f060093;
    design_tab_text_size_2line = 0x7f060095;
    design_textinput_caption_translate_y = 0x7f060096;
    // 0x7f0600e4 to 0x7f0600e7 run without a break, but the next badge value jumps to 0x7f0600e9
    // because 0x7f0600e8 belongs to the constant mtrl_badge_text_size.
    mtrl_badge_horizontal_edge_offset = 0x7f0600e4;
    mtrl_badge_long_text_horizontal_padding = 0x7f0600e5;
    mtrl_badge_radius = 0x7f0600e6;
    mtrl_badge_text_horizontal_edge_offset = 0x7f0600e7;
    mtrl_badge_with_text_radius = 0x7f0600e9;
    mtrl_bottomappbar_fab_bottom_margin = 0x7f0600eb;
    // The calendar assignments skip 0x7f06010a and 0x7f06010c to 0x7f06010e, which belong to
    // constants declared above.
    mtrl_calendar_bottom_padding = 0x7f060108;
    mtrl_calendar_content_padding = 0x7f060109;
    mtrl_calendar_day_height = 0x7f06010b;
    mtrl_calendar_day_width = 0x7f06010f;
    mtrl_calendar_days_of_week_height = 0x7f060110;
    mtrl_calendar_dialog_background_inset = 0x7f060111;
    mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f06011c;
    mtrl_calendar_month_horizontal_padding = 0x7f06011d;
    mtrl_calendar_month_vertical_padding = 0x7f06011e;
    mtrl_calendar_navigation_bottom_padding = 0x7f06011f;
    mtrl_calendar_navigation_height = 0x7f060120;
    mtrl_calendar_navigation_top_padding = 0x7f060121;
    // 0x7f060139 is absent from this sequence because
    // mtrl_exposed_dropdown_menu_popup_vertical_offset carries it as a constant.
    mtrl_edittext_rectangle_top_offset = 0x7f060137;
    mtrl_exposed_dropdown_menu_popup_elevation = 0x7f060138;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f06013a;
    mtrl_fab_min_touch_target = 0x7f06014d;
    mtrl_shape_corner_size_small_component = 0x7f060165;
    mtrl_snackbar_background_corner_radius = 0x7f060171;
    mtrl_textinput_box_label_cutout_padding = 0x7f060177;
    mtrl_textinput_box_stroke_width_default = 0x7f060178;
    mtrl_textinput_box_stroke_width_focused = 0x7f060179;
    // 0x7f06017a is the highest value set in this block; every field with a larger value has a
    // constant initializer.
    mtrl_textinput_counter_margin_start = 0x7f06017a;
  }
}
