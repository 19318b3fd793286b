package com.garlanix.music;

public final class R {
	public static final class id {
		/**
		 * 歌单列表项目标题头的选项3
		 */
		public static final int list_header_opt3 = 0x7f0a01f6;
		/**
		 * 歌单列表项目标题头的选项4
		 */
		public static final int list_header_opt4 = 0x7f0a01f7;

		/**
		 * 歌单列表项目标题头的选项分组
		 */
		public static final int list_header_opt_group = 0x7f0a01f3;

		/**
		 * 歌单列表项目标题头的根布局
		 */
		public static final int list_header_opt_root_layout = 0x7f0a01f2;

		/**
		 * 歌单内歌曲列表项目布局
		 */
		public static final int list_item_layout = 0x7f0a03b5;

		public static final int list_view_part_layout = 0x7f0a016a;

		public static final int list_view_part_layout_sub = 0x7f0a016b;
		/**
		 * 我的收藏用户歌曲列表
		 */
		public static final int listview_favorite = 0x7f0a0324;

		/**
		 * 列表项目底部点击更多的文字
		 */
		public static final int listview_foot_more = 0x7f0a01f9;

		/**
		 * 列表项目底部的进度条
		 */
		public static final int listview_foot_progress = 0x7f0a01f8;

		public static final int listview_local_musiclist = 0x7f0a0226;

		public static final int listview_self_creat_music = 0x7f0a03e2;

		public static final int listview_sharemusic = 0x7f0a04bf;

		public static final int load_failed = 0x7f0a0347;

		/**
		 * 数据加载失败的图片
		 */
		public static final int load_failed_image = 0x7f0a01fb;

		/**
		 * 加载失败的图片背景层布局
		 */
		public static final int load_failed_image_layout = 0x7f0a01fa;

		/**
		 * 加载错误的更多说明
		 */
		public static final int load_failed_more_info = 0x7f0a01fe;

		/**
		 * 加载错误的信息
		 */
		public static final int load_failed_text = 0x7f0a01fc;

		public static final int load_failed_tip = 0x7f0a0348;
		/**
		 * 加载失败布局
		 */
		public static final int load_info_layout = 0x7f0a0346;
		/**
		 * 顶部正在加载布局
		 */
		public static final int load_progress_layout = 0x7f0a01ff;

		/**
		 * 正在加载的滚动条
		 */
		public static final int load_progressbar = 0x7f0a016c;
		/**
		 * 顶部正在加载的文字
		 */
		public static final int load_progressbar_text = 0x7f0a0200;

		public static final int load_view = 0x7f0a020f;

		public static final int load_view_layout = 0x7f0a01fd;

		public static final int local_music_header = 0x7f0a01c9;

		public static final int local_music_manager_info_layout = 0x7f0a0224;

		public static final int local_music_pager = 0x7f0a021b;
		/**
		 * 本地音乐的顶部状态线
		 */
		public static final int local_music_top_line = 0x7f0a021a;

		/**
		 * 本地音乐的顶部状态线布局
		 */
		public static final int local_music_top_line_layout = 0x7f0a0219;

		/**
		 * 我的歌单整体头部布局
		 */
		public static final int local_self_playlist_top = 0x7f0a04b2;

		/**
		 * 我的歌单整体头部上传进度
		 */
		public static final int local_self_playlist_upload_progress = 0x7f0a04b1;

		public static final int local_singles_underline = 0x7f0a03c3;

		/**
		 * 顶部工具栏布局
		 */
		public static final int local_top_bar_layout = 0x7f0a0213;

		/**
		 * 顶部工具栏按钮选项分组
		 */
		public static final int local_top_bar_menu_group = 0x7f0a0214;

		public static final int lock = 0x7f0a02c7;

		public static final int lock_demo_relative = 0x7f0a022d;

		public static final int login_app_icon = 0x7f0a0005;

		public static final int login_app_title = 0x7f0a0006;

		public static final int login_app_version = 0x7f0a0007;

		public static final int login_bottom_layout = 0x7f0a025c;

		public static final int login_button = 0x7f0a0012;

		public static final int login_button_layout = 0x7f0a025d;

		public static final int login_cancel = 0x7f0a025e;

		public static final int login_error_tip = 0x7f0a0004;

		public static final int login_header = 0x7f0a0525;

		public static final int login_input_layout = 0x7f0a0008;

		public static final int login_input_pass = 0x7f0a0011;

		public static final int login_input_pass_flag = 0x7f0a0010;

		public static final int login_input_user = 0x7f0a000e;

		public static final int login_input_user_flag = 0x7f0a000d;

		public static final int login_layout = 0x7f0a0258;

		public static final int login_pass_input_layout = 0x7f0a000f;

		public static final int login_passowrd = 0x7f0a025b;

		public static final int login_qq_button = 0x7f0a0017;

		public static final int login_sms_button = 0x7f0a0019;

		public static final int login_submit = 0x7f0a025f;

		public static final int login_title = 0x7f0a025a;

		public static final int login_title_layout = 0x7f0a0259;

		public static final int login_user_input_layout = 0x7f0a000c;

		public static final int login_weichat_button = 0x7f0a0018;

		public static final int lrcShowView = 0x7f0a02e7;

		public static final int lv_folder = 0x7f0a01be;

		public static final int lv_moer = 0x7f0a0294;

		public static final int main_container = 0x7f0a0260;

		public static final int main_menu_item_layout = 0x7f0a026a;

		public static final int main_menu_list = 0x7f0a02d5;

		public static final int main_music_minibar = 0x7f0a0261;

		public static final int main_pager = 0x7f0a0268;

		public static final int main_pager_layout = 0x7f0a0267;

		/**
		 * 主页的侧拉栏 项目标题布局
		 */
		public static final int menu_item_title_layout = 0x7f0a026b;

		/**
		 * 侧边栏文件夹的 标题图标
		 */
		public static final int menu_item_icon = 0x7f0a0270;

		/**
		 * 侧边栏文件夹的底部分割线
		 */
		public static final int menu_item_line = 0x7f0a0274;

		/**
		 * 侧边栏文件夹的 标题选项
		 */
		public static final int menu_item_opt = 0x7f0a0272;

		/**
		 * 侧边栏文件夹的标题选项图标
		 */
		public static final int menu_item_other_flag = 0x7f0a0273;

		/**
		 * 侧边栏文件夹的标题说明
		 */
		public static final int menu_item_other_info = 0x7f0a0271;

		public static final int menu_item_pic = 0x7f0a026c;

		/**
		 * 侧边栏文件夹的标题的 文字
		 */
		public static final int menu_item_sub_title = 0x7f0a026e;

		public static final int menu_item_title = 0x7f0a026d;

		/**
		 * 侧边栏文件夹的 标题选项列表, 主要是菜单
		 */
		public static final int menu_list_item_layout = 0x7f0a026f;

		public static final int mini_info_layout = 0x7f0a02d8;

		/**
		 * 主歌曲播放的 歌手
		 */
		public static final int mini_music_singer = 0x7f0a02de;

		/**
		 * 歌曲播放的标题
		 */
		public static final int mini_music_title = 0x7f0a02dd;

		/**
		 * 底部的播放
		 */
		public static final int mini_play = 0x7f0a02db;

		public static final int mini_progress_bar = 0x7f0a02d9;

		public static final int mini_push = 0x7f0a02da;

		public static final int minute_wheelView = 0x7f0a002d;

		public static final int modify_name_edit = 0x7f0a0278;

		public static final int modify_name_header = 0x7f0a0275;

		public static final int modify_name_input_layout = 0x7f0a0276;

		public static final int modify_name_sync_nfc = 0x7f0a0279;

		public static final int modify_nickname_button = 0x7f0a0283;

		public static final int modify_nickname_header = 0x7f0a027e;

		public static final int modify_nickname_input_layout = 0x7f0a0280;

		public static final int modify_nickname_input_user = 0x7f0a0282;

		public static final int modify_nickname_input_user_flag = 0x7f0a0281;

		public static final int modify_nickname_layout = 0x7f0a027f;

		public static final int modify_nickname_tip = 0x7f0a0106;

		public static final int modify_password_button = 0x7f0a028d;

		public static final int modify_password_header = 0x7f0a0284;

		public static final int modify_password_input = 0x7f0a0287;

		public static final int modify_password_input_layout = 0x7f0a0286;

		public static final int modify_password_input_new = 0x7f0a028b;

		public static final int modify_password_input_old = 0x7f0a028a;

		public static final int modify_password_input_renew = 0x7f0a028c;

		public static final int modify_password_layout = 0x7f0a0285;

		public static final int modify_sure = 0x7f0a027a;

		public static final int modify_title = 0x7f0a0277;

		public static final int more_item_close = 0x7f0a02a9;

		public static final int more_item_close_layout = 0x7f0a02a7;

		public static final int more_item_headlayout = 0x7f0a029f;

		public static final int more_item_icon = 0x7f0a029a;

		public static final int more_item_line = 0x7f0a029c;

		public static final int more_item_look = 0x7f0a02a3;

		public static final int more_item_look_layout = 0x7f0a02a2;

		public static final int more_item_name = 0x7f0a02a1;

		public static final int more_item_name_layout = 0x7f0a02a0;

		public static final int more_item_seekbar = 0x7f0a02a6;

		public static final int more_item_song = 0x7f0a02a5;

		public static final int more_item_volume = 0x7f0a02a8;

		public static final int more_layout = 0x7f0a054c;

		public static final int more_popup_list = 0x7f0a029e;

		public static final int more_popup_title = 0x7f0a029d;

		public static final int more_set_tip = 0x7f0a027d;

		public static final int more_set_tip_layout = 0x7f0a027b;

		public static final int more_top_layout = 0x7f0a028e;

		public static final int morebox_add_head_layout = 0x7f0a02ab;

		public static final int morebox_add_icon = 0x7f0a02b1;

		public static final int morebox_add_layout = 0x7f0a02b0;

		public static final int morebox_add_textview = 0x7f0a02b2;

		public static final int morebox_delete_img = 0x7f0a02ae;

		public static final int morebox_list_layout = 0x7f0a02aa;

		public static final int morebox_look_listview = 0x7f0a02af;

		public static final int morebox_look_listview_layout = 0x7f0a001e;

		public static final int morebox_look_textview = 0x7f0a02ac;

		/**
		 * 更多文件夹, 最底部的数据进度显示
		 */
		public static final int morebox_progress_layout = 0x7f0a02a4;

		public static final int morebox_update_img = 0x7f0a02ad;

		/**
		 * 总共的歌曲数量
		 */
		public static final int music_counts = 0x7f0a004c;

		public static final int music_head_thumb = 0x7f0a02f8;

		public static final int music_item_downstate_layout = 0x7f0a02b9;

		public static final int music_item_info = 0x7f0a02ca;

		public static final int music_item_layout = 0x7f0a02c4;

		public static final int music_item_line = 0x7f0a0225;

		/**
		 * 列表项目的歌曲图片
		 */
		public static final int music_item_logo = 0x7f0a02c9;

		/**
		 * 歌曲操作选项
		 */
		public static final int music_item_opt_flag = 0x7f0a02c6;

		/**
		 * 歌曲操作选项布局
		 */
		public static final int music_item_opt_flag_layout = 0x7f0a02c5;

		public static final int music_item_play_flag = 0x7f0a02c8;

		public static final int music_item_progress = 0x7f0a02ba;

		public static final int music_item_sub_title = 0x7f0a02d7;

		public static final int music_item_subtitle = 0x7f0a02cc;

		public static final int music_item_text_showdownsize = 0x7f0a02bb;

		public static final int music_item_title = 0x7f0a02cb;

		public static final int music_item_title_layout = 0x7f0a01d7;

		public static final int music_listview_item = 0x7f0a01d4;

		public static final int music_lrc_header_layout = 0x7f0a02e4;

		public static final int music_lrc_signer = 0x7f0a02e6;

		public static final int music_lrc_title = 0x7f0a02e5;

		public static final int music_mini_bar_layout = 0x7f0a01bd;

		public static final int music_next = 0x7f0a02fc;

		public static final int music_operating_item = 0x7f0a03e8;

		public static final int music_play = 0x7f0a02fd;

		public static final int music_play_background_layout = 0x7f0a022e;

		public static final int music_play_progressbar_opt = 0x7f0a0238;

		/**
		 * 正在播放的歌曲的图片
		 */
		public static final int music_player_background_image = 0x7f0a022f;

		/**
		 * 歌曲播放页面下方的操作选项分组
		 */
		public static final int music_player_bottom_opt = 0x7f0a0231;

		/**
		 * 正在播放的用图片切换着的布局
		 */
		public static final int music_player_center_view = 0x7f0a02ea;

		public static final int music_player_content_layout = 0x7f0a02e0;

		/**
		 * 下方多功能详情快捷操作的 左边图标布局
		 */
		public static final int music_player_opt_left = 0x7f0a0239;

		public static final int music_player_opt_right = 0x7f0a023d;

		/**
		 * 歌曲播放页面的顶部状态线布局
		 */
		public static final int music_player_top_layout_line = 0x7f0a0241;

		/**
		 * 播放的进度条
		 */
		public static final int music_progress_bar = 0x7f0a023c;

		public static final int music_progress_layout = 0x7f0a02e1;

		public static final int music_progressbar_left_img = 0x7f0a0446;

		public static final int music_progressbar_right_img = 0x7f0a0445;

		public static final int music_search_key_edit = 0x7f0a0304;

		public static final int music_search_load_view = 0x7f0a0306;

		public static final int music_search_quick_list = 0x7f0a0308;

		public static final int music_search_result_list = 0x7f0a0307;

		public static final int music_search_result_list_layout = 0x7f0a0305;

		public static final int music_set_bottom = 0x7f0a00e6;

		public static final int music_set_menu_group = 0x7f0a00eb;

		public static final int music_square_header = 0x7f0a0309;

		public static final int music_store_content_layout = 0x7f0a0312;

		public static final int music_store_header = 0x7f0a0311;

		public static final int music_store_webview = 0x7f0a0313;

		public static final int music_store_webview_load = 0x7f0a0314;

		public static final int music_sub_title = 0x7f0a02fb;

		public static final int music_text = 0x7f0a024f;

		public static final int music_title = 0x7f0a02fa;

		public static final int music_title_layout = 0x7f0a02f9;

		public static final int my_collect_main_header = 0x7f0a0317;

		public static final int my_collect_main_pager = 0x7f0a031d;

		public static final int my_collect_main_top_bar_layout = 0x7f0a0318;

		public static final int my_collect_main_top_line = 0x7f0a031c;

		public static final int my_collect_playlist_menu = 0x7f0a031a;

		public static final int my_collect_radio_menu = 0x7f0a031b;

		public static final int my_collect_top_bar_menu_group = 0x7f0a0319;

		public static final int myself_download_group = 0x7f0a02bf;

		public static final int myself_download_main_top_bar_layout = 0x7f0a02be;

		public static final int myself_download_pager = 0x7f0a02c3;

		public static final int myself_download_top_line = 0x7f0a02c2;

		public static final int myself_downloaded = 0x7f0a02c0;

		public static final int myself_downloading = 0x7f0a02c1;

		public static final int myself_login_button = 0x7f0a032b;

		public static final int myself_login_icon = 0x7f0a032a;

		public static final int myself_login_info = 0x7f0a032e;

		public static final int myself_login_status = 0x7f0a032d;

		public static final int myself_login_title_layout = 0x7f0a032c;

		public static final int myself_login_top_layout = 0x7f0a0329;

		public static final int myself_main_menu_list = 0x7f0a032f;

		public static final int near_box_header_img = 0x7f0a0334;

		public static final int near_box_item_title = 0x7f0a0335;

		public static final int near_box_item_title_layout = 0x7f0a0332;

		public static final int near_box_listview_item = 0x7f0a0330;

		public static final int near_box_play_button = 0x7f0a0336;

		public static final int near_box_signal_image = 0x7f0a0331;

		public static final int near_box_title_layout = 0x7f0a0333;

		public static final int new_album_layout = 0x7f0a0341;

		public static final int new_register_fast = 0x7f0a000b;

		public static final int newly_build_button_layout = 0x7f0a008b;

		public static final int next_music = 0x7f0a0246;

		public static final int next_music_button = 0x7f0a0256;

		public static final int nice_count = 0x7f0a03be;

		public static final int nice_imgview = 0x7f0a03bd;

		public static final int notify_control_layout = 0x7f0a035e;

		public static final int notify_music_close = 0x7f0a035b;

		public static final int notify_music_image = 0x7f0a0359;

		public static final int notify_music_image_icon = 0x7f0a035a;

		public static final int notify_music_layout = 0x7f0a0358;

		public static final int notify_music_name = 0x7f0a035c;

		public static final int notify_music_next = 0x7f0a0361;

		public static final int notify_music_playpause = 0x7f0a0360;

		public static final int notify_music_prev = 0x7f0a035f;

		public static final int notify_music_subinfo = 0x7f0a035d;

		public static final int online_cloudlist_menu = 0x7f0a0385;

		public static final int online_collect_menu = 0x7f0a0384;

		public static final int online_email_menu = 0x7f0a053b;

		public static final int online_hot_playlist_header = 0x7f0a0366;

		public static final int online_hot_playlist_load_view = 0x7f0a0367;

		public static final int online_menu_img = 0x7f0a036a;

		public static final int online_menu_item = 0x7f0a0369;

		public static final int online_menu_layout = 0x7f0a0085;

		public static final int online_menu_list = 0x7f0a0051;

		public static final int online_menu_list_layout = 0x7f0a02d6;

		public static final int online_menu_title = 0x7f0a036b;

		public static final int online_music_header = 0x7f0a036c;

		public static final int online_music_top_line = 0x7f0a0372;

		public static final int online_mycollect_playlist_listview = 0x7f0a0374;

		public static final int online_mycollect_playlist_load_view = 0x7f0a0373;

		public static final int online_playlist_album_image = 0x7f0a038b;

		public static final int online_playlist_bottom_layout = 0x7f0a0378;

		public static final int online_playlist_comment_input = 0x7f0a0376;

		public static final int online_playlist_comment_input_layout = 0x7f0a0379;

		public static final int online_playlist_comment_layout = 0x7f0a0375;

		public static final int online_playlist_comment_submit = 0x7f0a0377;

		public static final int online_playlist_comments_listview = 0x7f0a0380;

		public static final int online_playlist_comments_load_view = 0x7f0a0381;

		public static final int online_playlist_content_part_layout = 0x7f0a03a2;

		public static final int online_playlist_head = 0x7f0a03aa;

		public static final int online_playlist_header = 0x7f0a0382;

		public static final int online_playlist_info_layout = 0x7f0a038c;

		public static final int online_playlist_info_title = 0x7f0a0391;

		public static final int online_playlist_info_top_album = 0x7f0a038f;

		public static final int online_playlist_info_top_album_layout = 0x7f0a038e;

		public static final int online_playlist_info_top_author = 0x7f0a0394;

		public static final int online_playlist_info_top_author_image = 0x7f0a0393;

		public static final int online_playlist_info_top_author_layout = 0x7f0a0392;

		public static final int online_playlist_info_top_collect = 0x7f0a0397;

		public static final int online_playlist_info_top_collect_image = 0x7f0a0396;

		public static final int online_playlist_info_top_comment = 0x7f0a03a0;

		public static final int online_playlist_info_top_comment_image = 0x7f0a039f;

		public static final int online_playlist_info_top_layout = 0x7f0a038d;

		public static final int online_playlist_info_top_music_count = 0x7f0a039a;

		public static final int online_playlist_info_top_nice = 0x7f0a039d;

		public static final int online_playlist_info_top_nice_image = 0x7f0a039c;

		public static final int online_playlist_info_top_other_layout = 0x7f0a0395;

		public static final int online_playlist_info_top_playtimes = 0x7f0a0399;

		public static final int online_playlist_info_top_playtimes_image = 0x7f0a0398;

		public static final int online_playlist_info_top_title_layout = 0x7f0a0390;

		public static final int online_playlist_introduce = 0x7f0a03a1;

		public static final int online_playlist_layout_root = 0x7f0a0388;

		public static final int online_playlist_list_view_part = 0x7f0a0389;

		public static final int online_playlist_load_view = 0x7f0a03e0;

		public static final int online_playlist_menu = 0x7f0a0386;

		public static final int online_playlist_musiclist_listview = 0x7f0a03ab;

		public static final int online_playlist_musiclist_load_view = 0x7f0a03ac;

		public static final int online_playlist_opt_bottom = 0x7f0a03a8;

		public static final int online_playlist_opt_evaluation = 0x7f0a03a7;

		public static final int online_playlist_opt_group = 0x7f0a03a4;

		public static final int online_playlist_opt_introduction = 0x7f0a03a6;

		public static final int online_playlist_opt_layout = 0x7f0a03a3;

		public static final int online_playlist_opt_musiclist = 0x7f0a03a5;

		public static final int online_playlist_opts_pager = 0x7f0a03a9;

		public static final int online_playlist_related_header = 0x7f0a03c5;

		public static final int online_playlist_related_header_flag = 0x7f0a03c7;

		public static final int online_playlist_related_header_layout = 0x7f0a03c6;

		public static final int online_playlist_related_header_title = 0x7f0a03c8;

		public static final int online_playlist_related_listview = 0x7f0a03c9;

		public static final int online_playlist_related_load_view = 0x7f0a03ca;

		public static final int online_playlist_top_album = 0x7f0a038a;

		public static final int online_popular_adv_pager = 0x7f0a03ce;

		public static final int online_popular_dot0 = 0x7f0a03d0;

		public static final int online_popular_dot1 = 0x7f0a03d1;

		public static final int online_popular_dot2 = 0x7f0a03d2;

		public static final int online_popular_dot3 = 0x7f0a03d3;

		public static final int online_popular_dot4 = 0x7f0a03d4;

		public static final int online_popular_hot_singer_layout = 0x7f0a03db;

		public static final int online_popular_hot_singer_list = 0x7f0a03df;

		public static final int online_popular_hot_singer_title = 0x7f0a03de;

		public static final int online_popular_hot_singer_title_layout = 0x7f0a03dc;

		public static final int online_popular_lindot = 0x7f0a03cf;

		public static final int online_popular_list_layout = 0x7f0a03d5;

		public static final int online_popular_load_view = 0x7f0a03cb;

		public static final int online_popular_new_album_layout = 0x7f0a03d6;

		public static final int online_popular_new_album_list = 0x7f0a03da;

		public static final int online_popular_new_album_title = 0x7f0a03d9;

		public static final int online_popular_new_album_title_layout = 0x7f0a03d7;

		public static final int online_popular_scroll_view = 0x7f0a03cc;

		public static final int online_popular_top_adv_layout = 0x7f0a03cd;

		public static final int online_rank_image = 0x7f0a0495;

		public static final int online_rank_layout = 0x7f0a03b2;

		public static final int online_rank_listview = 0x7f0a03b4;

		public static final int online_rank_load_view = 0x7f0a03b3;

		public static final int online_rank_subtitle = 0x7f0a0498;

		public static final int online_rank_title = 0x7f0a0497;

		public static final int online_rank_title_layout = 0x7f0a0496;

		public static final int online_singer_layout = 0x7f0a03e5;

		public static final int online_singer_listview = 0x7f0a03e7;

		public static final int online_singer_load_view = 0x7f0a03e6;

		public static final int online_singer_search_layout = 0x7f0a03e4;

		public static final int online_top_bar_layout = 0x7f0a036d;

		public static final int online_top_bar_menu_group = 0x7f0a036e;

		public static final int online_top_bar_popular_menu = 0x7f0a036f;

		public static final int online_top_bar_rank_menu = 0x7f0a0370;

		public static final int online_top_bar_singer_menu = 0x7f0a0371;

		public static final int online_user_menu = 0x7f0a053a;

		public static final int open_icon = 0x7f0a01dc;

		public static final int opoken_list_button = 0x7f0a00bc;

		public static final int other_login_or_text = 0x7f0a0527;

		public static final int other_login_text = 0x7f0a0528;

		public static final int other_login_user_text = 0x7f0a0526;

		public static final int other_login_way = 0x7f0a0014;

		public static final int pandora_content = 0x7f0a03fa;

		public static final int pandora_create_stations_browser_genre_image = 0x7f0a03ef;

		public static final int pandora_create_stations_browser_genre_layout = 0x7f0a03ee;

		public static final int pandora_create_stations_browser_genre_title = 0x7f0a03f0;

		public static final int pandora_create_stations_browser_line = 0x7f0a03ed;

		public static final int pandora_create_stations_header = 0x7f0a03e9;

		public static final int pandora_create_stations_image = 0x7f0a03f7;

		public static final int pandora_create_stations_layout = 0x7f0a03f6;

		public static final int pandora_create_stations_search_clear_image = 0x7f0a03eb;

		public static final int pandora_create_stations_search_layout = 0x7f0a03ea;

		public static final int pandora_create_stations_search_title = 0x7f0a03ec;

		public static final int pandora_create_stations_title = 0x7f0a03f8;

		public static final int pandora_genres_header = 0x7f0a03f1;

		public static final int pandora_genres_list_layout = 0x7f0a03f2;

		public static final int pandora_genres_listview = 0x7f0a03f4;

		public static final int pandora_genres_loadview = 0x7f0a03f3;

		public static final int pandora_header = 0x7f0a03f5;

		public static final int pandora_line = 0x7f0a03f9;

		public static final int pandora_listview = 0x7f0a03fc;

		public static final int pandora_loadview = 0x7f0a03fb;

		public static final int pandora_login_agent_image = 0x7f0a0405;

		public static final int pandora_login_agent_input_layout = 0x7f0a0408;

		public static final int pandora_login_agent_layout = 0x7f0a0403;

		public static final int pandora_login_agent_port = 0x7f0a040a;

		public static final int pandora_login_agent_server = 0x7f0a0409;

		public static final int pandora_login_agent_tip = 0x7f0a0407;

		public static final int pandora_login_agent_tip_layout = 0x7f0a0404;

		public static final int pandora_login_agent_title = 0x7f0a0406;

		public static final int pandora_login_button = 0x7f0a040d;

		public static final int pandora_login_container_layout = 0x7f0a03fe;

		public static final int pandora_login_header = 0x7f0a03fd;

		public static final int pandora_login_input_layout = 0x7f0a0400;

		public static final int pandora_login_not_user_tip = 0x7f0a040c;

		public static final int pandora_login_password = 0x7f0a0402;

		public static final int pandora_login_register_tip_layout = 0x7f0a040b;

		public static final int pandora_login_title = 0x7f0a03ff;

		public static final int pandora_login_username = 0x7f0a0401;

		public static final int pandora_playlist_content = 0x7f0a040f;

		public static final int pandora_playlist_header = 0x7f0a040e;

		public static final int pandora_playlist_listview = 0x7f0a0411;

		public static final int pandora_playlist_loadview = 0x7f0a0410;

		public static final int pandora_search_content = 0x7f0a0414;

		public static final int pandora_search_header = 0x7f0a0412;

		public static final int pandora_search_key_edit = 0x7f0a0413;

		public static final int pandora_search_playlist_listview = 0x7f0a0416;

		public static final int pandora_search_playlist_loadview = 0x7f0a0415;

		public static final int phone_button = 0x7f0a0515;

		public static final int phone_connect_status_header = 0x7f0a0417;

		public static final int phone_connect_status_text = 0x7f0a0418;

		public static final int phone_input_pass = 0x7f0a0511;

		public static final int phone_input_pass_flag = 0x7f0a0510;

		public static final int phone_input_passs = 0x7f0a0514;

		public static final int phone_input_passs_flag = 0x7f0a0513;

		public static final int phone_input_vcode_flag = 0x7f0a050d;

		public static final int phone_pass_input_layout = 0x7f0a050f;

		public static final int phone_passs_input_layout = 0x7f0a0512;

		public static final int phone_vcode_input_layout = 0x7f0a050c;

		public static final int phone_wifi_set = 0x7f0a0419;

		/**
		 * 歌曲播放次数
		 */
		public static final int play_counts = 0x7f0a004b;

		public static final int play_music = 0x7f0a0242;

		public static final int play_music_button = 0x7f0a0255;

		public static final int play_test_music = 0x7f0a020e;

		public static final int player_progressbar_line = 0x7f0a0448;

		public static final int player_viewpager = 0x7f0a0232;

		public static final int player_viewpager_layout = 0x7f0a0230;

		public static final int player_viewpager_pager_dot0 = 0x7f0a0234;

		public static final int player_viewpager_pager_dot1 = 0x7f0a0235;

		public static final int player_viewpager_pager_dot2 = 0x7f0a0236;

		public static final int player_viewpager_pager_point = 0x7f0a0233;

		public static final int player_viewpager_sub_layout = 0x7f0a02eb;

		public static final int playlist_comment_layout = 0x7f0a041a;

		public static final int playlist_comment_subtitle = 0x7f0a0420;

		public static final int playlist_comment_time = 0x7f0a041f;

		public static final int playlist_comment_title = 0x7f0a041e;

		public static final int playlist_comment_title_layout = 0x7f0a041c;

		public static final int playlist_comment_top_layout = 0x7f0a041d;

		public static final int playlist_comment_user_image = 0x7f0a041b;

		public static final int playlist_content = 0x7f0a03b1;

		public static final int playlist_cover_layout = 0x7f0a01a5;

		public static final int playlist_name_layout = 0x7f0a01a8;

		public static final int playlist_select_type_layout = 0x7f0a030d;

		/**
		 * 歌单封面
		 */
		public static final int playlist_img = 0x7f0a037c;

		public static final int playlist_info_comment_layout = 0x7f0a039e;

		public static final int playlist_info_layout = 0x7f0a03af;

		public static final int playlist_info_nice_layout = 0x7f0a039b;

		public static final int playlist_layout = 0x7f0a037b;

		public static final int playlist_main_pager = 0x7f0a0387;

		/**
		 * 歌单子标题
		 */
		public static final int playlist_sub_title = 0x7f0a037f;

		/**
		 * 歌单标题
		 */
		public static final int playlist_title = 0x7f0a037e;

	}
}
