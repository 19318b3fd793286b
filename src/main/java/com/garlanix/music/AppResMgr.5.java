package com.garlanix.music;

/**
 * Single place that maps code-side names to generated resource IDs. Every field copies a value
 * from R, so a renamed or deleted resource breaks the build here first, and the numbers can change
 * between builds. Never persist these values in preferences, files or databases. Keep them in
 * memory and pass them straight to resource calls. All fields are plain int whatever the resource
 * type, so the compiler cannot catch a string ID passed where a layout is expected.
 */
public class AppResMgr {
	/**
	 * Field names are layout_ plus the resource name, kept as spelled in the resource files.
	 * Renaming a resource means changing its R reference here. Renaming a field means changing
	 * every caller, so keep the two in step.
	 */
	public static final int layout_main_layout = R.layout.main_layout;
	/**
	 * This points at the same resource as layout_main_layout, so the two names always hold one
	 * value. Editing main_layout changes both screens. Giving the tab its own layout means
	 * changing only this line.
	 */
	public static final int layout_tab_main = R.layout.main_layout;
	public static final int layout_main_container_layout = R.layout.main_container_layout;
	/**
	 * The process_dialog_layout here and progress_dialog_layout below are two separate resources
	 * with near-identical names. Check which one a caller inflates before editing either.
	 */
	public static final int layout_process_dialog_layout = R.layout.process_dialog_layout;
	/**
	 * This field and the next two hold view IDs from R.id, not layouts, despite the layout_
	 * prefix. Look views up with them; never inflate them.
	 */
	public static final int layout_process_dialog_content = R.id.process_dialog_content;
	public static final int layout_process_dialog_waitting_text = R.id.process_dialog_waitting_text;
	public static final int layout_process_dialog_waitting_stop = R.id.process_dialog_waitting_stop;
	public static final int layout_local_music_layout = R.layout.local_music_layout;
	public static final int layout_local_album_layout = R.layout.local_album_layout;
	public static final int layout_local_singer_layout = R.layout.local_singer_layout;
	public static final int layout_local_singles_layout = R.layout.local_singles_layout;
	public static final int layout_local_musiclist_layout = R.layout.local_musiclist_layout;
	public static final int layout_music_player_layout = R.layout.music_player_layout;
	public static final int layout_myfavorite_music_list = R.layout.myfavorite_music_list;
	public static final int layout_morebox_item_layout = R.layout.morebox_item_layout;
	public static final int layout_music_item = R.layout.music_item;
	public static final int layout_login_dialog_layout = R.layout.login_dialog_layout;
	public static final int layout_music_minibar_layout = R.layout.music_minibar_layout;

	public static final int layout_music_player_lyric_layout = R.layout.music_player_lyric_layout;
	public static final int layout_local_music_manager_layout = R.layout.local_music_manager_layout;
	/**
	 * This is distinct from process_dialog_layout above and from the two loading dialog layouts
	 * further down. Each name is its own resource.
	 */
	public static final int layout_progress_dialog_layout = R.layout.progress_dialog_layout;
	public static final int layout_menu_list_item = R.layout.menu_list_item;
	public static final int layout_music_list_header_layout = R.layout.music_list_header_layout;
	public static final int layout_playlist_header_layout = R.layout.playlist_header_layout;
	public static final int layout_scanning_dialog_layout = R.layout.scanning_dialog_layout;
	public static final int layout_local_music_manager_list_item = R.layout.local_music_manager_list_item;
	public static final int layout_local_singles_list_item = R.layout.local_singles_list_item;
	public static final int layout_local_album_list_item = R.layout.local_album_list_item;
	public static final int layout_local_singer_list_item = R.layout.local_singer_list_item;
	public static final int layout_music_list_item = R.layout.music_list_item;
	
	public static final int layout_music_store_layout = R.layout.music_store_layout;
	public static final int layout_music_layout = R.layout.music_layout;
	public static final int layout_radio_layout = R.layout.radio_layout;
	public static final int layout_radio_category_layout = R.layout.radio_category_layout;
	public static final int layout_online_music_layout = R.layout.online_music_layout;
	public static final int layout_online_menu_item = R.layout.online_menu_item;
	public static final int layout_recent_play_layout = R.layout.recent_play_layout;
	public static final int layout_new_album_item = R.layout.new_album_item;
	public static final int layout_music_box_list_item = R.layout.music_box_list_item;
	/**
	 * The _ex resource is separate from music_box_list_item on the line above. Each holds its own
	 * value, and both must exist in the layout folder.
	 */
	public static final int layout_music_box_list_item_ex = R.layout.music_box_list_item_ex;
	public static final int layout_recommend_singer_list_item = R.layout.recommend_singer_list_item;
	public static final int layout_radio_list_item = R.layout.radio_list_item;
	public static final int layout_operationg_list_item = R.layout.operationg_list_item;
	public static final int layout_recommend_radio_list_item = R.layout.recommend_radio_list_item;
	public static final int layout_singer_list_layout = R.layout.singer_list_layout;
	public static final int layout_singer_music_list_item = R.layout.singer_music_list_item;
	public static final int layout_radio_channel_list_layout = R.layout.radio_channel_list_layout;
	public static final int layout_radio_channel_list_item = R.layout.radio_channel_list_item;
	public static final int layout_online_rank_layout = R.layout.online_rank_layout;
	public static final int layout_online_rank_playlist_layout = R.layout.online_rank_playlist_layout;
	public static final int layout_rank_list_item = R.layout.rank_list_item;
	public static final int layout_rank_music_list_item = R.layout.rank_music_list_item;
	public static final int layout_online_hot_playlist_layout = R.layout.online_hot_playlist_layout;
	public static final int layout_online_hot_playlist_item = R.layout.online_hot_playlist_item;
	public static final int layout_morebox_item_list_layout = R.layout.morebox_item_list_layout;
	public static final int layout_online_playlist_layout = R.layout.online_playlist_layout;
	public static final int layout_online_playlist_list = R.layout.online_playlist_list;
	public static final int layout_online_popular_layout = R.layout.online_popular_layout;
	/**
	 * music_playerex_layout is a separate resource from music_player_layout, and each has its own
	 * field.
	 */
	public static final int layout_music_playerex_layout = R.layout.music_playerex_layout;
	public static final int layout_online_playlist_musiclist_layout = R.layout.online_playlist_musiclist_layout;
	public static final int layout_online_playlist_comments_layout = R.layout.online_playlist_comments_layout;
	public static final int layout_playlist_comments_list_item = R.layout.playlist_comments_list_item;
	public static final int layout_online_playlist_rank_layout = R.layout.online_playlist_rank_layout;
	public static final int layout_online_playlist_rank_list_item = R.layout.online_playlist_rank_list_item;
	public static final int layout_online_playlist_related_layout = R.layout.online_playlist_related_layout;
	public static final int layout_user_layout = R.layout.user_layout;
	public static final int layout_user_manager_opt_item = R.layout.user_manager_opt_item;
	public static final int layout_online_mycollect_playlist_layout = R.layout.online_mycollect_playlist_layout;
	public static final int layout_online_selfcreat_playlist_layout = R.layout.online_selfcreat_playlist_layout;
	public static final int layout_online_music_manager_list_item = R.layout.online_music_manager_list_item;
	public static final int layout_my_collect_main_layout = R.layout.my_collect_main_layout;
	public static final int layout_user_register_user = R.layout.user_register_user;
	public static final int layout_user_findpassword_judge = R.layout.user_findpassword_judge;
	public static final int layout_modify_name_layout = R.layout.modify_name_layout;
	public static final int layout_modify_user_nickname_layout = R.layout.modify_user_nickname_layout;
	public static final int layout_modify_user_password_layout = R.layout.modify_user_password_layout;
	public static final int layout_user_register_email = R.layout.user_register_email;
	public static final int layout_user_login = R.layout.user_login;
	public static final int layout_self_creat_music_layout = R.layout.self_creat_music_layout;
	public static final int layout_self_creat_musiclist_list_item = R.layout.self_creat_musiclist_list_item;
	public static final int layout_product_list_item = R.layout.product_list_item;
	public static final int layout_more_layout = R.layout.more_layout;
	public static final int layout_more_list_item = R.layout.more_list_item;
	public static final int layout_music_download_list_layout = R.layout.music_download_list_layout;
	public static final int layout_pandora_layout = R.layout.pandora_layout;
	public static final int layout_pandora_login_layout = R.layout.pandora_login_layout;
	public static final int layout_pandora_playlist_layout = R.layout.pandora_playlist_layout;
	public static final int layout_today_music_list_item = R.layout.today_music_list_item;
	public static final int layout_push_menu_layout = R.layout.push_menu_layout;
	public static final int layout_music_download_list_item = R.layout.music_download_list_item;
	public static final int layout_myself_main_layout = R.layout.myself_main_layout;
	public static final int layout_radio_program_list_item = R.layout.radio_program_list_item;
	public static final int layout_myself_download_item = R.layout.myself_download_item;
	public static final int layout_music_search_edit_layout = R.layout.music_search_edit_layout;
	public static final int layout_online_self_creat_music_layout = R.layout.online_self_creat_music_layout;
	public static final int layout_start_layout = R.layout.start_layout;
	public static final int layout_quick_search_item = R.layout.quick_search_item;
	public static final int layout_update_tip_layout = R.layout.update_tip_layout;
	public static final int layout_load_view_layout = R.layout.load_view_layout;
	public static final int layout_pull_to_refresh_head = R.layout.pull_to_refresh_head;
	public static final int layout_list_view_load_more = R.layout.list_view_load_more;
	public static final int layout_setting_layout = R.layout.setting_layout;
	public static final int layout_sleep_time_list_item = R.layout.sleep_time_list_item;
	public static final int layout_share_music_list = R.layout.share_music_list;
	public static final int layout_pandora_create_stations_layout = R.layout.pandora_create_stations_layout;
	public static final int layout_pandora_search_layout = R.layout.pandora_search_layout;
	public static final int layout_pandora_genres_layout = R.layout.pandora_genres_layout;
	/**
	 * The big and normal notify layouts are two separate resources. Edit both when the displayed
	 * fields change.
	 */
	public static final int layout_notify_music_info_big_layout = R.layout.notify_music_info_big_layout;
	public static final int layout_notify_music_info_layout = R.layout.notify_music_info_layout;
	/**
	 * The resource name ends in _view while the field name does not. Search for
	 * music_playing_notify_view when tracing this layout's file.
	 */
	public static final int layout_music_playing_notify = R.layout.music_playing_notify_view;
	public static final int layout_music_square_layout= R.layout.music_square_layout;
	public static final int layout_xiami_recommend_layout= R.layout.xiami_recommend_layout;
	public static final int layout_square_item_griadview= R.layout.square_item_griadview;
	public static final int layout_xiami_album_list_layout= R.layout.xiami_album_list_layout;
	public static final int layout_xiami_radio_category_layout= R.layout.xiami_radio_category_layout;
	public static final int layout_xiami_radio_category_list_item= R.layout.xiami_radio_category_list_item;
	public static final int layout_xiami_radio_list_layout= R.layout.xiami_radio_list_layout;
	public static final int layout_xiami_radio_list_item= R.layout.xiami_radio_list_item;
	public static final int layout_xiami_music_layout= R.layout.xiami_music_layout;
	/**
	 * The field drops the _ex suffix, so it points at newversion_music_list_layout_ex. No resource
	 * without the suffix is referenced here.
	 */
	public static final int layout_newversion_music_list_layout= R.layout.newversion_music_list_layout_ex;
	public static final int layout_xiami_music_search_layout= R.layout.xiami_music_search_layout;
	public static final int layout_xiami_search_layout= R.layout.xiami_search_layout;
	public static final int layout_music_playerex_album_layout= R.layout.music_playerex_album_layout;
	/**
	 * This is a view ID from R.id, while the next field is the layout of the same base name.
	 * Swapping the two still compiles but fails when the code runs.
	 */
	public static final int layout_lock_demo_relative = R.id.lock_demo_relative;
	public static final int layout_lock_demo_layout = R.layout.lock_demo_layout;
	public static final int layout_lock_demo_activity_layout = R.layout.lock_demo_activity_layout;
	/**
	 * This holds a style resource from R.style, not a layout, despite the layout_ prefix. Use it
	 * only where a style or theme ID is expected. Passing it to a layout inflater fails at run
	 * time, because the ID does not name a layout resource.
	 */
	public static final int layout_quick_dialog_style =  R.style.quick_dialog_style;
	public static final int layout_musicbox_robbed_view =  R.layout.musicbox_robbed_view;
	
	public static final int layout_u_driver_music_list_layout= R.layout.u_driver_music_list_layout;
	
	public static final int layout_phone_connect_status = R.layout.phone_connect_status;
	public static final int layout_wifibridge_list_item = R.layout.wifibridge_list_item;
	public static final int layout_radio_collect_list_layout= R.layout.radio_collect_list_layout;
	public static final int layout_wireless_connect_layout= R.layout.wireless_connect_layout;
	public static final int layout_static_connect_layout= R.layout.static_connect_layout;
	public static final int layout_near_box_list_item= R.layout.near_box_list_item;
	
	/**
	 * 预置对话框布局
	 */ 
	public static final int layout_preset_dialog_layout= R.layout.preset_dialog_layout;
	/**
	 * 预置对话框布局新
	 */ 
	public static final int layout_preset_dialog_layout_ex= R.layout.preset_dialog_layout_ex;
	
	
	/**
	 * notice url 相关
	 */
	public static final int layout_notice_url_prognotice= R.layout.notice_url_prognotice;
	/**
	 * This is a separate layout from notice_url_prognotice above. Both belong to the notice url
	 * group named in the comment above them.
	 */
	public static final int layout_notice_url_defined= R.layout.notice_url_defined;
	
	
	/**
	 * This is a separate layout from user_register_user and user_register_email above.
	 */
	public static final int layout_user_register_new = R.layout.user_register_new;
	
	
	/**
	 * 虾米排行榜
	 */
	
	public static final int layout_xiami_ranking_layout = R.layout.xiami_ranking_layout;
	/**
	 * This list item belongs with the xiami ranking layout above. The music list layout on the
	 * next line is a third, separate resource.
	 */
	public static final int layout_xiami_ranking_list_item = R.layout.xiami_ranking_list_item;
	public static final int layout_xiami_ranking_music_list_layout = R.layout.xiami_ranking_music_list_layout;
	
	
	/**
	 * 虾米歌手榜
	 */
	
	public static final int layout_xiami_singer_category_list_item = R.layout.xiami_singer_category_list_item;
	/**
	 * Only this entry in the singer group is a class layout. The others around it are list items.
	 */
	public static final int layout_xiami_singer_class_layout = R.layout.xiami_singer_class_layout;
	public static final int layout_xiami_singer_list_item = R.layout.xiami_singer_list_item;
	public static final int layout_xiami_singer_album_list_item = R.layout.xiami_singer_album_list_item;
	public static final int layout_xiami_singer_sub_category_list_item = R.layout.xiami_singer_sub_category_list_item;
	
	/**
	 * 喜马拉雅
	 */
	public static final int layout_ximalaya_category_item=R.layout.ximalaya_category_item;
	/**
	 * The ximalaya group continues below, with xiami collection entries mixed in. Group order here
	 * has no effect at run time.
	 */
	public static final int layout_ximalaya_viewpager_image_layout=R.layout.ximalaya_viewpager_image_layout;
	public static final int layout_ximalaya_album_list_layout=R.layout.ximalaya_album_list_layout;
	public static final int layout_ximalaya_music_list_item=R.layout.ximalaya_music_list_item;
	public static final int layout_ximalaya_category_album_list_item=R.layout.ximalaya_category_album_list_item;
	public static final int layout_ximalaya_category_album_layout=R.layout.ximalaya_category_album_layout;
	/**
	 * This _ex layout is separate from ximalaya_category_album_layout above. Both must exist for
	 * the build to succeed.
	 */
	public static final int layout_ximalaya_category_album_layout_ex=R.layout.ximalaya_category_album_layout_ex;
	public static final int layout_ximalaya_category_sub_item=R.layout.ximalaya_category_sub_item;
	public static final int layout_ximalaya_category_recommend_album_list_item=R.layout.ximalaya_category_recommend_album_list_item;
	public static final int layout_ximalaya_hot_anchor_list_item=R.layout.ximalaya_hot_anchor_list_item;
	public static final int layout_ximalaya_search_layout=R.layout.ximalaya_search_layout;
	public static final int layout_ximalaya_search_list_layout=R.layout.ximalaya_search_list_layout;
	public static final int layout_xiami_collection_tag_list_item=R.layout.xiami_collection_tag_list_item;
	public static final int layout_xiami_collection_tag_sub_item=R.layout.xiami_collection_tag_sub_item;
	public static final int layout_xiami_collection_tags_layout=R.layout.xiami_collection_tags_layout;
	public static final int layout_xiami_collection_list_item=R.layout.xiami_collection_list_item;
	public static final int layout_xiami_collection_header_layout=R.layout.xiami_collection_header_layout;
	public static final int layout_xiami_collection_layout=R.layout.xiami_collection_layout;
	
	public static final int layout_ximalaya_search_album_list_layout=R.layout.ximalaya_search_album_list_layout;
	public static final int layout_ximalaya_search_result_album_info=R.layout.ximalaya_search_result_album_info;
	/**
	 * From here to the tunein fields every layout_id_ name is a view ID from R.id. The part after
	 * the prefix matches the resource name exactly.
	 */
	public static final int layout_id_ximalaya_category_recommend_album_item_playcounts_image=R.id.ximalaya_category_recommend_album_item_playcounts_image;
	public static final int layout_id_ximalaya_category_recommend_album_item_subtitle=R.id.ximalaya_category_recommend_album_item_subtitle;
	public static final int layout_id_ximalaya_category_recommend_album_item_title=R.id.ximalaya_category_recommend_album_item_title;
	public static final int layout_id_ximalaya_category_sub_image=R.id.ximalaya_category_sub_image;
	public static final int layout_id_ximalaya_category_sub_image_layout=R.id.ximalaya_category_sub_image_layout;
	public static final int layout_id_ximalaya_category_sub_layout=R.id.ximalaya_category_sub_layout;
	public static final int layout_id_ximalaya_category_sub_play_image=R.id.ximalaya_category_sub_play_image;
	public static final int layout_id_ximalaya_category_sub_title=R.id.ximalaya_category_sub_title;
	public static final int layout_id_ximalaya_category_title=R.id.ximalaya_category_title;
	public static final int layout_id_ximalaya_hot_anchor_list=R.id.ximalaya_hot_anchor_list;
	public static final int layout_id_ximalaya_hot_anchor_more_layout=R.id.ximalaya_hot_anchor_more_layout;
	public static final int layout_id_ximalaya_hot_anchor_title=R.id.ximalaya_hot_anchor_title;
	public static final int layout_id_ximalaya_music_image=R.id.ximalaya_music_image;
	public static final int layout_id_ximalaya_music_item_sub_title=R.id.ximalaya_music_item_sub_title;
	public static final int layout_id_ximalaya_music_item_title=R.id.ximalaya_music_item_title;
	public static final int layout_id_ximalaya_music_list_item=R.id.ximalaya_music_list_item;
	public static final int layout_id_ximalaya_music_opt=R.id.ximalaya_music_opt;
	public static final int layout_id_ximalaya_music_playing=R.id.ximalaya_music_playing;
	public static final int layout_id_ximalaya_search_album_list_view=R.id.ximalaya_search_album_list_view;
	public static final int layout_id_ximalaya_search_button=R.id.ximalaya_search_button;
	public static final int layout_id_ximalaya_search_header=R.id.ximalaya_search_header;
	public static final int layout_id_ximalaya_search_key_clear=R.id.ximalaya_search_key_clear;
	public static final int layout_id_ximalaya_search_key_edit=R.id.ximalaya_search_key_edit;
	public static final int layout_id_ximalaya_search_key_glass=R.id.ximalaya_search_key_glass;
	public static final int layout_id_ximalaya_search_key_part=R.id.ximalaya_search_key_part;
	public static final int layout_id_ximalaya_search_list_load_view=R.id.ximalaya_search_list_load_view;
	public static final int layout_id_ximalaya_search_pager=R.id.ximalaya_search_pager;
	public static final int layout_id_ximalaya_search_result_album_info_image=R.id.ximalaya_search_result_album_info_image;
	public static final int layout_id_ximalaya_search_result_album_info_layout=R.id.ximalaya_search_result_album_info_layout;
	public static final int layout_id_ximalaya_search_result_album_info_number=R.id.ximalaya_search_result_album_info_number;
	public static final int layout_id_ximalaya_search_result_album_info_number_flag=R.id.ximalaya_search_result_album_info_number_flag;
	public static final int layout_id_ximalaya_search_result_album_info_title=R.id.ximalaya_search_result_album_info_title;
	public static final int layout_id_ximalaya_search_songs_list_view=R.id.ximalaya_search_songs_list_view;
	/**
	 * Layout fields resume here after the block of view IDs above.
	 */
	public static final int layout_tunein_root_category= R.layout.tunein_root_category;
	public static final int layout_tunein_search_layout = R.layout.tunein_search_layout;
	
    public static final int layout_select_language_layout = R.layout.select_language_layout;
    public static final int layout_select_language_item = R.layout.select_language_item;
    /**
     * This one and the _new variant on the next line are separate layouts. Changing one leaves the
     * other untouched.
     */
    public static final int layout_loading_dialog_layout = R.layout.loading_dialog_layout;
    public static final int layout_loading_dialog_new_layout = R.layout.loading_dialog_new_layout;
    
    public static final int layout_top_adv_menu_layout = R.layout.top_adv_menu_layout;
    
	public static final int layout_top_banner = R.layout.top_banner;
	
	/**
	 * From here on the fields are string resource IDs from R.string. Resolve them to text through
	 * the resources before showing them. Used raw as text, they would print as a number.
	 */
	public static final int string_akeypush_can_not_controller = R.string.akeypush_can_not_controller;
	/**
	 * The _0 is part of the resource name as given and is kept as is in the field name.
	 */
	public static final int string_album_sounds_number_0 = R.string.album_sounds_number_0;
	public static final int string_batch_download = R.string.batch_download;
	
	
	
	/**
	 * Resource names are case sensitive, and this one starts with a capital letter. The field
	 * keeps that spelling so it matches R exactly.
	 */
	public static final int string_Verifying = R.string.Verifying;
    public static final int string_about = R.string.about;
    public static final int string_acquisition_program = R.string.acquisition_program;
    public static final int string_activation_service = R.string.activation_service;
    public static final int string_add = R.string.add;
    public static final int string_add2_playlist_faild = R.string.add2_playlist_faild;
    public static final int string_add2_playlist_success_ex = R.string.add2_playlist_success_ex;
    public static final int string_add2_playlist_success = R.string.add2_playlist_success;
    public static final int string_add_device_faild = R.string.add_device_faild;
    public static final int string_add_music_2_playlist = R.string.add_music_2_playlist;
    public static final int string_add_shortcut_playlist = R.string.add_shortcut_playlist;
    /**
     * The field says music_list but the resource is add_to_playlist. Look up that name in the
     * string files when changing the text.
     */
    public static final int string_add_to_music_list = R.string.add_to_playlist;
    public static final int string_add_to_myfavorites = R.string.add_to_myfavorites;
    public static final int string_adsl_user_pass_error = R.string.adsl_user_pass_error;
    public static final int string_alarm_add_faild = R.string.alarm_add_faild;
    public static final int string_alarm_clock = R.string.alarm_clock;
    public static final int string_alarm_clock_setting = R.string.alarm_clock_setting;
    public static final int string_alarm_delete_faild = R.string.alarm_delete_faild;
    public static final int string_alarm_set_faild = R.string.alarm_set_faild;
    public static final int string_alarm_set_ok = R.string.alarm_set_ok;
    public static final int string_alarm_setting_error = R.string.alarm_setting_error;
    public static final int string_album = R.string.album;
    public static final int string_already_connect_internet = R.string.already_connect_internet;
    public static final int string_already_download = R.string.already_download;
    public static final int string_already_login = R.string.already_login;
    public static final int string_already_upgrade_for_cloud = R.string.already_upgrade_for_cloud;
    public static final int string_alredy_exit = R.string.alredy_exit;
    public static final int string_app = R.string.app;
    public static final int string_app_error = R.string.app_error;
    public static final int string_app_error_message = R.string.app_error_message;
    public static final int string_app_update_file_error = R.string.app_update_file_error;
    public static final int string_app_update_msg = R.string.app_update_msg;
    public static final int string_assess = R.string.assess;
    public static final int string_auth_login = R.string.auth_login;
    public static final int string_aux_automatically_set = R.string.aux_automatically_set;
    public static final int string_back_to_app = R.string.back_to_app;
    public static final int string_baidu_music = R.string.baidu_music;
    public static final int string_best_hot = R.string.best_hot;
    public static final int string_best_hot_anchor = R.string.best_hot_anchor;
    public static final int string_bridging_timeout = R.string.bridging_timeout;
    /**
     * The string list runs alphabetically by resource name. Adding in that order makes duplicate
     * entries easy to spot.
     */
    public static final int string_cable_connection = R.string.cable_connection;
}
