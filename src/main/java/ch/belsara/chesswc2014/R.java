package ch.belsara.chesswc2014;

public final class R {
	static public final class string {
		static public final int app_name = 2131034113;

		static public final int home = 2131034114;
		static public final int tournament = 2131034115;
		static public final int players = 2131034117;
		static public final int live = 2131034116;
		static public final int news = 2131034118;
		static public final int matches = 2131034119;
		static public final int info = 2131034121;
		static public final int points_table = 2131034120;
		static public final int standard = 2131034122;
		static public final int speed = 2131034123;
		static public final int blitz = 2131034124;
		static public final int venue = 2131034125;
		static public final int start_date = 2131034126;
		static public final int live_games = 2131034127;
		static public final int app_title = 2131034128;
		static public final int contact_us = 2131034129;
		static public final int schedule = 2131034130;
		static public final int ad_request = 2131034131;
		static public final int enter_your_name = 2131034132;
		static public final int email_id_invalid = 2131034133;
		static public final int enter_subject = 2131034134;
		static public final int describe_content = 2131034135;
		static public final int tournament_id = 2131034136;
		static public final int past_tournaments = 2131034137;
		static public final int wcc2014 = 2131034138;
		static public final int ga_trackingId = 2131034112;

		public string() {
		}
	}

	static public final class drawable {
		static public final int arrow = 2130837504;
		static public final int black_bishop = 2130837505;
		static public final int black_king = 2130837506;
		static public final int black_knight = 2130837507;
		static public final int black_pawn = 2130837508;
		static public final int black_queen = 2130837509;
		static public final int black_rook = 2130837510;
		static public final int bottom_nav_bg = 2130837511;
		static public final int bottom_nav_divider = 2130837512;
		static public final int bottom_nav_sliding_handle = 2130837513;
		static public final int box_blue = 2130837514;
		static public final int box_white = 2130837515;
		static public final int bullfinch_logo = 2130837516;
		static public final int cell_2 = 2130837517;
		static public final int cell_3 = 2130837518;
		static public final int cell_4 = 2130837519;
		static public final int cell_5 = 2130837520;
		static public final int cell_6 = 2130837521;
		static public final int cell_7 = 2130837522;
		static public final int cell_8 = 2130837523;
		static public final int cell_a_1 = 2130837524;
		static public final int cell_b = 2130837525;
		static public final int cell_blue = 2130837526;
		static public final int cell_c = 2130837527;
		static public final int cell_d = 2130837528;
		static public final int cell_e = 2130837529;
		static public final int cell_f = 2130837530;
		static public final int cell_g = 2130837531;
		static public final int cell_h = 2130837532;
		static public final int cell_white = 2130837533;
		static public final int contact_icon = 2130837534;
		static public final int divider = 2130837535;
		static public final int fb_icon = 2130837536;
		static public final int featured_tournament_button_bg = 2130837537;
		static public final int first = 2130837538;
		static public final int first_normal = 2130837539;
		static public final int first_pressed = 2130837540;
		static public final int game_control_button = 2130837541;
		static public final int game_list_draw_badge = 2130837542;
		static public final int game_list_item_bottom_bg = 2130837543;
		static public final int game_list_won_badge = 2130837544;
		static public final int gplus_icon = 2130837545;
		static public final int green_cell_1_a = 2130837546;
		static public final int green_cell_2 = 2130837547;
		static public final int green_cell_3 = 2130837548;
		static public final int green_cell_4 = 2130837549;
		static public final int green_cell_5 = 2130837550;
		static public final int green_cell_6 = 2130837551;
		static public final int green_cell_7 = 2130837552;
		static public final int green_cell_8 = 2130837553;
		static public final int green_cell_b = 2130837554;
		static public final int green_cell_black = 2130837555;
		static public final int green_cell_c = 2130837556;
		static public final int green_cell_d = 2130837557;
		static public final int green_cell_e = 2130837558;
		static public final int green_cell_f = 2130837559;
		static public final int green_cell_g = 2130837560;
		static public final int green_cell_h = 2130837561;
		static public final int green_cell_white = 2130837562;
		static public final int home_icon = 2130837563;
		static public final int home_page_button_bg = 2130837564;
		static public final int home_page_button_news_icon = 2130837565;
		static public final int home_page_button_normal = 2130837566;
		static public final int home_page_button_player_icon = 2130837567;
		static public final int home_page_button_pressed = 2130837568;
		static public final int home_page_button_tournament_icon = 2130837569;
		static public final int ic_launcher = 2130837570;
		static public final int icon = 2130837571;
		static public final int icon_small = 2130837572;
		static public final int info_icon = 2130837573;
		static public final int info_icon_normal = 2130837574;
		static public final int info_icon_pressed = 2130837575;
		static public final int last = 2130837576;
		static public final int last_normal = 2130837577;
		static public final int last_pressed = 2130837578;
		static public final int left_side_menu_button = 2130837579;
		static public final int list_row_divider = 2130837580;
		static public final int list_view_side_tile = 2130837581;
		static public final int live_icon = 2130837582;
		static public final int matches_icon = 2130837583;
		static public final int matches_icon_normal = 2130837584;
		static public final int matches_icon_pressed = 2130837585;
		static public final int menu_icon = 2130837586;
		static public final int menu_icon_normal = 2130837587;
		static public final int menu_icon_pressed = 2130837588;
		static public final int news_center_icon = 2130837589;
		static public final int news_center_icon_normal = 2130837590;
		static public final int news_center_icon_pressed = 2130837591;
		static public final int news_icon = 2130837592;
		static public final int next = 2130837593;
		static public final int next_normal = 2130837594;
		static public final int next_pressed = 2130837595;
		static public final int notification_button = 2130837596;
		static public final int notification_button_normal = 2130837597;
		static public final int notification_button_pressed = 2130837598;
		static public final int notify_match_bg = 2130837599;
		static public final int notify_match_disabled = 2130837600;
		static public final int notify_match_enabled = 2130837601;
		static public final int pause_mode = 2130837602;
		static public final int play_controls_base = 2130837603;
		static public final int play_mode = 2130837604;
		static public final int player_placeholder = 2130837605;
		static public final int players_icon = 2130837606;
		static public final int point_table_icon = 2130837607;
		static public final int point_table_icon_normal = 2130837608;
		static public final int point_table_icon_pressed = 2130837609;
		static public final int previous = 2130837610;
		static public final int previous_normal = 2130837611;
		static public final int previous_pressed = 2130837612;
		static public final int send_button_bg = 2130837613;
		static public final int send_button_normal = 2130837614;
		static public final int send_button_pressed = 2130837615;
		static public final int side_bar_bg = 2130837616;
		static public final int social_button_bg = 2130837617;
		static public final int splash_screen_banner = 2130837618;
		static public final int splash_screen_image = 2130837619;
		static public final int tab_header_center = 2130837620;
		static public final int tab_header_center_normal = 2130837621;
		static public final int tab_header_center_pressed = 2130837622;
		static public final int tab_header_left = 2130837623;
		static public final int tab_header_left_normal = 2130837624;
		static public final int tab_header_left_pressed = 2130837625;
		static public final int tab_header_right = 2130837626;
		static public final int tab_header_right_normal = 2130837627;
		static public final int tab_header_right_pressed = 2130837628;
		static public final int tab_header_text = 2130837629;
		static public final int tab_indicator = 2130837630;
		static public final int time_icon = 2130837631;
		static public final int top_bar_bg = 2130837632;
		static public final int tournament_home_buttons_bg = 2130837633;
		static public final int tournament_icon = 2130837634;
		static public final int twitter_icon = 2130837635;
		static public final int vs = 2130837636;
		static public final int white_bishop = 2130837637;
		static public final int white_king = 2130837638;
		static public final int white_knight = 2130837639;
		static public final int white_pawn = 2130837640;
		static public final int white_queen = 2130837641;
		static public final int white_rook = 2130837642;
		static public final int wooden_black_bishop = 2130837643;
		static public final int wooden_black_king = 2130837644;
		static public final int wooden_black_knight = 2130837645;
		static public final int wooden_black_pawn = 2130837646;
		static public final int wooden_black_queen = 2130837647;
		static public final int wooden_black_rook = 2130837648;
		static public final int wooden_cell_1_a = 2130837649;
		static public final int wooden_cell_2 = 2130837650;
		static public final int wooden_cell_3 = 2130837651;
		static public final int wooden_cell_4 = 2130837652;
		static public final int wooden_cell_5 = 2130837653;
		static public final int wooden_cell_6 = 2130837654;
		static public final int wooden_cell_7 = 2130837655;
		static public final int wooden_cell_8 = 2130837656;
		static public final int wooden_cell_b = 2130837657;
		static public final int wooden_cell_black = 2130837658;
		static public final int wooden_cell_c = 2130837659;
		static public final int wooden_cell_d = 2130837660;
		static public final int wooden_cell_e = 2130837661;
		static public final int wooden_cell_f = 2130837662;
		static public final int wooden_cell_g = 2130837663;
		static public final int wooden_cell_h = 2130837664;
		static public final int wooden_cell_white = 2130837665;
		static public final int wooden_white_bishop = 2130837666;
		static public final int wooden_white_king = 2130837667;
		static public final int wooden_white_knight = 2130837668;
		static public final int wooden_white_pawn = 2130837669;
		static public final int wooden_white_queen = 2130837670;
		static public final int wooden_white_rook = 2130837671;

		public drawable() {
		}
	}

	static public final class dimen {
		static public final int board_size = 2131361792;
		static public final int sliding_menu_width = 2131361793;
		static public final int sliding_menu_offset = 2131361794;

		public dimen() {
		}
	}

	static public final class color {
		static public final int orange = 2131230720;
		static public final int blue = 2131230721;
		static public final int dark_blue = 2131230722;
		static public final int white = 2131230723;
		static public final int black = 2131230724;
		static public final int grey = 2131230725;
		static public final int light_grey = 2131230726;
		static public final int main_bg = 2131230727;
		static public final int page_title_color = 2131230728;
		static public final int left_menu_item_normal = 2131230729;
		static public final int left_menu_item_selected = 2131230730;

		public color() {
		}
	}

	static public final class id {
		static public final int blue_theme_change = 2130968658;
		static public final int left = 2130968576;
		static public final int right = 2130968577;
		static public final int margin = 2130968578;
		static public final int fullscreen = 2130968579;
		static public final int selected_view = 2130968580;
		static public final int my_activity_container = 2130968581;
		static public final int base_layout_content_area = 2130968582;
		static public final int bottom_nav_icon = 2130968583;
		static public final int bottom_nav_title = 2130968584;
		static public final int featured_tournament_bg = 2130968585;
		static public final int featured_tournament_schedule_button = 2130968586;
		static public final int featured_tournament_points_button = 2130968587;
		static public final int feedback_name = 2130968588;
		static public final int feedback_email = 2130968589;
		static public final int feedback_subject = 2130968590;
		static public final int feedback_content = 2130968591;
		static public final int feedback_posting_progress = 2130968592;
		static public final int board_view = 2130968593;
		static public final int game_player_1_image = 2130968594;
		static public final int game_player_1_name = 2130968595;
		static public final int game_player_2_image = 2130968596;
		static public final int game_player_2_name = 2130968597;
		static public final int game_play_control_button = 2130968598;
		static public final int game_notification_toggle = 2130968599;
		static public final int game_move_list = 2130968600;
		static public final int sliding_drawer_options = 2130968601;
		static public final int handle = 2130968602;
		static public final int content = 2130968603;
		static public final int play_video_button = 2130968604;
		static public final int game_list_item_left_bar = 2130968605;
		static public final int game_list_item_vs = 2130968606;
		static public final int game_list_item_player_1_name = 2130968607;
		static public final int game_list_item_player_1_image = 2130968608;
		static public final int game_list_item_player_1_won_badge = 2130968609;
		static public final int list_item_arrow = 2130968610;
		static public final int game_list_item_player_2_name = 2130968611;
		static public final int game_list_item_arrow = 2130968612;
		static public final int game_list_item_player_2_image = 2130968613;
		static public final int game_list_item_player_2_won_badge = 2130968614;
		static public final int game_list_item_draw_badge = 2130968615;
		static public final int game_list_item_status = 2130968616;
		static public final int upcoming_games_list = 2130968617;
		static public final int ongoing_games_list = 2130968618;
		static public final int completed_games_list = 2130968619;
		static public final int game_list_item_time = 2130968620;
		static public final int game_list_item_tournament = 2130968621;
		static public final int live_games_list = 2130968622;
		static public final int move_list_item_num = 2130968623;
		static public final int move_list_item_text = 2130968624;
		static public final int news_view = 2130968625;
		static public final int news_list_view = 2130968626;
		static public final int news_list_item_image = 2130968627;
		static public final int news_list_item_title = 2130968628;
		static public final int news_list_item_right = 2130968629;
		static public final int news_list_item_snippet = 2130968630;
		static public final int past_games_list = 2130968631;
		static public final int player_image = 2130968632;
		static public final int player_profile_rank = 2130968633;
		static public final int player_profile_title = 2130968634;
		static public final int player_profile_country = 2130968635;
		static public final int player_profile_std_rating = 2130968636;
		static public final int player_profile_speed_rating = 2130968637;
		static public final int player_profile_blitz_rating = 2130968638;
		static public final int player_profile_recent_games = 2130968639;
		static public final int player_list_item_image = 2130968640;
		static public final int player_list_item_arrow = 2130968641;
		static public final int player_list_item_title = 2130968642;
		static public final int player_list_item_country = 2130968643;
		static public final int player_list_item_points = 2130968644;
		static public final int player_list_rank = 2130968645;
		static public final int player_list_alphabetic = 2130968646;
		static public final int points_list_view = 2130968647;
		static public final int points_list_item_rank = 2130968648;
		static public final int points_list_item_name = 2130968649;
		static public final int points_list_item_matches = 2130968650;
		static public final int points_list_item_points = 2130968651;
		static public final int recent_game_list_item_description = 2130968652;
		static public final int recent_game_list_item_status = 2130968653;
		static public final int slidingmenumain = 2130968654;
		static public final int splash_screen_center_image = 2130968655;
		static public final int bullfinch_logo = 2130968656;
		static public final int tab_header_title = 2130968657;
		static public final int green_theme_change = 2130968660;
		static public final int wooden_theme_change = 2130968659;
		static public final int title_bar = 2130968661;
		static public final int title_bar_left_button = 2130968662;
		static public final int title_bar_title = 2130968663;
		static public final int tournament_banner = 2130968664;
		static public final int tournament_venue = 2130968665;
		static public final int tournament_start_date = 2130968666;
		static public final int tournament_description = 2130968667;
		static public final int tournament_base_fragment_container = 2130968668;
		static public final int tournament_list_item_icon = 2130968669;
		static public final int tournament_list_item_title = 2130968670;
		static public final int tournament_list_item_kind = 2130968671;
		static public final int tournament_list_item_detail = 2130968672;
		static public final int tournament_list = 2130968673;
		static public final int youtube_view = 2130968674;

		public id() {
		}
	}

	static public final class integer {
		static public final int chess_cell_width = 2131296256;
		static public final int left_menu_item_margin_left = 2131296257;
		static public final int left_menu_item_height = 2131296258;
		static public final int left_menu_item_icon_bounds_left = 2131296259;
		static public final int left_menu_item_icon_bounds_top = 2131296260;
		static public final int left_menu_item_icon_bounds_right = 2131296261;
		static public final int left_menu_item_icon_bounds_bottom = 2131296262;
		static public final int left_menu_item_divider_margin_left = 2131296263;
		static public final int left_menu_item_divider_margin_top = 2131296264;
		static public final int left_menu_item_divider_margin_right = 2131296265;
		static public final int left_menu_item_divider_margin_bottom = 2131296266;
		static public final int left_menu_padding_left = 2131296267;
		static public final int left_menu_padding_top = 2131296268;
		static public final int left_menu_padding_right = 2131296269;
		static public final int left_menu_item_margin_top = 2131296270;
		static public final int left_menu_item_margin_right = 2131296271;
		static public final int left_menu_item_margin_bottom = 2131296272;

		public integer() {
		}
	}

	static public final class layout {
		static public final int base_container = 2130903040;
		static public final int base_layout = 2130903041;
		static public final int bottom_nav_bar_button = 2130903042;
		static public final int featured_tournament = 2130903043;
		static public final int feedback = 2130903044;
		static public final int game = 2130903045;
		static public final int game_list_item = 2130903046;
		static public final int games_list = 2130903047;
		static public final int live_game_list_item = 2130903048;
		static public final int live_games = 2130903049;
		static public final int move_list_item = 2130903050;
		static public final int news = 2130903051;
		static public final int news_list = 2130903052;
		static public final int news_list_item = 2130903053;
		static public final int past_games_list = 2130903054;
		static public final int player = 2130903055;
		static public final int player_list_item = 2130903056;
		static public final int players_list = 2130903057;
		static public final int points_list = 2130903058;
		static public final int points_list_item = 2130903059;
		static public final int recent_game_list_item = 2130903060;
		static public final int slide_menu = 2130903061;
		static public final int slidingmenumain = 2130903062;
		static public final int splash_screen = 2130903063;
		static public final int tab_header = 2130903064;
		static public final int theme_selector = 2130903065;
		static public final int title_bar = 2130903066;
		static public final int tournament = 2130903067;
		static public final int tournament_base_layout = 2130903068;
		static public final int tournament_list_item = 2130903069;
		static public final int tournaments_list = 2130903070;
		static public final int videoscreen = 2130903071;

		public layout() {
		}
	}

	static public final class bool {
		static public final int ga_autoActivityTracking = 2131099648;
		static public final int ga_reportUncaughtExceptions = 2131099649;

		public bool() {
		}
	}

	static public final class attr {
		static public final int mode = 2130771968;
		static public final int viewAbove = 2130771969;
		static public final int viewBehind = 2130771970;
		static public final int behindOffset = 2130771971;
		static public final int behindWidth = 2130771972;
		static public final int behindScrollScale = 2130771973;
		static public final int touchModeAbove = 2130771974;
		static public final int touchModeBehind = 2130771975;
		static public final int shadowDrawable = 2130771976;
		static public final int shadowWidth = 2130771977;
		static public final int fadeEnabled = 2130771978;
		static public final int fadeDegree = 2130771979;
		static public final int selectorEnabled = 2130771980;
		static public final int selectorDrawable = 2130771981;

		public attr() {
		}
	}

	static public final class styleable {
		static public final int[] SlidingMenu;
		static public final int SlidingMenu_mode = 0;
		static public final int SlidingMenu_viewAbove = 1;
		static public final int SlidingMenu_viewBehind = 2;
		static public final int SlidingMenu_behindOffset = 3;
		static public final int SlidingMenu_behindWidth = 4;
		static public final int SlidingMenu_behindScrollScale = 5;
		static public final int SlidingMenu_touchModeAbove = 6;
		static public final int SlidingMenu_touchModeBehind = 7;
		static public final int SlidingMenu_shadowDrawable = 8;
		static public final int SlidingMenu_shadowWidth = 9;
		static public final int SlidingMenu_fadeEnabled = 10;
		static public final int SlidingMenu_fadeDegree = 11;
		static public final int SlidingMenu_selectorEnabled = 12;
		static public final int SlidingMenu_selectorDrawable = 13;

		static  {
			SlidingMenu = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
		}

		public styleable() {
		}
	}

	static public final class style {
		static public final int bottom_nav_icon = 2131165184;
		static public final int bottom_nav_title = 2131165185;
		static public final int bottom_nav_divider = 2131165186;
		static public final int empty_space = 2131165187;
		static public final int form_field = 2131165188;
		static public final int form_button = 2131165189;
		static public final int game_control_button = 2131165190;
		static public final int home_page_button = 2131165191;
		static public final int home_page_social_button = 2131165192;
		static public final int list_style_left_bar = 2131165193;
		static public final int list_style_arrow = 2131165194;
		static public final int list_style_player_image = 2131165195;
		static public final int list_style_player_name = 2131165196;
		static public final int list_style_game_won_badge = 2131165197;
		static public final int transparent_divider = 2131165198;
		static public final int menu_button_layout = 2131165199;
		static public final int menu_button_icon = 2131165200;
		static public final int menu_button_text = 2131165201;
		static public final int player_profile_point_section = 2131165202;
		static public final int player_profile_point_section_title = 2131165203;
		static public final int player_profile_point_section_points = 2131165204;
		static public final int tournament_home_button = 2131165205;
		static public final int tournament_info_section = 2131165206;
		static public final int tournament_info_section_key = 2131165207;
		static public final int tournament_info_section_value = 2131165208;
		static public final int divider = 2131165209;

		public style() {
		}
	}
}
