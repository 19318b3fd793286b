package com.garlanix.music;

/**
 * Central table of Android resource ids, one static final int per entry. Each field copies the
 * matching field of the generated R class when this class is initialised, so it always holds the
 * id from the same build. Ids are regenerated whenever resources are added, removed or renamed.
 * That means these values must never be saved to preferences or a database, or sent off the
 * device, to be read back later; store a name or an app-level key instead. The fields hold only
 * integer ids. Getting the actual drawable or inflating the layout still needs a Context or
 * Resources at the call site.
 */
public class AppResMgr {

    /**
     * Entries with the drawable_ prefix come from R.drawable, and the part after the prefix is
     * normally the resource file name. Renaming or deleting a drawable resource breaks compilation
     * here, so that is where a removal first shows up. Declaration order carries no meaning; only
     * the R field on the right decides the value.
     */
    public static final int drawable_shen_select = R.drawable.shen_select;
    public static final int drawable_wireless_connect_icon = R.drawable.wireless_connect_icon;
    public static final int drawable_wifi_list_show_more = R.drawable.wifi_list_show_more;
    public static final int drawable_upgrade = R.drawable.upgrade;
    public static final int drawable_update_number_2 = R.drawable.update_number_2;
    public static final int drawable_update_number_1 = R.drawable.update_number_1;
    public static final int drawable_week_select = R.drawable.week_select;
    public static final int drawable_tracks22_normal_icon = R.drawable.tracks22_normal_icon;
    public static final int drawable_show_pass_icon = R.drawable.show_pass_icon;
    public static final int drawable_set_router = R.drawable.set_router;
    public static final int drawable_set_preset = R.drawable.set_preset;
    public static final int drawable_set_music_equipment = R.drawable.set_music_equipment;
    public static final int drawable_set_guide = R.drawable.set_guide;
    public static final int drawable_select_icon = R.drawable.select_icon;
    public static final int drawable_xiami_header_background = R.drawable.xiami_header_background;
    public static final int drawable_week_item_bg = R.drawable.week_item_bg;
    public static final int drawable_world_music_selector = R.drawable.world_music_selector;
    public static final int drawable_wifi_list_hide_more = R.drawable.wifi_list_hide_more;
    public static final int drawable_singer_default = R.drawable.singer_default;
    public static final int drawable_rank_default = R.drawable.rank_default;
    public static final int drawable_recommend_more_icon = R.drawable.recommend_more_icon;
    public static final int drawable_radiogroup_bg_color_f0f0f0 = R.drawable.radiogroup_bg_color_f0f0f0;
    public static final int drawable_recent_play_selector = R.drawable.recent_play_selector;
    public static final int drawable_playlist_pause = R.drawable.playlist_pause;
    public static final int drawable_playlist_play = R.drawable.playlist_play;
    /**
     * The constant is spelled drawble_ as it stands, so callers have to use that exact spelling.
     * It reads from R.drawable.alarm_clock.
     */
    public static final int drawble_alarm_clock = R.drawable.alarm_clock;
    public static final int drawable_voice_music_item_selector = R.drawable.voice_music_item_selector;
    public static final int drawable_voice_box_key_background = R.drawable.voice_box_key_background;
    public static final int drawable_xiami_singer_album = R.drawable.xiami_singer_album;
    public static final int drawable_xiami_singer_hot_music = R.drawable.xiami_singer_hot_music;
    public static final int drawable_web_login_code_image = R.drawable.web_login_code_image;
    public static final int drawable_web_login_icon = R.drawable.web_login_icon;
    public static final int drawable_verifycode_bg_normal = R.drawable.verifycode_bg_normal;
    public static final int drawable_verifycode_bg_select = R.drawable.verifycode_bg_select;
    public static final int drawable_upload_online_playlist_icon = R.drawable.upload_online_playlist_icon;
    public static final int drawable_store_icon = R.drawable.store_icon;
    public static final int drawable_start_background = R.drawable.start_background;
    public static final int drawable_subject_more = R.drawable.subject_more;
    public static final int drawable_spoken_select_selector = R.drawable.spoken_select_selector;
    public static final int drawable_search_sound = R.drawable.search_sound;
    public static final int drawable_share_qq = R.drawable.share_qq;
    public static final int drawable_share_blog = R.drawable.share_blog;
    public static final int drawable_share_wechat = R.drawable.share_wechat;
    public static final int drawable_share_song = R.drawable.share_song;
    public static final int drawable_share_friends = R.drawable.share_friends;
    public static final int drawable_search_album = R.drawable.search_album;
    public static final int drawable_sync_2_nfc_selected = R.drawable.sync_2_nfc_selected;
    public static final int drawable_sync_2_nfc_normal = R.drawable.sync_2_nfc_normal;
    public static final int drawable_preset_header_return_home = R.drawable.preset_header_return_home;
    public static final int drawable_preset_header_bcakground = R.drawable.preset_header_bcakground;
    /**
     * The six preset images are declared out of numeric order. Each value comes from its own R
     * field, so the position in this list never affects which image a constant refers to.
     */
    public static final int drawable_preset_5 = R.drawable.preset_5;
    public static final int drawable_preset_6 = R.drawable.preset_6;
    public static final int drawable_preset_3 = R.drawable.preset_3;
    public static final int drawable_preset_4 = R.drawable.preset_4;
    public static final int drawable_preset_1 = R.drawable.preset_1;
    public static final int drawable_preset_2 = R.drawable.preset_2;
    public static final int drawable_popu_remove = R.drawable.popu_remove;
    public static final int drawable_popu_preset = R.drawable.popu_preset;
    public static final int drawable_popu_add = R.drawable.popu_add;
    public static final int drawable_popu_add_to_mylove = R.drawable.popu_add_to_mylove;
    public static final int drawable_popu_alarm = R.drawable.popu_alarm;
    public static final int drawable_popu_share = R.drawable.popu_share;
    public static final int drawable_popu_upload = R.drawable.popu_upload;
    public static final int drawable_popu_control = R.drawable.popu_control;
    /**
     * The constant name ends in download but the resource is popu_down. Search for popu_down when
     * you are looking for the image file.
     */
    public static final int drawable_popu_download = R.drawable.popu_down;
    public static final int drawable_popu_editext_playlist = R.drawable.popu_editext_playlist;
    public static final int drawable_playmode_repeate_single_hover = R.drawable.playmode_repeate_single_hover;
    public static final int drawable_playmode_repeate_sequence = R.drawable.playmode_repeate_sequence;
    public static final int drawable_playmode_repeate_sequence_click = R.drawable.playmode_repeate_sequence_click;
    public static final int drawable_playmode_repeate_random_hover = R.drawable.playmode_repeate_random_hover;
    public static final int drawable_playmode_repeate_queue_hover = R.drawable.playmode_repeate_queue_hover;
    public static final int drawable_playmode_repeate_queue_hover_disable = R.drawable.playmode_repeate_queue_hover_disable;
    public static final int drawable_playlist_nice_select_image = R.drawable.playlist_nice_select_image;
    /**
     * The playlist_default1 to playlist_default8 entries are spread out and partly reversed. Code
     * that picks one by number has to name each constant, because nothing here maps an index to an
     * id.
     */
    public static final int drawable_playlist_default8 = R.drawable.playlist_default8;
    public static final int drawable_playlist_nice_image = R.drawable.playlist_nice_image;
    public static final int drawable_playlist_more = R.id.igb_player_more;
    public static final int drawable_playlist_default7 = R.drawable.playlist_default7;
    public static final int drawable_playlist_default6 = R.drawable.playlist_default6;
    public static final int drawable_playlist_default5 = R.drawable.playlist_default5;
    public static final int drawable_playlist_default4 = R.drawable.playlist_default4;
    public static final int drawable_playlist_default3 = R.drawable.playlist_default3;
    public static final int drawable_playlist_default2 = R.drawable.playlist_default2;
    public static final int drawable_playlist_default1 = R.drawable.playlist_default1;
    public static final int drawable_push_select_icon = R.drawable.push_select_icon;
    public static final int drawable_remove_normal = R.drawable.remove_normal;
    public static final int drawable_ximalaya_header_background = R.drawable.ximalaya_header_background;
    public static final int drawable_wheel_val = R.drawable.wheel_val;
    public static final int drawable_wheel_bg = R.drawable.wheel_bg;
    public static final int drawable_tunein_search = R.drawable.tunein_search;
    public static final int drawable_tunein_button_selector = R.drawable.tunein_button_selector;

    /**
     * From here on, the layout_ prefix covers two kinds of id. Names with layout_id_ hold view ids
     * from R.id, meant for findViewById and similar lookups. Names with only layout_ hold R.layout
     * ids, meant for inflating a whole layout. Passing one kind where the other is expected still
     * compiles, because both are plain ints.
     */
    public static final int layout_id_activation_service_terms = R.id.activation_service_terms;
    /**
     * The constant names in this block are the R names with a prefix added. The exceptions are
     * layout_download_music and layout_download_music2, whose resource names end in _layout and
     * _layout2.
     */
    public static final int layout_activity_web_code = R.layout.activity_web_code;
    public static final int layout_activation_user_login = R.layout.activation_user_login;
    public static final int layout_activity_more_box_set = R.layout.activity_more_box_set;
    public static final int layout_alarm_clock_layout = R.layout.alarm_clock_layout;
    public static final int layout_id_alarm_clock_setting_list_view = R.id.alarm_clock_setting_list_view;
    public static final int layout_id_box_combination_title = R.id.box_combination_title;
    public static final int layout_id_add_box_cancel = R.id.add_box_cancel;
    public static final int layout_id_add_box_sure = R.id.add_box_sure;
    public static final int layout_create_box_combination = R.layout.create_box_combination;
    public static final int layout_alarm_clock_list_item_layout = R.layout.alarm_clock_list_item_layout;
    public static final int layout_alarm_clock_list_layout = R.layout.alarm_clock_list_layout;
    public static final int layout_id_alarm_manager_time_m = R.id.alarm_manager_time_m;
    public static final int layout_id_alarm_manager_time = R.id.alarm_manager_time;
    public static final int layout_id_alarm_manager_weeks = R.id.alarm_manager_weeks;
    public static final int layout_id_alarm_manager_check = R.id.alarm_manager_check;
    public static final int layout_id_alarm_delete_img = R.id.alarm_delete_img;
    public static final int layout_id_alarm_manager_laod_view = R.id.alarm_manager_laod_view;
    public static final int layout_id_alarm_manager_no_records_layout = R.id.alarm_manager_no_records_layout;
    public static final int layout_id_alarm_manager_no_records_img = R.id.alarm_manager_no_records_img;
    public static final int layout_id_am_pm_view = R.id.am_pm_view;
    public static final int layout_id_alternate_online_menu_list = R.id.alternate_online_menu_list;
    public static final int layout_id_app_item_select_layout = R.id.app_item_select_layout;
    public static final int layout_id_app_start_logo = R.id.app_start_logo;
    public static final int layout_id_app_start_name = R.id.app_start_name;
    public static final int layout_id_app_version_title = R.id.app_version_title;
    public static final int layout_audio_category_main_item2 = R.layout.audio_category_main_item2;
    public static final int layout_id_audio_root_title = R.id.audio_root_title;
    public static final int layout_id_audio_root_subtitle = R.id.audio_root_subtitle;
    public static final int layout_id_audio_root_image = R.id.audio_root_image;
    public static final int layout_id_audio_track_load_view = R.id.audio_track_load_view;
    public static final int layout_id_audio_track_listview = R.id.audio_track_listview;
    public static final int layout_id_audio_track_albumcover_part = R.id.audio_track_albumcover_part;
    public static final int layout_id_batch_download = R.id.batch_download;
    public static final int layout_id_audio_track_header = R.id.audio_track_header;
    public static final int layout_audio_track_list_layout = R.layout.audio_track_list_layout;
    public static final int layout_id_album_list_select_language = R.id.album_list_select_language;
    public static final int layout_id_album_list_header = R.id.album_list_header;
    public static final int layout_id_audio_category_album_header = R.id.audio_category_album_header;
    public static final int layout_id_audio_category_album_load_view = R.id.audio_category_album_load_view;
    public static final int layout_id_audio_category_album_list_view = R.id.audio_category_album_list_view;
    public static final int layout_audio_category_album_list_layout = R.layout.audio_category_album_list_layout;
    public static final int layout_id_album_subtitle = R.id.album_subtitle;
    public static final int layout_id_album_title = R.id.album_title;
    public static final int layout_id_album_icon = R.id.album_icon;
    public static final int layout_audio_list_item = R.layout.audio_list_item;
    public static final int layout_id_audio_instrument_load_view = R.id.audio_instrument_load_view;
    public static final int layout_id_audio_instrument_listview = R.id.audio_instrument_listview;
    public static final int layout_audio_instrument_list_layout = R.layout.audio_instrument_list_layout;
    public static final int layout_id_album_shelves_rb = R.id.album_shelves_rb;
    public static final int layout_id_album_list_main_pager = R.id.album_list_main_pager;
    public static final int layout_id_audio_instrument_main_load_view = R.id.audio_instrument_main_load_view;
    public static final int layout_audio_instrument_main_layout = R.layout.audio_instrument_main_layout;
    public static final int layout_id_audio_category_header = R.id.audio_category_header;
    public static final int layout_id_audio_category_load_view = R.id.audio_category_load_view;
    public static final int layout_id_audio_music_palace_listview = R.id.audio_music_palace_listview;
    public static final int layout_audio_category_list_layout = R.layout.audio_category_list_layout;
    public static final int layout_id_audio_kuke_header = R.id.audio_kuke_header;
    public static final int layout_id_audio_children_rb = R.id.audio_children_rb;
    public static final int layout_id_audio_spoken_rb = R.id.audio_spoken_rb;
    public static final int layout_id_audio_category_main_pager = R.id.audio_category_main_pager;
    public static final int layout_id_audition_count = R.id.audition_count;
    public static final int layout_id_audition_imgview = R.id.audition_imgview;
    public static final int layout_id_bass_seekbar_value = R.id.bass_seekbar_value;
    public static final int layout_id_bass_seekbar_layout = R.id.bass_seekbar_layout;
    public static final int layout_id_bass_seekbar = R.id.bass_seekbar;
    public static final int layout_id_bt_delete = R.id.bt_delete;
    public static final int layout_id_bt_add_playlist = R.id.bt_add_playlist;
    public static final int layout_id_channel_button = R.id.channel_button;
    public static final int layout_id_aux_button = R.id.aux_button;
    public static final int layout_id_box_list = R.id.box_list;
    public static final int layout_id_box_marster = R.id.box_marster;
    public static final int layout_id_box_slaver = R.id.box_slaver;
    public static final int layout_id_box_music = R.id.box_music;
    public static final int layout_id_box_music_name = R.id.box_music_name;
    public static final int layout_id_box_music_layout = R.id.box_music_layout;
    public static final int layout_id_box_slaver_layout = R.id.box_slaver_layout;
    public static final int layout_id_bt_manager_music = R.id.bt_manager_music;
    public static final int layout_box_list_layout = R.layout.box_list_layout;
    public static final int layout_id_artist_text = R.id.artist_text;
    public static final int layout_id_album_image_play = R.id.album_image_play;
    public static final int layout_id_album_image = R.id.album_image;
    public static final int layout_album_list_gridview = R.layout.album_list_gridview;
    public static final int layout_id_album_info_layout = R.id.album_info_layout;
    public static final int layout_id_album_online_singer_name = R.id.album_online_singer_name;
    public static final int layout_id_album_music_load = R.id.album_music_load;
    public static final int layout_id_album_music_list_load_progressbar = R.id.album_music_list_load_progressbar;
    public static final int layout_id_album_music_listview = R.id.album_music_listview;
    public static final int layout_id_album_list_layout = R.id.album_list_layout;
    public static final int layout_album_music_list_layout = R.layout.album_music_list_layout;
    public static final int layout_hot_singer_item = R.layout.hot_singer_item;
    public static final int layout_id_album_top_radio_group = R.id.album_top_radio_group;
    public static final int layout_id_children_music_top_banner = R.id.children_music_top_banner;
    public static final int layout_id_banner_vp = R.id.banner_vp;
    public static final int layout_cover_image_item = R.layout.cover_image_item;
    public static final int layout_foot_view = R.layout.foot_view;
    public static final int layout_cover_image_layout = R.layout.cover_image_layout;
    public static final int layout_id_children_music_top_bar_class_menu = R.id.children_music_top_bar_class_menu;
    public static final int layout_id_children_music_class_listview = R.id.children_music_class_listview;
    public static final int layout_id_children_music_class_loadview = R.id.children_music_class_loadview;
    public static final int layout_children_class_list_item = R.layout.children_class_list_item;
    public static final int layout_children_class_layout = R.layout.children_class_layout;
    public static final int layout_id_children_category_item_title = R.id.children_category_item_title;
    public static final int layout_id_children_category_more_image = R.id.children_category_more_image;
    public static final int layout_id_children_category_item_subtitle = R.id.children_category_item_subtitle;
    public static final int layout_id_children_category_item_image_play = R.id.children_category_item_image_play;
    public static final int layout_id_children_category_item_image = R.id.children_category_item_image;
    public static final int layout_id_children_category_item_layout = R.id.children_category_item_layout;
    public static final int layout_id_children_collection_item_list = R.id.children_collection_item_list;
    public static final int layout_children_collection_item_griadview = R.layout.children_collection_item_griadview;
    public static final int layout_id_children_collection_item_title = R.id.children_collection_item_title;
    public static final int layout_id_children_collection_flag_image = R.id.children_collection_flag_image;
    public static final int layout_id_children_collection_item_title_layout = R.id.children_collection_item_title_layout;
    public static final int layout_id_children_collection_show_more = R.id.children_collection_show_more;
    public static final int layout_id_children_collection_list_layout = R.id.children_collection_list_layout;
    public static final int layout_id_children_collection_load_view = R.id.children_collection_load_view;
    public static final int layout_children_collection_layout = R.layout.children_collection_layout;
    public static final int layout_id_children_music_main_pager = R.id.children_music_main_pager;
    public static final int layout_children_music_layout = R.layout.children_music_layout;
    public static final int layout_children_playlist_layout = R.layout.children_playlist_layout;
    public static final int layout_id_children_list_button = R.id.children_list_button;
    public static final int layout_connect_document_help_layout = R.layout.connect_document_help_layout;
    public static final int layout_adsl_connect_layout = R.layout.adsl_connect_layout;
    public static final int layout_id_cable_pager = R.id.cable_pager;
    public static final int layout_id_cable_dynamic_menu = R.id.cable_dynamic_menu;
    public static final int layout_id_cable_adsl_menu = R.id.cable_adsl_menu;
    public static final int layout_id_cable_static_menu = R.id.cable_static_menu;
    public static final int layout_id_cable_connect_header = R.id.cable_connect_header;
    public static final int layout_id_cable_top_line = R.id.cable_top_line;
    public static final int layout_id_cable_top_bar_layout = R.id.cable_top_bar_layout;
    public static final int layout_cable_connect_layout = R.layout.cable_connect_layout;
    public static final int layout_classical_category_list_layout = R.layout.classical_category_list_layout;
    public static final int layout_classical_main_layout = R.layout.classical_main_layout;
    public static final int layout_id_build_sub_title = R.id.build_sub_title;
    public static final int layout_id_build_title = R.id.build_title;
    public static final int layout_controller_view = R.layout.controller_view;
    public static final int layout_controller_list_item = R.layout.controller_list_item;
    public static final int layout_controller_layout = R.layout.controller_layout;
    public static final int layout_device_manager_layout = R.layout.device_manager_layout;
    public static final int layout_device_set_list_item_layout = R.layout.device_set_list_item_layout;
    public static final int layout_id_adsl_pass_word = R.id.adsl_pass_word;
    public static final int layout_id_adsl_user_name = R.id.adsl_user_name;
    public static final int layout_id_adsl_connect_button = R.id.adsl_connect_button;
    public static final int layout_device_set_layout = R.layout.device_set_layout;
    /**
     * The name has no id_ part, yet the value comes from R.id. This makes it a view id for finding
     * the progress bar inside an inflated layout, not a layout to inflate.
     */
    public static final int layout_discover_main_progressbar = R.id.discover_main_progressbar;
    /**
     * Sibling of the entry above. This one is an R.layout id, so it is the screen that contains
     * that progress bar.
     */
    public static final int layout_discover_main_layout = R.layout.discover_main_layout;
    public static final int layout_discover_personal_radio_layout = R.layout.discover_personal_radio_layout;
    public static final int layout_discover_personal_hot_host_layout = R.layout.discover_personal_hot_host_layout;
    public static final int layout_discover_personal_category_layout = R.layout.discover_personal_category_layout;
    public static final int layout_connect_device_guide_layout = R.layout.connect_device_guide_layout;
    public static final int layout_discover_radio_main_layout = R.layout.discover_radio_main_layout;
    public static final int layout_folder_list_item = R.layout.folder_list_item;
    public static final int layout_edit_playlist_layout = R.layout.edit_playlist_layout;
    public static final int layout_folder_layout = R.layout.folder_layout;
    public static final int layout_app_down_notification_layout = R.layout.app_down_notification_layout;
    public static final int layout_download_music_notification = R.layout.download_music_notification;
    public static final int layout_download_music_wating_notification = R.layout.download_music_wating_notification;
    /**
     * The resource is download_music_layout, not download_music. Search for the full name when
     * editing the layout file.
     */
    public static final int layout_download_music = R.layout.download_music_layout;
    public static final int layout_dynamic_connect_layout = R.layout.dynamic_connect_layout;
    public static final int layout_easy_guide_connect_progress_layout = R.layout.easy_guide_connect_progress_layout;
    public static final int layout_easy_guide_connect_completed_layout = R.layout.easy_guide_connect_completed_layout;
    public static final int layout_easy_guide_select_product_layout = R.layout.easy_guide_select_product_layout;
    public static final int layout_easy_guide_push_m_key_layout = R.layout.easy_guide_push_m_key_layout;
    public static final int layout_easy_guide_changer_routing_set = R.layout.easy_guide_changer_routing_set;
    public static final int layout_easy_guide_connect_timeout_layout = R.layout.easy_guide_connect_timeout_layout;
    public static final int layout_easy_input_router_password_layout = R.layout.easy_input_router_password_layout;
    public static final int layout_easy_offline_mode_layout = R.layout.easy_offline_mode_layout;
    public static final int layout_easy_guide_not_connect_router_layout = R.layout.easy_guide_not_connect_router_layout;
    public static final int layout_easy_select_network_mode_layout = R.layout.easy_select_network_mode_layout;
    public static final int layout_guide_input_device_pass_layout = R.layout.guide_input_device_pass_layout;
    public static final int layout_guide_push_device_layout = R.layout.guide_push_device_layout;
    public static final int layout_guide_ball_layout = R.layout.guide_ball_layout;
    public static final int layout_help_view = R.layout.help_view;
    /**
     * Refers to download_music_layout2. It is separate from download_music_layout above, and the
     * two resources can be edited independently.
     */
    public static final int layout_download_music2 = R.layout.download_music_layout2;
}
