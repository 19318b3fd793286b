package com.garlanix.music;

/**
 * 资源管理类,用于获取资源id.
 */
public class AppResMgr {

	/**
	 * Every field here copies a value generated into R.id by the Android resource build. If R.id
	 * holds final constants, these fields are compile-time constants and are inlined into the
	 * classes that use them, so a class compiled against an older R keeps the old number until it
	 * is rebuilt. The resource build gives each id name its own value. Two fields here match only
	 * if they name the same resource.
	 */
	public static final int layout_id_top_bar_menu_group = R.id.top_bar_menu_group;
	public static final int layout_id_top_bar_discover_music_menu = R.id.top_bar_discover_music_menu;
	public static final int layout_id_top_bar_myself_music_menu = R.id.top_bar_myself_music_menu;
	public static final int layout_id_top_bar_more_menu = R.id.top_bar_more_menu;
	public static final int layout_id_top_bar_controller_menu = R.id.top_bar_controller_menu;
	/**
	 * This group id and the four radio button ids below are separate resources. A check-change
	 * listener sees the button ids, not this one.
	 */
	public static final int layout_id_top_bar_radio_group = R.id.top_bar_radio_group;
	/**
	 * The four radio buttons are numbered with words rather than digits, one to four. Code cannot
	 * build these names from a counter and must list the fields one by one.
	 */
	public static final int layout_id_top_bar_one_radio_button = R.id.top_bar_one_radio_button;
	public static final int layout_id_top_bar_two_radio_button = R.id.top_bar_two_radio_button;
	public static final int layout_id_top_bar_three_radio_button = R.id.top_bar_three_radio_button;
	public static final int layout_id_top_bar_four_radio_button = R.id.top_bar_four_radio_button;



	/**
	 * The user block covers the header, nickname and manager option views. The field names track
	 * the XML ids after the layout_id_ prefix.
	 */
	public static final int layout_id_user_top_part = R.id.user_top_part;
	public static final int layout_id_user_top_part_info = R.id.user_top_part_info;
	public static final int layout_id_user_header_image = R.id.user_header_image;
	public static final int layout_id_user_nickname = R.id.user_nickname;
	public static final int layout_id_user_manager_opt_flag = R.id.user_manager_opt_flag;

	public static final int layout_id_user_info_header = R.id.user_info_header;
	public static final int layout_id_user_manager_opt_title = R.id.user_manager_opt_title;
	public static final int layout_id_user_manager_opt_image = R.id.user_manager_opt_image;
	public static final int layout_id_user_manager_opt_list = R.id.user_manager_opt_list;

	/**
	 * The register block keeps the user, password and verification code inputs apart. Each must
	 * match the id in its own layout.
	 */
	public static final int layout_id_user_register_header = R.id.user_register_header;
	public static final int layout_id_user_register_input_layout = R.id.user_register_input_layout;
	public static final int layout_id_user_register_input_user = R.id.user_register_input_user;
	public static final int layout_id_user_register_input_pass = R.id.user_register_input_pass;
	public static final int layout_id_user_register_vcode_input_layout = R.id.user_register_vcode_input_layout;
	public static final int layout_id_user_register_button = R.id.user_register_button;

	/**
	 * verify_input_view and user_verify_input_view, with the two reget buttons below, are four
	 * separate ids. Looking one up in a layout that only defines the other makes findViewById
	 * return null.
	 */
	public static final int layout_id_verify_input_view = R.id.verify_input_view;
	public static final int layout_id_verify_reget_button = R.id.verify_reget_button;

	public static final int layout_id_user_verify_input_view = R.id.user_verify_input_view;
	public static final int layout_id_user_verify_reget_button = R.id.user_verify_reget_button;

	/**
	 * "waitting" is the spelling of the generated id. The field keeps it so the two names line up.
	 */
	public static final int layout_id_waitting_text = R.id.waitting_text;
	public static final int layout_id_viewpager_image_view = R.id.viewpager_image_view;
	public static final int layout_id_view_control = R.id.view_control;
	public static final int layout_id_wireless_connect_musicbox = R.id.wireless_connect_musicbox;
	public static final int layout_id_wireless_connect_button = R.id.wireless_connect_button;
	/**
	 * "promit" is the spelling of the generated id and must match the layout exactly.
	 */
	public static final int layout_id_tv_wireless_promit = R.id.tv_wireless_promit;
	/**
	 * timePickers and albumCover_name further down use mixed case. Resource ids are case
	 * sensitive, so the right-hand names must keep this case.
	 */
	public static final int layout_id_timePickers = R.id.timePickers;
	public static final int layout_id_tv_total_time = R.id.tv_total_time;
	public static final int layout_id_tv_cur_time = R.id.tv_cur_time;
	public static final int layout_id_time_view = R.id.time_view;
	public static final int layout_id_time_relativelayout = R.id.time_relativelayout;
	public static final int layout_id_tv_cover_title = R.id.tv_cover_title;
	public static final int layout_id_tv_cover_name = R.id.tv_cover_name;
	public static final int layout_id_tv_albumCover_name = R.id.tv_albumCover_name;
	/**
	 * The field name and the resource name differ here. The constant is called vPager but points
	 * at main_pager, so searching for the XML id by this field's name finds nothing. Renaming
	 * main_pager in a layout means editing this line too, or the build stops on a missing R.id
	 * field.
	 */
	public static final int layout_id_vPager = R.id.main_pager;
	public static final int layout_id_tv_number = R.id.tv_number;
	public static final int layout_id_tv_custom_title = R.id.tv_custom_title;
	public static final int layout_id_tv_custom_progress_title = R.id.tv_custom_progress_title;
	public static final int layout_id_tv_description_title = R.id.tv_description_title;
	public static final int layout_id_tv_custom_content = R.id.tv_custom_content;
	public static final int layout_id_tv_more_title = R.id.tv_more_title;
	public static final int layout_id_tv_more_sub_title = R.id.tv_more_sub_title;
	public static final int layout_id_waitting_image = R.id.waitting_image;
	public static final int layout_id_tv_select_title = R.id.tv_select_title;
	public static final int layout_id_tv_select_count = R.id.tv_select_count;
	public static final int layout_id_text_title = R.id.text_title;
	public static final int layout_id_text_subtitle = R.id.text_subtitle;
	public static final int layout_id_text_local_album_name = R.id.text_local_album_name;
	public static final int layout_id_tv_local_singer = R.id.tv_local_singer;
	public static final int layout_id_tv_local_singles_title = R.id.tv_local_singles_title;
	public static final int layout_id_tv_local_singles_subtitle = R.id.tv_local_singles_subtitle;
	public static final int layout_id_tv_name_title = R.id.tv_name_title;
	public static final int layout_id_tv_station_title = R.id.tv_station_title;
	public static final int layout_id_tv_music_robbed = R.id.tv_music_robbed;
	public static final int layout_id_tv_click_playlist = R.id.tv_click_playlist;
	/**
	 * This search-song constant is bound to header_more_text, whose name says nothing about
	 * searching. Whatever view a layout tags header_more_text is what callers get through this
	 * constant. Rename or move that id in XML and this line must follow.
	 */
	public static final int layout_id_tv_search_song = R.id.header_more_text;
	public static final int layout_id_tv_scann_song = R.id.tv_scann_song;
	public static final int layout_id_tv_scann_finish = R.id.tv_scann_finish;
	public static final int layout_id_tv_bass_title = R.id.tv_bass_title;
	/**
	 * "hight" is spelled as the generated id, next to tv_bass_title above. Changing only one side
	 * breaks the build.
	 */
	public static final int layout_id_tv_hight_title = R.id.tv_hight_title;
	public static final int layout_id_volume_seekbar_layout = R.id.volume_seekbar_layout;
	public static final int layout_id_volume_seekbar_value = R.id.volume_seekbar_value;
	public static final int layout_id_volume_seekbar = R.id.volume_seekbar;
	public static final int layout_id_volume_seekbar_text = R.id.volume_seekbar_text;
	public static final int layout_id_tv_volume_title = R.id.tv_volume_title;
	public static final int layout_id_volume_progress_bar = R.id.volume_progress_bar;
	public static final int layout_id_web_code_text = R.id.web_code_text;
	public static final int layout_id_web_code_text_info = R.id.web_code_text_info;
	public static final int layout_id_web_code_image = R.id.web_code_image;
	/**
	 * The field is named get_code but points at web_code_get, with the words in the other order.
	 * Keep the right-hand side spelled exactly as the id in the layout.
	 */
	public static final int layout_id_web_login_get_code = R.id.web_code_get;
	public static final int layout_id_tv_more_title_icon = R.id.tv_more_title_icon;
	public static final int layout_id_tv_more_title_img = R.id.tv_more_title_img;
	/**
	 * The dot ids are numbered from 0, five in all (0 to 4). The week ids below start at 1, so
	 * code that loops over both cannot share one index without an offset.
	 */
	public static final int layout_id_v_dot0 = R.id.v_dot0;
	public static final int layout_id_v_dot1 = R.id.v_dot1;
	public static final int layout_id_v_dot2 = R.id.v_dot2;
	public static final int layout_id_v_dot3 = R.id.v_dot3;
	public static final int layout_id_v_dot4 = R.id.v_dot4;
	/**
	 * The week ids run from 1 to 7, seven in all. An index taken from a zero-based loop needs one
	 * added before it matches these names.
	 */
	public static final int layout_id_week_1 = R.id.week_1;
	public static final int layout_id_week_2 = R.id.week_2;
	public static final int layout_id_week_3 = R.id.week_3;
	public static final int layout_id_week_4 = R.id.week_4;
	public static final int layout_id_week_5 = R.id.week_5;
	public static final int layout_id_week_6 = R.id.week_6;
	public static final int layout_id_week_7 = R.id.week_7;
	public static final int layout_id_tv_play_test = R.id.tv_play_test;
	public static final int layout_id_tv_change_icon = R.id.tv_change_icon;

	public static final int layout_id_tv_recommend_singer_title = R.id.tv_recommend_singer_title;
	public static final int layout_id_tv_recommend_singer_subtitle = R.id.tv_recommend_singer_subtitle;
	public static final int layout_id_tv_recommend_radio_title = R.id.tv_recommend_radio_title;
	public static final int layout_id_tv_recommend_radio_subtitle = R.id.tv_recommend_radio_subtitle;
	public static final int layout_id_tv_today_music_list_title = R.id.tv_today_music_list_title;
	public static final int layout_id_tv_today_music_list_subtitle = R.id.tv_today_music_list_subtitle;
	public static final int layout_id_tv_self_playlist_title = R.id.tv_self_playlist_title;
	public static final int layout_id_tv_self_playlist_subtitle = R.id.tv_self_playlist_subtitle;
	public static final int layout_id_tv_self_playlist_upload_info = R.id.tv_self_playlist_upload_info;
	public static final int layout_id_tv_self_playlist_upload_progress = R.id.tv_self_playlist_upload_progress;

	/**
	 * The tunein ids pair each list view with a load view. The two are separate resources and are
	 * looked up separately.
	 */
	public static final int layout_id_tunein_search_view = R.id.tunein_search_view;
	public static final int layout_id_tunein_search_listview = R.id.tunein_search_listview;
	public static final int layout_id_tunein_search_loadview = R.id.tunein_search_loadview;
	public static final int layout_id_tunein_root_category_listview = R.id.tunein_root_category_listview;
	public static final int layout_id_tunein_root_category_loadview = R.id.tunein_root_category_loadview;

	/**
	 * The ximalaya ids describe album lists, category headers and item parts. Several names share
	 * long prefixes, so copy the full right-hand name when adding a neighbour.
	 */
	public static final int layout_id_ximalaya_album_list_view = R.id.ximalaya_album_list_view;
	public static final int layout_id_ximalaya_album_list_load_view = R.id.ximalaya_album_list_load_view;
	public static final int layout_id_ximalaya_category_layout = R.id.ximalaya_category_layout;
	public static final int layout_id_ximalaya_category_album_header = R.id.ximalaya_category_album_header;
	public static final int layout_id_ximalaya_category_image = R.id.ximalaya_category_image;
	public static final int layout_id_ximalaya_category_album_scroll_layout = R.id.ximalaya_category_album_scroll_layout;
	public static final int layout_id_ximalaya_category_album_item_layout = R.id.ximalaya_category_album_item_layout;
	public static final int layout_id_ximalaya_category_album_item_image = R.id.ximalaya_category_album_item_image;
	public static final int layout_id_ximalaya_category_album_pager = R.id.ximalaya_category_album_pager;
	public static final int layout_id_ximalaya_category_album_item_playcounts_layout = R.id.ximalaya_category_album_item_playcounts_layout;
	public static final int layout_id_ximalaya_category_album_item_playcounts_image = R.id.ximalaya_category_album_item_playcounts_image;
	public static final int layout_id_ximalaya_category_album_item_playcounts_title = R.id.ximalaya_category_album_item_playcounts_title;
	public static final int layout_id_ximalaya_category_album_item_title = R.id.ximalaya_category_album_item_title;
	public static final int layout_id_ximalaya_category_album_item_updatetime = R.id.ximalaya_category_album_item_updatetime;
	public static final int layout_id_ximalaya_category_recommend_album_item_layout = R.id.ximalaya_category_recommend_album_item_layout;
	public static final int layout_id_ximalaya_category_recommend_album_item_image = R.id.ximalaya_category_recommend_album_item_image;
	/**
	 * The udriver list also has its own load view id next to it.
	 */
	public static final int layout_id_udriver_button = R.id.udriver_button;
	public static final int layout_id_udriver_music_list = R.id.udriver_music_list;
	public static final int layout_id_udriver_music_list_loadview = R.id.udriver_music_list_loadview;

	/**
	 * The wifi block holds list row parts, the bridge password input and the hidden ssid texts.
	 * Each is a separate resource id.
	 */
	public static final int layout_id_wifi_name = R.id.wifi_name;
	public static final int layout_id_wifi_pass_img = R.id.wifi_pass_img;
	public static final int layout_id_wifi_signal = R.id.wifi_signal;
	public static final int layout_id_wifi_button = R.id.wifi_button;
	public static final int layout_id_wifi_list_view = R.id.wifi_list_view;
	public static final int layout_id_wifibridge_input_password_layout = R.id.wifibridge_input_password_layout;
	public static final int layout_id_wifibridge_input_password = R.id.wifibridge_input_password;
	public static final int layout_id_tv_hide_ssid = R.id.tv_hide_ssid;
	public static final int layout_id_tv_hide_ssid_tip = R.id.tv_hide_ssid_tip;

	/**
	 * The xiami top bar menu ids and the main pager id are separate from the top bar ids at the
	 * start of the class. Do not mix the two sets.
	 */
	public static final int layout_id_xiami_top_bar_layout = R.id.xiami_top_bar_layout;
	public static final int layout_id_xiami_top_bar_recommend_menu = R.id.xiami_top_bar_recommend_menu;
	public static final int layout_id_xiami_top_bar_ranking_menu = R.id.xiami_top_bar_ranking_menu;
	public static final int layout_id_xiami_top_bar_collection_menu = R.id.xiami_top_bar_collection_menu;
	public static final int layout_id_xiami_top_bar_radio_menu = R.id.xiami_top_bar_radio_menu;
	public static final int layout_id_xiami_main_pager = R.id.xiami_main_pager;

	/**
	 * Most xiami recommend sections come as a layout, a list and a "more" id. The new album
	 * section also has a title layout.
	 */
	public static final int layout_id_xiami_recommend_scroll_view = R.id.xiami_recommend_scroll_view;
	public static final int layout_id_xiami_recommend_top_adv = R.id.xiami_recommend_top_adv;
	public static final int layout_id_xiami_recommend_radio_layout = R.id.xiami_recommend_radio_layout;
	public static final int layout_id_xiami_recommend_radio_list_more = R.id.xiami_recommend_radio_list_more;
	public static final int layout_id_xiami_recommend_radio_list_view = R.id.xiami_recommend_radio_list_view;
	public static final int layout_id_xiami_recommend_singer_layout = R.id.xiami_recommend_singer_layout;
	public static final int layout_id_xiami_recommend_singer_list_more = R.id.xiami_recommend_singer_list_more;
	public static final int layout_id_xiami_recommend_singer_list_view = R.id.xiami_recommend_singer_list_view;
	public static final int layout_id_xiami_recommend_new_album_layout = R.id.xiami_recommend_new_album_layout;
	public static final int layout_id_xiami_recommend_new_album_list = R.id.xiami_recommend_new_album_list;
	public static final int layout_id_xiami_recommend_new_album_title_layout = R.id.xiami_recommend_new_album_title_layout;
	/**
	 * This new album "more" id lacks the recommend_ word that its neighbours carry. Keep it as the
	 * generated name has it.
	 */
	public static final int layout_id_xiami_new_album_list_more = R.id.xiami_new_album_list_more;
	public static final int layout_id_xiami_recommend_album_ranking_layout = R.id.xiami_recommend_album_ranking_layout;
	public static final int layout_id_xiami_recommend_album_ranking_list = R.id.xiami_recommend_album_ranking_list;
	public static final int layout_id_xiami_recommend_album_list_more = R.id.xiami_recommend_album_list_more;
	public static final int layout_id_xiami_today_musiclist_layout = R.id.xiami_today_musiclist_layout;
	public static final int layout_id_xiami_music_top_line = R.id.xiami_music_top_line;
	public static final int layout_id_xiami_today_music_list_view = R.id.xiami_today_music_list_view;
	public static final int layout_id_xiami_today_music_list_more = R.id.xiami_today_music_list_more;
	public static final int layout_id_xiami_today_music_download = R.id.xiami_today_music_download;
	public static final int layout_id_xiami_recommend_load_view = R.id.xiami_recommend_load_view;
	public static final int layout_id_xiami_search_header = R.id.xiami_search_header;
	public static final int layout_id_xiami_search_key_edit = R.id.xiami_search_key_edit;
	public static final int layout_id_xiami_search_pager = R.id.xiami_search_pager;

	/**
	 * The xiami radio ids split into list, header, title, logo, option, item and load view. Each
	 * maps one to one to its XML id.
	 */
	public static final int layout_id_xiami_radio_list_view = R.id.xiami_radio_list_view;
	public static final int layout_id_xiami_radio_list_header = R.id.xiami_radio_list_header;
	public static final int layout_id_xiami_radio_title = R.id.xiami_radio_title;
	public static final int layout_id_xiami_radio_logo = R.id.xiami_radio_logo;
	public static final int layout_id_xiami_radio_opt = R.id.xiami_radio_opt;
	public static final int layout_id_xiami_radio_list_item = R.id.xiami_radio_list_item;
	public static final int layout_id_xiami_radio_list_load_view = R.id.xiami_radio_list_load_view;

	/**
	 * The xiami ranking ids include the numbered ranking1_listview. Keep the digit as it appears
	 * in the generated name.
	 */
	public static final int layout_id_xiami_ranking_layout = R.id.xiami_ranking_layout;
	public static final int layout_id_xiami_ranking_title = R.id.xiami_ranking_title;
	public static final int layout_id_xiami_ranking_subtitle = R.id.xiami_ranking_subtitle;
	public static final int layout_id_xiami_ranking_load_view = R.id.xiami_ranking_load_view;
	public static final int layout_id_xiami_ranking_image = R.id.xiami_ranking_image;
	public static final int layout_id_xiami_ranking1_listview = R.id.xiami_ranking1_listview;
	public static final int layout_id_xiami_ranking_header_img = R.id.xiami_ranking_header_img;
	public static final int layout_id_xiami_ranking_header_title = R.id.xiami_ranking_header_title;

	/**
	 * The collection ids cover tag lists, categories and their load views. They follow the layout
	 * ids one to one.
	 */
	public static final int layout_id_xiami_collection_top_layout = R.id.xiami_collection_top_layout;
	public static final int layout_id_xiami_collection_tags_all = R.id.xiami_collection_tags_all;
	public static final int layout_id_xiami_collection_tags_header = R.id.xiami_collection_tags_header;
	public static final int layout_id_xiami_collection_layout = R.id.xiami_collection_layout;
	public static final int layout_id_xiami_collection_load_view = R.id.xiami_collection_load_view;
	public static final int layout_id_xiami_collection_listview = R.id.xiami_collection_listview;
	public static final int layout_id_xiami_collection_tags_load_view = R.id.xiami_collection_tags_load_view;
	public static final int layout_id_xiami_collection_tags_listview = R.id.xiami_collection_tags_listview;
	public static final int layout_id_xiami_collection_image = R.id.xiami_collection_image;
	public static final int layout_id_xiami_collection_title = R.id.xiami_collection_title;
	public static final int layout_id_xiami_collection_subtitle = R.id.xiami_collection_subtitle;
	public static final int layout_id_xiami_collection_category = R.id.xiami_collection_category;
	public static final int layout_id_xiami_collection_category_image = R.id.xiami_collection_category_image;
	public static final int layout_id_xiami_collection_category_text = R.id.xiami_collection_category_text;
	public static final int layout_id_xiami_collection_tag_list = R.id.xiami_collection_tag_list;
	public static final int layout_id_xiami_collection_tag_title = R.id.xiami_collection_tag_title;
	public static final int layout_id_xiami_collection_tag_sub_title = R.id.xiami_collection_tag_sub_title;

	public static final int layout_id_xiami_album_header = R.id.xiami_album_header;
	public static final int layout_id_xiami_album_playlist_gridview = R.id.xiami_album_playlist_gridview;
	public static final int layout_id_xiami_album_list_load_view = R.id.xiami_album_list_load_view;
	public static final int layout_id_xiami_music_header = R.id.xiami_music_header;

	public static final int layout_id_xiami_hot_singer_listview = R.id.xiami_hot_singer_listview;
	public static final int layout_id_xiami_huayu_singer_listview = R.id.xiami_huayu_singer_listview;
	public static final int layout_id_xiami_radio_category_title = R.id.xiami_radio_category_title;
	public static final int layout_id_xiami_radio_category_load_view = R.id.xiami_radio_category_load_view;
	public static final int layout_id_xiami_radio_category_listview = R.id.xiami_radio_category_listview;
	public static final int layout_id_xiami_radio_category_flag = R.id.xiami_radio_category_flag;
	public static final int layout_id_xiami_radio_category_flag_image = R.id.xiami_radio_category_flag_image;
	public static final int layout_id_xiami_radio_category_list_more = R.id.xiami_radio_category_list_more;

	public static final int layout_id_xiami_artist = R.id.xiami_artist;
	public static final int layout_id_xiami_search_category_header_image = R.id.xiami_search_category_header_image;
	public static final int layout_id_xiami_search_category_title = R.id.xiami_search_category_title;
	public static final int layout_id_xiami_singer_type_header = R.id.xiami_singer_type_header;
	public static final int layout_id_xiami_singer_type_layout = R.id.xiami_singer_type_layout;

	/**
	 * The singer and music search ids keep the search header, the key edit and the result lists
	 * separate. Each points at its own resource.
	 */
	public static final int layout_id_xiami_singer_layout = R.id.xiami_singer_layout;
	public static final int layout_id_xiami_music_search_complete_layout = R.id.xiami_music_search_complete_layout;
	public static final int layout_id_xiami_music_search_header = R.id.xiami_music_search_header;
	public static final int layout_id_xiami_music_search_key_edit = R.id.xiami_music_search_key_edit;
	public static final int layout_id_xiami_music_search_result_list = R.id.xiami_music_search_result_list;
	public static final int layout_id_xiami_music_search_load_view = R.id.xiami_music_search_load_view;
	public static final int layout_id_xiami_music_search_quick_list = R.id.xiami_music_search_quick_list;
	public static final int layout_id_xiami_singer_image = R.id.xiami_singer_image;
	public static final int layout_id_xiami_singer_title = R.id.xiami_singer_title;
	public static final int layout_id_xiami_singer_nav = R.id.xiami_singer_nav;

	/**
	 * "cateogry" is the spelling of the generated id and must stay as is unless the layout id is
	 * renamed with it.
	 */
	public static final int layout_id_xiami_singer_sub_cateogry_listview = R.id.xiami_singer_sub_cateogry_listview;
	public static final int layout_id_xiami_singer_album_image = R.id.xiami_singer_album_image;
	public static final int layout_id_xiami_singer_album_title = R.id.xiami_singer_album_title;
	public static final int layout_id_xiami_singer_album_subtitle = R.id.xiami_singer_album_subtitle;
	public static final int layout_id_xiami_singer_album_flag = R.id.xiami_singer_album_flag;
	/**
	 * Two spellings sit side by side in this group. This line uses "category", while the lines
	 * around it use "cateogry". Each right-hand name must match its XML id letter for letter.
	 * Correcting the spelling here without the layout files breaks compilation.
	 */
	public static final int layout_id_xiami_singer_sub_category_title_layout = R.id.xiami_singer_sub_category_title_layout;
	public static final int layout_id_xiami_singer_sub_cateogry_title = R.id.xiami_singer_sub_cateogry_title;
	public static final int layout_id_xiami_singer_sub_cateogry_flag = R.id.xiami_singer_sub_cateogry_flag;

}
