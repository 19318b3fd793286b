package com.garlanix.music;

/**
 * Holds int aliases of R.id values under a layout_id_ prefix, so callers can reach view ids
 * through this one class. Each field equals the R.id field on its right. If an id is renamed in a
 * layout XML, this class stops compiling until the right-hand side is updated, while the left-hand
 * name can stay as it is.
 */
public class AppResMgr {
    /**
     * Fields are grouped by the screen prefix of their id. The order carries no meaning, because
     * each value comes from R.id and not from its position in this class.
     */
    public static final int layout_id_easy_offline_mode_complete = R.id.easy_offline_mode_complete;
    public static final int layout_id_easy_offline_mode_title = R.id.easy_offline_mode_title;
    public static final int layout_id_easy_offline_mode_image = R.id.easy_offline_mode_image;
    public static final int layout_id_easy_offline_mode_header = R.id.easy_offline_mode_header;

    public static final int layout_id_easy_guide_select_product_header = R.id.easy_guide_select_product_header;
    public static final int layout_id_easy_guide_select_product_title = R.id.easy_guide_select_product_title;
    public static final int layout_id_easy_guide_select_product_list = R.id.easy_guide_select_product_list;

    public static final int layout_id_easy_select_network_mode_header = R.id.easy_select_network_mode_header;
    public static final int layout_id_easy_select_network_mode_title = R.id.easy_select_network_mode_title;
    public static final int layout_id_easy_select_network_mode_list = R.id.easy_select_network_mode_list;

    public static final int layout_id_easy_guide_not_connect_router_header = R.id.easy_guide_not_connect_router_header;
    public static final int layout_id_easy_guide_not_connect_router_image = R.id.easy_guide_not_connect_router_image;
    public static final int layout_id_easy_guide_not_connect_router_title = R.id.easy_guide_not_connect_router_title;
    public static final int layout_id_easy_guide_not_connect_router_set = R.id.easy_guide_not_connect_router_set;

    public static final int layout_id_easy_guide_changer_routing_header = R.id.easy_guide_changer_routing_header;
    public static final int layout_id_easy_guide_connect_timeout_changer = R.id.easy_guide_connect_timeout_changer;
    public static final int layout_id_easy_guide_connect_timeout_try = R.id.easy_guide_connect_timeout_try;
    public static final int layout_id_easy_guide_connect_timeout_button_layout = R.id.easy_guide_connect_timeout_button_layout;
    public static final int layout_id_easy_guide_connect_timeout_title_sub = R.id.easy_guide_connect_timeout_title_sub;
    public static final int layout_id_easy_guide_connect_timeout_title = R.id.easy_guide_connect_timeout_title;
    public static final int layout_id_easy_guide_connect_timeout_header = R.id.easy_guide_connect_timeout_header;

    public static final int layout_id_easy_guide_connect_completed_header = R.id.easy_guide_connect_completed_header;
    public static final int layout_id_easy_guide_connect_completed_title = R.id.easy_guide_connect_completed_title;
    public static final int layout_id_easy_guide_connect_completed_image = R.id.easy_guide_connect_completed_image;
    public static final int layout_id_easy_guide_connect_completed_try_music = R.id.easy_guide_connect_completed_try_music;
    public static final int layout_id_easy_guide_connect_completed_finish = R.id.easy_guide_connect_completed_finish;
    public static final int layout_id_easy_guide_connect_completed_finish_layout = R.id.easy_guide_connect_completed_finish_layout;
    public static final int layout_id_easy_guide_connect_progress_info = R.id.easy_guide_connect_progress_info;
    public static final int layout_id_easy_guide_connect_progress_title = R.id.easy_guide_connect_progress_title;
    public static final int layout_id_easy_guide_connect_progress = R.id.easy_guide_connect_progress;
    public static final int layout_id_easy_guide_connect_progress_complete = R.id.easy_guide_connect_progress_complete;
    public static final int layout_id_easy_guide_connect_progress_complete_layout = R.id.easy_guide_connect_progress_complete_layout;
    public static final int layout_id_easy_guide_connect_progress_header = R.id.easy_guide_connect_progress_header;
    public static final int layout_id_easy_guide_push_wps_image = R.id.easy_guide_push_wps_image;
    public static final int layout_id_easy_guide_push_wps_header = R.id.easy_guide_push_wps_header;
    public static final int layout_id_easy_guide_push_wps_next = R.id.easy_guide_push_wps_next;
    public static final int layout_id_easy_guide_push_wps_title = R.id.easy_guide_push_wps_title;

    public static final int layout_id_easy_input_password_show_title = R.id.easy_input_password_show_title;
    public static final int layout_id_easy_input_password_show_layout = R.id.easy_input_password_show_layout;
    public static final int layout_id_easy_input_password_show_onoff = R.id.easy_input_password_show_onoff;

    public static final int layout_id_easy_input_password_next = R.id.easy_input_password_next;
    public static final int layout_id_easy_input_password_clear = R.id.easy_input_password_clear;
    public static final int layout_id_easy_input_password_router_ssid = R.id.easy_input_password_router_ssid;
    public static final int layout_id_easy_input_password_layout = R.id.easy_input_password_layout;
    public static final int layout_id_easy_input_password_text = R.id.easy_input_password_text;
    public static final int layout_id_easy_input_password_title = R.id.easy_input_password_title;

    public static final int layout_id_easy_input_password_header = R.id.easy_input_password_header;


    public static final int layout_id_children_music_top_bar_layout = R.id.children_music_top_bar_layout;
    public static final int layout_id_children_music_top_bar_menu_group = R.id.children_music_top_bar_menu_group;
    public static final int layout_id_children_music_top_bar_collection_menu = R.id.children_music_top_bar_collection_menu;
    public static final int layout_id_children_music_top_line = R.id.children_music_top_line;
    public static final int layout_id_children_playlist_list_view = R.id.children_playlist_list_view;
    public static final int layout_id_children_playlist_load_view = R.id.children_playlist_load_view;
    public static final int layout_id_children_playlist_header = R.id.children_playlist_header;

    public static final int layout_id_classical_music_top_image = R.id.classical_music_top_image;

    public static final int layout_id_classical_category_listview = R.id.classical_category_listview;
    public static final int layout_id_classical_category_load_view = R.id.classical_category_load_view;
    public static final int layout_id_classical_category_title = R.id.classical_category_title;

    public static final int layout_id_classical_main_top_bar_layout = R.id.classical_main_top_bar_layout;
    public static final int layout_id_classical_list_button = R.id.classical_list_button;
    public static final int layout_id_classical_main_top_line = R.id.classical_main_top_line;
    public static final int layout_id_classical_main_pager = R.id.classical_main_pager;
    public static final int layout_id_classical_main_header = R.id.classical_main_header;

    public static final int layout_id_close_input_password_imgv = R.id.close_input_password_imgv;

    public static final int layout_id_comm_list_header = R.id.comm_list_header;

    public static final int layout_id_commend_header = R.id.commend_header;

    public static final int layout_id_connect_device_guide_connect_info = R.id.connect_device_guide_connect_info;
    public static final int layout_id_connect_device_guide_connect_progress = R.id.connect_device_guide_connect_progress;
    public static final int layout_id_connect_device_guide_help_down = R.id.connect_device_guide_help_down;
    public static final int layout_id_connect_device_guide_device_list_or_hide_layout = R.id.connect_device_guide_device_list_or_hide_layout;
    public static final int layout_id_connect_device_guide_wifi_clear_password = R.id.connect_device_guide_wifi_clear_password;
    public static final int layout_id_connect_device_guide_wifi_input_password = R.id.connect_device_guide_wifi_input_password;
    public static final int layout_id_connect_device_guide_wifi_is_password = R.id.connect_device_guide_wifi_is_password;
    public static final int layout_id_connect_device_guide_wifi_password_title = R.id.connect_device_guide_wifi_password_title;
    public static final int layout_id_connect_device_guide_wifi_singal = R.id.connect_device_guide_wifi_singal;
    public static final int layout_id_connect_device_guide_wifi_name = R.id.connect_device_guide_wifi_name;
    public static final int layout_id_connect_device_guide_wifi_list = R.id.connect_device_guide_wifi_list;
    public static final int layout_id_connect_device_guide_wifi_list_title = R.id.connect_device_guide_wifi_list_title;
    public static final int layout_id_connect_device_guide_wifi_list_more = R.id.connect_device_guide_wifi_list_more;
    public static final int layout_id_connect_device_guide_wifi_connect_button = R.id.connect_device_guide_wifi_connect_button;
    public static final int layout_id_connect_device_guide_header = R.id.connect_device_guide_header;
    public static final int layout_id_connect_device_guide_grey_image = R.id.connect_device_guide_grey_image;
    public static final int layout_id_connect_device_guide_focus = R.id.connect_device_guide_focus;
    public static final int layout_id_connect_device_music_device_ssid = R.id.connect_device_music_device_ssid;

    public static final int layout_id_connect_device_help_header = R.id.connect_device_help_header;


    public static final int layout_id_controlview_header_layout = R.id.controlview_header_layout;
    public static final int layout_id_controlview_image= R.id.controlview_image;

    public static final int layout_id_cover_image_gridview = R.id.cover_image_gridview;
    public static final int layout_id_cover_text_lisview = R.id.cover_text_lisview;
    public static final int layout_id_cover_image = R.id.cover_image;

    public static final int layout_id_device_set_title = R.id.device_set_title;
    public static final int layout_id_device_version = R.id.device_version;
    public static final int layout_id_device_set_check = R.id.device_set_check;
    public static final int layout_id_device_set_progress = R.id.device_set_progress;
    public static final int layout_id_device_version_title = R.id.device_version_title;


    public static final int layout_id_first_item_layout= R.id.first_item_layout;
    public static final int layout_id_folder_header = R.id.folder_header;
    public static final int layout_id_discover_personal_category_load_view= R.id.discover_personal_category_load_view;

    public static final int layout_id_discover_personal_category_header = R.id.discover_personal_category_header;
    public static final int layout_id_discover_personal_category_scroll_view = R.id.discover_personal_category_scroll_view;
    public static final int layout_id_discover_personal_category_list = R.id.discover_personal_category_list;


    public static final int layout_id_discover_personal_scroll_view= R.id.discover_personal_scroll_view;
    public static final int layout_id_discover_personal_top_songs= R.id.discover_personal_top_songs;
    public static final int layout_id_discover_personal_hot_host_header= R.id.discover_personal_hot_host_header;
    public static final int layout_id_discover_personal_hot_host_list= R.id.discover_personal_hot_host_list;
    public static final int layout_id_discover_personal_hot_host_load_view= R.id.discover_personal_hot_host_load_view;
    public static final int layout_id_discover_personal_top_host= R.id.discover_personal_top_host;
    public static final int layout_id_discover_personal_recommend_album_list_view= R.id.discover_personal_recommend_album_list_view;
    public static final int layout_id_discover_personal_load_view = R.id.discover_personal_load_view;

    /**
     * The id names keep the spelling used in the layout XML, here and for dowload, lisview,
     * girdciew, singal and thrid below. Changing the spelling on this side alone leaves R.id
     * without such a field, and the class no longer compiles.
     */
    public static final int layout_id_discover_personal_recommend_scorll_pager= R.id.discover_personal_recommend_scorll_pager;
    public static final int layout_id_discover_personal_recommend_scorll_layout= R.id.discover_personal_recommend_scorll_layout;

    /**
     * The six dot constants are separate generated ids. The resource compiler does not promise
     * consecutive values, so code that wants dot n should pick the constant by name rather than
     * add n to the dot0 value.
     */
    public static final int layout_id_discover_personal_recommend_scorll_dot0= R.id.discover_personal_recommend_scorll_dot0;
    public static final int layout_id_discover_personal_recommend_scorll_dot1= R.id.discover_personal_recommend_scorll_dot1;
    public static final int layout_id_discover_personal_recommend_scorll_dot2= R.id.discover_personal_recommend_scorll_dot2;
    public static final int layout_id_discover_personal_recommend_scorll_dot3= R.id.discover_personal_recommend_scorll_dot3;
    public static final int layout_id_discover_personal_recommend_scorll_dot4= R.id.discover_personal_recommend_scorll_dot4;
    public static final int layout_id_discover_personal_recommend_scorll_dot5= R.id.discover_personal_recommend_scorll_dot5;

    public static final int layout_id_ib_close =R.id.ib_close;
    public static final int layout_id_ibt_hide_ssid = R.id.ibt_hide_ssid;
    public static final int layout_id_hide_ssid_layout = R.id.hide_ssid_layout;

    public static final int layout_id_discover_top_adv_layout= R.id.discover_top_adv_layout;
    public static final int layout_id_discover_personal_top_songs_layout= R.id.discover_personal_top_songs_layout;
    
    public static final int layout_id_discover_radio_main_header= R.id.discover_radio_main_header;
    public static final int layout_id_discover_radio_main_top_shadow= R.id.discover_radio_main_top_shadow;
    public static final int layout_id_discover_radio_main_top_bar_layout= R.id.discover_radio_main_top_bar_layout;
    public static final int layout_id_discover_radio_main_top_bar_personal_menu= R.id.discover_radio_main_top_bar_personal_menu;
    public static final int layout_id_discover_radio_main_top_line= R.id.discover_radio_main_top_line;
    public static final int layout_id_discover_radio_main_top_bar_direct_menu= R.id.discover_radio_main_top_bar_direct_menu;
    public static final int layout_id_discover_radio_main_pager= R.id.discover_radio_main_pager;
    
    public static final int layout_id_discover_main_menu_list= R.id.discover_main_menu_list;
    
    public static final int layout_id_discover_main_adv_image= R.id.discover_main_adv_image;
    
    public static final int layout_id_dowload_music_header = R.id.dowload_music_header;
    public static final int layout_id_dowload_music_table= R.id.dowload_music_table;

    public static final int layout_id_download_layout = R.id.download_layout;
    public static final int layout_id_download_load_view = R.id.download_load_view;
    public static final int layout_id_download_music_button_layout = R.id.download_music_button_layout;
    public static final int layout_id_download_music_listview = R.id.download_music_listview;
    public static final int layout_id_download_notification_icon = R.id.download_notification_icon;
    public static final int layout_id_download_notification_progress = R.id.download_notification_progress;
    public static final int layout_id_download_notification_title = R.id.download_notification_title;
    
	public static final int layout_id_collect_counts = R.id.collect_counts;
	public static final int layout_id_collect_imgview = R.id.collect_imgview;
	/**
	 * collect_count and collect_counts are two distinct ids that differ only by the trailing s.
	 * Swapping them still compiles but binds a different view.
	 */
	public static final int layout_id_collect_count = R.id.collect_count;
	public static final int layout_id_contorller_music = R.id.contorller_music;
    
    public static final int layout_id_et_description = R.id.et_description;
    /**
     * et_playlist_name and et_input_playlist_name are separate ids, so each constant finds only
     * the view declared with its own id.
     */
    public static final int layout_id_et_playlist_name = R.id.et_playlist_name;
    public static final int layout_id_et_input_playlist_name = R.id.et_input_playlist_name;
    public static final int layout_id_description_layout = R.id.description_layout;
    public static final int layout_id_edit_playlist_layout = R.id.edit_playlist_layout;
    public static final int layout_id_delete_layout = R.id.delete_layout;

    public static final int layout_id_email_button = R.id.email_button;
    public static final int layout_id_email_input_layout = R.id.email_input_layout;
    public static final int layout_id_email_reget_four = R.id.email_reget_four;
    public static final int layout_id_email_reget_one = R.id.email_reget_one;
    public static final int layout_id_email_reget_three = R.id.email_reget_three;
    public static final int layout_id_email_reget_two = R.id.email_reget_two;
    public static final int layout_id_email_register_button = R.id.email_register_button;

    public static final int layout_id_girdciew_playlist_layout = R.id.girdciew_playlist_layout;
    public static final int layout_id_girdview_playlist = R.id.girdview_playlist;

    public static final int layout_id_et_share_comment = R.id.et_share_comment;
    public static final int layout_id_finish_text = R.id.finish_text;
    public static final int layout_id_help_text = R.id.help_text;
    public static final int layout_id_help_webview = R.id.help_webview;
    
    public static final int layout_id_igb_switch_play_mode = R.id.igb_switch_play_mode;
    public static final int layout_id_igb_set_play_sleep_time = R.id.igb_set_play_sleep_time;
    public static final int layout_id_igb_player_more = R.id.igb_player_more;
    public static final int layout_id_igb_player_shar = R.id.igb_player_shar;
    public static final int layout_id_igb_player_add2_mylike = R.id.igb_player_add2_mylike;
    
    
    public static final int layout_id_igv_alarm_clock_list_push = R.id.igv_alarm_clock_list_push;
    public static final int layout_id_igv_playthe_list = R.id.igv_playthe_list;
    public static final int layout_id_igv_music_playing = R.id.igv_music_playing;
    /**
     * Resource id names are case-sensitive, so the capital O in igv_Operating_music has to match
     * the layout XML exactly.
     */
    public static final int layout_id_igv_Operating_music = R.id.igv_Operating_music;

    public static final int layout_id_igv_albumCover_akey_push = R.id.igv_albumCover_akey_push;
    public static final int layout_id_igv_scann_icon = R.id.igv_scann_icon;
    public static final int layout_id_igv_music_ablum = R.id.igv_music_ablum;
    public static final int layout_id_igv_cover_play = R.id.igv_cover_play;
    
    public static final int layout_id_custom_icon = R.id.custom_icon;
    public static final int layout_id_custom_progress_icon = R.id.custom_progress_icon;

    public static final int layout_id_ig_local_singer_thumb= R.id.ig_local_singer_thumb ;

    public static final int layout_id_igv_self_folder_icon= R.id.igv_self_folder_icon;
    /**
     * The space after R.id. is legal Java, and the field still refers to folder_thrid_icon.
     */
    public static final int layout_id_folder_thrid_icon= R.id. folder_thrid_icon;
    
    public static final int layout_id_igv_recommend_radio_logo= R.id.igv_recommend_radio_logo;

    public static final int layout_id_igv_recommend_singer_logo= R.id.igv_recommend_singer_logo;

    public static final int layout_id_downLoadProgress = R.id.downLoadProgress;
    public static final int layout_id_downLoadIcon = R.id.downLoadIcon;
    
    public static final int layout_id_guide_push_device_list = R.id.guide_push_device_list;
    public static final int layout_id_guide_input_device_pass = R.id.guide_input_device_pass;
    public static final int layout_id_guide_input_pass_connect = R.id.guide_input_pass_connect;
	
    public static final int layout_id_guess_subtitle = R.id.guess_subtitle;
    
	public static final int layout_id_ic_launcher_img = R.id.ic_launcher_img;
	public static final int layout_id_dynamic_connect_button = R.id.dynamic_connect_button;
	public static final int layout_id_dynamic_pass_word = R.id.dynamic_pass_word;
	public static final int layout_id_dynamic_user_name = R.id.dynamic_user_name;
	public static final int layout_id_device_manager_header = R.id.device_manager_header;
	public static final int layout_id_device_manager_my_box_listview = R.id.device_manager_my_box_listview;
	public static final int layout_id_device_manager_my_box_load_view = R.id.device_manager_my_box_load_view;
	public static final int layout_id_device_manager_my_box_title_layout = R.id.device_manager_my_box_title_layout;
	public static final int layout_id_device_manager_near_box_list_layout = R.id.device_manager_near_box_list_layout;
	public static final int layout_id_device_manager_near_box_listview = R.id.device_manager_near_box_listview;
	public static final int layout_id_device_manager_near_box_scan = R.id.device_manager_near_box_scan;
	public static final int layout_id_device_manager_near_box_title_layout = R.id.device_manager_near_box_title_layout;
	public static final int layout_id_device_manager_near_load_view = R.id.device_manager_near_load_view;
	public static final int layout_id_create_box_combination_button = R.id.create_box_combination_button;
	public static final int layout_id_down_info_layout = R.id.down_info_layout;
    public static final int layout_id_device_listview_item = R.id.device_listview_item;
    
    public static final int layout_id_dmc_header_img = R.id.dmc_header_img;
    public static final int layout_id_dmc_item_title = R.id.dmc_item_title;
    public static final int layout_id_dmc_play_button = R.id.dmc_play_button;
    
    public static final int layout_id_file_progress = R.id.file_progress;
    public static final int layout_id_hight_seekbar_value = R.id.hight_seekbar_value;
    
    public static final int layout_id_controller_sound_layout = R.id.controller_sound_layout;
    public static final int layout_id_controller_channel_tv = R.id.controller_channel_tv;
    public static final int layout_id_controller_source_layout = R.id.controller_source_layout;
    public static final int layout_id_controller_source_tv = R.id.controller_source_tv;
    /**
     * This constant holds R.id.tv_station_title, so a lookup through layout_id_controller_layout
     * finds the view declared with the tv_station_title id, not an id named controller_layout.
     * Keep that mapping in mind when renaming either side.
     */
    public static final int layout_id_controller_layout = R.id.tv_station_title;
    public static final int layout_id_controller_sound_tv = R.id.controller_sound_tv;
   
    public static final int layout_id_custom_progressbar = R.id.custom_progressbar;
    public static final int layout_id_head_lastUpdatedTextView = R.id.head_lastUpdatedTextView;
    public static final int layout_id_head_arrowImageView = R.id.head_arrowImageView;
    public static final int layout_id_head_layout = R.id.head_layout;
    public static final int layout_id_head_progressBar = R.id.head_progressBar;
    public static final int layout_id_head_tipsTextView = R.id.head_tipsTextView;
    public static final int layout_id_hour_wheelView = R.id.hour_wheelView;
    public static final int layout_id_hight_seekbar = R.id.hight_seekbar;
    public static final int layout_id_hight_seekbar_layout = R.id.hight_seekbar_layout;
    public static final int layout_id_date_view =R.id.date_view ;
    

    /**
     * These header ids use generic names. One R.id value serves every layout that declares the
     * same id name. When a view tree contains two such layouts, findViewById returns the first
     * match it reaches.
     */
    public static final int layout_id_header_layout_root = R.id.header_layout_root;
    public static final int layout_id_header_layout = R.id.header_layout;
    public static final int layout_id_header_more = R.id.header_more;
    public static final int layout_id_header_more_text = R.id.header_more_text;
    public static final int layout_id_header_search = R.id.header_search;
    public static final int layout_id_header_title = R.id.header_title;
    public static final int layout_id_header_return_home = R.id.header_return_home;
    public static final int layout_id_go_back = R.id.go_back;
    public static final int layout_id_go_home = R.id.go_home;
}
