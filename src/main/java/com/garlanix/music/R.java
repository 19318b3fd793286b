package com.garlanix.music;

public final class R {
    public static final class styleable {
        public static final int[] CircleImageView = {
                2130772048, 2130772049
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;

        public static final int[] RoundProgressBar = {
                2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057,
                2130772058
        };
        public static final int RoundProgressBar_max = 6;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundMaxColor = 1;
        public static final int RoundProgressBar_roundProgressColor = 2;
        public static final int RoundProgressBar_roundWidth = 3;
        public static final int RoundProgressBar_style = 8;
        public static final int RoundProgressBar_textColor = 4;
        public static final int RoundProgressBar_textIsDisplayable = 7;
        public static final int RoundProgressBar_textSize = 5;
        public static final int[] AnimationLayout = {
                0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int AnimationLayout_anim_images = 0;
        public static final int AnimationLayout_anim_texts = 1;
        public static final int AnimationLayout_anim_text_color = 2;
        public static final int[] LoadingView = {
                0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064
        };
        public static final int LoadingView_empty_icon = 0;
        public static final int LoadingView_empty_text = 1;
        public static final int LoadingView_error_icon = 2;
        public static final int LoadingView_loading_text = 3;
        public static final int[] PlaylistMenuView = {
                0x7f010065
        };
        public static final int PlaylistMenuView_menu = 0;
        public static final int[] PopupSeekBar = {
                0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b
        };
        public static final int PopupSeekBar_seek_handler = 0;
        public static final int PopupSeekBar_seek_index_drawable = 1;
        public static final int PopupSeekBar_seek_max_progress = 2;
        public static final int PopupSeekBar_seek_progress = 3;
        public static final int PopupSeekBar_seek_progress_bg = 4;
        public static final int PopupSeekBar_seek_progress_height = 5;
    }
    public static final class style {
        public static final int AnimBottom = 2131492864;
        public static final int AnimationActivity = 2131492867;
        public static final int Animation_Activity_Style = 2131492865;
        public static final int Animation_Activity_Translucent_Style = 2131492866;
        public static final int AppBaseTheme = 2131492903;
        public static final int AppTheme = 2131492868;
        public static final int AppTheme_Default = 2131492869;
        public static final int AppTheme_Inter = 2131492870;
        public static final int CustomDialog = 2131492871;
        public static final int CustomPopProgressDialog = 2131492872;
        public static final int CustomProgressDialog = 2131492873;
        public static final int Dialog = 2131492874;
        public static final int Dialog_Fullscreen = 2131492875;
        public static final int FirmwareUpdateDialog = 2131492876;
        public static final int LoginDialog = 2131492877;
        public static final int MyListView = 2131492904;
        public static final int NoBorderDialog = 2131492878;
        public static final int Progress_horizontal_ex = 2131492879;
        public static final int Theme_AppStartLoadTranslucent = 2131492880;
        public static final int Transparent = 2131492881;
        public static final int WaitCustomProgressDialog = 2131492882;
        public static final int activity_style = 2131492883;
        public static final int activity_styleprize = 2131492884;
        public static final int dot_style = 2131492885;
        public static final int edittext_style = 2131492886;
        public static final int guideDialog = 2131492887;
        public static final int loading_small = 2131492888;
        public static final int pager_style = 2131492889;
        public static final int playInfo_singer_text = 2131492890;
        public static final int playInfo_song_name_text = 2131492891;
        public static final int playlist_title = 2131492892;
        public static final int progress_time_color = 2131492893;
        public static final int quick_dialog_style = 2131492894;
        public static final int tab_item_style = 2131492895;
        public static final int topbar_bg = 2131492896;
        public static final int topbar_btn = 2131492897;
        public static final int topbar_left_btn = 2131492898;
        public static final int topbar_right_btn = 2131492899;
        public static final int topbar_text = 2131492900;
        public static final int widget_listview = 2131492901;
        public static final int widget_listview_default = 2131492902;
        public static final int MoreDialog=0x7f0c0029;
        public static final int PopupAnimation=0x7f0c002a;
    }
    public static final class string {
        public static final int Verify = 2131427328;
        public static final int Verifying = 2131427329;
        public static final int about = 2131427330;
        public static final int account = 2131427331;
        public static final int account_connect = 2131427332;
        public static final int acquisition_program = 2131427333;
        public static final int action_settings = 2131427334;
        public static final int activation = 2131427335;
        public static final int activation_service = 2131427336;
        public static final int add = 2131427337;
        public static final int add2_playlist_faild = 2131427338;
        public static final int add2_playlist_success = 2131427339;
        public static final int add2_playlist_success_ex = 2131427340;
        public static final int add_device_faild = 2131427341;
        public static final int add_music_2_playlist = 2131427342;
        public static final int add_music_equipment = 2131427343;
        public static final int add_shortcut_playlist = 2131427344;
        public static final int add_to_myfavorites = 2131427345;
        public static final int add_to_playlist = 2131427346;
        public static final int adsl = 2131427347;
        public static final int adsl_user_pass_error = 2131427348;
        public static final int akeypush_can_not_controller = 2131427349;
        public static final int alarm_add_faild = 2131427350;
        public static final int alarm_clock = 2131427351;
        public static final int alarm_clock_history = 2131427352;
        public static final int alarm_clock_setting = 2131427353;
        public static final int alarm_delete_faild = 2131427354;
        public static final int alarm_manager_no_records = 2131427355;
        public static final int alarm_set_faild = 2131427356;
        public static final int alarm_set_ok = 2131427357;
        public static final int alarm_setting_error = 2131427358;
        public static final int album = 2131427359;
        public static final int album_sounds_number_0 = 2131427360;
        public static final int already_connect_internet = 2131427361;
        public static final int already_download = 2131427362;
        public static final int already_login = 2131427363;
        public static final int already_upgrade_for_cloud = 2131427364;
        public static final int alredy_exit = 2131427365;
        public static final int app = 2131427366;
        public static final int app_downloading = 2131427367;
        public static final int app_error = 2131427368;
        public static final int app_error_message = 2131427369;
        public static final int app_latest_version = 2131427370;
        public static final int app_name = 2131427371;
        public static final int app_name_lt = 2131427372;
        public static final int app_update_file_error = 2131427373;
        public static final int app_update_msg = 2131427374;
        public static final int artist = 2131427375;
        public static final int arts_entert = 2131427376;
        public static final int assess = 2131427377;
        public static final int auth_login = 2131427378;
        public static final int aux = 2131427379;
        public static final int aux_automatically_set = 2131427380;
        public static final int back_to_app = 2131427381;
        public static final int baidu_music = 2131427382;
        public static final int bass = 2131427383;
        public static final int batch_download = 2131427384;
        public static final int best_hot = 2131427385;
        public static final int best_hot_anchor = 2131427386;
        public static final int bridging_timeout = 2131427387;
        public static final int build_sub_title = 2131427388;
        public static final int build_title = 2131427389;
        public static final int business = 2131427390;
        public static final int by_location = 2131427391;
        public static final int cable = 2131427392;
        public static final int cable_connection = 2131427393;
        public static final int camera = 2131427394;
        public static final int cancel = 2131427395;
        public static final int cancle_collect = 2131427396;
        public static final int change_icon = 2131427397;
        public static final int change_shortcut_playlist = 2131427398;
        public static final int changer_routing = 2131427399;
        public static final int charts = 2131427400;
        public static final int check_pay = 2131427401;
        public static final int check_update_latest_version = 2131427402;
        public static final int check_update_msg = 2131427403;
        public static final int check_update_null = 2131427404;
        public static final int children_all = 2131427405;
        public static final int children_baby_edu = 2131427406;
        public static final int children_baby_show = 2131427407;
        public static final int children_books = 2131427408;
        public static final int children_category_all = 2131427409;
        public static final int children_category_animation = 2131427410;
        public static final int children_category_audio_books = 2131427411;
        public static final int children_category_education = 2131427412;
        public static final int children_category_english = 2131427413;
        public static final int children_category_fairy_tale = 2131427414;
        public static final int children_category_fetal_education = 2131427415;
        public static final int children_category_picture_baby_show = 2131427416;
        public static final int children_category_picture_book = 2131427417;
        public static final int children_category_science = 2131427418;
        public static final int children_category_song = 2131427419;
        public static final int children_category_stories = 2131427420;
        public static final int children_category_study = 2131427421;
        public static final int children_classics = 2131427422;
        public static final int children_classics_comment = 2131427423;
        public static final int children_education = 2131427424;
        public static final int children_english = 2131427425;
        public static final int children_fairy_tale = 2131427426;
        public static final int children_film = 2131427427;
        public static final int children_learning = 2131427428;
        public static final int children_music = 2131427429;
        public static final int children_music_comment = 2131427430;
        public static final int children_popular_science = 2131427431;
        public static final int children_sleep_story = 2131427432;
        public static final int children_song_all = 2131427433;
        public static final int children_the_story = 2131427434;
        public static final int china_music_info = 2131427435;
        public static final int choose_the_music_device_to_add = 2131427436;
        public static final int classical_music_info = 2131427437;
        public static final int classics = 2131427438;
        public static final int cloud_music = 2131427439;
        public static final int cloud_musiclist = 2131427440;
        public static final int cloud_play = 2131427441;
        public static final int cloud_player_has_started = 2131427442;
        public static final int collect = 2131427443;
        public static final int collect_fail = 2131427444;
        public static final int collect_fail2 = 2131427445;
        public static final int collect_fail3 = 2131427446;
        public static final int collect_fail_key_error = 2131427447;
        public static final int collect_ok = 2131427448;
        public static final int collect_playlist = 2131427449;
        public static final int collect_radio = 2131427450;
        public static final int collect_to_cloud_list = 2131427451;
        public static final int comment = 2131427452;
        public static final int comment_null = 2131427453;
        public static final int comment_publish = 2131427454;
        public static final int comments_submitted = 2131427455;
        public static final int community = 2131427456;
        public static final int concert_vault = 2131427457;
        public static final int config_music_device_netword = 2131427458;
        public static final int connect = 2131427459;
        public static final int connect_2_ssid = 2131427460;
        public static final int connect_device_music_box_title = 2131427461;
        public static final int connect_device_music_box_title2 = 2131427462;
        public static final int connect_faild = 2131427463;
        public static final int connect_guide_box_list_empty = 2131427464;
        public static final int connect_guide_box_list_empty_research = 2131427465;
        public static final int connect_guide_wifi_list_empty = 2131427466;
        public static final int connect_net = 2131427467;
        public static final int connect_net_promit = 2131427468;
        public static final int connect_network = 2131427469;
        public static final int connect_timeout = 2131427470;
        public static final int connect_timeout_sub = 2131427471;
        public static final int connect_to_device = 2131427472;
        public static final int connectting_view_status_pager = 2131427473;
        public static final int control_menu = 2131427474;
        public static final int controller_channel = 2131427475;
        public static final int controller_push_state_close = 2131427476;
        public static final int controller_push_state_open = 2131427477;
        public static final int controller_sound = 2131427478;
        public static final int controller_source = 2131427479;
        public static final int count_select = 2131427480;
        public static final int cover = 2131427481;
        public static final int creat_account = 2131427482;
        public static final int creat_new_account = 2131427483;
        public static final int creat_playlist_faild = 2131427484;
        public static final int creat_playlist_success = 2131427485;
        public static final int creat_watting = 2131427486;
        public static final int create = 2131427487;
        public static final int create_playlist = 2131427488;
        public static final int cur_version = 2131427489;
        public static final int current_affairs = 2131427490;
        public static final int current_device_connect_title = 2131427491;
        public static final int current_device_name_title = 2131427492;
        public static final int current_device_version_title = 2131427493;
        public static final int current_not_play = 2131427494;
        public static final int current_router_ssid_title = 2131427495;
        public static final int data_connect = 2131427496;
        public static final int delete = 2131427497;
        public static final int delete_file = 2131427498;
        public static final int delete_music_count = 2131427499;
        public static final int delete_playlist = 2131427500;
        public static final int delete_playlist_faild = 2131427501;
        public static final int delete_playlist_success = 2131427502;
        public static final int delete_song = 2131427503;
        public static final int delete_task = 2131427504;
        public static final int delete_wait = 2131427505;
        public static final int description = 2131427506;
        public static final int device_manager = 2131427507;
        public static final int device_not_found = 2131427508;
        public static final int device_numbers = 2131427509;
        public static final int device_ssid = 2131427510;
        public static final int device_version = 2131427511;
        public static final int direct_radio = 2131427512;
        public static final int disconnect = 2131427513;
        public static final int discover_classical_menu = 2131427514;
        public static final int discover_menu = 2131427515;
        public static final int discover_music_square_menu = 2131427516;
        public static final int discover_net_radio_menu = 2131427517;
        public static final int dns1 = 2131427518;
        public static final int dns1_ip_format_error = 2131427519;
        public static final int dns2 = 2131427520;
        public static final int dns2_ip_format_error = 2131427521;
        public static final int download = 2131427522;
        public static final int download_app_complete_for_local = 2131427523;
        public static final int download_complete = 2131427524;
        public static final int download_faield = 2131427525;
        public static final int download_fail_tmp = 2131427526;
        public static final int download_failed = 2131427527;
        public static final int download_failed_for_cloud = 2131427528;
        public static final int download_failed_for_local = 2131427529;
        public static final int download_firmware_complete_for_cloud = 2131427530;
        public static final int download_insufficient_permissions = 2131427531;
        public static final int download_insufficient_permissions2 = 2131427532;
        public static final int download_manager = 2131427533;
        public static final int download_quality = 2131427534;
        public static final int download_size_0 = 2131427535;
        public static final int download_tip = 2131427536;
        public static final int download_watting = 2131427537;
        public static final int downloaded = 2131427538;
        public static final int downloading = 2131427539;
        public static final int downloading_app_for_local = 2131427540;
        public static final int downloading_firmware_for_cloud = 2131427541;
        public static final int dropbox = 2131427542;
        public static final int duomi_music = 2131427543;
        public static final int dynamic = 2131427544;
        public static final int easy_guide_completed = 2131427545;
        public static final int easy_guide_connect_box_title = 2131427546;
        public static final int easy_guide_connect_box_title_sub = 2131427547;
        public static final int easy_guide_connect_progress_complete = 2131427548;
        public static final int easy_guide_select_product_sub_title = 2131427549;
        public static final int easy_guide_select_product_title = 2131427550;
        public static final int edit_playlist = 2131427551;
        public static final int edit_playlist_fail = 2131427552;
        public static final int edit_playlist_name = 2131427553;
        public static final int edit_playlist_success = 2131427554;
        public static final int email_already_exists = 2131427555;
        public static final int empty_error = 2131427556;
        public static final int empty_music_list = 2131427557;
        public static final int enter_it_again = 2131427558;
        public static final int exit = 2131427559;
        public static final int exit_land = 2131427560;
        public static final int exit_music_playing = 2131427561;
        public static final int exit_program = 2131427562;
        public static final int explore_news = 2131427563;
        public static final int failed_to_start_incentive_page = 2131427564;
        public static final int featured = 2131427565;
        public static final int file_invalid = 2131427566;
        public static final int find_pass = 2131427567;
        public static final int find_pass_faild = 2131427568;
        public static final int find_pass_faild_error = 2131427569;
        public static final int find_pass_faild_vcode_error = 2131427570;
        public static final int find_pass_format_error = 2131427571;
        public static final int find_pass_success = 2131427572;
        public static final int find_password_four = 2131427573;
        public static final int find_password_get_verify = 2131427574;
        public static final int find_password_one = 2131427575;
        public static final int find_password_three = 2131427576;
        public static final int finish = 2131427577;
        public static final int finish_guid = 2131427578;
        public static final int firmware = 2131427579;
        public static final int firmware_current_version = 2131427580;
        public static final int firmware_latest_version = 2131427581;
        public static final int firmware_upgrade = 2131427582;
        public static final int firmware_upgrade_failed = 2131427583;
        public static final int firmware_upgrade_warning = 2131427584;
        public static final int flickr = 2131427585;
        public static final int folder = 2131427586;
        public static final int forget_pass = 2131427587;
        public static final int foursquare = 2131427588;
        public static final int friday = 2131427589;
        public static final int gaana = 2131427590;
        public static final int gateway = 2131427591;
        public static final int gateway_ip_format_error = 2131427592;
        public static final int get_access_token_fail = 2131427593;
        public static final int get_access_token_succ = 2131427594;
        public static final int get_in_hotspots = 2131427595;
        public static final int get_prepayid_fail = 2131427596;
        public static final int get_prepayid_succ = 2131427597;
        public static final int get_verification = 2131427598;
        public static final int get_verifycode_again = 2131427599;
        public static final int getting_access_token = 2131427600;
        public static final int getting_prepayid = 2131427601;
        public static final int go_back = 2131427602;
        public static final int guide_connect_musicbox3 = 2131427603;
        public static final int guide_help_down = 2131427604;
        public static final int guide_help_up = 2131427605;
        public static final int hame_music_lt = 2131427606;
        public static final int hame_music_upgrade_completed_lt = 2131427607;
        public static final int hamecloud = 2131427608;
        public static final int hametool = 2131427609;
        public static final int help = 2131427610;
        public static final int help_text_down = 2131427611;
        public static final int help_text_up = 2131427612;
        public static final int help_title = 2131427613;
        public static final int hide_hot_point = 2131427614;
        public static final int hide_pass = 2131427615;
        public static final int hide_ssid = 2131427616;
        public static final int hide_ssid_promit = 2131427617;
        public static final int hide_ssid_subpromit = 2131427618;
        public static final int hide_ssid_tip = 2131427619;
        public static final int high = 2131427620;
        public static final int history_music_info = 2131427621;
        public static final int hot_playlist = 2131427622;
        public static final int hot_search = 2131427623;
        public static final int hot_singer = 2131427624;
        public static final int hot_songs = 2131427625;
        public static final int huamei_selection = 2131427626;
        public static final int i_know = 2131427627;
        public static final int id_sending = 2131427628;
        public static final int incentive_title = 2131427629;
        public static final int input = 2131427630;
        public static final int input_combination_name = 2131427631;
        public static final int input_correct_number = 2131427632;
        public static final int input_email_correct_number = 2131427633;
        public static final int input_email_number = 2131427634;
        public static final int input_login_pass = 2131427635;
        public static final int input_new_nick = 2131427636;
        public static final int input_new_pass = 2131427637;
        public static final int input_newname = 2131427638;
        public static final int input_newname_length_error = 2131427639;
        public static final int input_newpassword = 2131427640;
        public static final int input_newpassword_assic_error = 2131427641;
        public static final int input_newpassword_char_error = 2131427642;
        public static final int input_newpassword_length_error = 2131427643;
        public static final int input_not_change = 2131427644;
        public static final int input_null = 2131427645;
        public static final int input_ok_phone_number = 2131427646;
        public static final int input_old_pass = 2131427647;
        public static final int input_package_value = 2131427648;
        public static final int input_pass = 2131427649;
        public static final int input_pass_again = 2131427650;
        public static final int input_phone_number = 2131427651;
        public static final int input_playlist_name = 2131427652;
        public static final int input_promit = 2131427653;
        public static final int input_reqkey = 2131427654;
        public static final int input_sign = 2131427655;
        public static final int instagram = 2131427656;
        public static final int instrument_east = 2131427657;
        public static final int instrument_west = 2131427658;
        public static final int internet_bridged_network = 2131427659;
        public static final int ip_address = 2131427660;
        public static final int is_connect_timeout = 2131427661;
        public static final int is_connected = 2131427662;
        public static final int is_connectting = 2131427663;
        public static final int is_disconnected = 2131427664;
        public static final int is_not_connected = 2131427665;
        public static final int is_reconnectting = 2131427666;
        public static final int is_reconnectting_failed = 2131427667;
        public static final int jazz_music_info = 2131427668;
        public static final int kugou_music = 2131427669;
        public static final int kuke_children = 2131427670;
        public static final int kuke_share_txt = 2131427671;
        public static final int kuwo_music = 2131427672;
        public static final int land = 2131427673;
        public static final int land_2share_song = 2131427674;
        public static final int landing = 2131427675;
        public static final int last_update = 2131427676;
        public static final int leting_service_terms = 2131427677;
        public static final int light_music_info = 2131427678;
        public static final int limit_user_name = 2131427679;
        public static final int linkedin = 2131427680;
        public static final int list_friends = 2131427681;
        public static final int listening = 2131427682;
        public static final int literary_zone = 2131427683;
        public static final int load_complete = 2131427684;
        public static final int load_fail = 2131427685;
        public static final int load_ing = 2131427686;
        public static final int local = 2131427687;
        public static final int local_canot_share = 2131427688;
        public static final int local_music = 2131427689;
        public static final int local_musiclist = 2131427690;
        public static final int local_news = 2131427691;
        public static final int local_radio = 2131427692;
        public static final int local_recentpaly = 2131427693;
        public static final int local_space_not_enough = 2131427694;
        public static final int login_add_device = 2131427695;
        public static final int login_error = 2131427696;
        public static final int login_land = 2131427697;
        public static final int login_pass_error = 2131427698;
        public static final int login_pass_hint = 2131427699;
        public static final int login_title = 2131427700;
        public static final int login_user_error = 2131427701;
        public static final int manager = 2131427702;
        public static final int manager_local_music = 2131427703;
        public static final int manually_upgrade_app = 2131427704;
        public static final int many = 2131427705;
        public static final int master = 2131427706;
        public static final int mingdao_share_content = 2131427707;
        public static final int mobile_alredy_register = 2131427708;
        public static final int modify_device_name = 2131427709;
        public static final int modify_device_pass = 2131427710;
        public static final int modify_faild = 2131427711;
        public static final int modify_name_input_tip = 2131427712;
        public static final int modify_pass_input_tip = 2131427713;
        public static final int modify_success = 2131427714;
        public static final int modify_user_name = 2131427715;
        public static final int modify_user_pass = 2131427716;
        public static final int monday = 2131427717;
        public static final int month_day_year = 2131427718;
        public static final int more_menu = 2131427719;
        public static final int more_playlist = 2131427720;
        public static final int more_program = 2131427721;
        public static final int more_radio = 2131427722;
        public static final int more_set_tip = 2131427723;
        public static final int most_popular = 2131427724;
        public static final int msg_login_fail = 2131427725;
        public static final int msg_login_success = 2131427726;
        public static final int multi_share = 2131427727;
        public static final int multi_speaker_setup = 2131427728;
        public static final int music = 2131427729;
        public static final int music_box = 2131427730;
        public static final int music_box_add_already = 2131427731;
        public static final int music_box_disconnect = 2131427732;
        public static final int music_box_in_a_network = 2131427733;
        public static final int music_box_name = 2131427734;
        public static final int music_box_not_spport_mode = 2131427735;
        public static final int music_box_not_spport_switchtolocal = 2131427736;
        public static final int music_box_robbed = 2131427737;
        public static final int music_composition = 2131427738;
        public static final int music_default_title_lt = 2131427739;
        public static final int music_device = 2131427740;
        public static final int music_device_manager = 2131427741;
        public static final int music_device_restart = 2131427742;
        public static final int music_device_set = 2131427743;
        public static final int music_device_update_completed = 2131427744;
        public static final int music_egg = 2131427745;
        public static final int music_from_udriver = 2131427746;
        public static final int music_is_not_lrc = 2131427747;
        public static final int music_menu = 2131427748;
        public static final int music_numbers = 2131427749;
        public static final int music_palace = 2131427750;
        public static final int music_queue_mode = 2131427751;
		public static final int music_random_mode=0x7f0b01a8;
		public static final int music_sequence_mode=0x7f0b01a9;
		public static final int music_shop_show=0x7f0b01aa;
		public static final int music_single_mode=0x7f0b01ab;
		public static final int musical_appreciation=0x7f0b01ac;
		public static final int musical_music_info=0x7f0b01ad;
		public static final int musicbox_not_support_lrc=0x7f0b01ae;
		public static final int my_collect=0x7f0b01af;
		public static final int my_download=0x7f0b01b0;
		public static final int my_like=0x7f0b01b1;
		public static final int my_music_box=0x7f0b01b2;
		public static final int my_playlist=0x7f0b01b3;
		public static final int myself_download=0x7f0b01b4;
		public static final int national_news=0x7f0b01b5;
		public static final int net_operator=0x7f0b01b6;
		public static final int netease_music=0x7f0b01b7;
		public static final int netmask=0x7f0b01b8;
		public static final int network_connect_error=0x7f0b01b9;
		public static final int network_connected=0x7f0b01ba;
		public static final int network_connecting=0x7f0b01bb;
		public static final int network_detection=0x7f0b01bc;
		public static final int network_enable=0x7f0b01bd;
		public static final int network_not_connected=0x7f0b01be;
		public static final int new_album=0x7f0b01bf;
		public static final int new_playlist=0x7f0b01c0;
		public static final int newly_build=0x7f0b01c1;
		public static final int next=0x7f0b01c2;
		public static final int nfc_detected=0x7f0b01c3;
		public static final int nfc_sync_complete=0x7f0b01c4;
		public static final int nfc_sync_failed=0x7f0b01c5;
		public static final int nice_times=0x7f0b01c6;
		public static final int no_cloud_playlist=0x7f0b01c7;
		public static final int no_collect=0x7f0b01c8;
		public static final int no_collection_txt=0x7f0b01c9;
		public static final int no_comment=0x7f0b01ca;
		public static final int no_date=0x7f0b01cb;
		public static final int no_master=0x7f0b01cc;
		public static final int no_playlist=0x7f0b01cd;
		public static final int no_program=0x7f0b01ce;
		public static final int no_select_add_playlist_item=0x7f0b01cf;
		public static final int no_select_delete_item=0x7f0b01d0;
		public static final int non_wiFi_mode=0x7f0b01d1;
		public static final int normal_descr=0x7f0b01d2;
		public static final int not_account_connect=0x7f0b01d3;
		public static final int not_connect_network=0x7f0b01d4;
		public static final int not_device_tip=0x7f0b01d5;
		public static final int not_enter_sprcial_chars=0x7f0b01d6;
		public static final int not_found_device=0x7f0b01d7;
		public static final int not_hame_box=0x7f0b01d8;
		public static final int not_installed_wechat=0x7f0b01d9;
		public static final int not_land=0x7f0b01da;
		public static final int not_land_cloud_list=0x7f0b01db;
		public static final int not_land_notice=0x7f0b01dc;
		public static final int not_land_tip=0x7f0b01dd;
		public static final int not_login_device_tip=0x7f0b01de;
		public static final int not_need_update_msg=0x7f0b01df;
		public static final int not_preset=0x7f0b01e0;
		public static final int not_radio_or_program=0x7f0b01e1;
		public static final int not_support_gif=0x7f0b01e2;
		public static final int not_support_wechat_pay=0x7f0b01e3;
		public static final int number_million=0x7f0b01e4;
		public static final int ok=0x7f0b01e5;
		public static final int onlie_self_create_music_list=0x7f0b01e6;
		public static final int online_Audition_lt=0x7f0b01e7;
		public static final int online_loading=0x7f0b01e8;
		public static final int online_music=0x7f0b01e9;
		public static final int online_music_nice=0x7f0b01ea;
		public static final int online_not_network=0x7f0b01eb;
		public static final int online_not_network_more=0x7f0b01ec;
		public static final int online_popular=0x7f0b01ed;
		public static final int online_radio=0x7f0b01ee;
		public static final int online_rank=0x7f0b01ef;
		public static final int online_recentpaly=0x7f0b01f0;
		public static final int online_singer=0x7f0b01f1;
		public static final int only_local_can_operation=0x7f0b01f2;
		public static final int open_musicbox=0x7f0b01f3;
		public static final int open_musicbox_promit=0x7f0b01f4;
		public static final int operator_complete_reconnect_dev=0x7f0b01f5;
		public static final int other_local_player_not_opt=0x7f0b01f6;
		public static final int pandora=0x7f0b01f7;
		public static final int pandora_create_station_failed=0x7f0b01f8;
		public static final int pandora_create_station_ok=0x7f0b01f9;
		public static final int pandora_create_stations=0x7f0b01fa;
		public static final int pandora_create_stations_browser_genre=0x7f0b01fb;
		public static final int pandora_create_stations_search=0x7f0b01fc;
		public static final int pandora_creating_stations=0x7f0b01fd;
		public static final int pandora_delete_station=0x7f0b01fe;
		public static final int pandora_delete_station_failed=0x7f0b01ff;
		public static final int pandora_delete_station_ok=0x7f0b0200;
		public static final int pandora_login_agent=0x7f0b0201;
		public static final int pandora_login_failed=0x7f0b0202;
		public static final int pandora_login_ok=0x7f0b0203;
		public static final int pandora_login_port=0x7f0b0204;
		public static final int pandora_login_title=0x7f0b0205;
		public static final int pandora_loginout_account=0x7f0b0206;
		public static final int pandora_not_user_tip=0x7f0b0207;
		public static final int pandora_set_agent_tip=0x7f0b0208;
		public static final int pandora_station_not_delete=0x7f0b0209;
		public static final int pandora_user_not_stations=0x7f0b020a;
		public static final int pass=0x7f0b020b;
		public static final int pass_different=0x7f0b020c;
		public static final int pass_error=0x7f0b020d;
		public static final int pass_not_empty=0x7f0b020e;
		public static final int password=0x7f0b020f;
		public static final int password_hite=0x7f0b0210;
		public static final int pay_by_wx=0x7f0b0211;
		public static final int pay_by_wxap=0x7f0b0212;
		public static final int pay_result_callback_msg=0x7f0b0213;
		public static final int pay_result_tip=0x7f0b0214;
		public static final int paying=0x7f0b0215;
		public static final int people=0x7f0b0216;
		public static final int personal_info=0x7f0b0217;
		public static final int personal_radio=0x7f0b0218;
		public static final int phone_email_not_empty=0x7f0b0219;
		public static final int phone_number=0x7f0b021a;
		public static final int phone_number_not_empty=0x7f0b021b;
		public static final int phone_or_email_not_empty=0x7f0b021c;
		public static final int photo=0x7f0b021d;
		public static final int pinterest=0x7f0b021e;
		public static final int playList_is_collect=0x7f0b021f;
		public static final int play_test=0x7f0b0220;
		public static final int play_test_tip=0x7f0b0221;
		public static final int play_this_list=0x7f0b0222;
		public static final int play_times=0x7f0b0223;
		public static final int play_to_device=0x7f0b0224;
		public static final int playlist=0x7f0b0225;
		public static final int playlist_alredy_exit=0x7f0b0226;
		public static final int playlist_author=0x7f0b0227;
		public static final int playlist_description=0x7f0b0228;
		public static final int playlist_exit=0x7f0b0229;
		public static final int playlist_hint=0x7f0b022a;
		public static final int playlist_name_Invalid=0x7f0b022b;
		public static final int playlist_unit=0x7f0b022c;
		public static final int please_check_wifi_connect_title=0x7f0b022d;
		public static final int please_delete_alarm=0x7f0b022e;
		public static final int please_input_key=0x7f0b022f;
		public static final int please_login_pass=0x7f0b0230;
		public static final int please_long_push_mkey=0x7f0b0231;
		public static final int please_long_push_mkey_box=0x7f0b0232;
		public static final int please_long_push_mkey_egg=0x7f0b0233;
		public static final int please_manual_set_connect=0x7f0b0234;
		public static final int please_open_device=0x7f0b0235;
		public static final int please_select_play_device=0x7f0b0236;
		public static final int popular_music=0x7f0b0237;
		public static final int pppoe_connect=0x7f0b0238;
		public static final int predefined_channel_not_set_tip=0x7f0b0239;
		public static final int preset_play=0x7f0b023a;
		public static final int publish_comment_faild=0x7f0b023b;
		public static final int published_comment=0x7f0b023c;
		public static final int pull_to_refresh=0x7f0b023d;
		public static final int pull_to_refresh_pull_label=0x7f0b023e;
		public static final int pull_to_refresh_refreshing_label=0x7f0b023f;
		public static final int pull_to_refresh_release_label=0x7f0b0240;
		public static final int push_tobox_failed=0x7f0b0241;
		public static final int qq=0x7f0b0242;
		public static final int qq_activation=0x7f0b0243;
		public static final int qq_client_inavailable=0x7f0b0244;
		public static final int qq_music=0x7f0b0245;
		public static final int qq_or_wechat_not_modify=0x7f0b0246;
		public static final int qzone=0x7f0b0247;
		public static final int radio=0x7f0b0248;
		public static final int radio_live=0x7f0b0249;
		public static final int radio_mode_is_not_support_mode_switch=0x7f0b024a;
		public static final int radio_program=0x7f0b024b;
		public static final int re_download=0x7f0b024c;
		public static final int re_download_error_toast=0x7f0b024d;
		public static final int re_download_toast=0x7f0b024e;
		public static final int reading=0x7f0b024f;
		public static final int reading_error=0x7f0b0250;
		public static final int reading_error_text=0x7f0b0251;
		public static final int recent_play=0x7f0b0252;
		public static final int recentpaly_music_not_exist=0x7f0b0253;
		public static final int recentpaly_music_not_exist_text=0x7f0b0254;
		public static final int recommend=0x7f0b0255;
		public static final int recommend_album=0x7f0b0256;
		public static final int recommend_music=0x7f0b0257;
		public static final int reconnect_faild=0x7f0b0258;
		public static final int reconnect_faild_lastwifi=0x7f0b0259;
		public static final int red_watting=0x7f0b025a;
		public static final int refreshing=0x7f0b025b;
		public static final int reget=0x7f0b025c;
		public static final int register_email=0x7f0b025d;
		public static final int register_faild=0x7f0b025e;
		public static final int register_faild_already_register=0x7f0b025f;
		public static final int register_faild_error=0x7f0b0260;
		public static final int register_faild_vcode_error=0x7f0b0261;
		public static final int register_fast=0x7f0b0262;
		public static final int register_get_verify=0x7f0b0263;
		public static final int register_hame_account_lt=0x7f0b0264;
		public static final int register_hame_login_lt=0x7f0b0265;
		public static final int register_hame_lt=0x7f0b0266;
		public static final int register_pass_hine=0x7f0b0267;
		public static final int register_pass_time=0x7f0b0268;
		public static final int register_success_lt=0x7f0b0269;
		public static final int register_user=0x7f0b026a;
		public static final int registration_email_prompt=0x7f0b026b;
		public static final int related=0x7f0b026c;
		public static final int release_to_refresh=0x7f0b026d;
		public static final int remove=0x7f0b026e;
		public static final int remove_collect_ok=0x7f0b026f;
		public static final int remove_fail=0x7f0b0270;
		public static final int remove_from_playlist=0x7f0b0271;
		public static final int remove_success=0x7f0b0272;
		public static final int rename_playlist=0x7f0b0273;
		public static final int rename_playlist_faild=0x7f0b0274;
		public static final int rename_playlist_success=0x7f0b0275;
		public static final int repeat=0x7f0b0276;
		public static final int request_faild=0x7f0b0277;
		public static final int request_sure_delete=0x7f0b0278;
		public static final int request_tip=0x7f0b0279;
		public static final int rescannle=0x7f0b027a;
		public static final int resetting=0x7f0b027b;
		public static final int result_number=0x7f0b027c;
		public static final int retract=0x7f0b027d;
		public static final int saturday=0x7f0b027e;
		public static final int save=0x7f0b027f;
		public static final int save_success=0x7f0b0280;
		public static final int save_waitting=0x7f0b0281;
		public static final int scane_device=0x7f0b0282;
		public static final int scann_complete=0x7f0b0283;
		public static final int scann_number=0x7f0b0284;
		public static final int scanning=0x7f0b0285;
		public static final int scanning_device=0x7f0b0286;
		public static final int scanning_songs=0x7f0b0287;
		public static final int search=0x7f0b0288;
		public static final int search_album=0x7f0b0289;
		public static final int search_content_empty=0x7f0b028a;
		public static final int search_device=0x7f0b028b;
		public static final int search_songs=0x7f0b028c;
		public static final int search_tip=0x7f0b028d;
		public static final int searching=0x7f0b028e;
		public static final int select_all=0x7f0b028f;
		public static final int select_connect_box_wifi_host=0x7f0b0290;
		public static final int select_connect_type=0x7f0b0291;
		public static final int select_connect_wifi_host=0x7f0b0292;
		public static final int select_cover=0x7f0b0293;
		public static final int select_device=0x7f0b0294;
		public static final int select_language=0x7f0b0295;
		public static final int select_language_all=0x7f0b0296;
		public static final int select_language_hanguo=0x7f0b0297;
		public static final int select_language_huayu=0x7f0b0298;
		public static final int select_language_oumei=0x7f0b0299;
		public static final int select_language_riben=0x7f0b029a;
		public static final int select_music_box=0x7f0b029b;
		public static final int select_network_mode=0x7f0b029c;
		public static final int select_network_mode_title=0x7f0b029d;
		public static final int select_number=0x7f0b029e;
		public static final int select_one_plat_at_least=0x7f0b029f;
		public static final int select_play_device=0x7f0b02a0;
		public static final int select_playlist_type=0x7f0b02a1;
		public static final int select_set_device=0x7f0b02a2;
		public static final int select_sleep_time=0x7f0b02a3;
		public static final int select_uncheck=0x7f0b02a4;
		public static final int select_week=0x7f0b02a5;
		public static final int self_create_music_list=0x7f0b02a6;
		public static final int self_create_online_music_list=0x7f0b02a7;
		public static final int send_again=0x7f0b02a8;
		public static final int send_delete_request=0x7f0b02a9;
		public static final int send_login_msg=0x7f0b02aa;
		public static final int send_request=0x7f0b02ab;
		public static final int send_request_faild=0x7f0b02ac;
		public static final int send_success_msg=0x7f0b02ad;
		public static final int send_verification=0x7f0b02ae;
		public static final int set=0x7f0b02af;
		public static final int set_box_com_faild=0x7f0b02b0;
		public static final int set_faild=0x7f0b02b1;
		public static final int set_faild2=0x7f0b02b2;
		public static final int set_finish=0x7f0b02b3;
		public static final int set_finish_promit=0x7f0b02b4;
		public static final int set_guide=0x7f0b02b5;
		public static final int set_network=0x7f0b02b6;
		public static final int set_new_password=0x7f0b02b7;
		public static final int set_ok_connecting=0x7f0b02b8;
		public static final int set_preset_tip=0x7f0b02b9;
		public static final int set_router=0x7f0b02ba;
		public static final int set_skip=0x7f0b02bb;
		public static final int set_time=0x7f0b02bc;
		public static final int set_timeout=0x7f0b02bd;
		public static final int set_timeout2=0x7f0b02be;
		public static final int set_watting=0x7f0b02bf;
		public static final int set_wifi=0x7f0b02c0;
		public static final int setting=0x7f0b02c1;
		public static final int shar_to_sinaweibo=0x7f0b02c2;
		public static final int share=0x7f0b02c3;
		public static final int share2_SinaWeibo=0x7f0b02c4;
		public static final int share2_WeChat=0x7f0b02c5;
		public static final int share2_WechatMoments=0x7f0b02c6;
		public static final int share2_qq=0x7f0b02c7;
		public static final int share_canceled=0x7f0b02c8;
		public static final int share_completed=0x7f0b02c9;
		public static final int share_failed=0x7f0b02ca;
		public static final int share_radio=0x7f0b02cb;
		public static final int share_song=0x7f0b02cc;
		public static final int share_to=0x7f0b02cd;
		public static final int share_to_qzone=0x7f0b02ce;
		public static final int sharing=0x7f0b02cf;
		public static final int show_more=0x7f0b02d0;
		public static final int show_pass=0x7f0b02d1;
		public static final int siger=0x7f0b02d2;
		public static final int sina_share_tips=0x7f0b02d3;
		public static final int sinaweibo=0x7f0b02d4;
		public static final int singer=0x7f0b02d5;
		public static final int singles=0x7f0b02d6;
		public static final int skip=0x7f0b02d7;
		public static final int sleep_time_10=0x7f0b02d8;
		public static final int sleep_time_15=0x7f0b02d9;
		public static final int sleep_time_30=0x7f0b02da;
		public static final int sleep_time_45=0x7f0b02db;
		public static final int sleep_time_5=0x7f0b02dc;
		public static final int sleep_time_60=0x7f0b02dd;
		public static final int sleep_time_cur_play=0x7f0b02de;
		public static final int sleep_time_over=0x7f0b02df;
		public static final int sleep_time_set=0x7f0b02e0;
		public static final int sleep_time_set2=0x7f0b02e1;
		public static final int sleep_time_title=0x7f0b02e2;
		public static final int slide_to_unlock=0x7f0b02e3;
		public static final int sms_activation=0x7f0b02e4;
		public static final int song_delete=0x7f0b02e5;
		public static final int song_delete_tips=0x7f0b02e6;
		public static final int songs=0x7f0b02e7;
		public static final int sound_box=0x7f0b02e8;
		public static final int spoken=0x7f0b02e9;
		public static final int start_Set=0x7f0b02ea;
		public static final int start_download=0x7f0b02eb;
		public static final int start_voice_set=0x7f0b02ec;
		public static final int static1=0x7f0b02ed;
		public static final int static_ip=0x7f0b02ee;
		public static final int static_ip_format_error=0x7f0b02ef;
		public static final int static_ip_info_empty=0x7f0b02f0;
		public static final int status_connected_title=0x7f0b02f1;
		public static final int status_connecting=0x7f0b02f2;
		public static final int status_disconnected=0x7f0b02f3;
		public static final int status_disconnecting=0x7f0b02f4;
		public static final int status_login=0x7f0b02f5;
		public static final int submask_ip_format_error=0x7f0b02f6;
		public static final int submit_report=0x7f0b02f7;
		public static final int sunday=0x7f0b02f8;
		public static final int sure=0x7f0b02f9;
		public static final int sure_delete_file=0x7f0b02fa;
		public static final int sure_modify=0x7f0b02fb;
		public static final int sync_2_nfc=0x7f0b02fc;
		public static final int sync_need_near_tip=0x7f0b02fd;
		public static final int system_comes=0x7f0b02fe;
		public static final int system_information=0x7f0b02ff;
		public static final int tencentweibo=0x7f0b0300;
		public static final int testmusic_title_lt=0x7f0b0301;
		public static final int the_playlist_isempty=0x7f0b0302;
		public static final int the_sound_of_yntr=0x7f0b0303;
		public static final int thursday=0x7f0b0304;
		public static final int tiantian_music=0x7f0b0305;
		public static final int title_activity_more_box_set=0x7f0b0306;
		public static final int tracks22=0x7f0b0307;
		public static final int traffic=0x7f0b0308;
		public static final int try_again=0x7f0b0309;
		public static final int try_experience=0x7f0b030a;
		public static final int try_experience_go_home=0x7f0b030b;
		public static final int tuesday=0x7f0b030c;
		public static final int tumblr=0x7f0b030d;
		public static final int tunein=0x7f0b030e;
		public static final int tunein_radio=0x7f0b030f;
		public static final int u_driver_music_list=0x7f0b0310;
		public static final int udevice_no_date=0x7f0b0311;
		public static final int udisk=0x7f0b0312;
		public static final int udriver_mode_is_not_support_mode_switch=0x7f0b0313;
		public static final int unit=0x7f0b0314;
		public static final int unknow_album=0x7f0b0315;
		public static final int unknow_singer=0x7f0b0316;
		public static final int update_cloud_updateMsg=0x7f0b0317;
		public static final int update_cloud_updateMsg_1201=0x7f0b0318;
		public static final int update_cloud_updateMsg_20150423=0x7f0b0319;
		public static final int update_cloud_updateMsg_20150902=0x7f0b031a;
		public static final int update_dowmload=0x7f0b031b;
		public static final int upgrade=0x7f0b031c;
		public static final int upgrade_complete=0x7f0b031d;
		public static final int upgrade_complete_for_cloud=0x7f0b031e;
		public static final int upgrade_failed_not_connect_cloud=0x7f0b031f;
		public static final int upgrade_firmware_for_cloud=0x7f0b0320;
		public static final int uplay_faild=0x7f0b0321;
		public static final int upload_complete=0x7f0b0322;
		public static final int upload_failed=0x7f0b0323;
		public static final int upload_ing=0x7f0b0324;
		public static final int upload_music_isbig=0x7f0b0325;
		public static final int upload_online_playlist=0x7f0b0326;
		public static final int upload_playlist_null=0x7f0b0327;
		public static final int uploaded_soon=0x7f0b0328;
		public static final int use_qq=0x7f0b0329;
		public static final int use_wechat=0x7f0b032a;
		public static final int user_or_pass_not_empty=0x7f0b032b;
		public static final int user_phone_number=0x7f0b032c;
		public static final int user_share=0x7f0b032d;
		public static final int username=0x7f0b032e;
		public static final int users_upload=0x7f0b032f;
		public static final int verification_code=0x7f0b0330;
		public static final int verify_not_empty=0x7f0b0331;
		public static final int verify_pass_time=0x7f0b0332;
		public static final int vkontakte=0x7f0b0333;
		public static final int voice=0x7f0b0334;
		public static final int volume=0x7f0b0335;
		public static final int wan_lan_ip_same_error=0x7f0b0336;
		public static final int web_login_code=0x7f0b0337;
		public static final int web_login_get_code=0x7f0b0338;
		public static final int web_login_web_code=0x7f0b0339;
		public static final int web_login_web_valid=0x7f0b033a;
		public static final int website=0x7f0b033b;
		public static final int wechat=0x7f0b033c;
		public static final int wechat_activation=0x7f0b033d;
		public static final int wechat_client_inavailable=0x7f0b033e;
		public static final int wechatfavorite=0x7f0b033f;
		public static final int wechatmoments=0x7f0b0340;
		public static final int wednesday=0x7f0b0341;
		public static final int weibo_oauth_regiseter=0x7f0b0342;
		public static final int weibo_upload_content=0x7f0b0343;
		public static final int welcom_promit=0x7f0b0344;
		public static final int wifi=0x7f0b0345;
		public static final int wifi_connect=0x7f0b0346;
		public static final int wifi_disconnect=0x7f0b0347;
		public static final int wireless=0x7f0b0348;
		public static final int wireless_connect=0x7f0b0349;
		public static final int world_music_info=0x7f0b034a;
		public static final int xiami_album_shelves=0x7f0b034b;
		public static final int xiami_all=0x7f0b034c;
		public static final int xiami_artist=0x7f0b034d;
		public static final int xiami_category_music=0x7f0b034e;
		public static final int xiami_class=0x7f0b034f;
		public static final int xiami_collection=0x7f0b0350;
		public static final int xiami_download_all=0x7f0b0351;
		public static final int xiami_get_guess_wait=0x7f0b0352;
		public static final int xiami_guess_subtitle=0x7f0b0353;
		public static final int xiami_guess_title=0x7f0b0354;
		public static final int xiami_hot_radio=0x7f0b0355;
		public static final int xiami_hot_songs=0x7f0b0356;
		public static final int xiami_listening=0x7f0b0357;
		public static final int xiami_lookup_more=0x7f0b0358;
		public static final int xiami_music=0x7f0b0359;
		public static final int xiami_radio_guess=0x7f0b035a;
		public static final int xiami_ranking=0x7f0b035b;
		public static final int xiami_recommend=0x7f0b035c;
		public static final int xiami_recommend_album_ranking=0x7f0b035d;
		public static final int xiami_recommend_radio=0x7f0b035e;
		public static final int xiami_recommend_singer=0x7f0b035f;
		public static final int xiami_select_category=0x7f0b0360;
		public static final int xiami_today_music_list=0x7f0b0361;
		public static final int xiami_url_is_null=0x7f0b0362;
		public static final int xiami_week_popular=0x7f0b0363;
		public static final int ximalaya_loading_voice=0x7f0b0364;
		public static final int ximalaya_music=0x7f0b0365;
		public static final int ximalaya_search_hit=0x7f0b0366;
		public static final int your_phone_or_email=0x7f0b0367;
        public static final int add_box_kmzd=0x7f0b0368;
        public static final int add_equipment=0x7f0b0369;
        public static final int all_download=0x7f0b036a;
        public static final int audio_record=0x7f0b036b;
        public static final int ble_box_list=0x7f0b036c;
        public static final int ble_scanning=0x7f0b036d;
        public static final int camera_error=0x7f0b036e;
        public static final int choose_the_way_to_a_network_connection=0x7f0b036f;
        public static final int choose_you_want_to_add_the_speakers=0x7f0b0370;
        public static final int competitive_menu=0x7f0b0371;
        public static final int connect_internet=0x7f0b0372;
        public static final int connection_successful=0x7f0b0373;
        public static final int continue_download=0x7f0b0374;
        public static final int download_waitting_tmp=0x7f0b0375;
        public static final int downloading_tmp=0x7f0b0376;
        public static final int find_the_router=0x7f0b0377;
        public static final int glory=0x7f0b0378;
        public static final int hame_music_upgrade_completed=0x7f0b0379;
        public static final int hotspot_intent_error=0x7f0b037a;
        public static final int input_pass_fragment_title=0x7f0b037b;
        public static final int just=0x7f0b037c;
        public static final int kmzd_please_select_lrc=0x7f0b037d;
        public static final int kuke_everyday=0x7f0b037e;
        public static final int langsong=0x7f0b037f;
        public static final int langsongban=0x7f0b0380;
        public static final int loading_data_empty=0x7f0b0381;
        public static final int loading_data_error=0x7f0b0382;
        public static final int minute_ago=0x7f0b0383;
        public static final int minute_hour=0x7f0b0384;
        public static final int music_hall=0x7f0b0385;
        public static final int not_by_sound_waves=0x7f0b0386;
        public static final int online_record_add_2_playlist=0x7f0b0387;
        public static final int online_record_all=0x7f0b0388;
        public static final int online_record_all_cancel=0x7f0b0389;
        public static final int permission_camera=0x7f0b038a;
        public static final int please_recite=0x7f0b038b;
        public static final int ready_to_networking=0x7f0b038c;
        public static final int refresh_error_empty=0x7f0b038d;
        public static final int register_hame_login=0x7f0b038e;
        public static final int reset_email_successfully=0x7f0b038f;
        public static final int save_record_success=0x7f0b0390;
        public static final int scan_erorr=0x7f0b0391;
        public static final int scan_ok=0x7f0b0392;
        public static final int search_equipment=0x7f0b0393;
        public static final int slelect_device_type=0x7f0b0394;
        public static final int small_contry=0x7f0b0395;
        public static final int speaker_has_yet_to_connect_to_the_internet_kmzd=0x7f0b0396;
        public static final int submit_error=0x7f0b0397;
        public static final int system_version_is_too_low=0x7f0b0398;
        public static final int through_the_wiring=0x7f0b0399;
        public static final int through_wireless_wifi_connection=0x7f0b039a;
        public static final int unknow_music=0x7f0b039b;
        public static final int unknown=0x7f0b039c;
        public static final int verify_not_length6=0x7f0b039d;
        public static final int wifi_connection_equipment=0x7f0b039e;
        public static final int xiaoxigengdong=0x7f0b039f;
        public static final int xiaoxigentie=0x7f0b03a0;
        public static final int xiaoximatchyou=0x7f0b03a1;
        public static final int ximalaya_guess=0x7f0b03a2;
        public static final int input_wifi_password_length_error=0x7f0b03a3;
    }
    public static final class raw {
		public static final int libarm = 0x7f050000;
    }
    public static final class layout {
		public static final int activation_user_login=0x7f030000;
		public static final int activity_more_box_set=0x7f030001;
		public static final int activity_web_code=0x7f030002;
		public static final int adsl_connect_layout=0x7f030003;
		public static final int alarm_clock_layout=0x7f030004;
		public static final int alarm_clock_list_item_layout=0x7f030005;
		public static final int alarm_clock_list_layout=0x7f030006;
		public static final int alarm_clock_set_layout=0x7f030007;
		public static final int album_list_gridview=0x7f030008;
		public static final int album_music_list_layout=0x7f030009;
		public static final int app_down_notification_layout=0x7f03000a;
		public static final int audio_category_album_list_layout=0x7f03000b;
		public static final int audio_category_list_layout=0x7f03000c;
		public static final int audio_category_main_item2=0x7f03000d;
		public static final int audio_instrument_list_layout=0x7f03000e;
		public static final int audio_instrument_main_layout=0x7f03000f;
		public static final int audio_list_item=0x7f030010;
		public static final int audio_track_list_layout=0x7f030011;
		public static final int box_list_layout=0x7f030012;
		public static final int cable_connect_layout=0x7f030013;
		public static final int children_class_layout=0x7f030014;
		public static final int children_class_list_item=0x7f030015;
		public static final int children_collection_item_griadview=0x7f030016;
		public static final int children_collection_layout=0x7f030017;
		public static final int children_music_layout=0x7f030018;
		public static final int children_playlist_layout=0x7f030019;
		public static final int classical_category_list_layout=0x7f03001a;
		public static final int classical_list_item=0x7f03001b;
		public static final int classical_main_layout=0x7f03001c;
		public static final int comm_list_header=0x7f03001d;
		public static final int confirmation_dialog_layout=0x7f03001e;
		public static final int connect_device_guide_layout=0x7f03001f;
		public static final int connect_document_help_layout=0x7f030020;
		public static final int controller_layout=0x7f030021;
		public static final int controller_list_item=0x7f030022;
		public static final int controller_view=0x7f030023;
		public static final int cover_image_item=0x7f030024;
		public static final int cover_image_layout=0x7f030025;
		public static final int create_box_combination=0x7f030026;
		public static final int device_manager_layout=0x7f030027;
		public static final int device_set_layout=0x7f030028;
		public static final int device_set_list_item_layout=0x7f030029;
		public static final int discover_main_layout=0x7f03002a;
		public static final int discover_personal_category_layout=0x7f03002b;
		public static final int discover_personal_hot_host_layout=0x7f03002c;
		public static final int discover_personal_radio_layout=0x7f03002d;
		public static final int discover_radio_main_layout=0x7f03002e;
		public static final int download_music_layout=0x7f03002f;
		public static final int download_music_layout2=0x7f030030;
		public static final int download_music_notification=0x7f030031;
		public static final int download_music_wating_notification=0x7f030032;
		public static final int dynamic_connect_layout=0x7f030033;
		public static final int easy_guide_changer_routing_set=0x7f030034;
		public static final int easy_guide_connect_completed_layout=0x7f030035;
		public static final int easy_guide_connect_progress_layout=0x7f030036;
		public static final int easy_guide_connect_timeout_layout=0x7f030037;
		public static final int easy_guide_not_connect_router_layout=0x7f030038;
		public static final int easy_guide_push_m_key_layout=0x7f030039;
		public static final int easy_guide_select_product_layout=0x7f03003a;
		public static final int easy_input_router_password_layout=0x7f03003b;
		public static final int easy_offline_mode_layout=0x7f03003c;
		public static final int easy_select_network_mode_layout=0x7f03003d;
		public static final int edit_playlist_layout=0x7f03003e;
		public static final int firmware_update_layout=0x7f03003f;
		public static final int folder_layout=0x7f030040;
		public static final int folder_list_item=0x7f030041;
		public static final int foot_view=0x7f030042;
		public static final int guide_ball_layout=0x7f030043;
		public static final int guide_connect_device_layout=0x7f030044;
		public static final int guide_connect_faild_layout=0x7f030045;
		public static final int guide_connect_success_layout=0x7f030046;
		public static final int guide_input_device_pass_layout=0x7f030047;
		public static final int guide_musicbox_list_item=0x7f030048;
		public static final int guide_openwifi_layout=0x7f030049;
		public static final int guide_progress=0x7f03004a;
		public static final int guide_push_device_layout=0x7f03004b;
		public static final int guide_search_device_layout=0x7f03004c;
		public static final int guide_search_device_list_layout=0x7f03004d;
		public static final int guide_set_layout=0x7f03004e;
		public static final int header_layout=0x7f03004f;
		public static final int help_view=0x7f030050;
		public static final int hot_singer_item=0x7f030051;
		public static final int list_header_layout=0x7f030052;
		public static final int list_header_opt_layout=0x7f030053;
		public static final int list_view_load_more=0x7f030054;
		public static final int load_failed_layout=0x7f030055;
		public static final int load_progress_layout=0x7f030056;
		public static final int load_view_layout=0x7f030057;
		public static final int loading_dialog_layout=0x7f030058;
		public static final int loading_dialog_new_layout=0x7f030059;
		public static final int local_album_layout=0x7f03005a;
		public static final int local_album_list_item=0x7f03005b;
		public static final int local_music_layout=0x7f03005c;
		public static final int local_music_manager_layout=0x7f03005d;
		public static final int local_music_manager_list_item=0x7f03005e;
		public static final int local_musiclist_layout=0x7f03005f;
		public static final int local_singer_layout=0x7f030060;
		public static final int local_singer_list_item=0x7f030061;
		public static final int local_singles_layout=0x7f030062;
		public static final int local_singles_list_item=0x7f030063;
		public static final int lock_demo_activity_layout=0x7f030064;
		public static final int lock_demo_layout=0x7f030065;
		public static final int login_dialog_layout=0x7f030066;
		public static final int main_container_layout=0x7f030067;
		public static final int main_layout=0x7f030068;
		public static final int main_menu_item=0x7f030069;
		public static final int menu_list_item=0x7f03006a;
		public static final int modify_name_layout=0x7f03006b;
		public static final int modify_user_nickname_layout=0x7f03006c;
		public static final int modify_user_password_layout=0x7f03006d;
		public static final int more_layout=0x7f03006e;
		public static final int more_list_item=0x7f03006f;
		public static final int more_popup_item=0x7f030070;
		public static final int more_popup_layout=0x7f030071;
		public static final int morebox_item_layout=0x7f030072;
		public static final int morebox_item_list_layout=0x7f030073;
		public static final int music_box_list_item=0x7f030074;
		public static final int music_box_list_item_ex=0x7f030075;
		public static final int music_download_list_item=0x7f030076;
		public static final int music_download_list_layout=0x7f030077;
		public static final int music_item=0x7f030078;
		public static final int music_layout=0x7f030079;
		public static final int music_list_header_layout=0x7f03007a;
		public static final int music_list_item=0x7f03007b;
		public static final int music_minibar_layout=0x7f03007c;
		public static final int music_player_layout=0x7f03007d;
		public static final int music_player_lyric_layout=0x7f03007e;
		public static final int music_playerex_album_layout=0x7f03007f;
		public static final int music_playerex_layout=0x7f030080;
		public static final int music_playing_notify_view=0x7f030081;
		public static final int music_search_edit_layout=0x7f030082;
		public static final int music_search_layout=0x7f030083;
		public static final int music_square_layout=0x7f030084;
		public static final int music_store_layout=0x7f030085;
		public static final int musicbox_robbed_view=0x7f030086;
		public static final int my_collect_main_layout=0x7f030087;
		public static final int myfavorite_music_list=0x7f030088;
		public static final int myself_download_item=0x7f030089;
		public static final int myself_main_layout=0x7f03008a;
		public static final int near_box_list_item=0x7f03008b;
		public static final int net_audio_books_list_layout=0x7f03008c;
		public static final int net_radio_list_layout=0x7f03008d;
		public static final int new_album_item=0x7f03008e;
		public static final int newversion_music_list_layout=0x7f03008f;
		public static final int newversion_music_list_layout_ex=0x7f030090;
		public static final int not_network_layout=0x7f030091;
		public static final int notice_url_defined=0x7f030092;
		public static final int notice_url_img=0x7f030093;
		public static final int notice_url_prognotice=0x7f030094;
		public static final int notice_url_progressbar=0x7f030095;
		public static final int notify_music_info_big_layout=0x7f030096;
		public static final int notify_music_info_layout=0x7f030097;
		public static final int online_album_list_item=0x7f030098;
		public static final int online_hot_playlist_item=0x7f030099;
		public static final int online_hot_playlist_layout=0x7f03009a;
		public static final int online_menu_item=0x7f03009b;
		public static final int online_music_layout=0x7f03009c;
		public static final int online_music_manager_list_item=0x7f03009d;
		public static final int online_mycollect_playlist_layout=0x7f03009e;
		public static final int online_playlist_comment_layout=0x7f03009f;
		public static final int online_playlist_comments_layout=0x7f0300a0;
		public static final int online_playlist_layout=0x7f0300a1;
		public static final int online_playlist_list=0x7f0300a2;
		public static final int online_playlist_musiclist_layout=0x7f0300a3;
		public static final int online_playlist_popmenu_layout=0x7f0300a4;
		public static final int online_playlist_rank_layout=0x7f0300a5;
		public static final int online_playlist_rank_list_item=0x7f0300a6;
		public static final int online_playlist_related_layout=0x7f0300a7;
		public static final int online_popular_layout=0x7f0300a8;
		public static final int online_rank_layout=0x7f0300a9;
		public static final int online_rank_playlist_layout=0x7f0300aa;
		public static final int online_self_creat_music_layout=0x7f0300ab;
		public static final int online_selfcreat_playlist_layout=0x7f0300ac;
		public static final int online_singer_layout=0x7f0300ad;
		public static final int operationg_list_item=0x7f0300ae;
		public static final int pandora_create_stations_layout=0x7f0300af;
		public static final int pandora_genres_layout=0x7f0300b0;
		public static final int pandora_layout=0x7f0300b1;
		public static final int pandora_login_layout=0x7f0300b2;
		public static final int pandora_playlist_layout=0x7f0300b3;
		public static final int pandora_search_layout=0x7f0300b4;
		public static final int pay_result=0x7f0300b5;
		public static final int phone_connect_status=0x7f0300b6;
		public static final int playlist_comments_list_item=0x7f0300b7;
		public static final int playlist_header_layout=0x7f0300b8;
		public static final int popwindow_layout=0x7f0300b9;
		public static final int preset_dialog_layout=0x7f0300ba;
		public static final int preset_dialog_layout_ex=0x7f0300bb;
		public static final int process_dialog_layout=0x7f0300bc;
		public static final int product_list_item=0x7f0300bd;
		public static final int progress_color=0x7f0300be;
		public static final int progress_dialog_layout=0x7f0300bf;
		public static final int pull_to_refresh_head=0x7f0300c0;
		public static final int push_device_list_layout=0x7f0300c1;
		public static final int push_devicelist_layout=0x7f0300c2;
		public static final int push_menu_layout=0x7f0300c3;
		public static final int quick_search_item=0x7f0300c4;
		public static final int radio_category_layout=0x7f0300c5;
		public static final int radio_channel_list_item=0x7f0300c6;
		public static final int radio_channel_list_layout=0x7f0300c7;
		public static final int radio_collect_list_layout=0x7f0300c8;
		public static final int radio_group_layout=0x7f0300c9;
		public static final int radio_layout=0x7f0300ca;
		public static final int radio_list_item=0x7f0300cb;
		public static final int radio_main_layout=0x7f0300cc;
		public static final int radio_player_layout=0x7f0300cd;
		public static final int radio_program_list_item=0x7f0300ce;
		public static final int radio_programs_layout=0x7f0300cf;
		public static final int rank_list_item=0x7f0300d0;
		public static final int rank_music_list_item=0x7f0300d1;
		public static final int recent_play_layout=0x7f0300d2;
		public static final int recommend_radio_list_item=0x7f0300d3;
		public static final int recommend_singer_list_item=0x7f0300d4;
		public static final int scanning_dialog_layout=0x7f0300d5;
		public static final int search_category_list_item=0x7f0300d6;
		public static final int select_box_layout=0x7f0300d7;
		public static final int select_language_item=0x7f0300d8;
		public static final int select_language_layout=0x7f0300d9;
		public static final int self_creat_music_layout=0x7f0300da;
		public static final int self_creat_musiclist_list_item=0x7f0300db;
		public static final int setting_layout=0x7f0300dc;
		public static final int share_music_list=0x7f0300dd;
		public static final int singer_list_layout=0x7f0300de;
		public static final int singer_music_list_item=0x7f0300df;
		public static final int sleep_time_list_item=0x7f0300e0;
		public static final int square_item_griadview=0x7f0300e1;
		public static final int start_guide_layout=0x7f0300e2;
		public static final int start_layout=0x7f0300e3;
		public static final int static_connect_layout=0x7f0300e4;
		public static final int status_layout=0x7f0300e5;
		public static final int today_music_list_item=0x7f0300e6;
		public static final int top_adv_menu_layout=0x7f0300e7;
		public static final int top_banner=0x7f0300e8;
		public static final int top_search_layout=0x7f0300e9;
		public static final int tunein_root_category=0x7f0300ea;
		public static final int tunein_search_layout=0x7f0300eb;
		public static final int u_driver_music_list_layout=0x7f0300ec;
		public static final int update_tip_layout=0x7f0300ed;
		public static final int user_findpassword_judge=0x7f0300ee;
		public static final int user_layout=0x7f0300ef;
		public static final int user_login=0x7f0300f0;
		public static final int user_manager_opt_item=0x7f0300f1;
		public static final int user_register_email=0x7f0300f2;
		public static final int user_register_new=0x7f0300f3;
		public static final int user_register_user=0x7f0300f4;
		public static final int wifibridge_list_item=0x7f0300f5;
		public static final int wireless_connect_layout=0x7f0300f6;
		public static final int xiami_album_list_layout=0x7f0300f7;
		public static final int xiami_collection_header_layout=0x7f0300f8;
		public static final int xiami_collection_layout=0x7f0300f9;
		public static final int xiami_collection_list_item=0x7f0300fa;
		public static final int xiami_collection_tag_list_item=0x7f0300fb;
		public static final int xiami_collection_tag_sub_item=0x7f0300fc;
		public static final int xiami_collection_tags_layout=0x7f0300fd;
		public static final int xiami_music_layout=0x7f0300fe;
		public static final int xiami_music_search_layout=0x7f0300ff;
		public static final int xiami_radio_category_layout=0x7f030100;
		public static final int xiami_radio_category_list_item=0x7f030101;
		public static final int xiami_radio_layout=0x7f030102;
		public static final int xiami_radio_list_item=0x7f030103;
		public static final int xiami_radio_list_layout=0x7f030104;
		public static final int xiami_ranking_category_list_item=0x7f030105;
		public static final int xiami_ranking_layout=0x7f030106;
		public static final int xiami_ranking_list_item=0x7f030107;
		public static final int xiami_ranking_music_list_layout=0x7f030108;
		public static final int xiami_recommend_layout=0x7f030109;
		public static final int xiami_search_layout=0x7f03010a;
		public static final int xiami_singer_album_list_item=0x7f03010b;
		public static final int xiami_singer_category_list_item=0x7f03010c;
		public static final int xiami_singer_class_layout=0x7f03010d;
		public static final int xiami_singer_list_item=0x7f03010e;
		public static final int xiami_singer_sub_category_list_item=0x7f03010f;
		public static final int ximalaya_album_list_layout=0x7f030110;
		public static final int ximalaya_album_music_list_layout=0x7f030111;
		public static final int ximalaya_category_album_layout=0x7f030112;
		public static final int ximalaya_category_album_layout_ex=0x7f030113;
		public static final int ximalaya_category_album_list_item=0x7f030114;
		public static final int ximalaya_category_item=0x7f030115;
		public static final int ximalaya_category_recommend_album_list_item=0x7f030116;
		public static final int ximalaya_category_sub_item=0x7f030117;
		public static final int ximalaya_hot_anchor_list_item=0x7f030118;
		public static final int ximalaya_list_layout=0x7f030119;
		public static final int ximalaya_music_list_item=0x7f03011a;
		public static final int ximalaya_music_list_layout=0x7f03011b;
		public static final int ximalaya_search_album_list_layout=0x7f03011c;
		public static final int ximalaya_search_layout=0x7f03011d;
		public static final int ximalaya_search_list_layout=0x7f03011e;
		public static final int ximalaya_search_result_album_info=0x7f03011f;
		public static final int ximalaya_search_result_list_item=0x7f030120;
		public static final int ximalaya_viewpager_image_layout=0x7f030121;
        public static final int activity_add_device=0x7f030122;
        public static final int activity_ble=0x7f030123;
        public static final int activity_choose_picture=0x7f030124;
        public static final int activity_found_password_by_email=0x7f030125;
        public static final int activity_found_password_by_mobile=0x7f030126;
        public static final int activity_playback_hame=0x7f030127;
        public static final int activity_xiami_category_tags=0x7f030128;
        public static final int activity_ximalaya_guess=0x7f030129;
        public static final int add_device_layout=0x7f03012a;
        public static final int animation_layout=0x7f03012b;
        public static final int connect_device_layout=0x7f03012c;
        public static final int dialog_album_more=0x7f03012d;
        public static final int downloaded_recyclerview_item=0x7f03012e;
        public static final int downloading_recyclerview_item=0x7f03012f;
        public static final int fragment_abs_list=0x7f030130;
        public static final int fragment_ble_list_no_mac=0x7f030131;
        public static final int fragment_dynamic_layout_more=0x7f030132;
        public static final int fragment_gender_select=0x7f030133;
        public static final int fragment_group_select=0x7f030134;
        public static final int fragment_local_single=0x7f030135;
        public static final int fragment_main=0x7f030136;
        public static final int fragment_mine=0x7f030137;
        public static final int fragment_mini_play_bar=0x7f030138;
        public static final int fragment_music_room=0x7f030139;
        public static final int fragment_music_type_select=0x7f03013a;
        public static final int fragment_my_dowload=0x7f03013b;
        public static final int fragment_my_local=0x7f03013c;
        public static final int fragment_my_local_list=0x7f03013d;
        public static final int fragment_search_globe=0x7f03013e;
        public static final int fragment_sidebar=0x7f03013f;
        public static final int fragment_simple_recycle=0x7f030140;
        public static final int fragment_simple_recycle_with_toolbar=0x7f030141;
        public static final int fragment_timeout=0x7f030142;
        public static final int fragment_xiami_album=0x7f030143;
        public static final int fragment_xiami_collection=0x7f030144;
        public static final int fragment_xiami_radio=0x7f030145;
        public static final int fragment_xiami_singer_detail=0x7f030146;
        public static final int guide_complete_layout=0x7f030147;
        public static final int guide_set_progress=0x7f030148;
        public static final int guide_welecome_no_box_layout=0x7f030149;
        public static final int input_wifi_pass_layout=0x7f03014a;
        public static final int item_base_dynamic_view=0x7f03014b;
        public static final int item_base_search_view=0x7f03014c;
        public static final int item_ble=0x7f03014d;
        public static final int item_bottom_menu=0x7f03014e;
        public static final int item_device_type_info=0x7f03014f;
        public static final int item_dynamic_ad_view=0x7f030150;
        public static final int item_online_download=0x7f030151;
        public static final int item_playable_list=0x7f030152;
        public static final int item_ranking_item=0x7f030153;
        public static final int item_rectangle_view=0x7f030154;
        public static final int item_sidebar_menu=0x7f030155;
        public static final int item_simple_grid_item=0x7f030156;
        public static final int item_simple_group_item=0x7f030157;
        public static final int item_simple_list_item=0x7f030158;
        public static final int item_words=0x7f030159;
        public static final int item_xiami_singer_category=0x7f03015a;
        public static final int item_xiami_tag=0x7f03015b;
        public static final int item_ximalaya_guess_tag=0x7f03015c;
        public static final int local_recylerview_item=0x7f03015d;
        public static final int local_singe_recylerview_item=0x7f03015e;
        public static final int mobile_wifi_set_layout=0x7f03015f;
        public static final int music_notification_view=0x7f030160;
        public static final int musiclist_download_item=0x7f030161;
        public static final int my_download_online_record_fragment=0x7f030162;
        public static final int nfc_wait_near_layout=0x7f030163;
        public static final int online_music_recycler_layout=0x7f030164;
        public static final int prepare_layout=0x7f030165;
        public static final int related_layout=0x7f030166;
        public static final int search_history=0x7f030167;
        public static final int select_device_type_layout=0x7f030168;
        public static final int set_other_wifi_layout=0x7f030169;
        public static final int start_wizard_layout=0x7f03016a;
        public static final int start_wizard_not_logged_layout=0x7f03016b;
        public static final int udisk_recylerview_item=0x7f03016c;
        public static final int user_register=0x7f03016d;
        public static final int view_error_tips=0x7f03016e;
        public static final int view_loading_view=0x7f03016f;
        public static final int voice_input_pass_layout=0x7f030170;
        public static final int wifi_list=0x7f030171;
        public static final int wizard_welcome_layout=0x7f030172;
    }
    public static final class id {
			public static final int RelativeLayout1=0x7f0a02df;
			public static final int activation_list=0x7f0a0016;
			public static final int activation_service_terms=0x7f0a001a;
			public static final int activation_text=0x7f0a0015;
			public static final int add_box_cancel=0x7f0a008d;
			public static final int add_box_sure=0x7f0a008c;
			public static final int adsl_connect_button=0x7f0a0028;
			public static final int adsl_connect_relayout=0x7f0a0027;
			public static final int adsl_pass_word=0x7f0a0026;
			public static final int adsl_user_name=0x7f0a0025;
			public static final int adv_pager=0x7f0a02ce;
			public static final int agree=0x7f0a00c6;
			public static final int alarm_clock_setting_list_view=0x7f0a0040;
			public static final int alarm_delete_img=0x7f0a003e;
			public static final int alarm_manager_check=0x7f0a003d;
			public static final int alarm_manager_laod_view=0x7f0a003f;
			public static final int alarm_manager_no_records_img=0x7f0a0043;
			public static final int alarm_manager_no_records_layout=0x7f0a0042;
			public static final int alarm_manager_time=0x7f0a003c;
			public static final int alarm_manager_time_m=0x7f0a003a;
			public static final int alarm_manager_weeks=0x7f0a003b;
			public static final int album_icon=0x7f0a03b0;
			public static final int album_image=0x7f0a0048;
			public static final int album_image_layout=0x7f0a0365;
			public static final int album_image_play=0x7f0a0342;
			public static final int album_info_layout=0x7f0a0047;
			public static final int album_list_group=0x7f0a055a;
			public static final int album_list_header=0x7f0a0559;
			public static final int album_list_layout=0x7f0a0557;
			public static final int album_list_main_pager=0x7f0a055f;
			public static final int album_list_palace=0x7f0a0558;
			public static final int album_list_select_language=0x7f0a055d;
			public static final int album_music_header_part=0x7f0a015c;
			public static final int album_music_list_layout=0x7f0a0055;
			public static final int album_music_list_load_progressbar=0x7f0a0056;
			public static final int album_music_listview=0x7f0a0058;
			public static final int album_music_load=0x7f0a0057;
			public static final int album_online_singer_name=0x7f0a0364;
			public static final int album_online_song_title=0x7f0a0363;
			public static final int album_shelves_rb=0x7f0a055c;
			public static final int album_subtitle=0x7f0a0344;
			public static final int album_title=0x7f0a0343;
			public static final int album_top_radio_group=0x7f0a0050;
			public static final int album_week_popu_rb=0x7f0a055b;
			public static final int alternate_online_menu_list=0x7f0a0345;
			public static final int am_pm_view=0x7f0a024c;
			public static final int app_item_select_layout=0x7f0a0546;
			public static final int app_start_logo=0x7f0a04d5;
			public static final int app_start_name=0x7f0a04d6;
			public static final int app_start_view_version=0x7f0a04d3;
			public static final int app_version_title=0x7f0a0291;
			public static final int artist_text=0x7f0a024e;
			public static final int audio_books_header=0x7f0a0337;
			public static final int audio_books_list_layout=0x7f0a0338;
			public static final int audio_books_list_load_progressbar=0x7f0a0339;
			public static final int audio_books_listview=0x7f0a033a;
			public static final int audio_books_mini_bar_layout=0x7f0a033b;
			public static final int audio_category_album_header=0x7f0a005f;
			public static final int audio_category_album_list_layout=0x7f0a0060;
			public static final int audio_category_album_list_load_progressbar=0x7f0a0061;
			public static final int audio_category_album_list_view=0x7f0a0063;
			public static final int audio_category_album_load_view=0x7f0a0062;
			public static final int audio_category_header=0x7f0a0064;
			public static final int audio_category_layout=0x7f0a0065;
			public static final int audio_category_load_view=0x7f0a006e;
			public static final int audio_category_main_pager=0x7f0a006d;
			public static final int audio_children_rb=0x7f0a006a;
			public static final int audio_instrument_layout=0x7f0a0070;
			public static final int audio_instrument_listview=0x7f0a0072;
			public static final int audio_instrument_load_view=0x7f0a0071;
			public static final int audio_instrument_main_load_view=0x7f0a007b;
			public static final int audio_kuke_group=0x7f0a0068;
			public static final int audio_kuke_header=0x7f0a0067;
			public static final int audio_music_palace=0x7f0a0066;
			public static final int audio_music_palace_listview=0x7f0a006f;
			public static final int audio_music_top_line=0x7f0a006c;
			public static final int audio_music_top_line_layout=0x7f0a006b;
			public static final int audio_root_image=0x7f0a007d;
			public static final int audio_root_layout=0x7f0a007c;
			public static final int audio_root_subtitle=0x7f0a0080;
			public static final int audio_root_title=0x7f0a007f;
			public static final int audio_root_title_layout=0x7f0a007e;
			public static final int audio_spoken_rb=0x7f0a0069;
			public static final int audio_track_albumcover=0x7f0a0083;
			public static final int audio_track_albumcover_part=0x7f0a0082;
			public static final int audio_track_header=0x7f0a0081;
			public static final int audio_track_image_albumcover_bg=0x7f0a0084;
			public static final int audio_track_list_layout=0x7f0a0087;
			public static final int audio_track_listview=0x7f0a0088;
			public static final int audio_track_load_view=0x7f0a0086;
			public static final int audition_count=0x7f0a03c2;
			public static final int audition_imgview=0x7f0a03c1;
			public static final int author_layout=0x7f0a04e6;
			public static final int aux_button=0x7f0a00ec;
			public static final int banner_vp=0x7f0a04e4;
			public static final int bass_seekbar=0x7f0a00fb;
			public static final int bass_seekbar_layout=0x7f0a00f9;
			public static final int bass_seekbar_value=0x7f0a00fc;
			public static final int batch_download=0x7f0a015a;
			public static final int box_combination_sub=0x7f0a0104;
			public static final int box_combination_title=0x7f0a0105;
			public static final int box_list=0x7f0a008a;
			public static final int box_marster=0x7f0a054d;
			public static final int box_music=0x7f0a0243;
			public static final int box_music_layout=0x7f0a02ee;
			public static final int box_music_name=0x7f0a02ef;
			public static final int box_slaver=0x7f0a054f;
			public static final int box_slaver_layout=0x7f0a054e;
			public static final int bt_add_playlist=0x7f0a0222;
			public static final int bt_delete=0x7f0a0221;
			public static final int bt_manager_music=0x7f0a022a;
			public static final int bt_open_box=0x7f0a01dd;
			public static final int build_sub_title=0x7f0a0473;
			public static final int build_title=0x7f0a0472;
			public static final int buttom_line=0x7f0a01c6;
			public static final int buttom_sure=0x7f0a0207;
			public static final int cable_adsl_menu=0x7f0a0091;
			public static final int cable_connect_header=0x7f0a008e;
			public static final int cable_dynamic_menu=0x7f0a0093;
			public static final int cable_pager=0x7f0a0096;
			public static final int cable_static_menu=0x7f0a0092;
			public static final int cable_top_bar_layout=0x7f0a008f;
			public static final int cable_top_line=0x7f0a0094;
			public static final int cable_top_menu_group=0x7f0a0090;
			public static final int cancel=0x7f0a00c5;
			public static final int center_layout_music_albumview=0x7f0a02e8;
			public static final int center_layout_music_lrcview=0x7f0a02e3;
			public static final int channel_button=0x7f0a02b5;
			public static final int children_category_item_image=0x7f0a009c;
			public static final int children_category_item_image_play=0x7f0a009d;
			public static final int children_category_item_layout=0x7f0a009a;
			public static final int children_category_item_subtitle=0x7f0a009e;
			public static final int children_category_item_title=0x7f0a0099;
			public static final int children_category_more_image=0x7f0a009b;
			public static final int children_collection_flag_image=0x7f0a00a0;
			public static final int children_collection_item_list=0x7f0a00a4;
			public static final int children_collection_item_title=0x7f0a00a1;
			public static final int children_collection_item_title_layout=0x7f0a009f;
			public static final int children_collection_list_layout=0x7f0a00a6;
			public static final int children_collection_load_view=0x7f0a00a5;
			public static final int children_collection_show_more=0x7f0a00a2;

			public static final int FILL=0x7f0a0002;

			public static final int STROKE=0x7f0a0003;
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

        public static final int playlist_title_layout = 0x7f0a037d;
        public static final int playlist_top_bar_layout = 0x7f0a0383;
        public static final int pone_input_layout = 0x7f0a0507;
        public static final int preset_header_layout = 0x7f0a042b;
        public static final int preset_play_bottom_line = 0x7f0a042a;
        public static final int preset_play_line = 0x7f0a0425;
        public static final int preset_play_list = 0x7f0a0428;
        public static final int preset_play_load_info = 0x7f0a0427;
        public static final int preset_play_set_cancel = 0x7f0a0429;
        public static final int preset_play_set_info = 0x7f0a0424;
        public static final int preset_play_set_info_layout = 0x7f0a0423;
        public static final int preset_play_set_panel_layout = 0x7f0a0426;
        public static final int previous_music = 0x7f0a0244;
        public static final int previous_music_button = 0x7f0a0254;
        public static final int process_dialog_content = 0x7f0a042e;
        public static final int process_dialog_waitting_image = 0x7f0a042f;
        public static final int process_dialog_waitting_stop = 0x7f0a042d;
        public static final int process_dialog_waitting_text = 0x7f0a0430;
        public static final int product_image = 0x7f0a0434;
        public static final int product_title = 0x7f0a0433;
        public static final int product_title_flag = 0x7f0a0432;
        public static final int product_title_layout = 0x7f0a0431;
        public static final int progressPercent = 0x7f0a005e;
        public static final int progressbar = 0x7f0a0041;
        public static final int prompt_button_layout = 0x7f0a0251;
        public static final int prompt_finish_img = 0x7f0a0257;
        public static final int prompt_finish_layout = 0x7f0a0253;
        public static final int push_menu_cancel = 0x7f0a044b;
        public static final int push_menu_layout = 0x7f0a03ad;
        public static final int push_menu_line = 0x7f0a044a;
        public static final int push_menu_player_gridview = 0x7f0a0449;
        public static final int push_menu_player_list = 0x7f0a0443;
        public static final int push_menu_title = 0x7f0a0442;
        public static final int push_menu_title_layout = 0x7f0a0440;
        public static final int push_menu_title_pic = 0x7f0a0441;
        public static final int push_menu_view_layout = 0x7f0a043f;
        public static final int quick_result_flag = 0x7f0a044e;
        public static final int quick_result_layout = 0x7f0a044c;
        public static final int quick_result_title = 0x7f0a044f;
        public static final int quick_result_type = 0x7f0a044d;
        public static final int radio_box = 0x7f0a048c;
        public static final int radio_build_image = 0x7f0a0471;
        public static final int radio_category_guess_layout = 0x7f0a0583;
        public static final int radio_category_layout = 0x7f0a0450;
        public static final int radio_category_listview = 0x7f0a0452;
        public static final int radio_category_load_view = 0x7f0a0451;
        public static final int radio_center_layout = 0x7f0a0470;
        public static final int radio_channel_header = 0x7f0a045e;
        public static final int radio_channel_image = 0x7f0a045a;
        public static final int radio_channel_layout = 0x7f0a0459;
        public static final int radio_channel_list_layout = 0x7f0a045f;
        public static final int radio_channel_list_view = 0x7f0a0461;
        public static final int radio_channel_load_view = 0x7f0a0460;
        public static final int radio_channel_subtitle = 0x7f0a045d;
        public static final int radio_channel_title = 0x7f0a045c;
        public static final int radio_channel_title_layout = 0x7f0a045b;
        public static final int radio_collect_layout = 0x7f0a0462;
        public static final int radio_collect_listview = 0x7f0a0464;
        public static final int radio_collect_load_view = 0x7f0a0463;
        public static final int radio_collect_not_login_image = 0x7f0a0466;
        public static final int radio_collect_not_login_layout = 0x7f0a0465;
        public static final int radio_content_layout = 0x7f0a046f;
        public static final int radio_contorller = 0x7f0a048a;
        public static final int radio_guess_layout = 0x7f0a0592;
        public static final int radio_header = 0x7f0a033c;
        public static final int radio_hot_channel_flag = 0x7f0a0454;
        public static final int radio_hot_channel_layout = 0x7f0a0456;
        public static final int radio_hot_channel_listview = 0x7f0a0458;
        public static final int radio_hot_channel_load_view = 0x7f0a0457;
        public static final int radio_hot_channel_title = 0x7f0a0455;
        public static final int radio_hot_channel_title_layout = 0x7f0a0453;
        public static final int radio_instrument_main_pager = 0x7f0a007a;
        public static final int radio_instrument_main_top_bar_east_menu = 0x7f0a0077;
        public static final int radio_instrument_main_top_bar_menu_group = 0x7f0a0075;
        public static final int radio_instrument_main_top_bar_west_menu = 0x7f0a0076;
        public static final int radio_layout_header = 0x7f0a046e;
        public static final int radio_list_layout = 0x7f0a033d;
        public static final int radio_list_load_progressbar = 0x7f0a033e;
        public static final int radio_listview = 0x7f0a033f;
        public static final int radio_main_header = 0x7f0a0073;
        public static final int radio_main_mini_bar_layout = 0x7f0a047d;
        public static final int radio_main_pager = 0x7f0a047e;
        public static final int radio_main_top_bar_audio_menu = 0x7f0a047c;
        public static final int radio_main_top_bar_category_menu = 0x7f0a047b;
        public static final int radio_main_top_bar_collect_menu = 0x7f0a047a;
        public static final int radio_main_top_bar_layout = 0x7f0a0074;
        public static final int radio_main_top_bar_menu_group = 0x7f0a0479;
        public static final int radio_main_top_line = 0x7f0a0078;
        public static final int radio_main_top_shadow = 0x7f0a0079;
        public static final int radio_mini_bar_layout = 0x7f0a0340;
        public static final int radio_next = 0x7f0a048d;
        public static final int radio_play = 0x7f0a0489;
        public static final int radio_play_bottom = 0x7f0a0484;
        public static final int radio_play_controlview = 0x7f0a0481;
        public static final int radio_play_foot = 0x7f0a0486;
        public static final int radio_play_header_layout = 0x7f0a047f;
        public static final int radio_play_middle = 0x7f0a0480;
        public static final int radio_play_middle_pager = 0x7f0a0483;
        public static final int radio_play_middle_pager_layout = 0x7f0a0482;
        public static final int radio_previous = 0x7f0a048b;
        public static final int radio_program_layout = 0x7f0a048e;
        public static final int radio_program_subtitle = 0x7f0a0491;
        public static final int radio_program_title = 0x7f0a0490;
        public static final int radio_program_title_layout = 0x7f0a048f;
        public static final int radio_programs_layout = 0x7f0a0492;
        public static final int radio_programs_listview = 0x7f0a0494;
        public static final int radio_programs_load_view = 0x7f0a0493;
        public static final int radio_progress_bar = 0x7f0a0485;
        public static final int radio_root_image = 0x7f0a0475;
        public static final int radio_root_layout = 0x7f0a0474;
        public static final int radio_root_subtitle = 0x7f0a0478;
        public static final int radio_root_title = 0x7f0a0477;
        public static final int radio_root_title_layout = 0x7f0a0476;
        public static final int radio_tv_cur_time = 0x7f0a0487;
        public static final int radio_tv_total_time = 0x7f0a0488;
        public static final int rank_album_ico = 0x7f0a03b7;
        public static final int rank_author = 0x7f0a03bb;
        public static final int rank_content = 0x7f0a03bc;
        public static final int rank_content_layout = 0x7f0a03b9;
        public static final int rank_music_igv_Operating_music = 0x7f0a049b;
        public static final int rank_music_igv_music_playing = 0x7f0a049a;
        public static final int rank_music_item_sub_title = 0x7f0a049d;
        public static final int rank_music_item_title = 0x7f0a049c;
        public static final int rank_operating_music_icon = 0x7f0a03b8;
        public static final int rank_title = 0x7f0a03ba;
        public static final int rb_download_music = 0x7f0a0218;
        public static final int rb_local_album = 0x7f0a0217;
        public static final int rb_local_singer = 0x7f0a0216;
        public static final int rb_local_singles = 0x7f0a0215;
        public static final int regist_top_bar_layout = 0x7f0a0539;
        public static final int register_completed = 0x7f0a0537;
        public static final int register_input_layout = 0x7f0a052c;
        public static final int register_input_pass = 0x7f0a0532;
        public static final int register_input_pass_flag = 0x7f0a0531;
        public static final int register_input_user = 0x7f0a050b;
        public static final int register_input_user_flag = 0x7f0a050a;
        public static final int register_input_vcode_email = 0x7f0a052e;
        public static final int register_input_vcode_flag = 0x7f0a0541;
        public static final int register_main_pager = 0x7f0a053c;
        public static final int register_pass_input_layout = 0x7f0a0530;
        public static final int register_successfully_layout = 0x7f0a0534;
        public static final int register_successfully_pass = 0x7f0a0536;
        public static final int register_successfully_user = 0x7f0a0535;
        public static final int register_user_input_layout = 0x7f0a0509;
        public static final int register_vcode_input_layout = 0x7f0a052d;
        public static final int register_verify_input_view = 0x7f0a052f;
        public static final int register_view = 0x7f0a0013;
        public static final int related_header = 0x7f0a03c4;
        public static final int repeat_tv = 0x7f0a002e;
        public static final int rescann_device = 0x7f0a01e3;
        public static final int resetting = 0x7f0a0037;
        public static final int return_or_register = 0x7f0a0009;
        public static final int robbed_dialog_view = 0x7f0a0315;
        public static final int scann_layout = 0x7f0a0203;
        public static final int scanning_dialog_view = 0x7f0a0201;
        public static final int scanning_top_img = 0x7f0a04a6;
        public static final int search_bt = 0x7f0a02ff;
        public static final int search_clear = 0x7f0a0302;
        public static final int search_device_subtitle = 0x7f0a01e1;
        public static final int search_device_title = 0x7f0a01e0;
        public static final int search_edit = 0x7f0a0303;
        public static final int search_glass = 0x7f0a0301;
        public static final int search_key_part = 0x7f0a0300;
        public static final int search_layout = 0x7f0a02fe;
        public static final int search_playlist_icon = 0x7f0a030f;
        public static final int seek_line = 0x7f0a02e2;
        public static final int select_all = 0x7f0a0159;
        public static final int select_box_lisview = 0x7f0a04ab;
        public static final int select_box_null_lisview = 0x7f0a04ac;
        public static final int select_language_list = 0x7f0a04ae;
        public static final int select_language_tv = 0x7f0a04ad;
        public static final int select_type_tv = 0x7f0a030e;
        public static final int self_addmusic_info = 0x7f0a03e1;
        public static final int self_create = 0x7f0a03e3;
        public static final int service_terms = 0x7f0a0295;
        public static final int set_adsl_input_layout = 0x7f0a0024;
        public static final int set_dynamic_input_layout = 0x7f0a0163;
        public static final int set_finish_button = 0x7f0a020d;
        public static final int set_listview_list = 0x7f0a0119;
        public static final int set_name_or_pass_listview_list = 0x7f0a0117;
        public static final int set_over = 0x7f0a01e7;
        public static final int set_static_input_layout = 0x7f0a04d8;
        public static final int set_time_tv = 0x7f0a002a;
        public static final int set_view_icon = 0x7f0a01e6;
        public static final int set_view_subtitle = 0x7f0a01e5;
        public static final int set_view_title = 0x7f0a01e4;
        public static final int share_music = 0x7f0a04ba;
        public static final int share_music_loadview = 0x7f0a04c3;
        public static final int share_music_pic = 0x7f0a04bc;
        public static final int showPass = 0x7f0a0288;
        public static final int show_more = 0x7f0a04d1;
        public static final int signal_image = 0x7f0a01d6;
        public static final int silding_finish_layout = 0x7f0a0248;
        public static final int sing_img = 0x7f0a0252;
        public static final int sing_linearlayout = 0x7f0a024d;
        public static final int singer_album_listview = 0x7f0a0059;
        public static final int singer_image = 0x7f0a01f0;
        public static final int singer_list_layout = 0x7f0a04c4;
        public static final int singer_list_load = 0x7f0a04c7;
        public static final int singer_list_load_progressbar = 0x7f0a04c8;
        public static final int singer_listview = 0x7f0a04c9;
        public static final int singer_music_item_sub_title = 0x7f0a02b8;
        public static final int singer_music_item_title = 0x7f0a02b7;
        public static final int singer_name = 0x7f0a0049;
        public static final int singer_search_edit = 0x7f0a04c6;
        public static final int singer_search_layout = 0x7f0a04c5;
        public static final int singer_title = 0x7f0a01f1;
        public static final int sleep_time_list_item = 0x7f0a04cb;
        public static final int sleep_time_list_item_flag = 0x7f0a04cd;
        public static final int sleep_time_list_item_image = 0x7f0a04cc;
        public static final int sleep_time_list_item_name = 0x7f0a04ce;
        public static final int square_horizontal_view = 0x7f0a00a3;
        public static final int square_item_list = 0x7f0a04d2;
        public static final int square_item_title = 0x7f0a04d0;
        public static final int square_item_title_layout = 0x7f0a04cf;
        public static final int square_list_layout = 0x7f0a0310;
        public static final int square_load_view = 0x7f0a030a;
        public static final int square_scroll_view = 0x7f0a030b;
        public static final int square_top_adv_layout = 0x7f0a030c;
        public static final int start_animation_img = 0x7f0a04d4;
        public static final int static_connect_button = 0x7f0a04df;
        public static final int static_connect_relayout = 0x7f0a04de;
        public static final int static_ip_address = 0x7f0a04d9;
        public static final int static_ip_dns1 = 0x7f0a04dc;
        public static final int static_ip_dns2 = 0x7f0a04dd;
        public static final int static_ip_gateway = 0x7f0a04db;
        public static final int static_ip_netmask = 0x7f0a04da;
        public static final int submit_alarm_setting = 0x7f0a0038;
        public static final int tag_first = 0x7f0a0000;
        public static final int tag_second = 0x7f0a0001;
        public static final int text_head_title = 0x7f0a00c2;
        public static final int text_local_album_name = 0x7f0a0212;
        public static final int text_subtitle = 0x7f0a04be;
        public static final int text_title = 0x7f0a04bd;
        public static final int timePickers = 0x7f0a002b;
        public static final int time_layout = 0x7f0a0039;
        public static final int time_relativelayout = 0x7f0a0249;
        public static final int time_view = 0x7f0a024a;
        public static final int tip_icon = 0x7f0a027c;
        public static final int toast_seek_bar_popwindow = 0x7f0a0421;
        public static final int top_adv_layout = 0x7f0a02cd;
        public static final int top_bar_controller_menu = 0x7f0a0265;
        public static final int top_bar_discover_music_menu = 0x7f0a0263;
        public static final int top_bar_four_radio_button = 0x7f0a046c;
        public static final int top_bar_menu_group = 0x7f0a0262;
        public static final int top_bar_more_menu = 0x7f0a0266;
        public static final int top_bar_myself_music_menu = 0x7f0a0264;
        public static final int top_bar_one_radio_button = 0x7f0a0469;
        public static final int top_bar_radio_group = 0x7f0a0468;
        public static final int top_bar_radio_layout = 0x7f0a0467;
        public static final int top_bar_three_radio_button = 0x7f0a046b;
        public static final int top_bar_two_radio_button = 0x7f0a046a;
        public static final int top_search_glass = 0x7f0a04f3;
        public static final int top_search_info = 0x7f0a04f4;
        public static final int top_search_layout = 0x7f0a04f2;
        public static final int tunein_root_category_content = 0x7f0a04f6;
        public static final int tunein_root_category_header = 0x7f0a04f5;
        public static final int tunein_root_category_listview = 0x7f0a04f8;
        public static final int tunein_root_category_loadview = 0x7f0a04f7;
        public static final int tunein_search_content = 0x7f0a04fb;
        public static final int tunein_search_header = 0x7f0a04f9;
        public static final int tunein_search_listview = 0x7f0a04fd;
        public static final int tunein_search_loadview = 0x7f0a04fc;
        public static final int tunein_search_view = 0x7f0a04fa;
        public static final int tvPop = 0x7f0a0422;
        public static final int tv_albumCover_name = 0x7f0a0052;
        public static final int tv_bass_title = 0x7f0a00fa;
        public static final int tv_change_icon = 0x7f0a0521;
        public static final int tv_click_playlist = 0x7f0a01bb;
        public static final int tv_cover_name = 0x7f0a0323;
        public static final int tv_cover_title = 0x7f0a01a7;
        public static final int tv_cur_time = 0x7f0a023b;
        public static final int tv_custom_content = 0x7f0a034c;
        public static final int tv_custom_progress_title = 0x7f0a0353;
        public static final int tv_custom_title = 0x7f0a034b;
        public static final int tv_date = 0x7f0a04e5;
        public static final int tv_description_title = 0x7f0a01ad;
        public static final int tv_hide_ssid = 0x7f0a0552;
        public static final int tv_hide_ssid_tip = 0x7f0a0554;
        public static final int tv_hight_title = 0x7f0a00f6;
        public static final int tv_local_singer = 0x7f0a0229;
        public static final int tv_local_singles_subtitle = 0x7f0a01c5;
        public static final int tv_local_singles_title = 0x7f0a01c4;
        public static final int tv_more_sub_title = 0x7f0a0299;
        public static final int tv_more_title = 0x7f0a0298;
        public static final int tv_more_title_icon = 0x7f0a029b;
        public static final int tv_more_title_img = 0x7f0a0297;
        public static final int tv_music_robbed = 0x7f0a0316;
        public static final int tv_name_title = 0x7f0a01a9;
        public static final int tv_notice_subtitle = 0x7f0a0351;
        public static final int tv_notice_title = 0x7f0a0350;
        public static final int tv_number = 0x7f0a03b6;
        public static final int tv_open_promit = 0x7f0a01db;
        public static final int tv_open_title = 0x7f0a01da;
        public static final int tv_play_test = 0x7f0a020b;
        public static final int tv_pre = 0x7f0a04e8;
        public static final int tv_recommend_radio_subtitle = 0x7f0a04a1;
        public static final int tv_recommend_radio_title = 0x7f0a04a0;
        public static final int tv_recommend_singer_subtitle = 0x7f0a04a5;
        public static final int tv_recommend_singer_title = 0x7f0a04a4;
        public static final int tv_scann_finish = 0x7f0a0206;
        public static final int tv_scann_song = 0x7f0a00c1;
        public static final int tv_select_count = 0x7f0a021e;
        public static final int tv_select_title = 0x7f0a021d;
        public static final int tv_self_playlist_subtitle = 0x7f0a04b7;
        public static final int tv_self_playlist_title = 0x7f0a04b5;
        public static final int tv_self_playlist_upload_info = 0x7f0a04b8;
        public static final int tv_self_playlist_upload_progress = 0x7f0a04b6;
        public static final int tv_share_info = 0x7f0a04c1;
        public static final int tv_station_title = 0x7f0a00ff;
        public static final int tv_title = 0x7f0a04e7;
        public static final int tv_today_music_list_subtitle = 0x7f0a04e3;
        public static final int tv_today_music_list_title = 0x7f0a04e2;
        public static final int tv_topic = 0x7f0a04ea;
        public static final int tv_topic_from = 0x7f0a04e9;
        public static final int tv_total_time = 0x7f0a023e;
        public static final int tv_volume_title = 0x7f0a00f2;
        public static final int tv_wireless_promit = 0x7f0a0169;
        public static final int udriver_button = 0x7f0a00ed;
        public static final int udriver_music_list = 0x7f0a04ff;
        public static final int udriver_music_list_loadview = 0x7f0a04fe;
        public static final int user_header_image = 0x7f0a051e;
        public static final int user_info_header = 0x7f0a051c;
        public static final int user_manager_opt_flag = 0x7f0a052b;
        public static final int user_manager_opt_image = 0x7f0a0529;
        public static final int user_manager_opt_list = 0x7f0a0524;
        public static final int user_manager_opt_title = 0x7f0a052a;
        public static final int user_manager_part = 0x7f0a0523;
        public static final int user_nickname = 0x7f0a0522;
        public static final int user_register_button = 0x7f0a0544;
        public static final int user_register_header = 0x7f0a0538;
        public static final int user_register_input_layout = 0x7f0a053d;
        public static final int user_register_input_pass = 0x7f0a0543;
        public static final int user_register_input_user = 0x7f0a053f;
        public static final int user_register_vcode_input_layout = 0x7f0a0540;
        public static final int user_top_part = 0x7f0a051d;
        public static final int user_top_part_info = 0x7f0a051f;
        public static final int user_verify_input_view = 0x7f0a0542;
        public static final int user_verify_reget_button = 0x7f0a053e;
        public static final int v_dot0 = 0x7f0a04eb;
        public static final int v_dot1 = 0x7f0a04ec;
        public static final int v_dot2 = 0x7f0a04ed;
        public static final int v_dot3 = 0x7f0a04ee;
        public static final int v_dot4 = 0x7f0a04ef;
        public static final int v_dot5 = 0x7f0a04f0;
        public static final int v_dot6 = 0x7f0a04f1;
        public static final int verify_input_view = 0x7f0a050e;
        public static final int verify_reget_button = 0x7f0a0508;
        public static final int view_control = 0x7f0a0100;
        public static final int viewpager_image_view = 0x7f0a0636;
        public static final int volume_progress_bar = 0x7f0a0447;
        public static final int volume_seekbar = 0x7f0a00f3;
        public static final int volume_seekbar_layout = 0x7f0a00f1;
        public static final int volume_seekbar_text = 0x7f0a0444;
        public static final int volume_seekbar_value = 0x7f0a00f4;
        public static final int waitting_cancel = 0x7f0a0439;
        public static final int waitting_image = 0x7f0a0436;
        public static final int waitting_text = 0x7f0a0437;
        public static final int web_code_get = 0x7f0a0023;
        public static final int web_code_header = 0x7f0a001f;
        public static final int web_code_image = 0x7f0a0020;
        public static final int web_code_text = 0x7f0a0021;
        public static final int web_code_text_info = 0x7f0a0022;
        public static final int week_1 = 0x7f0a0031;
        public static final int week_2 = 0x7f0a0032;
        public static final int week_3 = 0x7f0a0033;
        public static final int week_4 = 0x7f0a0034;
        public static final int week_5 = 0x7f0a0035;
        public static final int week_6 = 0x7f0a0036;
        public static final int week_7 = 0x7f0a0030;
        public static final int wifi_button = 0x7f0a00ee;
        public static final int wifi_hots_item = 0x7f0a0545;
        public static final int wifi_list_view = 0x7f0a016d;
        public static final int wifi_name = 0x7f0a0549;
        public static final int wifi_name_layout = 0x7f0a0547;
        public static final int wifi_pass_img = 0x7f0a054a;
        public static final int wifi_signal = 0x7f0a054b;
        public static final int wifi_signal_layout = 0x7f0a0548;
        public static final int wifibridge_input_password = 0x7f0a016f;
        public static final int wifibridge_input_password_layout = 0x7f0a016e;
        public static final int wireless_connect_button = 0x7f0a0171;
        public static final int wireless_connect_musicbox = 0x7f0a0555;
        public static final int xiami_album_header = 0x7f0a0556;
        public static final int xiami_album_list_category_flag = 0x7f0a055e;
        public static final int xiami_album_list_load_view = 0x7f0a0560;
        public static final int xiami_album_playlist_gridview = 0x7f0a0044;
        public static final int xiami_artist = 0x7f0a05d5;
        public static final int xiami_collection_category = 0x7f0a014d;
        public static final int xiami_collection_category_image = 0x7f0a014f;
        public static final int xiami_collection_category_text = 0x7f0a014e;
        public static final int xiami_collection_flag_image = 0x7f0a014b;
        public static final int xiami_collection_image = 0x7f0a0565;
        public static final int xiami_collection_layout = 0x7f0a0564;
        public static final int xiami_collection_listview = 0x7f0a0368;
        public static final int xiami_collection_load_view = 0x7f0a0562;
        public static final int xiami_collection_sub_top = 0x7f0a0561;
        public static final int xiami_collection_subtitle = 0x7f0a0567;
        public static final int xiami_collection_tag_list = 0x7f0a056a;
        public static final int xiami_collection_tag_list_item = 0x7f0a0568;
        public static final int xiami_collection_tag_sub_title = 0x7f0a056b;
        public static final int xiami_collection_tag_title = 0x7f0a0569;
        public static final int xiami_collection_tags_all = 0x7f0a056e;
        public static final int xiami_collection_tags_header = 0x7f0a056c;
        public static final int xiami_collection_tags_list_layout = 0x7f0a056d;
        public static final int xiami_collection_tags_listview = 0x7f0a056f;
        public static final int xiami_collection_tags_load_view = 0x7f0a0570;
        public static final int xiami_collection_title = 0x7f0a014c;
        public static final int xiami_collection_title_layout = 0x7f0a0566;
        public static final int xiami_collection_top_layout = 0x7f0a0563;
        public static final int xiami_hot_anchor_flag_image = 0x7f0a0609;
        public static final int xiami_hot_anchor_more_image = 0x7f0a060d;
        public static final int xiami_hot_singer_layout = 0x7f0a05df;
        public static final int xiami_hot_singer_listview = 0x7f0a05e1;
        public static final int xiami_hot_singer_title_layout = 0x7f0a05e0;
        public static final int xiami_huayu_singer_listview = 0x7f0a05e2;
        public static final int xiami_main_pager = 0x7f0a0578;
        public static final int xiami_music_header = 0x7f0a0571;
        public static final int xiami_music_search_complete_layout = 0x7f0a057b;
        public static final int xiami_music_search_header = 0x7f0a0579;
        public static final int xiami_music_search_key_edit = 0x7f0a057a;
        public static final int xiami_music_search_list_layout = 0x7f0a057e;
        public static final int xiami_music_search_load_view = 0x7f0a057f;
        public static final int xiami_music_search_quick_list = 0x7f0a0581;
        public static final int xiami_music_search_result_list = 0x7f0a0580;
        public static final int xiami_music_top_line = 0x7f0a046d;
        public static final int xiami_new_album_list_more = 0x7f0a05b9;
        public static final int xiami_new_album_list_more_image = 0x7f0a0590;
        public static final int xiami_radio_category_flag = 0x7f0a058d;
        public static final int xiami_radio_category_flag_image = 0x7f0a0589;
        public static final int xiami_radio_category_list_item = 0x7f0a058c;
        public static final int xiami_radio_category_list_more = 0x7f0a058f;
        public static final int xiami_radio_category_listview = 0x7f0a058b;
        public static final int xiami_radio_category_load_view = 0x7f0a0582;
        public static final int xiami_radio_category_title = 0x7f0a058a;
        public static final int xiami_radio_category_title_layout = 0x7f0a0588;
        public static final int xiami_radio_flag_image = 0x7f0a0594;
        public static final int xiami_radio_list_header = 0x7f0a059c;
        public static final int xiami_radio_list_item = 0x7f0a0599;
		public static final int xiami_radio_list_layout = 0x7f0a0596;
		public static final int xiami_radio_list_load_view = 0x7f0a059d;
		public static final int xiami_radio_list_view = 0x7f0a059e;
		public static final int xiami_radio_listview = 0x7f0a0598;
		public static final int xiami_radio_load_view = 0x7f0a0597;
		public static final int xiami_radio_logo = 0x7f0a059a;
		public static final int xiami_radio_opt = 0x7f0a059b;
		public static final int xiami_radio_scroll_view = 0x7f0a0591;
		public static final int xiami_radio_title = 0x7f0a0595;
		public static final int xiami_radio_title_layout = 0x7f0a0593;
		public static final int xiami_ranking1_listview = 0x7f0a05a2;
		public static final int xiami_ranking_category_listview = 0x7f0a05a0;
		public static final int xiami_ranking_header_img = 0x7f0a05a3;
		public static final int xiami_ranking_header_title = 0x7f0a05a4;
		public static final int xiami_ranking_image = 0x7f0a05a5;
		public static final int xiami_ranking_layout = 0x7f0a059f;
		public static final int xiami_ranking_load_view = 0x7f0a05a1;
		public static final int xiami_ranking_subtitle = 0x7f0a05a8;
		public static final int xiami_ranking_title = 0x7f0a05a7;
		public static final int xiami_ranking_title_layout = 0x7f0a05a6;
		public static final int xiami_recommend_album_list_more = 0x7f0a05c8;
		public static final int xiami_recommend_album_list_more_image = 0x7f0a05c9;
		public static final int xiami_recommend_album_more = 0x7f0a05c7;
		public static final int xiami_recommend_album_ranking_album_title = 0x7f0a05c6;
		public static final int xiami_recommend_album_ranking_flag_image = 0x7f0a05c5;
		public static final int xiami_recommend_album_ranking_layout = 0x7f0a05c3;
		public static final int xiami_recommend_album_ranking_list = 0x7f0a05ca;
		public static final int xiami_recommend_album_ranking_title_layout = 0x7f0a05c4;
		public static final int xiami_recommend_list_layout = 0x7f0a05ac;
		public static final int xiami_recommend_load_view = 0x7f0a05a9;
		public static final int xiami_recommend_new_album_flag_image = 0x7f0a05b7;
		public static final int xiami_recommend_new_album_layout = 0x7f0a05b5;
		public static final int xiami_recommend_new_album_list = 0x7f0a05ba;
		public static final int xiami_recommend_new_album_more = 0x7f0a058e;
		public static final int xiami_recommend_new_album_title = 0x7f0a05b8;
		public static final int xiami_recommend_new_album_title_layout = 0x7f0a05b6;
		public static final int xiami_recommend_radio_flag_image = 0x7f0a05bd;
		public static final int xiami_recommend_radio_layout = 0x7f0a05bb;
		public static final int xiami_recommend_radio_list_more = 0x7f0a05c0;
		public static final int xiami_recommend_radio_list_more_image = 0x7f0a05c1;
		public static final int xiami_recommend_radio_list_view = 0x7f0a05c2;
		public static final int xiami_recommend_radio_more = 0x7f0a05bf;
		public static final int xiami_recommend_radio_title = 0x7f0a05be;
		public static final int xiami_recommend_radio_title_layout = 0x7f0a05bc;
		public static final int xiami_recommend_scroll_view = 0x7f0a05aa;
		public static final int xiami_recommend_singer_flag_image = 0x7f0a05cd;
		public static final int xiami_recommend_singer_layout = 0x7f0a05cb;
		public static final int xiami_recommend_singer_list_more = 0x7f0a05d0;
		public static final int xiami_recommend_singer_list_more_image = 0x7f0a05d1;
		public static final int xiami_recommend_singer_list_view = 0x7f0a05d2;
		public static final int xiami_recommend_singer_more = 0x7f0a05cf;
		public static final int xiami_recommend_singer_title = 0x7f0a05ce;
		public static final int xiami_recommend_singer_title_layout = 0x7f0a05cc;
		public static final int xiami_recommend_top_adv = 0x7f0a05ab;
		public static final int xiami_search_category_header_image = 0x7f0a04a8;
		public static final int xiami_search_category_nav_image = 0x7f0a04aa;
		public static final int xiami_search_category_root_layout = 0x7f0a04a7;
		public static final int xiami_search_category_title = 0x7f0a04a9;
		public static final int xiami_search_header = 0x7f0a05d3;
		public static final int xiami_search_key_edit = 0x7f0a05d4;
		public static final int xiami_search_pager = 0x7f0a057d;
		public static final int xiami_search_type_layout = 0x7f0a057c;
		public static final int xiami_singer_album_flag = 0x7f0a05d8;
		public static final int xiami_singer_album_image = 0x7f0a05d7;
		public static final int xiami_singer_album_layout = 0x7f0a05d6;
		public static final int xiami_singer_album_subtitle = 0x7f0a05db;
		public static final int xiami_singer_album_title = 0x7f0a05da;
		public static final int xiami_singer_album_title_layout = 0x7f0a05d9;
		public static final int xiami_singer_image = 0x7f0a04ca;
		public static final int xiami_singer_layout = 0x7f0a05e3;
		public static final int xiami_singer_nav = 0x7f0a05e4;
		public static final int xiami_singer_sub_category_title_layout = 0x7f0a05e7;
		public static final int xiami_singer_sub_cateogry_flag = 0x7f0a05e9;
		public static final int xiami_singer_sub_cateogry_listview = 0x7f0a05dc;
		public static final int xiami_singer_sub_cateogry_title = 0x7f0a05e8;
		public static final int xiami_singer_title = 0x7f0a05e6;
		public static final int xiami_singer_title_layout = 0x7f0a05e5;
		public static final int xiami_singer_type_header = 0x7f0a05dd;
		public static final int xiami_singer_type_layout = 0x7f0a05de;
		public static final int xiami_today_music_download = 0x7f0a05b1;
		public static final int xiami_today_music_flag_image = 0x7f0a05af;
		public static final int xiami_today_music_line = 0x7f0a05b2;
		public static final int xiami_today_music_list_more = 0x7f0a05b4;
		public static final int xiami_today_music_list_view = 0x7f0a05b3;
		public static final int xiami_today_music_title = 0x7f0a05b0;
		public static final int xiami_today_music_title_layout = 0x7f0a05ae;
		public static final int xiami_today_musiclist_layout = 0x7f0a05ad;
		public static final int xiami_top_bar_collection_menu = 0x7f0a0575;
		public static final int xiami_top_bar_layout = 0x7f0a0572;
		public static final int xiami_top_bar_menu_group = 0x7f0a0573;
		public static final int xiami_top_bar_radio_menu = 0x7f0a0577;
		public static final int xiami_top_bar_ranking_menu = 0x7f0a0576;
		public static final int xiami_top_bar_recommend_menu = 0x7f0a0574;
		public static final int ximalaya_album_list_load_view = 0x7f0a05ea;
		public static final int ximalaya_album_list_view = 0x7f0a05eb;
		public static final int ximalaya_best_hot_listview = 0x7f0a061e;
		public static final int ximalaya_category_album_header = 0x7f0a05ec;
		public static final int ximalaya_category_album_item_image = 0x7f0a05f2;
		public static final int ximalaya_category_album_item_layout = 0x7f0a05f1;
		public static final int ximalaya_category_album_item_playcounts_image = 0x7f0a05f6;
		public static final int ximalaya_category_album_item_playcounts_layout = 0x7f0a05f5;
		public static final int ximalaya_category_album_item_playcounts_title = 0x7f0a05f7;
		public static final int ximalaya_category_album_item_title = 0x7f0a05f4;
		public static final int ximalaya_category_album_item_title_layout = 0x7f0a05f3;
		public static final int ximalaya_category_album_item_updatetime = 0x7f0a05f8;
		public static final int ximalaya_category_album_pager = 0x7f0a05f0;
		public static final int ximalaya_category_album_pager_layout = 0x7f0a05ef;
		public static final int ximalaya_category_album_scroll_layout = 0x7f0a05ed;
		public static final int ximalaya_category_album_type_menu = 0x7f0a05ee;
		public static final int ximalaya_category_image = 0x7f0a05fa;
		public static final int ximalaya_category_layout = 0x7f0a05f9;
		public static final int ximalaya_category_recommend_album_item_image = 0x7f0a05fd;
		public static final int ximalaya_category_recommend_album_item_layout = 0x7f0a05fc;
		public static final int ximalaya_category_recommend_album_item_other_info_layout = 0x7f0a0600;
		public static final int ximalaya_category_recommend_album_item_playcounts_image = 0x7f0a0601;
		public static final int ximalaya_category_recommend_album_item_subtitle = 0x7f0a0602;
		public static final int ximalaya_category_recommend_album_item_title = 0x7f0a05ff;
		public static final int ximalaya_category_recommend_album_item_title_layout = 0x7f0a05fe;
		public static final int ximalaya_category_sub_image = 0x7f0a0605;
		public static final int ximalaya_category_sub_image_layout = 0x7f0a0604;
		public static final int ximalaya_category_sub_layout = 0x7f0a0603;
		public static final int ximalaya_category_sub_play_image = 0x7f0a0606;
		public static final int ximalaya_category_sub_title = 0x7f0a0607;
		public static final int ximalaya_category_title = 0x7f0a05fb;
		public static final int ximalaya_classical_listview = 0x7f0a0620;
		public static final int ximalaya_hot_anchor_layout = 0x7f0a0608;
		public static final int ximalaya_hot_anchor_list = 0x7f0a060e;
		public static final int ximalaya_hot_anchor_more = 0x7f0a060c;
		public static final int ximalaya_hot_anchor_more_layout = 0x7f0a060b;
		public static final int ximalaya_hot_anchor_title = 0x7f0a060a;
		public static final int ximalaya_last_update_listview = 0x7f0a061f;
		public static final int ximalaya_listview = 0x7f0a060f;
		public static final int ximalaya_music_image = 0x7f0a0612;
		public static final int ximalaya_music_item_sub_title = 0x7f0a0615;
		public static final int ximalaya_music_item_title = 0x7f0a0614;
		public static final int ximalaya_music_list_header = 0x7f0a0616;
		public static final int ximalaya_music_list_item = 0x7f0a0610;
		public static final int ximalaya_music_list_load_view = 0x7f0a061d;
		public static final int ximalaya_music_list_menu = 0x7f0a061b;
		public static final int ximalaya_music_list_menu_bk = 0x7f0a0621;
		public static final int ximalaya_music_list_mini_bar_layout = 0x7f0a0617;
		public static final int ximalaya_music_list_scroll = 0x7f0a0618;
		public static final int ximalaya_music_list_scroll_layout = 0x7f0a0619;
		public static final int ximalaya_music_list_top_bar = 0x7f0a061a;
		public static final int ximalaya_music_list_viewpager_layout = 0x7f0a061c;
		public static final int ximalaya_music_opt = 0x7f0a0613;
		public static final int ximalaya_music_playing = 0x7f0a0611;
		public static final int ximalaya_search_album_list_layout = 0x7f0a062e;
		public static final int ximalaya_search_album_list_view = 0x7f0a0623;
		public static final int ximalaya_search_button = 0x7f0a0626;
		public static final int ximalaya_search_header = 0x7f0a0624;
		public static final int ximalaya_search_key_clear = 0x7f0a0629;
		public static final int ximalaya_search_key_edit = 0x7f0a062a;
		public static final int ximalaya_search_key_glass = 0x7f0a0628;
		public static final int ximalaya_search_key_layout = 0x7f0a0625;
		public static final int ximalaya_search_key_part = 0x7f0a0627;
		public static final int ximalaya_search_list_layout = 0x7f0a062c;
		public static final int ximalaya_search_list_load_view = 0x7f0a0622;
		public static final int ximalaya_search_pager = 0x7f0a062d;
		public static final int ximalaya_search_result_album_info_image = 0x7f0a0632;
		public static final int ximalaya_search_result_album_info_layout = 0x7f0a0631;
		public static final int ximalaya_search_result_album_info_number = 0x7f0a0634;
		public static final int ximalaya_search_result_album_info_number_flag = 0x7f0a0635;
		public static final int ximalaya_search_result_album_info_title = 0x7f0a0633;
		public static final int ximalaya_search_songs_list_layout = 0x7f0a062f;
		public static final int ximalaya_search_songs_list_view = 0x7f0a0630;
		public static final int ximalaya_search_type_layout = 0x7f0a062b;
        public static final int add_box_text_view=0x7f0a0637;
        public static final int add_box_view=0x7f0a0638;
        public static final int add_list_menu=0x7f0a0639;
        public static final int add_time_clock_button=0x7f0a063a;
        public static final int add_time_clock_layout=0x7f0a063b;
        public static final int add_to_channel=0x7f0a063c;
        public static final int add_to_list=0x7f0a063d;
        public static final int add_to_playlist=0x7f0a063e;
        public static final int alarm=0x7f0a063f;
        public static final int alpha_view=0x7f0a0640;
        public static final int animation_layout=0x7f0a0641;
        public static final int app_version_text_view=0x7f0a0642;
        public static final int appbar_layout=0x7f0a0643;
        public static final int audio_category_album_mini_bar_layout=0x7f0a0644;
        public static final int audio_music_mini_bar_layout=0x7f0a0645;
        public static final int audio_track_mini_bar_layout=0x7f0a0646;
        public static final int audition=0x7f0a0647;
        public static final int background_image_view=0x7f0a0648;
        public static final int bottomMenuView=0x7f0a0649;
        public static final int box_network_status_text_view=0x7f0a064a;
        public static final int camera_view=0x7f0a064b;
        public static final int cancel_view=0x7f0a064c;
        public static final int career_text_view=0x7f0a064d;
        public static final int catalogue_recycler_view=0x7f0a064e;
        public static final int category_text_view=0x7f0a064f;
        public static final int child_text_view=0x7f0a0650;
        public static final int children_list_button=0x7f0a0651;
        public static final int children_music_class_listview=0x7f0a0652;
        public static final int children_music_class_loadview=0x7f0a0653;
        public static final int children_music_main_pager=0x7f0a0654;
        public static final int children_music_top_banner=0x7f0a0655;
        public static final int children_music_top_bar_class_menu=0x7f0a0656;
        public static final int children_music_top_bar_collection_menu=0x7f0a0657;
        public static final int children_music_top_bar_layout=0x7f0a0658;
        public static final int children_music_top_bar_menu_group=0x7f0a0659;
        public static final int children_music_top_line=0x7f0a065a;
        public static final int children_playlist_header=0x7f0a065b;
        public static final int children_playlist_list_view=0x7f0a065c;
        public static final int children_playlist_load_view=0x7f0a065d;
        public static final int classical_category_header=0x7f0a065e;
        public static final int classical_category_listview=0x7f0a065f;
        public static final int classical_category_load_view=0x7f0a0660;
        public static final int classical_category_title=0x7f0a0661;
        public static final int classical_list_button=0x7f0a0662;
        public static final int classical_main_header=0x7f0a0663;
        public static final int classical_main_pager=0x7f0a0664;
        public static final int classical_main_top_bar_layout=0x7f0a0665;
        public static final int classical_main_top_line=0x7f0a0666;
        public static final int classical_music_mini_bar_layout=0x7f0a0667;
        public static final int classical_music_top_image=0x7f0a0668;
        public static final int clear_history=0x7f0a0669;
        public static final int close_input_password_imgv=0x7f0a066a;
        public static final int code_edit_text=0x7f0a066b;
        public static final int collect_count=0x7f0a066c;
        public static final int collect_counts=0x7f0a066d;
        public static final int collect_imgview=0x7f0a066e;
        public static final int collect_layout=0x7f0a066f;
        public static final int comm_list_header=0x7f0a0670;
        public static final int commend_header=0x7f0a0671;
        public static final int comment_layout=0x7f0a0672;
        public static final int complete=0x7f0a0673;
        public static final int confirm_btn=0x7f0a0674;
        public static final int confirm_button=0x7f0a0675;
        public static final int connect_device_guide_connect_info=0x7f0a0676;
        public static final int connect_device_guide_connect_progress=0x7f0a0677;
        public static final int connect_device_guide_device_list_or_hide_layout=0x7f0a0678;
        public static final int connect_device_guide_focus=0x7f0a0679;
        public static final int connect_device_guide_grey_image=0x7f0a067a;
        public static final int connect_device_guide_header=0x7f0a067b;
        public static final int connect_device_guide_help_down=0x7f0a067c;
        public static final int connect_device_guide_wifi_clear_password=0x7f0a067d;
        public static final int connect_device_guide_wifi_connect_button=0x7f0a067e;
        public static final int connect_device_guide_wifi_input_password=0x7f0a067f;
        public static final int connect_device_guide_wifi_is_password=0x7f0a0680;
        public static final int connect_device_guide_wifi_list=0x7f0a0681;
        public static final int connect_device_guide_wifi_list_more=0x7f0a0682;
        public static final int connect_device_guide_wifi_list_title=0x7f0a0683;
        public static final int connect_device_guide_wifi_name=0x7f0a0684;
        public static final int connect_device_guide_wifi_password_title=0x7f0a0685;
        public static final int connect_device_guide_wifi_singal=0x7f0a0686;
        public static final int connect_device_help_header=0x7f0a0687;
        public static final int connect_device_music_device_ssid=0x7f0a0688;
        public static final int connect_internet=0x7f0a0689;
        public static final int connection_other_wifi_button=0x7f0a068a;
        public static final int content_layout=0x7f0a068b;
        public static final int contorller_music=0x7f0a068c;
        public static final int controller_channel_layout=0x7f0a068d;
        public static final int controller_channel_tv=0x7f0a068e;
        public static final int controller_sound_layout=0x7f0a068f;
        public static final int controller_sound_tv=0x7f0a0690;
        public static final int controller_source_layout=0x7f0a0691;
        public static final int controller_source_tv=0x7f0a0692;
        public static final int controlview_header_layout=0x7f0a0693;
        public static final int controlview_image=0x7f0a0694;
        public static final int count_down_view=0x7f0a0695;
        public static final int cover_image=0x7f0a0696;
        public static final int cover_image_gridview=0x7f0a0697;
        public static final int cover_text_lisview=0x7f0a0698;
        public static final int create_box_combination_button=0x7f0a0699;
        public static final int custom_icon=0x7f0a069a;
        public static final int custom_progress_icon=0x7f0a069b;
        public static final int custom_progressbar=0x7f0a069c;
        public static final int date_view=0x7f0a069d;
        public static final int default_pic_title=0x7f0a069e;
        public static final int delete_layout=0x7f0a069f;
        public static final int description_layout=0x7f0a06a0;
        public static final int develop_text_view=0x7f0a06a1;
        public static final int device_listview_item=0x7f0a06a2;
        public static final int device_manager_header=0x7f0a06a3;
        public static final int device_manager_my_box_listview=0x7f0a06a4;
        public static final int device_manager_my_box_load_view=0x7f0a06a5;
        public static final int device_manager_my_box_title_layout=0x7f0a06a6;
        public static final int device_manager_near_box_list_layout=0x7f0a06a7;
        public static final int device_manager_near_box_listview=0x7f0a06a8;
        public static final int device_manager_near_box_scan=0x7f0a06a9;
        public static final int device_manager_near_box_title_layout=0x7f0a06aa;
        public static final int device_manager_near_load_view=0x7f0a06ab;
        public static final int device_set=0x7f0a06ac;
        public static final int device_set_check=0x7f0a06ad;
        public static final int device_set_progress=0x7f0a06ae;
        public static final int device_set_title=0x7f0a06af;
        public static final int device_version=0x7f0a06b0;
        public static final int device_version_title=0x7f0a06b1;
        public static final int dialog_layout=0x7f0a06b2;
        public static final int dialog_list_name=0x7f0a06b3;
        public static final int discover_main_adv_image=0x7f0a06b4;
        public static final int discover_main_menu_list=0x7f0a06b5;
        public static final int discover_main_progressbar=0x7f0a06b6;
        public static final int discover_personal_category_header=0x7f0a06b7;
        public static final int discover_personal_category_list=0x7f0a06b8;
        public static final int discover_personal_category_load_view=0x7f0a06b9;
        public static final int discover_personal_category_mini_bar_layout=0x7f0a06ba;
        public static final int discover_personal_category_scroll_view=0x7f0a06bb;
        public static final int discover_personal_hot_host_header=0x7f0a06bc;
        public static final int discover_personal_hot_host_list=0x7f0a06bd;
        public static final int discover_personal_hot_host_load_view=0x7f0a06be;
        public static final int discover_personal_hot_host_mini_bar_layout=0x7f0a06bf;
        public static final int discover_personal_load_view=0x7f0a06c0;
        public static final int discover_personal_recommend_album_list_view=0x7f0a06c1;
        public static final int discover_personal_recommend_scorll_dot0=0x7f0a06c2;
        public static final int discover_personal_recommend_scorll_dot1=0x7f0a06c3;
        public static final int discover_personal_recommend_scorll_dot2=0x7f0a06c4;
        public static final int discover_personal_recommend_scorll_dot3=0x7f0a06c5;
        public static final int discover_personal_recommend_scorll_dot4=0x7f0a06c6;
        public static final int discover_personal_recommend_scorll_dot5=0x7f0a06c7;
        public static final int discover_personal_recommend_scorll_layout=0x7f0a06c8;
        public static final int discover_personal_recommend_scorll_pager=0x7f0a06c9;
        public static final int discover_personal_scroll_view=0x7f0a06ca;
        public static final int discover_personal_top_host=0x7f0a06cb;
        public static final int discover_personal_top_songs=0x7f0a06cc;
        public static final int discover_personal_top_songs_layout=0x7f0a06cd;
        public static final int discover_radio_main_header=0x7f0a06ce;
        public static final int discover_radio_main_mini_bar_layout=0x7f0a06cf;
        public static final int discover_radio_main_pager=0x7f0a06d0;
        public static final int discover_radio_main_top_bar_direct_menu=0x7f0a06d1;
        public static final int discover_radio_main_top_bar_layout=0x7f0a06d2;
        public static final int discover_radio_main_top_bar_personal_menu=0x7f0a06d3;
        public static final int discover_radio_main_top_line=0x7f0a06d4;
        public static final int discover_radio_main_top_shadow=0x7f0a06d5;
        public static final int discover_top_adv_layout=0x7f0a06d6;
        public static final int dmc_header_img=0x7f0a06d7;
        public static final int dmc_item_title=0x7f0a06d8;
        public static final int dmc_play_button=0x7f0a06d9;
        public static final int dowload_music_header=0x7f0a06da;
        public static final int dowload_music_table=0x7f0a06db;
        public static final int downLoadIcon=0x7f0a06dc;
        public static final int downLoadProgress=0x7f0a06dd;
        public static final int down_info_layout=0x7f0a06de;
        public static final int download=0x7f0a06df;
        public static final int download_button=0x7f0a06e0;
        public static final int download_layout=0x7f0a06e1;
        public static final int download_load_view=0x7f0a06e2;
        public static final int download_music_button_layout=0x7f0a06e3;
        public static final int download_music_listview=0x7f0a06e4;
        public static final int download_notification_icon=0x7f0a06e5;
        public static final int download_notification_progress=0x7f0a06e6;
        public static final int download_notification_title=0x7f0a06e7;
        public static final int download_online_all_text=0x7f0a06e8;
        public static final int download_online_back_tv=0x7f0a06e9;
        public static final int downloaded_item_sub_title=0x7f0a06ea;
        public static final int downloaded_item_title=0x7f0a06eb;
        public static final int downloaded_operating=0x7f0a06ec;
        public static final int downloaded_playing=0x7f0a06ed;
        public static final int downloading_item_progress=0x7f0a06ee;
        public static final int downloading_item_sub_title=0x7f0a06ef;
        public static final int downloading_item_title=0x7f0a06f0;
        public static final int drawee_view=0x7f0a06f1;
        public static final int dynamic_connect_button=0x7f0a06f2;
        public static final int dynamic_pass_word=0x7f0a06f3;
        public static final int dynamic_user_name=0x7f0a06f4;
        public static final int easy_guide_changer_routing_header=0x7f0a06f5;
        public static final int easy_guide_connect_completed_finish=0x7f0a06f6;
        public static final int easy_guide_connect_completed_finish_layout=0x7f0a06f7;
        public static final int easy_guide_connect_completed_header=0x7f0a06f8;
        public static final int easy_guide_connect_completed_image=0x7f0a06f9;
        public static final int easy_guide_connect_completed_title=0x7f0a06fa;
        public static final int easy_guide_connect_completed_try_music=0x7f0a06fb;
        public static final int easy_guide_connect_progress=0x7f0a06fc;
        public static final int easy_guide_connect_progress_complete=0x7f0a06fd;
        public static final int easy_guide_connect_progress_complete_layout=0x7f0a06fe;
        public static final int easy_guide_connect_progress_header=0x7f0a06ff;
        public static final int easy_guide_connect_progress_info=0x7f0a0700;
        public static final int easy_guide_connect_progress_title=0x7f0a0701;
        public static final int easy_guide_connect_timeout_button_layout=0x7f0a0702;
        public static final int easy_guide_connect_timeout_changer=0x7f0a0703;
        public static final int easy_guide_connect_timeout_header=0x7f0a0704;
        public static final int easy_guide_connect_timeout_title=0x7f0a0705;
        public static final int easy_guide_connect_timeout_title_sub=0x7f0a0706;
        public static final int easy_guide_connect_timeout_try=0x7f0a0707;
        public static final int easy_guide_not_connect_router_header=0x7f0a0708;
        public static final int easy_guide_not_connect_router_image=0x7f0a0709;
        public static final int easy_guide_not_connect_router_set=0x7f0a070a;
        public static final int easy_guide_not_connect_router_title=0x7f0a070b;
        public static final int easy_guide_push_wps_header=0x7f0a070c;
        public static final int easy_guide_push_wps_image=0x7f0a070d;
        public static final int easy_guide_push_wps_next=0x7f0a070e;
        public static final int easy_guide_push_wps_title=0x7f0a070f;
        public static final int easy_guide_select_product_header=0x7f0a0710;
        public static final int easy_guide_select_product_list=0x7f0a0711;
        public static final int easy_guide_select_product_title=0x7f0a0712;
        public static final int easy_input_password_clear=0x7f0a0713;
        public static final int easy_input_password_header=0x7f0a0714;
        public static final int easy_input_password_layout=0x7f0a0715;
        public static final int easy_input_password_next=0x7f0a0716;
        public static final int easy_input_password_router_ssid=0x7f0a0717;
        public static final int easy_input_password_show_layout=0x7f0a0718;
        public static final int easy_input_password_show_onoff=0x7f0a0719;
        public static final int easy_input_password_show_title=0x7f0a071a;
        public static final int easy_input_password_text=0x7f0a071b;
        public static final int easy_input_password_title=0x7f0a071c;
        public static final int easy_offline_mode_complete=0x7f0a071d;
        public static final int easy_offline_mode_header=0x7f0a071e;
        public static final int easy_offline_mode_image=0x7f0a071f;
        public static final int easy_offline_mode_title=0x7f0a0720;
        public static final int easy_select_network_mode_header=0x7f0a0721;
        public static final int easy_select_network_mode_list=0x7f0a0722;
        public static final int easy_select_network_mode_title=0x7f0a0723;
        public static final int edit_playlist_layout=0x7f0a0724;
        public static final int email_button=0x7f0a0725;
        public static final int email_edit_text=0x7f0a0726;
        public static final int email_input_layout=0x7f0a0727;
        public static final int email_reget_four=0x7f0a0728;
        public static final int email_reget_one=0x7f0a0729;
        public static final int email_reget_three=0x7f0a072a;
        public static final int email_reget_two=0x7f0a072b;
        public static final int email_register_button=0x7f0a072c;
        public static final int encryption_radio_group=0x7f0a072d;
        public static final int error_text_view=0x7f0a072e;
        public static final int error_tips_view=0x7f0a072f;
        public static final int error_view=0x7f0a0730;
        public static final int et_description=0x7f0a0731;
        public static final int et_input_playlist_name=0x7f0a0732;
        public static final int et_playlist_name=0x7f0a0733;
        public static final int et_share_comment=0x7f0a0734;
        public static final int female_text_view=0x7f0a0735;
        public static final int file_progress=0x7f0a0736;
        public static final int finish_text=0x7f0a0737;
        public static final int first_item_layout=0x7f0a0738;
        public static final int flow_layout=0x7f0a0739;
        public static final int folder_header=0x7f0a073a;
        public static final int folder_thrid_icon=0x7f0a073b;
        public static final int get_code_view=0x7f0a073c;
        public static final int girdciew_playlist_layout=0x7f0a073d;
        public static final int girdview_playlist=0x7f0a073e;
        public static final int go_back=0x7f0a073f;
        public static final int go_home=0x7f0a0740;
        public static final int group_more_view=0x7f0a0741;
        public static final int group_recycler_view=0x7f0a0742;
        public static final int group_title_text_view=0x7f0a0743;
        public static final int group_top_view=0x7f0a0744;
        public static final int guess_radio_button=0x7f0a0745;
        public static final int guess_subtitle=0x7f0a0746;
        public static final int guide_container_layout=0x7f0a0747;
        public static final int guide_input_device_pass=0x7f0a0748;
        public static final int guide_input_pass_connect=0x7f0a0749;
        public static final int guide_progress_2=0x7f0a074a;
        public static final int guide_push_device_list=0x7f0a074b;
        public static final int head_arrowImageView=0x7f0a074c;
        public static final int head_lastUpdatedTextView=0x7f0a074d;
        public static final int head_layout=0x7f0a074e;
        public static final int head_progressBar=0x7f0a074f;
        public static final int head_tipsTextView=0x7f0a0750;
        public static final int header_author_image=0x7f0a0751;
        public static final int header_author_name=0x7f0a0752;
        public static final int header_collect_count=0x7f0a0753;
        public static final int header_image_view=0x7f0a0754;
        public static final int header_layout=0x7f0a0755;
        public static final int header_layout_root=0x7f0a0756;
        public static final int header_more=0x7f0a0757;
        public static final int header_more_text=0x7f0a0758;
        public static final int header_play_count=0x7f0a0759;
        public static final int header_return_home=0x7f0a075a;
        public static final int header_search=0x7f0a075b;
        public static final int header_song_count=0x7f0a075c;
        public static final int header_title=0x7f0a075d;
        public static final int help_text=0x7f0a075e;
        public static final int help_webview=0x7f0a075f;
        public static final int hide_ssid_layout=0x7f0a0760;
        public static final int hight_seekbar=0x7f0a0761;
        public static final int hight_seekbar_layout=0x7f0a0762;
        public static final int hight_seekbar_value=0x7f0a0763;
        public static final int history_layout=0x7f0a0764;
        public static final int history_recyclerview=0x7f0a0765;
        public static final int hour_wheelView=0x7f0a0766;
        public static final int ib_close=0x7f0a0767;
        public static final int ibt_hide_ssid=0x7f0a0768;
        public static final int ic_launcher_img=0x7f0a0769;
        public static final int icon_device_type=0x7f0a076a;
        public static final int icon_image_view=0x7f0a076b;
        public static final int icon_view=0x7f0a076c;
        public static final int ig_local_singer_thumb=0x7f0a076d;
        public static final int igb_player_add2_mylike=0x7f0a076e;
        public static final int igb_player_more=0x7f0a076f;
        public static final int igb_player_shar=0x7f0a0770;
        public static final int igb_set_play_sleep_time=0x7f0a0771;
        public static final int igb_switch_play_mode=0x7f0a0772;
        public static final int igv_Operating_music=0x7f0a0773;
        public static final int igv_alarm_clock_list_push=0x7f0a0774;
        public static final int igv_albumCover_akey_push=0x7f0a0775;
        public static final int igv_cover_play=0x7f0a0776;
        public static final int igv_music_ablum=0x7f0a0777;
        public static final int igv_music_playing=0x7f0a0778;
        public static final int igv_playthe_list=0x7f0a0779;
        public static final int igv_recommend_radio_logo=0x7f0a077a;
        public static final int igv_recommend_singer_logo=0x7f0a077b;
        public static final int igv_scann_icon=0x7f0a077c;
        public static final int igv_self_folder_icon=0x7f0a077d;
        public static final int image_albumcover_bg=0x7f0a077e;
        public static final int image_albumcover_layout=0x7f0a077f;
        public static final int image_favotite_covericon=0x7f0a0780;
        public static final int image_head_return_home=0x7f0a0781;
        public static final int image_local_album_thumb=0x7f0a0782;
        public static final int image_view=0x7f0a0783;
        public static final int indicator_view=0x7f0a0784;
        public static final int info_layout=0x7f0a0785;
        public static final int input_pass=0x7f0a0786;
        public static final int input_pass_title=0x7f0a0787;
        public static final int input_ssid=0x7f0a0788;
        public static final int input_view_icon=0x7f0a0789;
        public static final int input_view_subtitle=0x7f0a078a;
        public static final int input_view_title=0x7f0a078b;
        public static final int item_button=0x7f0a078c;
        public static final int item_logo_view=0x7f0a078d;
        public static final int item_operate_view=0x7f0a078e;
        public static final int item_recycler_view=0x7f0a078f;
        public static final int item_sub_title_text_view=0x7f0a0790;
        public static final int item_title_text_view=0x7f0a0791;
        public static final int iv_change_icon=0x7f0a0792;
        public static final int iv_cover_icon=0x7f0a0793;
        public static final int iv_guess=0x7f0a0794;
        public static final int iv_guide_icon=0x7f0a0795;
        public static final int iv_notify_album=0x7f0a0796;
        public static final int iv_notify_close=0x7f0a0797;
        public static final int iv_notify_next=0x7f0a0798;
        public static final int iv_notify_play=0x7f0a0799;
        public static final int iv_select_icon=0x7f0a079a;
        public static final int language_all=0x7f0a079b;
        public static final int language_chinese=0x7f0a079c;
        public static final int language_english=0x7f0a079d;
        public static final int language_japanese=0x7f0a079e;
        public static final int language_korean=0x7f0a079f;
        public static final int layout_Buttom=0x7f0a07a0;
        public static final int layout_album_buttom=0x7f0a07a1;
        public static final int layout_albumcover_part=0x7f0a07a2;
        public static final int layout_buttom_sure=0x7f0a07a3;
        public static final int layout_controlview=0x7f0a07a4;
        public static final int layout_controlview_relative=0x7f0a07a5;
        public static final int layout_dialog_content=0x7f0a07a6;
        public static final int layout_dialog_content_test=0x7f0a07a7;
        public static final int layout_edit_comment=0x7f0a07a8;
        public static final int layout_first_item=0x7f0a07a9;
        public static final int layout_folder_middle=0x7f0a07aa;
        public static final int layout_head=0x7f0a07ab;
        public static final int layout_list_view_loadfiled=0x7f0a07ac;
        public static final int layout_list_view_part=0x7f0a07ad;
        public static final int layout_mini=0x7f0a07ae;
        public static final int layout_mini_music_info=0x7f0a07af;
        public static final int layout_more_title=0x7f0a07b0;
        public static final int layout_musiclist_header=0x7f0a07b1;
        public static final int layout_mylike_head=0x7f0a07b2;
        public static final int layout_player_buttom=0x7f0a07b3;
        public static final int layout_player_textandsong=0x7f0a07b4;
        public static final int layout_playthe_list=0x7f0a07b5;
        public static final int layout_rank_music_list_item=0x7f0a07b6;
        public static final int layout_self_creat_head=0x7f0a07b7;
        public static final int layout_self_playlist_info=0x7f0a07b8;
        public static final int layout_set_list_header=0x7f0a07b9;
        public static final int layout_singles_list_item=0x7f0a07ba;
        public static final int layout_station_title=0x7f0a07bb;
        public static final int layout_testMusic_promit=0x7f0a07bc;
        public static final int listView_local_album=0x7f0a07bd;
        public static final int listView_local_manager=0x7f0a07be;
        public static final int listView_local_singer=0x7f0a07bf;
        public static final int listView_local_single=0x7f0a07c0;
        public static final int list_header_opt1=0x7f0a07c1;
        public static final int list_header_opt2=0x7f0a07c2;
        public static final int loading_view=0x7f0a07c3;
        public static final int local_manager_music=0x7f0a07c4;
        public static final int local_playing=0x7f0a07c5;
        public static final int local_playthe_list=0x7f0a07c6;
        public static final int local_sub_title=0x7f0a07c7;
        public static final int local_title=0x7f0a07c8;
        public static final int main_layout=0x7f0a07c9;
        public static final int male_text_view=0x7f0a07ca;
        public static final int mark_view=0x7f0a07cb;
        public static final int menu_recycler_view=0x7f0a07cc;
        public static final int menu_view=0x7f0a07cd;
        public static final int mobile_text_view=0x7f0a07ce;
        public static final int more_alarm=0x7f0a07cf;
        public static final int more_compatitive=0x7f0a07d0;
        public static final int more_download=0x7f0a07d1;
        public static final int more_icon_image_view=0x7f0a07d2;
        public static final int more_text_view=0x7f0a07d3;
        public static final int music_operator_add_to_channel=0x7f0a07d4;
        public static final int music_operator_add_to_playlist=0x7f0a07d5;
        public static final int music_operator_download=0x7f0a07d6;
        public static final int music_operator_remove_from_playlist=0x7f0a07d7;
        public static final int music_operator_share=0x7f0a07d8;
        public static final int music_operator_timer=0x7f0a07d9;
        public static final int my_collect_mini_bar_layout=0x7f0a07da;
        public static final int next_button=0x7f0a07db;
        public static final int nice_layout=0x7f0a07dc;
        public static final int number_text1=0x7f0a07dd;
        public static final int number_text2=0x7f0a07de;
        public static final int number_text3=0x7f0a07df;
        public static final int online_download_flag=0x7f0a07e0;
        public static final int online_download_music_detail=0x7f0a07e1;
        public static final int online_download_music_name=0x7f0a07e2;
        public static final int online_download_opt_check=0x7f0a07e3;
        public static final int online_music_top_menu_layout=0x7f0a07e4;
        public static final int operate_view=0x7f0a07e5;
        public static final int other_speakers=0x7f0a07e6;
        public static final int other_wifi_pass=0x7f0a07e7;
        public static final int other_wifi_ssid=0x7f0a07e8;
        public static final int outdoor_model=0x7f0a07e9;
        public static final int password_edit_text=0x7f0a07ea;
        public static final int photo_view=0x7f0a07eb;
        public static final int play_back_status_view=0x7f0a07ec;
        public static final int playback_progress=0x7f0a07ed;
        public static final int player_pager_dot0=0x7f0a07ee;
        public static final int player_pager_dot1=0x7f0a07ef;
        public static final int player_pager_dot2=0x7f0a07f0;
        public static final int playlist_info_v7=0x7f0a07f1;
        public static final int playlist_related=0x7f0a07f2;
        public static final int progress_bar=0x7f0a07f3;
        public static final int radarView=0x7f0a07f4;
        public static final int radio_channel_list_load_progressbar=0x7f0a07f5;
        public static final int radio_channel_mini_bar_layout=0x7f0a07f6;
        public static final int radio_instrument_main_mini_bar_layout=0x7f0a07f7;
        public static final int recycler_view=0x7f0a07f8;
        public static final int refresh_layout=0x7f0a07f9;
        public static final int register_button=0x7f0a07fa;
        public static final int register_header=0x7f0a07fb;
        public static final int remove=0x7f0a07fc;
        public static final int remove_favorite=0x7f0a07fd;
        public static final int remove_music_menu=0x7f0a07fe;
        public static final int retire_text_view=0x7f0a07ff;
        public static final int retry=0x7f0a0800;
        public static final int scan_state_tv=0x7f0a0801;
        public static final int search_edit_text=0x7f0a0802;
        public static final int search_item=0x7f0a0803;
        public static final int search_title=0x7f0a0804;
        public static final int search_view=0x7f0a0805;
        public static final int select_category_view=0x7f0a0806;
        public static final int select_language_view=0x7f0a0807;
        public static final int set_phone_wifi_layout=0x7f0a0808;
        public static final int set_phone_wifi_text=0x7f0a0809;
        public static final int set_up_wifi=0x7f0a080a;
        public static final int setting_view=0x7f0a080b;
        public static final int setup_steps_img=0x7f0a080c;
        public static final int share=0x7f0a080d;
        public static final int share_layout=0x7f0a080e;
        public static final int share_playlist=0x7f0a080f;
        public static final int sidebar_top_bg_imageview=0x7f0a0810;
        public static final int skip=0x7f0a0811;
        public static final int speaker_has_yet_to_connect_to_the_internet=0x7f0a0812;
        public static final int square_adv_pager=0x7f0a0813;
        public static final int square_dot0=0x7f0a0814;
        public static final int square_dot1=0x7f0a0815;
        public static final int square_dot2=0x7f0a0816;
        public static final int square_dot3=0x7f0a0817;
        public static final int square_dot4=0x7f0a0818;
        public static final int square_mini_bar_layout=0x7f0a0819;
        public static final int student_text_view=0x7f0a081a;
        public static final int sub_title_text_view=0x7f0a081b;
        public static final int submit=0x7f0a081c;
        public static final int submit_button=0x7f0a081d;
        public static final int tab_layout=0x7f0a081e;
        public static final int tag_text_view=0x7f0a081f;
        public static final int text1=0x7f0a0820;
        public static final int text2=0x7f0a0821;
        public static final int text3=0x7f0a0822;
        public static final int textView8=0x7f0a0823;
        public static final int text_view=0x7f0a0824;
        public static final int timer=0x7f0a0825;
        public static final int tips_text_view=0x7f0a0826;
        public static final int title_device_type=0x7f0a0827;
        public static final int title_icon_image_view=0x7f0a0828;
        public static final int title_layout=0x7f0a0829;
        public static final int title_text_view=0x7f0a082a;
        public static final int tmp_view=0x7f0a082b;
        public static final int tool_bar=0x7f0a082c;
        public static final int toolbar=0x7f0a082d;
        public static final int top_layout=0x7f0a082e;
        public static final int top_space=0x7f0a082f;
        public static final int tv_notify_subtitle=0x7f0a0830;
        public static final int tv_notify_title=0x7f0a0831;
        public static final int user_name_text_view=0x7f0a0832;
        public static final int verify_button=0x7f0a0833;
        public static final int verify_input_layout=0x7f0a0834;
        public static final int verify_input_number=0x7f0a0835;
        public static final int verify_input_view_layout=0x7f0a0836;
        public static final int view_pager=0x7f0a0837;
        public static final int wifi_ssid=0x7f0a0838;
        public static final int xiami_album_list_mini_bar_layout=0x7f0a0839;
        public static final int xiami_radio_list_mini_bar_layout=0x7f0a083a;
        public static final int xiami_search_category_list=0x7f0a083b;
        public static final int xiami_search_hotkey_list=0x7f0a083c;
        public static final int xiami_search_load_view=0x7f0a083d;
        public static final int xiami_singer_typt_mini_bar_layout=0x7f0a083e;
        public static final int ximalaya_category_album_mini_bar_layout=0x7f0a083f;
        public static final int ximalaya_category_album_top_menu=0x7f0a0840;
        public static final int ximalaya_recom_compatitive_title=0x7f0a0841;
    }
    public static final class drawable {
		public static final int activation_qq = 0x7f020000;
		public static final int activation_sms = 0x7f020001;
		public static final int activation_weixin = 0x7f020002;
		public static final int add_box_background = 0x7f020003;
		public static final int add_boxgroup_background = 0x7f020004;
		public static final int add_music_background = 0x7f020005;
		public static final int add_to_mylove = 0x7f020006;
		public static final int add_to_playlist = 0x7f020007;
		public static final int akey_push_bt_bg = 0x7f020008;
		public static final int alarm_cancel = 0x7f020009;
		public static final int alarm_cancel_default = 0x7f02000a;
		public static final int alarm_clock = 0x7f02000b;
		public static final int alarm_clock_push = 0x7f02000c;
		public static final int alarm_clock_push_normal = 0x7f02000d;
		public static final int alarm_clock_push_select = 0x7f02000e;
		public static final int alarm_clock_setting = 0x7f02000f;
		public static final int alarm_delete_normal = 0x7f020010;
		public static final int alarm_delete_select = 0x7f020011;
		public static final int alarm_delete_selector = 0x7f020012;
		public static final int alarm_manager_no_records = 0x7f020013;
		public static final int alarm_off = 0x7f020014;
		public static final int alarm_on = 0x7f020015;
		public static final int alarm_week_bg = 0x7f020016;
		public static final int alarm_week_separated = 0x7f020017;
		public static final int album_dialog_x_pressed = 0x7f020018;
		public static final int album_play = 0x7f020019;
		public static final int album_play_count = 0x7f02001a;
		public static final int all_music_item_selector = 0x7f02001b;
		public static final int app_item_select = 0x7f02001c;
		public static final int app_update_ico = 0x7f02001d;
		public static final int arrow_right = 0x7f02001e;
		public static final int audio_children = 0x7f02001f;
		public static final int audio_children_s = 0x7f020020;
		public static final int audio_children_selector = 0x7f020021;
		public static final int audio_kuke_header_bg = 0x7f020022;
		public static final int audio_music = 0x7f020023;
		public static final int audio_music_item_selector = 0x7f020024;
		public static final int audio_music_palace = 0x7f020025;
		public static final int audio_music_palace_s = 0x7f020026;
		public static final int audio_music_palace_selector = 0x7f020027;
		public static final int audio_playlist_opt_colors = 0x7f020028;
		public static final int audio_spoken = 0x7f020029;
		public static final int audio_spoken_s = 0x7f02002a;
		public static final int audio_spoken_selector = 0x7f02002b;
		public static final int audiobooks_radio_icon = 0x7f02002c;
		public static final int audition_normal = 0x7f02002d;
		public static final int audition_selcet = 0x7f02002e;
		public static final int back = 0x7f02002f;
		public static final int back_normal = 0x7f020030;
		public static final int back_player = 0x7f020031;
		public static final int back_select = 0x7f020032;
		public static final int back_select_default = 0x7f020033;
		public static final int back_selector = 0x7f020034;
		public static final int back_selector_default = 0x7f020035;
		public static final int back_selector_playlayout = 0x7f020036;
		public static final int back_to_home = 0x7f020037;
		public static final int banner1 = 0x7f020038;
		public static final int banner2 = 0x7f020039;
		public static final int banner3 = 0x7f02003a;
		public static final int bass_high_thumb = 0x7f02003b;
		public static final int bg_edittext_round_2 = 0x7f02003c;
		public static final int bg_login = 0x7f02003d;
		public static final int bg_notification_button = 0x7f02003e;
		public static final int box_normal = 0x7f02003f;
		public static final int box_select = 0x7f020040;
		public static final int button_selector = 0x7f020041;
		public static final int cable_connect_icon = 0x7f020042;
		public static final int category = 0x7f020043;
		public static final int category_collapse = 0x7f020044;
		public static final int category_default_img0 = 0x7f020045;
		public static final int category_default_img1 = 0x7f020046;
		public static final int category_default_img10 = 0x7f020047;
		public static final int category_default_img11 = 0x7f020048;
		public static final int category_default_img12 = 0x7f020049;
		public static final int category_default_img13 = 0x7f02004a;
		public static final int category_default_img14 = 0x7f02004b;
		public static final int category_default_img15 = 0x7f02004c;
		public static final int category_default_img16 = 0x7f02004d;
		public static final int category_default_img17 = 0x7f02004e;
		public static final int category_default_img18 = 0x7f02004f;
		public static final int category_default_img2 = 0x7f020050;
		public static final int category_default_img3 = 0x7f020051;
		public static final int category_default_img4 = 0x7f020052;
		public static final int category_default_img5 = 0x7f020053;
		public static final int category_default_img6 = 0x7f020054;
		public static final int category_default_img7 = 0x7f020055;
		public static final int category_default_img8 = 0x7f020056;
		public static final int category_default_img9 = 0x7f020057;
		public static final int category_expand = 0x7f020058;
		public static final int chinese_music = 0x7f020059;
		public static final int chinese_music_selector = 0x7f02005a;
		public static final int classic_platform_corners_bg = 0x7f02005b;
		public static final int classical = 0x7f02005c;
		public static final int classical_header_background = 0x7f02005d;
		public static final int classical_selector = 0x7f02005e;
		public static final int click = 0x7f020338;
		public static final int collect_normal = 0x7f02005f;
		public static final int collect_select = 0x7f020060;
		public static final int concert_vault_normal = 0x7f020061;
		public static final int concert_vault_select_icon = 0x7f020062;
		public static final int connect_progress_color = 0x7f020063;
		public static final int connect_progress_color_default = 0x7f020064;
		public static final int contorller_menu_clicked = 0x7f020065;
		public static final int contorller_menu_normal = 0x7f020066;
		public static final int control_menu_normal = 0x7f020067;
		public static final int controller_channel_bg = 0x7f020068;
		public static final int controller_inputmode_bg = 0x7f020069;
		public static final int controller_inputmodel_left_default_normal = 0x7f02006a;
		public static final int controller_inputmodel_left_default_select = 0x7f02006b;
		public static final int controller_inputmodel_left_default_selector = 0x7f02006c;
		public static final int controller_inputmodel_left_normal = 0x7f02006d;
		public static final int controller_inputmodel_left_select = 0x7f02006e;
		public static final int controller_inputmodel_left_selector = 0x7f02006f;
		public static final int controller_inputmodel_mid1_selector = 0x7f020070;
		public static final int controller_inputmodel_mid_default_normal = 0x7f020071;
		public static final int controller_inputmodel_mid_default_select = 0x7f020072;
		public static final int controller_inputmodel_mid_default_selector = 0x7f020073;
		public static final int controller_inputmodel_mid_selector = 0x7f020074;
		public static final int controller_inputmodel_midle_normal = 0x7f020075;
		public static final int controller_inputmodel_midle_select = 0x7f020076;
		public static final int controller_inputmodel_right_default_normal = 0x7f020077;
		public static final int controller_inputmodel_right_default_select = 0x7f020078;
		public static final int controller_inputmodel_right_default_selector = 0x7f020079;
		public static final int controller_inputmodel_right_normal = 0x7f02007a;
		public static final int controller_inputmodel_right_select = 0x7f02007b;
		public static final int controller_inputmodel_right_selector = 0x7f02007c;
		public static final int controller_playlist_normal = 0x7f02007d;
		public static final int controller_playlist_selector = 0x7f02007e;
		public static final int controller_sound_bg = 0x7f02007f;
		public static final int controller_source_bg = 0x7f020080;
		public static final int controller_thumb = 0x7f020081;
		public static final int country = 0x7f020082;
		public static final int country_selector = 0x7f020083;
		public static final int creat_playlist_etbg = 0x7f020084;
		public static final int defalt_land_icon = 0x7f020085;
		public static final int defalut_folder = 0x7f020086;
		public static final int defalut_more_click_icon = 0x7f020087;
		public static final int defalut_more_icon = 0x7f020088;
		public static final int defalut_not_land_icon = 0x7f020089;
		public static final int default_alarm_clock_setting = 0x7f02008a;
		public static final int default_alarm_on = 0x7f02008b;
		public static final int default_album_image = 0x7f02008c;
		public static final int default_audio = 0x7f02008d;
		public static final int default_audio_selector = 0x7f02008e;
		public static final int default_button_selector = 0x7f02008f;
		public static final int default_category_all = 0x7f020090;
		public static final int default_close = 0x7f020091;
		public static final int default_control_preset_background = 0x7f020092;
		public static final int default_header_image = 0x7f020093;
		public static final int default_help = 0x7f020094;
		public static final int default_local_music_normal_icon = 0x7f020095;
		public static final int default_main_topbar_selector = 0x7f020096;
		public static final int default_mini_progress_bg2 = 0x7f020097;
		public static final int default_music_voice_list = 0x7f020098;
		public static final int default_my_favorites_normal = 0x7f020099;
		public static final int default_my_playlist = 0x7f02009a;
		public static final int default_myself_download_normal = 0x7f02009b;
		public static final int default_next_button_background = 0x7f02009c;
		public static final int default_opt_button_normal = 0x7f02009d;
		public static final int default_push_select_icon = 0x7f02009e;
		public static final int default_qq = 0x7f02009f;
		public static final int default_radiogroup_bg_color_f0f0f0 = 0x7f0200a0;
		public static final int default_recent_play_normal = 0x7f0200a1;
		public static final int default_set_guide = 0x7f0200a2;
		public static final int default_set_music_equipment = 0x7f0200a3;
		public static final int default_set_router = 0x7f0200a4;
		public static final int default_top_bar_select_line = 0x7f0200a5;
		public static final int default_upgrade = 0x7f0200a6;
		public static final int default_weichat = 0x7f0200a7;
		public static final int default_wifi_lock = 0x7f0200a8;
		public static final int delete_bt_bg = 0x7f0200a9;
		public static final int delete_select_bt_bg = 0x7f0200aa;
		public static final int delete_song = 0x7f0200ab;
		public static final int device_manager_flag = 0x7f0200ac;
		public static final int device_more = 0x7f0200ad;
		public static final int dialog_left_bg = 0x7f0200ae;
		public static final int dialog_right_bg = 0x7f0200af;
		public static final int discover_music_square = 0x7f0200b0;
		public static final int discover_music_square_selector = 0x7f0200b1;
		public static final int discovery_menu_22tracks_selector = 0x7f0200b2;
		public static final int discovery_menu_concert_selector = 0x7f0200b3;
		public static final int discovery_menu_gaana_selector = 0x7f0200b4;
		public static final int discovery_menu_pandora_selector = 0x7f0200b5;
		public static final int discovery_menu_tunein_selector = 0x7f0200b6;
		public static final int discovery_top_image = 0x7f0200b7;
		public static final int dot_focused = 0x7f0200b8;
		public static final int dot_normal = 0x7f0200b9;
		public static final int download_ex_normal = 0x7f0200ba;
		public static final int download_ex_select = 0x7f0200bb;
		public static final int download_path_no_sdcard = 0x7f0200bc;
		public static final int download_pic = 0x7f0200bd;
		public static final int download_song = 0x7f0200be;
		public static final int easy_connect_is_ok = 0x7f0200bf;
		public static final int easy_connect_is_ok_default = 0x7f0200c0;
		public static final int easy_offonline_background = 0x7f0200c1;
		public static final int edit_bg = 0x7f0200c2;
		public static final int edit_disable_bg = 0x7f0200c3;
		public static final int edit_input_background = 0x7f0200c4;
		public static final int editext_playlist_icon = 0x7f0200c5;
		public static final int edittext = 0x7f0200c6;
		public static final int empty_music_list = 0x7f0200c7;
		public static final int error_no_net = 0x7f0200c8;
		public static final int favourite_music_item_selector = 0x7f0200c9;
		public static final int firmware_update_dialog_bg = 0x7f0200ca;
		public static final int flang = 0x7f0200cb;
		public static final int flang_selector = 0x7f0200cc;
		public static final int focus_image_default1 = 0x7f0200cd;
		public static final int focus_image_default2 = 0x7f0200ce;
		public static final int focus_image_default3 = 0x7f0200cf;
		public static final int focus_image_default4 = 0x7f0200d0;
		public static final int focus_image_default5 = 0x7f0200d1;
		public static final int focus_image_default6 = 0x7f0200d2;
		public static final int fw_update_ico = 0x7f0200d3;
		public static final int gaana_normal_icon = 0x7f0200d4;
		public static final int gaana_select_icon = 0x7f0200d5;
		public static final int guide_connect_background = 0x7f0200d6;
		public static final int guide_connect_background_default = 0x7f0200d7;
		public static final int guide_connect_faild = 0x7f0200d8;
		public static final int guide_float_icon_cn = 0x7f0200d9;
		public static final int guide_float_icon_en = 0x7f0200da;
		public static final int guide_float_icon_tw = 0x7f0200db;
		public static final int guide_icon = 0x7f0200dc;
		public static final int guide_progress = 0x7f0200dd;
		public static final int guidialog_left_selector = 0x7f0200de;
		public static final int guidialog_right_selector = 0x7f0200df;
		public static final int help = 0x7f0200e0;
		public static final int hide_pass_icon = 0x7f0200e1;
		public static final int history = 0x7f0200e2;
		public static final int history_s = 0x7f0200e3;
		public static final int history_selector = 0x7f0200e4;
		public static final int hot_anchor_line = 0x7f0200e5;
		public static final int hot_announcer = 0x7f0200e6;
		public static final int hot_sound = 0x7f0200e7;
		public static final int ic_action_search = 0x7f0200e8;
		public static final int ic_action_search_2bg = 0x7f0200e9;
		public static final int ic_action_search_bg = 0x7f0200ea;
        public static final int ic_launcher=0x7f0200eb;
        public static final int ic_launcher_default=0x7f0200ec;
        public static final int ic_pulltorefresh_arrow=0x7f0200ed;
        public static final int icon_star=0x7f0200ee;
        public static final int icon_star_c=0x7f0200ef;
        public static final int igb__return_home=0x7f0200f0;
        public static final int igb__shar_song=0x7f0200f1;
        public static final int igb_collection_on=0x7f0200f2;
        public static final int igb_collection_out=0x7f0200f3;
        public static final int input_pass_flag=0x7f0200f4;
        public static final int input_pass_flag_default=0x7f0200f5;
        public static final int input_shape=0x7f0200f6;
        public static final int input_shape2=0x7f0200f7;
        public static final int input_shape_bg_color_0f0f10=0x7f0200f8;
        public static final int input_shape_bg_color_f0f0f0=0x7f0200f9;
        public static final int input_shape_bg_color_fff2f2f3=0x7f0200fa;
        public static final int input_shape_margin_10=0x7f0200fb;
        public static final int input_shape_rectangle=0x7f0200fc;
        public static final int input_user_flag=0x7f0200fd;
        public static final int input_user_flag_default=0x7f0200fe;
        public static final int input_verify_email=0x7f0200ff;
        public static final int input_verify_email_default=0x7f020100;
        public static final int input_verify_flag=0x7f020101;
        public static final int input_verify_flag_default=0x7f020102;
        public static final int inputbox_bg_orange=0x7f020103;
        public static final int item_normal_background=0x7f020104;
        public static final int item_normal_bg=0x7f020105;
        public static final int item_select_background=0x7f020106;
        public static final int item_selected_bg=0x7f020107;
        public static final int jazz=0x7f020108;
        public static final int jazz_selector=0x7f020109;
        public static final int land_font=0x7f020339;
        public static final int light_dimmer=0x7f02010a;
        public static final int light_music=0x7f02010b;
        public static final int light_music_selector=0x7f02010c;
        public static final int lightwhite=0x7f02033a;
        public static final int list_item_line=0x7f02010d;
        public static final int listview_divider_line=0x7f02010e;
        public static final int listview_item_selector=0x7f02010f;
        public static final int listview_item_selector_default=0x7f020110;
        public static final int listview_line=0x7f020111;
        public static final int listview_textcolor_click=0x7f020112;
        public static final int ll_number_picker=0x7f020113;
        public static final int loading1=0x7f020114;
        public static final int loading1_default=0x7f020115;
        public static final int loading_0=0x7f020116;
        public static final int loading_1=0x7f020117;
        public static final int loading_2=0x7f020118;
        public static final int loading_3=0x7f020119;
        public static final int loading_4=0x7f02011a;
        public static final int loading_5=0x7f02011b;
        public static final int loading_finish_faild=0x7f02011c;
        public static final int loading_finish_success=0x7f02011d;
        public static final int local_music_delete_bt_selector=0x7f02011e;
        public static final int local_music_delete_bt_selector_default=0x7f02011f;
        public static final int local_music_normal_icon=0x7f020120;
        public static final int local_music_select_icon=0x7f020121;
        public static final int local_radio_icon=0x7f020122;
        public static final int local_singles_listview_line=0x7f020123;
        public static final int localmusic_menu_buttomline=0x7f020124;
        public static final int location=0x7f020125;
        public static final int location_radio_icon=0x7f020126;
        public static final int location_s=0x7f020127;
        public static final int location_selector=0x7f020128;
        public static final int lock=0x7f020129;
        public static final int login_app_icon=0x7f02012a;
        public static final int login_bottom_background=0x7f02012b;
        public static final int login_button=0x7f02012c;
        public static final int login_button_normal=0x7f02012d;
        public static final int login_button_select=0x7f02012e;
        public static final int login_cancel_selector=0x7f02012f;
        public static final int login_edit_background=0x7f020130;
        public static final int login_edit_delete_icon=0x7f020131;
        public static final int login_input_background=0x7f020132;
        public static final int login_left_button_click=0x7f020133;
        public static final int login_pass_error=0x7f020134;
        public static final int login_right_button_click=0x7f020135;
        public static final int login_select_bt_bg=0x7f020136;
        public static final int login_submit_button_normal=0x7f020137;
        public static final int login_submit_selector=0x7f020138;
        public static final int login_top_background=0x7f020139;
        public static final int logo_bg=0x7f02033b;
        public static final int main_item_textcolor=0x7f02013a;
        public static final int main_menu_bar_controller_selector=0x7f02013b;
        public static final int main_menu_bar_more_selector=0x7f02013c;
        public static final int main_menu_bar_music_selector=0x7f02013d;
        public static final int main_menu_bar_myself_selector=0x7f02013e;
        public static final int main_menu_bottom=0x7f02013f;
        public static final int main_menu_item_selector=0x7f020140;
        public static final int main_menu_item_text_selector=0x7f020141;
        public static final int main_top_background=0x7f020142;
        public static final int manager_bt_select_bg=0x7f020143;
        public static final int menu_alarm_clock=0x7f020144;
        public static final int menu_alarm_clock_ex=0x7f020145;
        public static final int menu_collect=0x7f020146;
        public static final int menu_collect_ex=0x7f020147;
        public static final int menu_collect_select_ex=0x7f020148;
        public static final int menu_more_ex=0x7f020149;
        public static final int menu_share=0x7f02014a;
        public static final int menu_share_ex=0x7f02014b;
        public static final int menu_shortcut_playlist=0x7f02014c;
        public static final int menu_shortcut_playlist_ex=0x7f02014d;
        public static final int mini_bar_pause=0x7f02014e;
        public static final int mini_bar_play=0x7f02014f;
        public static final int mini_bg=0x7f020150;
        public static final int mini_default_album=0x7f020151;
        public static final int mini_music_prepare=0x7f020152;
        public static final int mini_progress_bg1=0x7f020153;
        public static final int mini_progress_bg2=0x7f020154;
        public static final int mini_progress_style=0x7f020155;
        public static final int mini_progress_style_default=0x7f020156;
        public static final int mini_push_to_device=0x7f020157;
        public static final int mode_cable_normal=0x7f020158;
        public static final int mode_cable_normal_default=0x7f020159;
        public static final int mode_cable_selected=0x7f02015a;
        public static final int mode_cable_selected_default=0x7f02015b;
        public static final int mode_cable_selector=0x7f02015c;
        public static final int mode_cable_selector_default=0x7f02015d;
        public static final int mode_wireless_normal=0x7f02015e;
        public static final int mode_wireless_normal_default=0x7f02015f;
        public static final int mode_wireless_selected=0x7f020160;
        public static final int mode_wireless_selected_default=0x7f020161;
        public static final int mode_wireless_selector=0x7f020162;
        public static final int mode_wireless_selector_default=0x7f020163;
        public static final int modify_name_icon=0x7f020164;
        public static final int modify_pass_icon=0x7f020165;
        public static final int more_classify_icon=0x7f020166;
        public static final int more_item_close=0x7f020167;
        public static final int more_item_icon=0x7f020168;
        public static final int more_item_icon_off=0x7f020169;
        public static final int more_item_icon_selector=0x7f02016a;
        public static final int more_item_lookoff=0x7f02016b;
        public static final int more_item_lookon=0x7f02016c;
        public static final int more_item_lookon_up=0x7f02016d;
        public static final int more_item_seekbar_button=0x7f02016e;
        public static final int more_item_seekbar_top=0x7f02016f;
        public static final int more_item_song=0x7f020170;
        public static final int more_menu_clicked=0x7f020171;
        public static final int more_menu_normal=0x7f020172;
        public static final int morebox_add_icon=0x7f020173;
        public static final int morebox_delete_img=0x7f020174;
        public static final int morebox_img_head_new=0x7f020175;
        public static final int morebox_thumb=0x7f020176;
        public static final int morebox_update_img=0x7f020177;
        public static final int multi_speaker_setup=0x7f020178;
        public static final int music_album_background=0x7f020179;
        public static final int music_album_background2=0x7f02017a;
        public static final int music_box_key_background=0x7f02017b;
        public static final int music_box_key_background_cn=0x7f02017c;
        public static final int music_box_normal=0x7f02017d;
        public static final int music_box_normal_default=0x7f02017e;
        public static final int music_box_selected=0x7f02017f;
        public static final int music_box_selected_default=0x7f020180;
        public static final int music_box_selector=0x7f020181;
        public static final int music_box_selector_default=0x7f020182;
        public static final int music_egg_key_background=0x7f020183;
        public static final int music_egg_key_background_cn=0x7f020184;
        public static final int music_egg_normal=0x7f020185;
        public static final int music_egg_normal_default=0x7f020186;
        public static final int music_egg_selected=0x7f020187;
        public static final int music_egg_selected_default=0x7f020188;
        public static final int music_egg_selector=0x7f020189;
        public static final int music_egg_selector_default=0x7f02018a;
        public static final int music_favourite=0x7f02018b;
        public static final int music_favourite_clicked=0x7f02018c;
        public static final int music_menu_clicked=0x7f02018d;
        public static final int music_menu_normal=0x7f02018e;
        public static final int music_online=0x7f02018f;
        public static final int music_online_clicked=0x7f020190;
        public static final int music_play_norm=0x7f020191;
        public static final int music_play_progress_background=0x7f020192;
        public static final int music_play_progress_background_select=0x7f020193;
        public static final int music_play_progress_frame=0x7f020194;
        public static final int music_player_opt_line=0x7f020195;
        public static final int music_player_topbar_background=0x7f020196;
        public static final int music_player_topbar_grey_background=0x7f020197;
        public static final int music_prepare=0x7f020198;
        public static final int music_progress_bar=0x7f020199;
        public static final int music_progressbar_left_img=0x7f02019a;
        public static final int music_progressbar_right_img=0x7f02019b;
        public static final int music_progresse_playermore=0x7f02019c;
        public static final int music_progressex_bar=0x7f02019d;
        public static final int music_progressex_bar_inter=0x7f02019e;
        public static final int music_radio_icon=0x7f02019f;
        public static final int music_search_background=0x7f0201a0;
        public static final int music_self_folder=0x7f0201a1;
        public static final int music_square_background=0x7f0201a2;
        public static final int music_voice_list=0x7f0201a3;
        public static final int music_voice_list_clicked=0x7f0201a4;
        public static final int musical_appreciation=0x7f0201a5;
        public static final int musicbox_device_dmc=0x7f0201a6;
        public static final int musicbox_phone_device=0x7f0201a7;
        public static final int musicbox_status_connected=0x7f0201a8;
        public static final int musicbox_status_disconnect=0x7f0201a9;
        public static final int musicboxcom_device_dmc=0x7f0201aa;
        public static final int my_favorite_topicon=0x7f0201ab;
        public static final int my_favorites_normal=0x7f0201ac;
        public static final int my_favorites_select=0x7f0201ad;
        public static final int my_favorites_selector=0x7f0201ae;
        public static final int my_main_account=0x7f0201af;
        public static final int my_playlist=0x7f0201b0;
        public static final int my_user_change_password=0x7f0201b1;
        public static final int my_user_exit=0x7f0201b2;
        public static final int my_user_exit_default=0x7f0201b3;
        public static final int mylike_cover_pause=0x7f0201b4;
        public static final int mylike_cover_play=0x7f0201b5;
        public static final int mylike_cover_push=0x7f0201b6;
        public static final int mylike_cover_push_normal=0x7f0201b7;
        public static final int myself_download_normal=0x7f0201b8;
        public static final int myself_download_select=0x7f0201b9;
        public static final int myself_download_selector=0x7f0201ba;
        public static final int myself_menu_clicked=0x7f0201bb;
        public static final int myself_menu_normal=0x7f0201bc;
        public static final int net=0x7f0201bd;
        public static final int net_s=0x7f0201be;
        public static final int net_selector=0x7f0201bf;
        public static final int new_line=0x7f0201c0;
        public static final int news_radio_icon=0x7f0201c1;
        public static final int next_button_background=0x7f0201c2;
        public static final int next_button_background_default=0x7f0201c3;
        public static final int next_button_normal_background=0x7f0201c4;
        public static final int nice_normal=0x7f0201c5;
        public static final int nice_select=0x7f0201c6;
        public static final int no_collection=0x7f0201c7;
        public static final int no_select_icon=0x7f0201c8;
        public static final int notification_ic_launcher=0x7f0201c9;
        public static final int notify_head_default_albun=0x7f0201ca;
        public static final int notify_head_icon=0x7f0201cb;
        public static final int notify_music_bg=0x7f0201cc;
        public static final int notify_music_close_noraml=0x7f0201cd;
        public static final int notify_music_close_select=0x7f0201ce;
        public static final int notify_music_next_normal=0x7f0201cf;
        public static final int notify_music_next_select=0x7f0201d0;
        public static final int notify_music_pause_normal=0x7f0201d1;
        public static final int notify_music_pause_select=0x7f0201d2;
        public static final int notify_music_play_normal=0x7f0201d3;
        public static final int notify_music_play_select=0x7f0201d4;
        public static final int notify_music_pre_noraml=0x7f0201d5;
        public static final int notify_music_pre_select=0x7f0201d6;
        public static final int notify_next_selector=0x7f0201d7;
        public static final int notify_pause_selector=0x7f0201d8;
        public static final int notify_play_selector=0x7f0201d9;
        public static final int notify_prevision_selector=0x7f0201da;
        public static final int offline=0x7f0201db;
        public static final int online=0x7f0201dc;
        public static final int online_menu_backgroud=0x7f0201dd;
        public static final int online_menu_dividers=0x7f0201de;
        public static final int online_menu_item_backgroud=0x7f0201df;
        public static final int online_menu_item_backgroud_s=0x7f0201e0;
        public static final int online_menu_item_selector=0x7f0201e1;
        public static final int online_menu_selector_default=0x7f0201e2;
        public static final int online_musiclist_item_selector=0x7f0201e3;
        public static final int online_playlist_bt_bg=0x7f0201e4;
        public static final int online_playlist_collect_icon=0x7f0201e5;
        public static final int online_playlist_default_background=0x7f0201e6;
        public static final int online_playlist_header_opt_background=0x7f0201e7;
        public static final int online_playlist_header_opt_select=0x7f0201e8;
        public static final int online_playlist_header_opt_select1=0x7f0201e9;
        public static final int online_playlist_info_bg=0x7f0201ea;
        public static final int online_playlist_nice_icon=0x7f0201eb;
        public static final int online_playlist_nocollect_icon=0x7f0201ec;
        public static final int online_playlist_nocollect_icon_ex=0x7f0201ed;
        public static final int online_playlist_nocollect_icon_select_ex=0x7f0201ee;
        public static final int online_playlist_opt_alarm=0x7f0201ef;
        public static final int online_playlist_opt_alarm_select=0x7f0201f0;
        public static final int online_playlist_opt_collet=0x7f0201f1;
        public static final int online_playlist_opt_collet_select=0x7f0201f2;
        public static final int online_playlist_opt_colors=0x7f0201f3;
        public static final int online_playlist_opt_colors_check_color_default=0x7f0201f4;
        public static final int online_playlist_opt_colors_check_color_ea5529=0x7f0201f5;
        public static final int online_playlist_opt_nice=0x7f0201f6;
        public static final int online_playlist_opt_nice_select=0x7f0201f7;
        public static final int online_playlist_opt_onekey=0x7f0201f8;
        public static final int online_playlist_opt_onekey_select=0x7f0201f9;
        public static final int online_playlist_opt_share=0x7f0201fa;
        public static final int online_playlist_top_album_background=0x7f0201fb;
        public static final int online_playlist_top_author_image=0x7f0201fc;
        public static final int online_playlist_top_nice_image=0x7f0201fd;
        public static final int online_playlist_top_nice_image_ex=0x7f0201fe;
        public static final int online_playlist_top_nice_image_select_ex=0x7f0201ff;
        public static final int online_playlist_top_playtimes_image=0x7f020200;
        public static final int online_playlist_top_playtimes_image_ex=0x7f020201;
        public static final int operating=0x7f020202;
        public static final int operating_s=0x7f020203;
        public static final int operating_selector=0x7f020204;
        public static final int opt_button_normal=0x7f020205;
        public static final int other_baidu_icon=0x7f020206;
        public static final int other_baidu_item_selector=0x7f020207;
        public static final int other_baidu_select_icon=0x7f020208;
        public static final int other_duomi_icon=0x7f020209;
        public static final int other_duomi_item_selector=0x7f02020a;
        public static final int other_duomi_select_icon=0x7f02020b;
        public static final int other_hame_icon=0x7f02020c;
        public static final int other_hame_item_selector=0x7f02020d;
        public static final int other_hame_select_icon=0x7f02020e;
        public static final int other_kugou_icon=0x7f02020f;
        public static final int other_kugou_item_selector=0x7f020210;
        public static final int other_kugou_select_icon=0x7f020211;
        public static final int other_kuwo_icon=0x7f020212;
        public static final int other_kuwo_item_selector=0x7f020213;
        public static final int other_kuwo_select_icon=0x7f020214;
        public static final int other_qqmusic_icon=0x7f020215;
        public static final int other_qqmusic_item_selector=0x7f020216;
        public static final int other_qqmusic_select_icon=0x7f020217;
        public static final int other_tiantian_icon=0x7f020218;
        public static final int other_tiantian_item_selector=0x7f020219;
        public static final int other_tiantian_slelct_icon=0x7f02021a;
        public static final int other_wyy_item_selector=0x7f02021b;
        public static final int other_wyy_select_icon=0x7f02021c;
        public static final int other_wyy_ucib=0x7f02021d;
        public static final int other_xiami_icon=0x7f02021e;
        public static final int other_xiami_item_selector=0x7f02021f;
        public static final int other_xiami_select_icon=0x7f020220;
        public static final int pandira_normal_icon=0x7f020221;
        public static final int pandira_select_icon=0x7f020222;
        public static final int pandora_agent_image=0x7f020223;
        public static final int pandora_already_login=0x7f020224;
        public static final int pandora_create_browsre_genre=0x7f020225;
        public static final int pandora_create_stations=0x7f020226;
        public static final int pandora_not_login=0x7f020227;
        public static final int play_contorller_select=0x7f020228;
        public static final int play_list_played=0x7f020229;
        public static final int play_list_played_default=0x7f02022a;
        public static final int player_ablum_defaultex=0x7f02022b;
        public static final int player_add2_mylike=0x7f02022c;
        public static final int player_add2_mylike_click=0x7f02022d;
        public static final int player_add2_mylike_selector=0x7f02022e;
        public static final int player_album_bg=0x7f02022f;
        public static final int player_alredy_add2_mylike=0x7f020230;
        public static final int player_alredy_add2_mylike_click=0x7f020231;
        public static final int player_alredy_add2_mylike_select=0x7f020232;
        public static final int player_alredy_add2_mylike_selector=0x7f020233;
        public static final int player_buttom_bg=0x7f020234;
        public static final int player_contorller_normal=0x7f020235;
        public static final int player_contorller_select=0x7f020236;
        public static final int player_contorller_selector=0x7f020237;
        public static final int player_model_queue_hover_selector=0x7f020238;
        public static final int player_model_random_selector=0x7f020239;
        public static final int player_model_random_selector2=0x7f02023a;
        public static final int player_model_repeate_hover_selector=0x7f02023b;
        public static final int player_model_repeate_hover_selector2=0x7f02023c;
        public static final int player_model_repeate_sequence2=0x7f02023d;
        public static final int player_model_sequence_selector=0x7f02023e;
        public static final int player_model_single_hover_selector=0x7f02023f;
        public static final int player_model_single_hover_selector2=0x7f020240;
        public static final int player_more=0x7f020241;
        public static final int player_more_button=0x7f020242;
        public static final int player_more_click=0x7f020243;
        public static final int player_more_disable=0x7f020244;
        public static final int player_more_selector=0x7f020245;
        public static final int player_music_album_bg=0x7f020246;
        public static final int player_music_progress_bg=0x7f020247;
        public static final int player_musicbox_alredy_push=0x7f020248;
        public static final int player_musicbox_alredy_push_inter=0x7f020249;
        public static final int player_musicbox_normal=0x7f02024a;
        public static final int player_musicbox_select=0x7f02024b;
        public static final int player_musicbox_selector=0x7f02024c;
        public static final int player_next_disable=0x7f02024d;
        public static final int player_next_normal=0x7f02024e;
        public static final int player_next_select=0x7f02024f;
        public static final int player_next_selector=0x7f020250;
        public static final int player_pause_normal=0x7f020251;
        public static final int player_pause_select=0x7f020252;
        public static final int player_pause_selector=0x7f020253;
        public static final int player_play_normal=0x7f020254;
        public static final int player_play_select=0x7f020255;
        public static final int player_play_selector=0x7f020256;
        public static final int player_previous_disable=0x7f020257;
        public static final int player_previous_normal=0x7f020258;
        public static final int player_previson_selector=0x7f020259;
        public static final int player_privision_select=0x7f02025a;
        public static final int player_progress_more_normal=0x7f02025b;
        public static final int player_progress_more_select=0x7f02025c;
        public static final int player_progress_more_thumb=0x7f02025d;
        public static final int player_progress_normal=0x7f02025e;
        public static final int player_progress_select=0x7f02025f;
        public static final int player_progress_thumb=0x7f020260;
        public static final int player_progress_thumb1=0x7f020261;
        public static final int player_progress_thumb_inter=0x7f020262;
        public static final int playlist_album=0x7f020263;
        public static final int playlist_comment_image=0x7f020264;
        public static final int playlist_default=0x7f020265;
        public static final int playlist_default1=0x7f020266;
        public static final int playlist_default2=0x7f020267;
        public static final int playlist_default3=0x7f020268;
        public static final int playlist_default4=0x7f020269;
        public static final int playlist_default5=0x7f02026a;
        public static final int playlist_default6=0x7f02026b;
        public static final int playlist_default7=0x7f02026c;
        public static final int playlist_default8=0x7f02026d;
        public static final int playlist_default9=0x7f02026e;
        public static final int playlist_nice_image=0x7f02026f;
        public static final int playlist_nice_select_image=0x7f020270;
        public static final int playlist_pause=0x7f020271;
        public static final int playlist_play=0x7f020272;
        public static final int playmode_repeate_queue_hover=0x7f020273;
        public static final int playmode_repeate_queue_hover_click=0x7f020274;
        public static final int playmode_repeate_queue_hover_disable=0x7f020275;
        public static final int playmode_repeate_random_hover=0x7f020276;
        public static final int playmode_repeate_random_hover_click=0x7f020277;
        public static final int playmode_repeate_sequence=0x7f020278;
        public static final int playmode_repeate_sequence_click=0x7f020279;
        public static final int playmode_repeate_single_hover=0x7f02027a;
        public static final int playmode_repeate_single_hover_click=0x7f02027b;
        public static final int popu_add=0x7f02027c;
        public static final int popu_add_to_mylove=0x7f02027d;
        public static final int popu_alarm=0x7f02027e;
        public static final int popu_control=0x7f02027f;
        public static final int popu_down=0x7f020280;
        public static final int popu_editext_playlist=0x7f020281;
        public static final int popu_preset=0x7f020282;
        public static final int popu_remove=0x7f020283;
        public static final int popu_share=0x7f020284;
        public static final int popu_upload=0x7f020285;
        public static final int popwindow_bg=0x7f020286;
        public static final int preset_1=0x7f020287;
        public static final int preset_2=0x7f020288;
        public static final int preset_3=0x7f020289;
        public static final int preset_4=0x7f02028a;
        public static final int preset_5=0x7f02028b;
        public static final int preset_6=0x7f02028c;
        public static final int preset_header_bcakground=0x7f02028d;
        public static final int preset_header_return_home=0x7f02028e;
        public static final int progress_ape=0x7f02028f;
        public static final int progress_image=0x7f020290;
        public static final int progress_image_default=0x7f020291;
        public static final int progress_style=0x7f020292;
        public static final int push_select_icon=0x7f020293;
        public static final int qq=0x7f020294;
        public static final int radio_categories_backgroud=0x7f020295;
        public static final int radiogroup_bg=0x7f020296;
        public static final int radiogroup_bg_color_default=0x7f020297;
        public static final int radiogroup_bg_color_f0f0f0=0x7f020298;
        public static final int rank_default=0x7f020299;
        public static final int rank_item_selector=0x7f02029a;
        public static final int recent_play_normal=0x7f02029b;
        public static final int recent_play_select=0x7f02029c;
        public static final int recent_play_selector=0x7f02029d;
        public static final int recent_radio_icon=0x7f02029e;
        public static final int recommend_more_icon=0x7f02029f;
        public static final int remove_normal=0x7f0202a0;
        public static final int remove_select=0x7f0202a1;
        public static final int rest_alarm_default=0x7f0202a2;
        public static final int scanning_1=0x7f0202a3;
        public static final int scanning_10=0x7f0202a4;
        public static final int scanning_10_default=0x7f0202a5;
        public static final int scanning_11=0x7f0202a6;
        public static final int scanning_11_default=0x7f0202a7;
        public static final int scanning_12=0x7f0202a8;
        public static final int scanning_12_default=0x7f0202a9;
        public static final int scanning_1_default=0x7f0202aa;
        public static final int scanning_2=0x7f0202ab;
        public static final int scanning_2_default=0x7f0202ac;
        public static final int scanning_3=0x7f0202ad;
        public static final int scanning_3_default=0x7f0202ae;
        public static final int scanning_4=0x7f0202af;
        public static final int scanning_4_default=0x7f0202b0;
        public static final int scanning_5=0x7f0202b1;
        public static final int scanning_5_default=0x7f0202b2;
        public static final int scanning_6=0x7f0202b3;
        public static final int scanning_6_default=0x7f0202b4;
        public static final int scanning_7=0x7f0202b5;
        public static final int scanning_7_default=0x7f0202b6;
        public static final int scanning_8=0x7f0202b7;
        public static final int scanning_8_default=0x7f0202b8;
        public static final int scanning_9=0x7f0202b9;
        public static final int scanning_9_default=0x7f0202ba;
        public static final int scanning_dialog_bg=0x7f0202bb;
        public static final int scanning_over=0x7f0202bc;
        public static final int scanning_over_default=0x7f0202bd;
        public static final int scanning_top=0x7f0202be;
        public static final int search_album=0x7f0202bf;
        public static final int search_background=0x7f0202c0;
        public static final int search_button=0x7f0202c1;
        public static final int search_edit_background=0x7f0202c2;
        public static final int search_glass=0x7f0202c3;
        public static final int search_item_bg=0x7f0202c4;
        public static final int search_sound=0x7f0202c5;
        public static final int search_unpress=0x7f0202c6;
        public static final int seekbar_style=0x7f0202c7;
        public static final int seekbar_style_default=0x7f0202c8;
        public static final int select_icon=0x7f0202c9;
        public static final int select_playlist_type_bg=0x7f0202ca;
        public static final int self_create_music_item_selector=0x7f0202cb;
        public static final int selfplaylist_addmusic_bg=0x7f0202cc;
        public static final int set_guide=0x7f0202cd;
        public static final int set_music_equipment=0x7f0202ce;
        public static final int set_music_volume_add=0x7f0202cf;
        public static final int set_music_volume_inc=0x7f0202d0;
        public static final int set_preset=0x7f0202d1;
        public static final int set_router=0x7f0202d2;
        public static final int set_wifi_background=0x7f0202d3;
        public static final int shadow=0x7f0202d4;
        public static final int share_blog=0x7f0202d5;
        public static final int share_friends=0x7f0202d6;
        public static final int share_qq=0x7f0202d7;
        public static final int share_song=0x7f0202d8;
        public static final int share_wechat=0x7f0202d9;
        public static final int shen=0x7f0202da;
        public static final int shen_s=0x7f0202db;
        public static final int shen_select=0x7f0202dc;
        public static final int show_pass_icon=0x7f0202dd;
        public static final int signal0=0x7f0202de;
        public static final int signal0_default=0x7f0202df;
        public static final int signal1=0x7f0202e0;
        public static final int signal1_default=0x7f0202e1;
        public static final int signal2=0x7f0202e2;
        public static final int signal2_default=0x7f0202e3;
        public static final int signal3=0x7f0202e4;
        public static final int signal3_default=0x7f0202e5;
        public static final int signal4=0x7f0202e6;
        public static final int signal4_default=0x7f0202e7;
        public static final int singer_default=0x7f0202e8;
        public static final int sleep_time=0x7f0202e9;
        public static final int sousuo=0x7f0202ea;
        public static final int spoken=0x7f0202eb;
        public static final int spoken_select=0x7f0202ec;
        public static final int spoken_select_selector=0x7f0202ed;
        public static final int spots_radio_icon=0x7f0202ee;
        public static final int ssid_hide_bg=0x7f0202ef;
        public static final int start_background=0x7f0202f0;
        public static final int start_background_activation=0x7f0202f1;
        public static final int start_background_default=0x7f0202f2;
        public static final int start_background_fanti_default=0x7f0202f3;
        public static final int start_hame_name=0x7f0202f4;
        public static final int store_icon=0x7f0202f5;
        public static final int subject_more=0x7f0202f6;
        public static final int submit_alarm_default=0x7f0202f7;
        public static final int sync_2_nfc_normal=0x7f0202f8;
        public static final int sync_2_nfc_selected=0x7f0202f9;
        public static final int talk_radio_icon=0x7f0202fa;
        public static final int textview_bg=0x7f0202fb;
        public static final int today_top_line=0x7f0202fc;
        public static final int top_bar_btn_normal=0x7f0202fd;
        public static final int top_bar_btn_selected=0x7f0202fe;
        public static final int top_bar_select_line=0x7f0202ff;
        public static final int topprodcasts_radio_icon=0x7f020300;
        public static final int tracks22_normal_icon=0x7f020301;
        public static final int tracks22_select_icon=0x7f020302;
        public static final int trending_radio_icon=0x7f020303;
        public static final int tunein_button_selector=0x7f020304;
        public static final int tunein_control_preset_background=0x7f020305;
        public static final int tunein_main_topbar_selector=0x7f020306;
        public static final int tunein_normai_icon=0x7f020307;
        public static final int tunein_search=0x7f020308;
        public static final int tunein_select_icon=0x7f020309;
        public static final int udisk_enable_bg=0x7f02030a;
        public static final int update_number_1=0x7f02030b;
        public static final int update_number_2=0x7f02030c;
        public static final int upgrade=0x7f02030d;
        public static final int uplayer_background=0x7f02030e;
        public static final int upload_online_playlist_icon=0x7f02030f;
        public static final int verifycode_bg_normal=0x7f020310;
        public static final int verifycode_bg_select=0x7f020311;
        public static final int verifycode_bg_selector=0x7f020312;
        public static final int voice_box_key_background=0x7f020313;
        public static final int voice_box_key_background_cn=0x7f020314;
        public static final int voice_box_normal=0x7f020315;
        public static final int voice_box_normal_default=0x7f020316;
        public static final int voice_box_selected=0x7f020317;
        public static final int voice_box_selected_default=0x7f020318;
        public static final int voice_box_selector=0x7f020319;
        public static final int voice_box_selector_default=0x7f02031a;
        public static final int voice_music_item_selector=0x7f02031b;
        public static final int web_login_code_image=0x7f02031c;
        public static final int web_login_icon=0x7f02031d;
        public static final int week_item_bg=0x7f02031e;
        public static final int week_normal=0x7f02031f;
        public static final int week_select=0x7f020320;
        public static final int weichat=0x7f020321;
        public static final int wheel_bg=0x7f020322;
        public static final int wheel_val=0x7f020323;
        public static final int wifi_close_input_et=0x7f020324;
        public static final int wifi_list_hide_more=0x7f020325;
        public static final int wifi_list_show_more=0x7f020326;
        public static final int wifi_lock=0x7f020327;
        public static final int wifi_pass_type=0x7f020328;
        public static final int wifi_status_background=0x7f020329;
        public static final int wireless_connect_icon=0x7f02032a;
        public static final int world_music=0x7f02032b;
        public static final int world_music_s=0x7f02032c;
        public static final int world_music_selector=0x7f02032d;
        public static final int xiami_category_background=0x7f02032e;
        public static final int xiami_category_flag=0x7f02032f;
        public static final int xiami_header_background=0x7f020330;
        public static final int xiami_radio_guess_img=0x7f020331;
        public static final int xiami_radio_guess_normal=0x7f020332;
        public static final int xiami_radio_guess_selected=0x7f020333;
        public static final int xiami_radio_guess_selector=0x7f020334;
        public static final int xiami_singer_album=0x7f020335;
        public static final int xiami_singer_hot_music=0x7f020336;
        public static final int ximalaya_header_background=0x7f020337;
        public static final int ad_default_background=0x7f02033c;
        public static final int bg_sidebar_top=0x7f02033d;
        public static final int black_return_selector=0x7f02033e;
        public static final int check_off=0x7f02033f;
        public static final int check_on=0x7f020340;
        public static final int divide_line=0x7f020341;
        public static final int ico_device_nor=0x7f020342;
        public static final int ico_list_colect_down=0x7f020343;
        public static final int ico_list_colect_nor=0x7f020344;
        public static final int icon_default_empty=0x7f020345;
        public static final int icon_default_error=0x7f020346;
        public static final int icon_error_data_default=0x7f020347;
        public static final int icon_error_data_empty=0x7f020348;
        public static final int menu_favorite_v7_normal=0x7f020349;
        public static final int menu_favorite_v7_pressed=0x7f02034a;
        public static final int menu_nice_v7_normal=0x7f02034b;
        public static final int menu_nice_v7_pressed=0x7f02034c;
        public static final int mini_bar_album_leting=0x7f02034d;
        public static final int mini_bar_pause_selector=0x7f02034e;
        public static final int mini_bar_play_selector=0x7f02034f;
        public static final int music_play_list_anim=0x7f020350;
        public static final int online_record_add_2_playlist_normal=0x7f020351;
        public static final int online_record_add_2_playlist_press=0x7f020352;
        public static final int online_record_delete_normal=0x7f020353;
        public static final int online_record_delete_press=0x7f020354;
        public static final int online_record_dowload_normal=0x7f020355;
        public static final int online_record_dowload_press=0x7f020356;
        public static final int pic_add_connect=0x7f020357;
        public static final int player_playbreak_selector=0x7f020358;
        public static final int player_shunxu_selector=0x7f020359;
        public static final int player_suiji_selector=0x7f02035a;
        public static final int player_xunhuan1_selector=0x7f02035b;
        public static final int player_xunhuan_selector=0x7f02035c;
        public static final int playlist_more=0x7f02035d;
        public static final int playmode_repeate_hover_disable=0x7f02035e;
        public static final int shape_divider=0x7f02035f;
        public static final int shape_divider_dark=0x7f020360;
        public static final int shape_divider_dark_item=0x7f020361;
        public static final int side_bar_top_kmzd=0x7f020362;
        public static final int volume_index_bg=0x7f020363;
        public static final int volume_seek_bar_bg=0x7f020364;
        public static final int volume_seek_bar_handler=0x7f020365;
        public static final int white_return_selector=0x7f020366;
    }
    public static final class anim {
        public static final int album_replace=0x7f040000;
        public static final int album_rotate=0x7f040001;
        public static final int alpha_z=0x7f040002;
        public static final int back_left_in=0x7f040003;
        public static final int back_right_out=0x7f040004;
        public static final int base_slide_bottom_in=0x7f040005;
        public static final int base_slide_bottom_out=0x7f040006;
        public static final int base_slide_left_in=0x7f040007;
        public static final int base_slide_left_out=0x7f040008;
        public static final int base_slide_right_in=0x7f040009;
        public static final int base_slide_right_out=0x7f04000a;
        public static final int base_slide_up_in=0x7f04000b;
        public static final int base_slide_up_out=0x7f04000c;
        public static final int base_stay_orig=0x7f04000d;
        public static final int loading=0x7f04000e;
        public static final int lock_demo_in=0x7f04000f;
        public static final int lock_demo_out=0x7f040010;
        public static final int playex_activity_close=0x7f040011;
        public static final int playex_activity_open=0x7f040012;
        public static final int push_bottom_in=0x7f040013;
        public static final int push_bottom_out=0x7f040014;
        public static final int push_left_in=0x7f040015;
        public static final int push_left_out=0x7f040016;
        public static final int push_menu_in=0x7f040017;
        public static final int scanning_animation=0x7f040018;
        public static final int scanning_animation_default=0x7f040019;
        public static final int shake_umeng_socialize_cycle_5=0x7f04001a;
        public static final int shake_umeng_socialize_dlg_alpha=0x7f04001b;
        public static final int shake_umeng_socialize_dlg_scale=0x7f04001c;
        public static final int shake_umeng_socialize_edit_anim=0x7f04001d;
        public static final int shake_umeng_socialize_imageview_rotate=0x7f04001e;
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f04001f;
        public static final int slide_in_from_bottom=0x7f040020;
        public static final int slide_in_from_top=0x7f040021;
        public static final int slide_out_to_bottom=0x7f040022;
        public static final int slide_out_to_top=0x7f040023;
        public static final int umeng_socialize_fade_in=0x7f040024;
        public static final int umeng_socialize_fade_out=0x7f040025;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040026;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040027;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040028;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040029;
    }
    public static final class array {
        public static final int play_control_top=0x7f060000;
        public static final int default_image=0x7f060001;
    }
    public static final class attr {
        public static final int alarm_cancel=0x7f010000;
        public static final int back_selector=0x7f010001;
        public static final int border_color=0x7f010051;
        public static final int border_width=0x7f010050;
        public static final int category_main_topbar_bottom_line=0x7f010002;
        public static final int category_main_topbar_button=0x7f010003;
        public static final int category_main_topbar_textcolor=0x7f010004;
        public static final int channel_button=0x7f010005;
        public static final int connect_device_guide_wifi_line_bg=0x7f010006;
        public static final int connect_progress_color=0x7f010007;
        public static final int container_background=0x7f010008;
        public static final int container_color=0x7f010009;
        public static final int controll_text_color=0x7f01000a;
        public static final int controller_grid_item_bg=0x7f01000b;
        public static final int controller_grid_item_text_color=0x7f01000c;
        public static final int controller_inputmodel_left_selector=0x7f01000d;
        public static final int controller_inputmodel_mid_selector=0x7f01000e;
        public static final int controller_inputmodel_right_selector=0x7f01000f;
        public static final int controller_layout_bg=0x7f010010;
        public static final int controller_text_bg=0x7f010011;
        public static final int controller_text_color=0x7f010012;
        public static final int controller_view_bg=0x7f010013;
        public static final int easy_connect_is_ok=0x7f010014;
        public static final int easy_guide_bg=0x7f010015;
        public static final int easy_guide_title_color=0x7f010016;
        public static final int email_reget_two_color=0x7f010017;
        public static final int guide_connect_background=0x7f010018;
        public static final int header_background=0x7f010019;
        public static final int ic_launcher=0x7f01001a;
        public static final int input_mode_button=0x7f01001b;
        public static final int input_pass_flag=0x7f01001c;
        public static final int input_user_flag=0x7f01001d;
        public static final int input_verify_email=0x7f01001e;
        public static final int input_verify_flag=0x7f01001f;
        public static final int item_background=0x7f010020;
        public static final int item_layout_color=0x7f010021;
        public static final int item_parent_layout_color=0x7f010022;
        public static final int land_font_color=0x7f010023;
        public static final int line_color=0x7f010024;
        public static final int list_header_bg=0x7f010025;
        public static final int list_header_text_color=0x7f010026;
        public static final int list_item_sub_title_color=0x7f010027;
        public static final int list_item_title_color=0x7f010028;
        public static final int list_view_background=0x7f010029;
        public static final int list_view_divider=0x7f01002a;
        public static final int listview_item_selector=0x7f01002b;
        public static final int local_music_delete_bt_selector=0x7f01002c;
        public static final int login_button_text_color=0x7f01002d;
        public static final int main_adv=0x7f01002e;
        public static final int main_text_color=0x7f01002f;
        public static final int main_topbar_button=0x7f010030;
        public static final int main_topbar_textcolor=0x7f010031;
        public static final int max=0x7f010058;
        public static final int mini_bar=0x7f010032;
        public static final int mini_bar_progress_bg=0x7f010033;
        public static final int music_progressex_bar=0x7f010034;
        public static final int myself_login_button_bg=0x7f010035;
        public static final int myself_login_button_tx=0x7f010036;
        public static final int myself_login_top_background=0x7f010037;
        public static final int next_button_background=0x7f010038;
        public static final int online_playlist_opt_background=0x7f010039;
        public static final int opt_button=0x7f01003a;
        public static final int opt_button_text_color=0x7f01003b;
        public static final int play_control_top=0x7f01003c;
        public static final int play_list_played=0x7f01003d;
        public static final int player_progress_thumb=0x7f01003e;
        public static final int progress_color=0x7f01003f;
        public static final int progress_image=0x7f010040;
        public static final int qq=0x7f010041;
        public static final int radiogroup_background=0x7f010042;
        public static final int resetting_bg=0x7f010043;
        public static final int roundColor=0x7f010052;
        public static final int roundMaxColor=0x7f010053;
        public static final int roundProgressColor=0x7f010054;
        public static final int roundWidth=0x7f010055;
        public static final int scanning_animation=0x7f010044;
        public static final int seekbar_style=0x7f010045;
        public static final int status_info_background=0x7f010046;
        public static final int stroke_color=0x7f010047;
        public static final int style=0x7f01005a;
        public static final int textColor=0x7f010056;
        public static final int textIsDisplayable=0x7f010059;
        public static final int textSize=0x7f010057;
        public static final int text_color=0x7f010048;
        public static final int text_sub_color=0x7f010049;
        public static final int top_shadow=0x7f01004a;
        public static final int transparent=0x7f01004b;
        public static final int weichat=0x7f01004c;
        public static final int widget_listview=0x7f01004d;
        public static final int wifi_lock=0x7f01004e;
        public static final int xiami_category_background=0x7f01004f;
        public static final int app_add_box_reference=0x7f01005b;
        public static final int app_name_reference=0x7f01005c;
        public static final int colorAccent=0x7f01005d;
        public static final int anim_images=0x7f01005e;
        public static final int anim_texts=0x7f01005f;
        public static final int anim_text_color=0x7f010060;
        public static final int empty_icon=0x7f010061;
        public static final int empty_text=0x7f010062;
        public static final int error_icon=0x7f010063;
        public static final int loading_text=0x7f010064;
        public static final int menu=0x7f010065;
        public static final int seek_handler=0x7f010066;
        public static final int seek_index_drawable=0x7f010067;
        public static final int seek_max_progress=0x7f010068;
        public static final int seek_progress=0x7f010069;
        public static final int seek_progress_bg=0x7f01006a;
        public static final int seek_progress_height=0x7f01006b;
    }
    public static final class bool {
        public static final int api11=0x7f070000;
    }
    public static final class color {
        public static final int activation_text_font_color=0x7f08006c;
        public static final int alarm_weeks_normal=0x7f080000;
        public static final int alarm_weeks_select=0x7f080001;
        public static final int app_name_title=0x7f080002;
        public static final int bg_notification_bg=0x7f080003;
        public static final int bg_notification_bt_press=0x7f080004;
        public static final int black=0x7f080005;
        public static final int blue=0x7f080006;
        public static final int build_sub_title=0x7f080007;
        public static final int build_title=0x7f080008;
        public static final int channel_list=0x7f080009;
        public static final int color1=0x7f08000a;
        public static final int color10=0x7f08000b;
        public static final int color11=0x7f08000c;
        public static final int color12=0x7f08000d;
        public static final int color13=0x7f08000e;
        public static final int color14=0x7f08000f;
        public static final int color15=0x7f080010;
        public static final int color16=0x7f080011;
        public static final int color17=0x7f080012;
        public static final int color2=0x7f080013;
        public static final int color3=0x7f080014;
        public static final int color4=0x7f080015;
        public static final int color5=0x7f080016;
        public static final int color6=0x7f080017;
        public static final int color7=0x7f080018;
        public static final int color8=0x7f080019;
        public static final int color9=0x7f08001a;
        public static final int color_18=0x7f08001b;
        public static final int color_19=0x7f08001c;
        public static final int color_20=0x7f08001d;
        public static final int color_21=0x7f08001e;
        public static final int color_22=0x7f08001f;
        public static final int color_23=0x7f080020;
        public static final int color_24=0x7f080021;
        public static final int color_3d3d3d=0x7f080022;
        public static final int connectionfail_background=0x7f080023;
        public static final int controll_text_color=0x7f08006d;
        public static final int controll_text_color_default=0x7f08006e;
        public static final int controller_station_select_font=0x7f080024;
        public static final int dark_grey=0x7f080025;
        public static final int default_main_topbar_textcolor_selector=0x7f08006f;
        public static final int delete_bt_bg=0x7f080026;
        public static final int delete_font_color=0x7f080070;
        public static final int delete_red_font=0x7f080027;
        public static final int edit_playlist_font=0x7f080028;
        public static final int focus_color=0x7f080029;
        public static final int forgot_pass_font=0x7f08002a;
        public static final int full_transparent=0x7f08002b;
        public static final int green=0x7f08002c;
        public static final int green2=0x7f08002d;
        public static final int grey=0x7f08002e;
        public static final int guide_bg=0x7f08002f;
        public static final int guide_device_list_head=0x7f080030;
        public static final int guide_device_list_number=0x7f080031;
        public static final int guide_dialog_bt_bg=0x7f080032;
        public static final int guide_dialog_line=0x7f080033;
        public static final int guide_promit_title=0x7f080034;
        public static final int guide_right_font=0x7f080035;
        public static final int guide_title=0x7f080036;
        public static final int item_background=0x7f080037;
        public static final int item_subtitle_font=0x7f080038;
        public static final int item_title_font=0x7f080039;
        public static final int land_font=0x7f08003a;
        public static final int land_font_color=0x7f080071;
        public static final int land_font_default_color=0x7f080072;
        public static final int light_blue=0x7f08003b;
        public static final int light_green=0x7f08003c;
        public static final int light_grey2=0x7f08003d;
        public static final int list_divider=0x7f08003e;
        public static final int list_item_title_color=0x7f08003f;
        public static final int listview_bg=0x7f080040;
        public static final int load_failed=0x7f080041;
        public static final int local_music_scannle_font=0x7f080042;
        public static final int local_music_subtitle_font=0x7f080043;
        public static final int local_music_top_title=0x7f080044;
        public static final int main_container_color=0x7f080045;
        public static final int main_gridview_line=0x7f080046;
        public static final int main_menu_background_selected=0x7f080047;
        public static final int main_menu_subtitle_font=0x7f080048;
        public static final int main_menu_subtitle_text_color=0x7f080073;
        public static final int main_menu_title_text_color=0x7f080074;
        public static final int main_red_color=0x7f080049;
        public static final int mainbackground=0x7f08004a;
        public static final int minibar_push_bg=0x7f08004b;
        public static final int online_menu_font_color=0x7f080075;
        public static final int online_menu_title_color=0x7f080076;
        public static final int online_playlist_author=0x7f08004c;
        public static final int online_playlist_content=0x7f08004d;
        public static final int online_playlist_opt_background=0x7f08004e;
        public static final int online_playlist_tip=0x7f08004f;
        public static final int online_playlist_title=0x7f080050;
        public static final int online_rank_number=0x7f080051;
        public static final int online_rank_playlist_content=0x7f080052;
        public static final int player_body_bg=0x7f080053;
        public static final int quick_divider=0x7f080054;
        public static final int quick_frame=0x7f080055;
        public static final int quick_page_bg=0x7f080056;
        public static final int quick_title=0x7f080057;
        public static final int quick_title_back=0x7f080058;
        public static final int quick_title_focus=0x7f080059;
        public static final int quick_title_layout_bg=0x7f08005a;
        public static final int red=0x7f08005b;
        public static final int scann_font_color=0x7f080077;
        public static final int set_button_bg=0x7f08005c;
        public static final int set_button_click_bg=0x7f08005d;
        public static final int status_info_background=0x7f08005e;
        public static final int sub_menu_button_color=0x7f080078;
        public static final int sub_menu_normal_front_color=0x7f08005f;
        public static final int sub_menu_selected_front_color=0x7f080060;
        public static final int testmusic_promit=0x7f080061;
        public static final int text_grey=0x7f080062;
        public static final int title_color=0x7f080063;
        public static final int tran_green=0x7f080064;
        public static final int trans2=0x7f080065;
        public static final int transparent=0x7f080066;
        public static final int tunein_line_color=0x7f080067;
        public static final int tunein_main_topbar_textcolor_selector=0x7f080079;
        public static final int tunein_minibar_color=0x7f080068;
        public static final int tunein_text_color=0x7f080069;
        public static final int tunein_text_sub_color=0x7f08006a;
        public static final int white=0x7f08006b;
        public static final int orange=0x7f08007a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int alarm_time_small=0x7f090002;
        public static final int controller_module_sub_title_small=0x7f090003;
        public static final int controller_module_title_small=0x7f090004;
        public static final int easy_progress_text=0x7f090005;
        public static final int font_size1=0x7f090006;
        public static final int font_size2=0x7f090007;
        public static final int font_size3=0x7f090008;
        public static final int font_size4=0x7f090009;
        public static final int font_size5=0x7f09000a;
        public static final int font_size6=0x7f09000b;
        public static final int font_size7=0x7f09000c;
        public static final int gridview_item_sub_title_small=0x7f09000d;
        public static final int gridview_item_title_large=0x7f09000e;
        public static final int gridview_item_title_small=0x7f09000f;
        public static final int guide_welcome_info=0x7f090010;
        public static final int guide_welcome_info_title=0x7f090011;
        public static final int header_more_title=0x7f090012;
        public static final int header_title=0x7f090013;
        public static final int input_edit_size=0x7f090014;
        public static final int input_edit_small=0x7f090015;
        public static final int list_item_sub_title_large=0x7f090016;
        public static final int list_item_sub_title_small=0x7f090017;
        public static final int list_item_title_large=0x7f090018;
        public static final int list_item_title_middle=0x7f090019;
        public static final int list_item_title_small=0x7f09001a;
        public static final int load_view_info_small=0x7f09001b;
        public static final int login_header_forger=0x7f09001c;
        public static final int login_info_small=0x7f09001d;
        public static final int main_top_menu=0x7f09001e;
        public static final int minibar_sub_title_small=0x7f09001f;
        public static final int minibar_title_small=0x7f090020;
        public static final int module_title_small=0x7f090021;
        public static final int opt_button_title=0x7f090022;
        public static final int playlist_other_info_small=0x7f090023;
        public static final int playlist_title_small=0x7f090024;
        public static final int radius=0x7f090025;
        public static final int sleep_time_title_small=0x7f090026;
        public static final int top_menu_title=0x7f090027;
        public static final int top_opt_title_small=0x7f090028;
        public static final int user_name_small=0x7f090029;
        public static final int user_other_info_small=0x7f09002a;
        public static final int xiami_category_tag_title=0x7f09002b;
        public static final int xiami_guess_sub_title=0x7f09002c;
        public static final int xiami_guess_title=0x7f09002d;
        public static final int dynamic_padding_large=0x7f09002e;
        public static final int dynamic_padding_middle=0x7f09002f;
        public static final int dynamic_padding_small=0x7f090030;
        public static final int global_padding_size_middle=0x7f090031;
        public static final int rectangle_item_width=0x7f090032;
    }
    public static final class menu {
        public static final int album_music_menu=0x7f0d0000;
        public static final int cloud_recent_kuke_menu=0x7f0d0001;
        public static final int cloud_recent_menu=0x7f0d0002;
        public static final int cloud_recent_radio_menu=0x7f0d0003;
        public static final int favorite_music_list_menu=0x7f0d0004;
        public static final int favorite_music_menu=0x7f0d0005;
        public static final int favorite_music_menu_kmzd=0x7f0d0006;
        public static final int favorite_radio=0x7f0d0007;
        public static final int item_data_more_kuke_menu=0x7f0d0008;
        public static final int item_data_more_menu=0x7f0d0009;
        public static final int item_data_more_menu_kmzd=0x7f0d000a;
        public static final int local_manager_menu=0x7f0d000b;
        public static final int local_recent_menu=0x7f0d000c;
        public static final int music_operator_default_menu=0x7f0d000d;
        public static final int music_operator_default_menu_kmzd=0x7f0d000e;
        public static final int music_operator_kuke_menu=0x7f0d000f;
        public static final int music_operator_myself_kuke_menu=0x7f0d0010;
        public static final int music_operator_myself_menu=0x7f0d0011;
        public static final int music_operator_myself_menu_kmzd=0x7f0d0012;
        public static final int music_operator_radio_menu=0x7f0d0013;
        public static final int my_download_menu=0x7f0d0014;
        public static final int my_local_item_menu=0x7f0d0015;
        public static final int remove_menu=0x7f0d0016;
        public static final int xiami_language_menu=0x7f0d0017;
    }
}
