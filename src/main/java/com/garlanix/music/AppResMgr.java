package com.garlanix.music;

/**
 * Holds each resource id under a second public name so other classes read the id from here instead
 * of from R. R has no import, so it resolves to com.garlanix.music.R and the class must stay in this
 * package. Each field holds the same int as the R field it copies, so renaming or deleting a
 * resource breaks compilation here before any caller runs.
 */
public class AppResMgr {

	// drawable
	public final static int drawable_add_to_mylove = R.drawable.add_to_mylove;
	public final static int drawable_add_to_playlist = R.drawable.add_to_playlist;
	public final static int drawable_all_music_item_selector = R.drawable.all_music_item_selector;

	public final static int drawable_delete_bt_bg = R.drawable.delete_bt_bg;
	public final static int drawable_edit_disable_bg = R.drawable.edit_disable_bg;
	/**
	 * Field names keep the spelling of their resources, including defalut and defalt. A search
	 * must use them exactly as written, since a corrected spelling finds nothing.
	 */
	public static final int drawable_defalut_not_land_icon = R.drawable.defalut_not_land_icon;
	public static final int drawable_defalt_land_icon = R.drawable.defalt_land_icon;
	public static final int drawable_default_audio_selector = R.drawable.default_audio_selector;
	public static final int drawable_audio_spoken_selector = R.drawable.audio_spoken_selector;
	public static final int drawable_default_audio = R.drawable.default_audio;
	public static final int drawable_loading_finish_faild = R.drawable.loading_finish_faild;
	public static final int drawable_loading_finish_success = R.drawable.loading_finish_success;
	public static final int drawable_operating = R.drawable.operating;
	public final static int drawable_back_selector = R.drawable.back_selector;
	public final static int drawable_item_selected_bg = R.drawable.item_selected_bg;
	public final static int drawable_listview_item_selector = R.drawable.listview_item_selector;
	public final static int drawable_lock = R.drawable.lock;
	public final static int drawable_classical_selector = R.drawable.classical_selector;
	public final static int drawable_country_selector = R.drawable.country_selector;
	public final static int drawable_light_music_selector = R.drawable.light_music_selector;
	public final static int drawable_chinese_music_selector = R.drawable.chinese_music_selector;
	public final static int drawable_delete_song = R.drawable.delete_song;
	public final static int drawable_download_song = R.drawable.download_song;
	public final static int drawable_listview_item_selector_default = R.drawable.listview_item_selector_default;
	public final static int drawable_listview_line = R.drawable.listview_line;
	public final static int drawable_my_favorites_selector = R.drawable.my_favorites_selector;
	public final static int drawable_myself_download_selector = R.drawable.myself_download_selector;
	public final static int drawable_jazz_selector = R.drawable.jazz_selector;
	public final static int drawable_location_selector = R.drawable.location_selector;
	public final static int drawable_music_box_key_background = R.drawable.music_box_key_background;
	public final static int drawable_music_egg_key_background = R.drawable.music_egg_key_background;
	public final static int drawable_music_favourite = R.drawable.music_favourite;
	public final static int drawable_player_play_normal = R.drawable.player_play_normal;
	public final static int drawable_player_pause_selector = R.drawable.player_pause_selector;
	public final static int drawable_player_next_selector = R.drawable.player_next_selector;
	public final static int drawable_player_play_selector = R.drawable.player_play_selector;
	public final static int drawable_player_previson_selector = R.drawable.player_previson_selector;
	public static final int drawable_player_progress_more_normal = R.drawable.player_progress_more_normal;
	public static final int drawable_player_progress_more_select = R.drawable.player_progress_more_select;
	public final static int drawable_player_progress_normal = R.drawable.player_progress_normal;
	public final static int drawable_player_progress_select = R.drawable.player_progress_select;

	/**
	 * The anim fields are animation resource ids. They must be loaded as animations and cannot be
	 * used as drawables, even though they share this class with the drawables.
	 */
	public final static int anim_loading = R.anim.loading;

	public static final int drawable_editext_playlist_icon = R.drawable.editext_playlist_icon;

	public final static int drawable_hide_pass_icon = R.drawable.hide_pass_icon;
	public final static int drawable_modify_pass_icon = R.drawable.modify_pass_icon;
	public final static int drawable_modify_name_icon = R.drawable.modify_name_icon;

	public final static int drawable_default_myself_download_normal = R.drawable.default_myself_download_normal;
	public final static int drawable_default_my_favorites_normal = R.drawable.default_my_favorites_normal;
	public final static int drawable_default_my_playlist = R.drawable.default_my_playlist;
	public final static int drawable_default_local_music_normal_icon = R.drawable.default_local_music_normal_icon;
	public final static int drawable_default_recent_play_normal = R.drawable.default_recent_play_normal;
	public final static int drawable_default_help = R.drawable.default_help;
	public final static int drawable_default_category_all = R.drawable.default_category_all;
	public final static int drawable_default_push_select_icon = R.drawable.default_push_select_icon;
	public final static int drawable_default_album_image = R.drawable.default_album_image;
	public final static int drawable_default_set_router = R.drawable.default_set_router;
	public final static int drawable_default_upgrade = R.drawable.default_upgrade;
	public final static int drawable_default_set_guide = R.drawable.default_set_guide;
	public final static int drawable_default_set_music_equipment = R.drawable.default_set_music_equipment;
	public final static int drawable_alarm_clock = R.drawable.alarm_clock;
	public final static int drawable_alarm_cancel = R.drawable.alarm_cancel;
	public final static int drawable_default_header_image = R.drawable.default_header_image;
	public final static int drawable_default_music_voice_list = R.drawable.default_music_voice_list;

	public final static int drawable_menu_share_ex = R.drawable.menu_share_ex;
	public final static int drawable_menu_share = R.drawable.menu_share;
	public final static int drawable_menu_collect_select_ex = R.drawable.menu_collect_select_ex;
	public final static int drawable_menu_collect_ex = R.drawable.menu_collect_ex;
	public final static int drawable_menu_alarm_clock_ex = R.drawable.menu_alarm_clock_ex;
	public final static int drawable_menu_collect = R.drawable.menu_collect;
	public final static int drawable_menu_alarm_clock = R.drawable.menu_alarm_clock;
	public final static int drawable_menu_shortcut_playlist_ex = R.drawable.menu_shortcut_playlist_ex;
	public final static int drawable_menu_shortcut_playlist = R.drawable.menu_shortcut_playlist;
	public final static int drawable_menu_more_ex = R.drawable.menu_more_ex;
	public final static int drawable_alarm_clock_setting = R.drawable.alarm_clock_setting;
	public final static int drawable_default_alarm_clock_setting = R.drawable.default_alarm_clock_setting;
	/**
	 * Each selector and its variant ending in 2 are separate resources, so changing one of the
	 * pair leaves the other as it was.
	 */
	public final static int drawable_player_model_random_selector = R.drawable.player_model_random_selector;
	public final static int drawable_player_model_random_selector2 = R.drawable.player_model_random_selector2;
	public final static int drawable_player_model_repeate_hover_selector = R.drawable.player_model_repeate_hover_selector;
	public final static int drawable_player_model_repeate_hover_selector2 = R.drawable.player_model_repeate_hover_selector2;
	public final static int drawable_player_model_single_hover_selector = R.drawable.player_model_single_hover_selector;
	public final static int drawable_player_model_single_hover_selector2 = R.drawable.player_model_single_hover_selector2;
	public final static int drawable_player_model_repeate_sequence2 = R.drawable.player_model_repeate_sequence2;
	public final static int drawable_player_model_sequence_selector = R.drawable.player_model_sequence_selector;
	public final static int drawable_player_ablum_defaultex = R.drawable.player_ablum_defaultex;
	public final static int drawable_player_add2_mylike_selector = R.drawable.player_add2_mylike_selector;
	public final static int drawable_player_alredy_add2_mylike_selector = R.drawable.player_alredy_add2_mylike_selector;
	/**
	 * The field name does not match the resource name igb_collection_out, so search by the
	 * resource name when tracing this drawable.
	 */
	public final static int drawable_player_igb_collection_out = R.drawable.igb_collection_out;
	/**
	 * The field name does not match the resource name igb_collection_on; it stands as the selected
	 * counterpart of the field above.
	 */
	public final static int drawable_player_alredy_igb_collection_on = R.drawable.igb_collection_on;

	/**
	 * The color fields hold color resource ids, not ARGB values. Resolve them through the
	 * resources before passing them anywhere that expects a color.
	 */
	public static final int color_transparent = R.color.transparent;
	public static final int color_grey = R.color.grey;
	public static final int color_white = R.color.white;
	public static final int color_black = R.color.black;
	public static final int color_green = R.color.green;
	public static final int color_red = R.color.red;
	/**
	 * The lyric text size reuses the gridview_item_title_large dimension, so any change to that
	 * dimension for grid titles also resizes the lyrics.
	 */
	public final static int dimen_lrc_text_size = R.dimen.gridview_item_title_large;

	public static final int color_main_red_color = R.color.main_red_color;
	public static final int color_online_menu_title_color = R.color.online_menu_title_color;
	public static final int drawable_online_menu_selector_default = R.drawable.online_menu_selector_default;
	public static final int drawable_online_menu_item_selector = R.drawable.online_menu_item_selector;
	public static final int drawable_online_menu_backgroud = R.drawable.online_menu_backgroud;
	public static final int color_land_font = R.color.land_font;

	public static final int drawable_arrow_right = R.drawable.arrow_right;
	public static final int drawable_flang_selector = R.drawable.flang_selector;
	public static final int drawable_net_selector = R.drawable.net_selector;

	public static final int drawable_notify_play_selector = R.drawable.notify_play_selector;
	public static final int drawable_notify_pause_selector = R.drawable.notify_pause_selector;
	public static final int drawable_notify_head_default_albun = R.drawable.notify_head_default_albun;
	public static final int drawable_cable_connect_icon = R.drawable.cable_connect_icon;
	public static final int drawable_more_item_icon = R.drawable.more_item_icon;
	public static final int drawable_more_item_icon_off = R.drawable.more_item_icon_off;
	public static final int drawable_more_item_lookon = R.drawable.more_item_lookon;
	public static final int drawable_more_item_lookon_up = R.drawable.more_item_lookon_up;
	public static final int drawable_more_item_lookoff = R.drawable.more_item_lookoff;
	public static final int drawable_fw_update_ico = R.drawable.fw_update_ico;
	public static final int drawable_app_update_ico = R.drawable.app_update_ico;
	public static final int drawable_morebox_img_head_new = R.drawable.morebox_img_head_new;
	public static final int anim_alpha_z = R.anim.alpha_z;
	public static final int anim_back_left_in = R.anim.back_left_in;
	public static final int anim_back_right_out = R.anim.back_right_out;
	public static final int drawable_ic_pulltorefresh_arrow = R.drawable.ic_pulltorefresh_arrow;
	public static final int drawable_mylike_cover_play = R.drawable.mylike_cover_play;
	public static final int drawable_mylike_cover_pause = R.drawable.mylike_cover_pause;
	public static final int drawable_category_expand = R.drawable.category_expand;
	public static final int drawable_category_collapse = R.drawable.category_collapse;
	public static final int color_local_music_subtitle_font = R.color.local_music_subtitle_font;
	public static final int color_status_info_background = R.color.status_info_background;
	public static final int drawable_online_musiclist_item_selector = R.drawable.online_musiclist_item_selector;
	public static final int drawable_online_playlist_opt_nice_select = R.drawable.online_playlist_opt_nice_select;
	public static final int drawable_online_playlist_opt_nice = R.drawable.online_playlist_opt_nice;
	public static final int drawable_online_playlist_opt_collet = R.drawable.online_playlist_opt_collet;
	public static final int drawable_online_playlist_opt_collet_select = R.drawable.online_playlist_opt_collet_select;
	public static final int drawable_online_playlist_top_nice_image_ex = R.drawable.online_playlist_top_nice_image_ex;
	public static final int drawable_online_playlist_top_nice_image_select_ex = R.drawable.online_playlist_top_nice_image_select_ex;
	public static final int drawable_online_playlist_header_opt_select1 = R.drawable.online_playlist_header_opt_select1;
	public static final int drawable_online_playlist_nocollect_icon_ex = R.drawable.online_playlist_nocollect_icon_ex;
	public static final int drawable_online_playlist_nocollect_icon_select_ex = R.drawable.online_playlist_nocollect_icon_select_ex;
	public static final int drawable_online_playlist_default_background = R.drawable.online_playlist_default_background;
	public static final int drawable_classical_header_background = R.drawable.classical_header_background;

	/**
	 * The nineteen category defaults run from img0 to img18. Nothing here makes their ids
	 * consecutive, so pick one by index through a list of these fields, not by adding an offset to
	 * img0.
	 */
	public static final int drawable_category_default_img0 = R.drawable.category_default_img0;
	public static final int drawable_category_default_img1 = R.drawable.category_default_img1;
	public static final int drawable_category_default_img2 = R.drawable.category_default_img2;
	public static final int drawable_category_default_img3 = R.drawable.category_default_img3;
	public static final int drawable_category_default_img4 = R.drawable.category_default_img4;
	public static final int drawable_category_default_img5 = R.drawable.category_default_img5;
	public static final int drawable_category_default_img6 = R.drawable.category_default_img6;
	public static final int drawable_category_default_img7 = R.drawable.category_default_img7;
	public static final int drawable_category_default_img8 = R.drawable.category_default_img8;
	public static final int drawable_category_default_img9 = R.drawable.category_default_img9;
	public static final int drawable_category_default_img10 = R.drawable.category_default_img10;
	public static final int drawable_category_default_img11 = R.drawable.category_default_img11;
	public static final int drawable_category_default_img12 = R.drawable.category_default_img12;
	public static final int drawable_category_default_img13 = R.drawable.category_default_img13;
	public static final int drawable_category_default_img14 = R.drawable.category_default_img14;
	public static final int drawable_category_default_img15 = R.drawable.category_default_img15;
	public static final int drawable_category_default_img16 = R.drawable.category_default_img16;
	public static final int drawable_category_default_img17 = R.drawable.category_default_img17;
	public static final int drawable_category_default_img18 = R.drawable.category_default_img18;

	public static final int drawable_musicbox_status_connected = R.drawable.musicbox_status_connected;
	/**
	 * The field ends in disconnected, but the resource is musicbox_status_disconnect. A search for
	 * the field's spelling in the resources finds nothing.
	 */
	public static final int drawable_musicbox_status_disconnected = R.drawable.musicbox_status_disconnect;
	public static final int color_listview_bg = R.color.listview_bg;
	public static final int drawable_controller_inputmodel_mid1_selector = R.drawable.controller_inputmodel_mid1_selector;
	public static final int drawable_controller_inputmodel_mid_selector = R.drawable.controller_inputmodel_mid_selector;
	public static final int drawable_controller_inputmodel_mid_default_selector = R.drawable.controller_inputmodel_mid_default_selector;
	public static final int drawable_my_playlist = R.drawable.my_playlist;

	public static final int drawable_default_control_preset_background = R.drawable.default_control_preset_background;

	public static final int drawable_player_next_disable = R.drawable.player_next_disable;
	public static final int drawable_player_musicbox_alredy_push = R.drawable.player_musicbox_alredy_push;
	public static final int drawable_player_musicbox_alredy_push_inter = R.drawable.player_musicbox_alredy_push_inter;

	public static final int drawable_player_musicbox_normal = R.drawable.player_musicbox_normal;

	public static final int drawable_player_previous_disable = R.drawable.player_previous_disable;
	public static final int drawable_player_more_disable = R.drawable.player_more_disable;

	public static final int drawable_local_singles_listview_line = R.drawable.local_singles_listview_line;

	public static final int anim_push_left_in = R.anim.push_left_in;

	public static final int drawable_no_select_icon = R.drawable.no_select_icon;
	public static final int anim_album_rotate = R.anim.album_rotate;

	public static final int anim_lock_demo_out = R.anim.lock_demo_out;

	/**
	 * Numbering starts at 1 here, unlike the category images above. An index taken from a
	 * zero-based position needs one added before it matches these names.
	 */
	public final static int drawable_focus_image_default1 = R.drawable.focus_image_default1;
	public final static int drawable_focus_image_default2 = R.drawable.focus_image_default2;
	public final static int drawable_focus_image_default3 = R.drawable.focus_image_default3;
	public final static int drawable_focus_image_default4 = R.drawable.focus_image_default4;
	public final static int drawable_focus_image_default5 = R.drawable.focus_image_default5;
	public final static int drawable_focus_image_default6 = R.drawable.focus_image_default6;

	/**
	 * Three variants of the same guide icon, chosen elsewhere. Adding a language means adding both
	 * a resource and a field here.
	 */
	public static final int drawable_guide_float_icon_cn = R.drawable.guide_float_icon_cn;
	public static final int drawable_guide_float_icon_en = R.drawable.guide_float_icon_en;
	public static final int drawable_guide_float_icon_tw = R.drawable.guide_float_icon_tw;

	public static final int color_color10 = R.color.color10;
	public static final int color_color12 = R.color.color12;

	public static final int anim_playex_activity_open = R.anim.playex_activity_open;
	public static final int anim_playex_activity_close = R.anim.playex_activity_close;

	public static final int drawable_other_hame_icon = R.drawable.other_hame_icon;
	public static final int drawable_other_qqmusic_icon = R.drawable.other_qqmusic_icon;
	public static final int drawable_other_xiami_icon = R.drawable.other_xiami_icon;
	public static final int drawable_other_duomi_icon = R.drawable.other_duomi_icon;
	public static final int drawable_other_baidu_icon = R.drawable.other_baidu_icon;
	public static final int drawable_other_kuwo_icon = R.drawable.other_kuwo_icon;
	public static final int drawable_other_tiantian_icon = R.drawable.other_tiantian_icon;
	public static final int drawable_other_wyy_ucib = R.drawable.other_wyy_ucib;

	public static final int drawable_other_hame_item_selector = R.drawable.other_hame_item_selector;
	public static final int drawable_other_qqmusic_item_selector = R.drawable.other_qqmusic_item_selector;
	public static final int drawable_other_xiami_item_selector = R.drawable.other_xiami_item_selector;
	public static final int drawable_other_duomi_item_selector = R.drawable.other_duomi_item_selector;
	public static final int drawable_other_baidu_item_selector = R.drawable.other_baidu_item_selector;
	public static final int drawable_other_kuwo_item_selector = R.drawable.other_kuwo_item_selector;
	public static final int drawable_other_tiantian_item_selector = R.drawable.other_tiantian_item_selector;
	public static final int drawable_other_wyy_item_selector = R.drawable.other_wyy_item_selector;

	/**
	 * This is the id of a boolean resource, not the boolean itself. The value has to be read
	 * through Resources.getBoolean, and a plain int test on this field is always non-zero.
	 */
	public static final int bool_api11 = R.bool.api11;

	public static final int drawable_music_prepare = R.drawable.music_prepare;

	public final static int drawable_defalut_folder = R.drawable.defalut_folder;
	public final static int drawable_defalut_more_icon = R.drawable.defalut_more_icon;

	/**
	 * 选中状态
	 */
	public static final int drawable_box_select = R.drawable.box_select;
	/**
	 * 非选中状态
	 */
	public static final int drawable_box_normal = R.drawable.box_normal;

	public static final int color_color5 = R.color.color5;
	public static final int color_color2 = R.color.color2;
	public static final int color_color4 = R.color.color4;

	public final static int color_alarm_weeks_select = R.color.alarm_weeks_select;
	public final static int color_alarm_weeks_normal = R.color.alarm_weeks_normal;

	public final static int drawable_history_selector = R.drawable.history_selector;

	public final static int drawable_no_collection = R.drawable.no_collection;
	public final static int drawable_empty_music_list = R.drawable.empty_music_list;

	public final static int drawable_music_player_topbar_background = R.drawable.music_player_topbar_background;
	public final static int drawable_music_player_topbar_grey_background = R.drawable.music_player_topbar_grey_background;

	public final static int drawable_musical_appreciation = R.drawable.musical_appreciation;
	public final static int drawable_multi_speaker_setup = R.drawable.multi_speaker_setup;
	public static final int drawable_firmware_update_dialog_bg = R.drawable.firmware_update_dialog_bg;

	public final static int drawable_concert_vault_normal = R.drawable.concert_vault_normal;
	/**
	 * This points at the same default_album_image resource as drawable_default_album_image, so the
	 * two fields always hold equal ids. A check against either name matches both.
	 */
	public static final int drawable_music_album_default = R.drawable.default_album_image;

	public static final int color_main_container_color = R.color.main_container_color;
	public static final int drawable_musicbox_phone_device = R.drawable.musicbox_phone_device;
	public static final int drawable_musicbox_device_dmc = R.drawable.musicbox_device_dmc;
	public static final int drawable_musicboxcom_device_dmc = R.drawable.musicboxcom_device_dmc;
	public final static int drawable_mini_bar_play = R.drawable.mini_bar_play;
	public final static int drawable_mini_bar_pause = R.drawable.mini_bar_pause;
	public final static int drawable_mini_music_prepare = R.drawable.mini_music_prepare;
	public final static int drawable_mini_progress_bg2 = R.drawable.mini_progress_bg2;

	public final static int drawable_music_self_folder = R.drawable.music_self_folder;

	public final static int drawable_alarm_off = R.drawable.alarm_off;
	public final static int drawable_mini_push_to_device = R.drawable.mini_push_to_device;

	public final static int drawable_dot_focused = R.drawable.dot_focused;
	public final static int drawable_dot_normal = R.drawable.dot_normal;
	public final static int drawable_discovery_top_image = R.drawable.discovery_top_image;
	public final static int drawable_music_square_background = R.drawable.music_square_background;
	public final static int drawable_lightwhite = R.drawable.lightwhite;

	public final static int drawable_audio_music_item_selector = R.drawable.audio_music_item_selector;
	public final static int drawable_other_kugou_icon = R.drawable.other_kugou_icon;
	public final static int drawable_other_kugou_item_selector = R.drawable.other_kugou_item_selector;

	public final static int color_color3 = R.color.color3;
	public final static int drawable_discover_music_square_selector = R.drawable.discover_music_square_selector;
	public final static int drawable_discovery_menu_tunein_selector = R.drawable.discovery_menu_tunein_selector;

	public final static int drawable_notification_ic_launcher = R.drawable.notification_ic_launcher;
	public final static int drawable_pandira_select_icon = R.drawable.pandira_select_icon;
	public final static int drawable_pandira_normal_icon = R.drawable.pandira_normal_icon;
	public final static int drawable_pandora_not_login = R.drawable.pandora_not_login;
	public final static int drawable_pandora_already_login = R.drawable.pandora_already_login;

	/**
	 * The same applies to the banners: they are separate ids with no arithmetic relation, numbered
	 * from 1.
	 */
	public final static int drawable_banner1 = R.drawable.banner1;
	public final static int drawable_banner2 = R.drawable.banner2;
	public final static int drawable_banner3 = R.drawable.banner3;

	public final static int drawable_help = R.drawable.help;
	public final static int drawable_offline = R.drawable.offline;
	public final static int drawable_online = R.drawable.online;
	public final static int drawable_playlist_album = R.drawable.playlist_album;
	public final static int drawable_playlist_default = R.drawable.playlist_default;

}
