/*
 * Maps layout names to integer resource ids that code passes to setContentView, as the two signup
 * screens do with their entries here. Most values are literal numbers. The six activity entries
 * read R.layout instead, so only those follow the generated resource class when resources are
 * rebuilt.
 */
package com.zenlator.easypayas;

public final class LayoutIds {
	/**
	 * These literal ids rise by one per entry, up to 2130903064. A literal is compiled in exactly
	 * as written, so it does not change if the generated layout ids shift.
	 */
	public static final int abc_action_bar_title_item = 2130903040;

	public static final int abc_action_bar_up_container = 2130903041;

	public static final int abc_action_bar_view_list_nav_layout = 2130903042;

	public static final int abc_action_menu_item_layout = 2130903043;

	public static final int abc_action_menu_layout = 2130903044;

	public static final int abc_action_mode_bar = 2130903045;

	public static final int abc_action_mode_close_item_material = 2130903046;

	public static final int abc_activity_chooser_view = 2130903047;

	public static final int abc_activity_chooser_view_list_item = 2130903048;

	public static final int abc_alert_dialog_button_bar_material = 2130903049;

	public static final int abc_alert_dialog_material = 2130903050;

	public static final int abc_dialog_title_material = 2130903051;

	public static final int abc_expanded_menu_layout = 2130903052;

	public static final int abc_list_menu_item_checkbox = 2130903053;

	public static final int abc_list_menu_item_icon = 2130903054;

	public static final int abc_list_menu_item_layout = 2130903055;

	public static final int abc_list_menu_item_radio = 2130903056;

	public static final int abc_popup_menu_item_layout = 2130903057;

	public static final int abc_screen_content_include = 2130903058;

	public static final int abc_screen_simple = 2130903059;

	public static final int abc_screen_simple_overlay_action_mode = 2130903060;

	public static final int abc_screen_toolbar = 2130903061;

	public static final int abc_search_dropdown_item_icons_2line = 2130903062;

	public static final int abc_search_view = 2130903063;

	public static final int abc_select_dialog_material = 2130903064;

	/**
	 * From here the values come from R.layout, so each one stays equal to the id the build
	 * generates for that layout.
	 */
	public static final int activity_add_account = R.layout.activity_add_account;

	public static final int activity_easy_paisa_otc = R.layout.activity_easy_paisa_otc;

	public static final int activity_login = R.layout.activity_login;

	public static final int activity_purchase_items = R.layout.activity_purchase_items;

	/**
	 * SignupActivity.onCreate passes this to setContentView, then looks up Name, Name2, Contact
	 * and buttonNext in it.
	 */
	public static final int activity_signup = R.layout.activity_signup;

	/**
	 * SignupSecondLevelActivity.onCreate passes this to setContentView and expects the Email,
	 * Password, rePassword, buttonNext and buttonBack views in it.
	 */
	public static final int activity_signup_second_level = R.layout.activity_signup_second_level;

	/**
	 * Literal numbering resumes here and rises by one per entry, up to 2130903122.
	 */
	public static final int notification_media_action = 2130903111;

	public static final int notification_media_cancel_action = 2130903112;

	public static final int notification_template_big_media = 2130903113;

	public static final int notification_template_big_media_narrow = 2130903114;

	public static final int notification_template_lines = 2130903115;

	public static final int notification_template_media = 2130903116;

	public static final int notification_template_part_chronometer = 2130903117;

	public static final int notification_template_part_time = 2130903118;

	public static final int select_dialog_item_material = 2130903119;

	public static final int select_dialog_multichoice_material = 2130903120;

	public static final int select_dialog_singlechoice_material = 2130903121;

	public static final int support_simple_spinner_dropdown_item = 2130903122;
}
