package com.garlanix.music;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

// Holds resource id constants, some of them picked by app type or language, plus helpers that
// load strings, drawables and layouts from the skin package.
public class AppResMgr {

	 /**
	  * Every field here is fixed once, when the class is first loaded. The fields that call
	  * AppContext or AppConfig are initialised in the same pass, so even reading a plain string id
	  * needs those calls to succeed. If any of them throws, class initialisation fails and every
	  * later use of AppResMgr fails as well. A change of app type after loading is never seen by
	  * these fields.
	  */
	 public 		static final int string_search_tip                 		= R.string.search_tip;
	  public  		static final int string_search_songs              		= R.string.search_songs;
	  public  		static final int string_search_album              		= R.string.search_album;
	  public  		static final int string_searching                  	  = R.string.searching;
	  public  		static final int string_result_number             	   = R.string.result_number;
	  public  		static final int string_scann_number               	 = R.string.scann_number;
	  public 		static final int string_user_share                  	 = R.string.user_share;
	  public  		static final int string_search                   	 		= R.string.search;

	  public 		static final int string_unknow_album               	 = R.string.unknow_album;
	  public  		static final int string_unknow_singer               	= R.string.unknow_singer;
	  public  		static final int string_select_number                = R.string.select_number;
	  public  		static final int string_set_preset_tip      	       = R.string.set_preset_tip;
	  public  		static final int string_popular_music            	   = R.string.popular_music;
	  public  		static final int string_recommend_album        	     = R.string.recommend_album;
	  public  		static final int string_recommend_music         	   = R.string.recommend_music;
	  public  		static final int string_scanning_songs            	  = R.string.scanning_songs;
	  public  		static final int string_registration_email_prompt = R.string.registration_email_prompt;
	  public  		static final int string_search_content_empty 			 = R.string.search_content_empty;
	  public  		static final int string_user_or_pass_not_empty 		= R.string.user_or_pass_not_empty;
	  public  		static final int string_qq_music                     =R.string.qq_music;
	  public  		static final int string_xiami_music                    =R.string.xiami_music;
	  public  		static final int string_tiantian_music                    =R.string.tiantian_music;
	  public  		static final int string_ximalaya_music                    =R.string.ximalaya_music;
	  public  		static final int string_ximalaya_loading_voice            =R.string.ximalaya_loading_voice;
	  public  		static final int string_world_music_info                    =R.string.world_music_info;
	  public 		static final int string_re_download                          =R.string.re_download;
	  public 		static final int string_re_download_toast                          =R.string.re_download_toast;
	  public 		static final int string_re_download_error_toast                    =R.string.re_download_error_toast;
	  public 		static final int string_save                          =R.string.save;
	  public 		static final int string_save_waitting                          =R.string.save_waitting;
	  public 		static final int string_save_success                         =R.string.save_success;
	  public 		static final int string_set_ok_connecting                          =R.string.set_ok_connecting;
	  public 		static final int string_qq_or_wechat_not_modify                          =R.string.qq_or_wechat_not_modify;
	  public 		static final int string_set_wifi                          =R.string.set_wifi;
	  public 		static final int string_set_timeout                             =R.string.set_timeout;
	  public 		static final int string_set_router                            =R.string.set_router; 
	  public  		static final int string_radio_program               =R.string.radio_program;
	  public  		static final int string_radio_live                    =R.string.radio_live;                    
	  public 		static final int string_status_connected_title      =R.string.status_connected_title;
	  public 		static final int string_status_disconnected         =R.string.status_disconnected ;
	  public 		static final int string_status_connecting           =R.string.status_connecting; 
	  public   		static final int string_status_disconnecting         =R.string.status_disconnecting;
	            		        
	  public 		static final int string_select_network_mode_title    =R.string.select_network_mode_title ;
	  public 		static final int string_select_connect_box_wifi_host =R.string.select_connect_box_wifi_host;
	  public 		static final int string_wireless_connect             =R.string.wireless_connect;
	  /**
	   * The field name has no suffix, but it always points at the _lt resource, whatever the app
	   * type.
	   */
	  public  		static final int string_testmusic_title             =R.string.testmusic_title_lt;
	  public 		static final int string_setting                     =R.string.setting;
	  public 		static final int string_set                           =R.string.set;
	  public 		static final int string_set_finish                 =R.string.set_finish; 
	  public 		static final int string_start_download             =R.string.start_download;  
	  public 		static final int string_update_dowmload            =R.string.update_dowmload;
	  public 		static final int string_update_cloud_updateMsg            =R.string.update_cloud_updateMsg;
	  public 		static final int string_update_cloud_updateMsg_1201       =R.string.update_cloud_updateMsg_1201;
	  public 		static final int string_update_cloud_updateMsg_20150423   =R.string.update_cloud_updateMsg_20150423;
	  public 		static final int string_update_cloud_updateMsg_20150902   =R.string.update_cloud_updateMsg_20150902;
	  public 		static final int string_udevice_no_date            =R.string.udevice_no_date;
	  public 		static final int string_u_driver_music_list        =R.string.u_driver_music_list;
	  public 		static final int string_xiami_select_category      =R.string.xiami_select_category;
	  public  		static final int string_xiami_collection            =R.string.xiami_collection; 
	  public  		static final int string_xiami_artist                =R.string.xiami_artist;
	  public  		static final int string_xiami_guess_subtitle                =R.string.xiami_guess_subtitle;
	  public  		static final int string_xiami_get_guess_wait                       =R.string.xiami_get_guess_wait;
	  public  		static final int string_xiami_url_is_null              =R.string.xiami_url_is_null;
	  public  		static final int string_xiami_listening            =R.string.xiami_listening;
	  /**
	   * The field name and the resource name differ. This id refers to web_login_code, not
	   * web_login.
	   */
	  public  		static final int string_web_login  					=R.string.web_login_code;
	  public  		static final int string_web_login_web_code          =R.string.web_login_web_code;
	  public  		static final int string_web_login_get_code          =R.string.web_login_get_code;
	  public  		static final int string_xiami_all            =R.string.xiami_all; 
	  public  		static final int string_xiami_hot_songs     = R.string.xiami_hot_songs;
	  
	  public  		static final int string_system_comes             = R.string.system_comes;
	  public  		static final int string_sound_box                = R.string.sound_box;
	  public  		static final int string_select_music_box         = R.string.select_music_box;
	  public  		static final int string_set_box_com_faild        = R.string.set_box_com_faild; 
	  public  		static final int string_send_request_faild       = R.string.send_request_faild;  
	  public  		static final int string_select_set_device        = R.string.select_set_device;
	  public  		static final int string_send_request             =R.string.send_request;
	  public  		static final int string_register_fast             =R.string.register_fast;              
	  public  		static final int string_select_device             =R.string.select_device;
	  public  		static final int string_the_sound_of_yntr          =R.string.the_sound_of_yntr;
	  public  		static final int string_send_success_msg          =R.string.send_success_msg;
	  public  		static final int string_send_login_msg           =R.string.send_login_msg;
	  public  		static final int string_send_again               =R.string.send_again;
	  public  		static final int string_qq_client_inavailable       =R.string.qq_client_inavailable;
	  public  		static final int string_wechat_client_inavailable =R.string.wechat_client_inavailable;  
	  public  		static final int string_select_language            = R.string.select_language;
	  public  		static final int string_select_language_all        =R.string.select_language_all;
	  public  		static final int string_select_language_huayu      =R.string.select_language_huayu;
	  public  		static final int string_select_language_riben      =R.string.select_language_riben;
	  public  		static final int string_select_language_oumei      =R.string.select_language_oumei;
	  public  		static final int string_select_language_hanguo      =R.string.select_language_hanguo;
	  public  		static final int string_wifi_disconnect          =R.string.wifi_disconnect;
	  public  		static final int string_select_sleep_time          =R.string.select_sleep_time;
	  public  		static final int string_sleep_time_cur_play        =R.string.sleep_time_cur_play;
	  public  		static final int string_sleep_time_5               =R.string.sleep_time_5;
	  public  		static final int string_sleep_time_10              =R.string.sleep_time_10;
	  public  		static final int string_sleep_time_15              =R.string.sleep_time_15;
	  public  		static final int string_sleep_time_30              =R.string.sleep_time_30;
	  public  		static final int string_sleep_time_45              =R.string.sleep_time_45;
	  public  		static final int string_sleep_time_60              =R.string.sleep_time_60; 
	  public  		static final int string_sleep_time_set             =R.string.sleep_time_set;
	  public  		static final int string_sleep_time_over            =R.string.sleep_time_over; 
	  public  		static final int string_spoken                     =R.string.spoken; 
	  public  		static final int string_sleep_time_set2            =R.string.sleep_time_set2;
	  public  		static final int string_select_all                 =R.string.select_all;
	  public  		static final int string_select_uncheck             =R.string.select_uncheck;
	  public  		static final int string_remove_from_playlist       =R.string.remove_from_playlist;
	  public  		static final int string_remove_success             =R.string.remove_success;
	  public  		static final int string_remove_fail                =R.string.remove_fail;
	  public  		static final int string_select_cover               =R.string.select_cover; 
	  public  		static final int string_share                      =R.string.share; 
	  /**
	   * The field names describe the share targets in their own words. The resources they point at
	   * are share2_WechatMoments and share2_SinaWeibo.
	   */
	  public  		static final int string_share2_Circle_friends      =R.string.share2_WechatMoments;
	  public  		static final int string_share2_Micro_blog          =R.string.share2_SinaWeibo;
	  public  		static final int string_share2_WeChat              =R.string.share2_WeChat;
	  public  		static final int string_share2_qq                  =R.string.share2_qq;
	  public  		static final int string_share_canceled             =R.string.share_canceled;
	  public  		static final int string_share_completed            =R.string.share_completed;
	  public  		static final int string_share_failed               =R.string.share_failed;
	  public  		static final int string_share_song                 =R.string.share_song;
	  public  		static final int string_verify_pass_time           =R.string.verify_pass_time;
	  public  		static final int string_verify_not_empty           =R.string.verify_not_empty;
	  /**
	   * Like testmusic_title, these register ids always use the _lt resources and do not switch on
	   * app type.
	   */
	  public  		static final int string_register_hame_account          =R.string.register_hame_account_lt;
	  public  		static final int string_skip                       =R.string.skip;  
	  public  		static final int string_show_pass                  =R.string.show_pass;
	  public  		static final int string_singer                     =R.string.singer;
	  public  		static final int string_singles                    =R.string.singles;
	  public  		static final int string_red_watting                =R.string.red_watting; 
	  public  		static final int string_upgrade                    =R.string.upgrade;
	  public  		static final int string_reconnect_faild            =R.string.reconnect_faild;
	  public  		static final int string_upgrade_complete           =R.string.upgrade_complete;
	  public  		static final int string_sure                       =R.string.sure;  
	  public  		static final int string_sure_delete_file           =R.string.sure_delete_file;   
	  public  		static final int string_request_faild              =R.string.request_faild;
	  
	  public  		static final int string_voice                 =R.string.voice;   
	  public  		static final int string_play_times                 =R.string.play_times;
	  public  		static final int string_register_faild             =R.string.register_faild;
	  public  		static final int string_register_faild_error       =R.string.register_faild_error;
	  public  		static final int string_register_success           =R.string.register_success_lt;
	  public  		static final int string_related                    =R.string.related;
	  public  		static final int string_songs                      =R.string.songs;
	  public  		static final int string_retract                    =R.string.retract;
	  public  		static final int string_radio                    =R.string.radio;
	  public  		static final int string_share_radio                    =R.string.share_radio; 
	  public  		static final int string_select_week                    =R.string.select_week;
	  public  		static final int string_tuesday                    =R.string.tuesday;
	  public  		static final int string_wednesday                  =R.string.wednesday;
	  public  		static final int string_thursday                   =R.string.thursday;
	  public  		static final int string_saturday                   =R.string.saturday;
	  public  		static final int string_sunday                     =R.string.sunday;
	  public  		static final int string_reading                    =R.string.reading;
	  public  		static final int string_recent_play                    =R.string.recent_play;
	  public  		static final int string_self_create_music_list      =R.string.self_create_music_list;
	  public		static final int string_user_phone_number          =R.string.user_phone_number;
	  public		static final int string_submit_report              =R.string.submit_report;
	  public		static final int string_tracks22                   =R.string.tracks22;
	  public		static final int string_tunein                     =R.string.tunein;
	  public		static final int string_tunein_radio               =R.string.tunein_radio;
	  public		static final int string_unit                       =R.string.unit;
	  
	  public   		static final int string_set_watting                =R.string.set_watting;  
	  public   		static final int string_set_skip                   =R.string.set_skip;        
	  public   		static final int string_uplay_faild                 =R.string.uplay_faild;        
	  public   		static final int string_set_faild                   =R.string.set_faild;        
	  public   		static final int string_register_pass_hine          =R.string.register_pass_hine;
	  public   		static final int string_set_faild2                  =R.string.set_faild2;
	  public   		static final int string_register_hame_login         =R.string.register_hame_login_lt;      
	  public   		static final int string_register_faild_already_register             =R.string.register_faild_already_register;
	  public   		static final int string_register_faild_vcode_error    =R.string.register_faild_vcode_error;
	  public   		static final int string_request_tip                   =R.string.request_tip;           
	  public   		static final int string_set_guide                     =R.string.set_guide;     //设置引导 
	  public   		static final int string_set_network                   =R.string.set_network;     //网络设置
	                               
	  public   		static final int string_upgrade_complete_for_cloud         =R.string.upgrade_complete_for_cloud;  
	  
	  public   		static final int string_upgrade_failed_not_connect_cloud   =R.string.upgrade_failed_not_connect_cloud;
	  public   		static final int string_upgrade_firmware_for_cloud          =R.string.upgrade_firmware_for_cloud; 
  
  
  	public  static final int style_Dialog                 =R.style.Dialog;
	public  static final int style_NoBorderDialog                  =R.style.NoBorderDialog;
	public  static final int style_AnimBottom                      =R.style.AnimBottom;
	public  static final int style_CustomProgressDialog            =R.style.CustomProgressDialog;
	public  static final int style_Dialog_Fullscreen               =R.style.Dialog_Fullscreen; 
	/**
	 * For the theme, app type 0 picks AppTheme_Default and every other value picks AppTheme_Inter.
	 * The drawables below test for type 1 instead. A type other than 0 or 1 therefore gets the
	 * Inter theme together with the _default drawables.
	 */
	public  static final int style_AppTheme                      = AppContext.getAppType() == 0 ? R.style.AppTheme_Default : R.style.AppTheme_Inter;
	
	
	public  static final int string_reading_error                  =R.string.reading_error;
	public  static final int string_reading_error_text             =R.string.reading_error_text; 
	public  static final int string_song_delete                    =R.string.song_delete;
	public  static final int string_song_delete_tips               =R.string.song_delete_tips;
	public  static final int string_recentpaly_music_not_exist     =R.string.recentpaly_music_not_exist;
	public  static final int string_recentpaly_music_not_exist_text  =R.string.recentpaly_music_not_exist_text;        
	public  static final int string_upload_complete                 =R.string.upload_complete;
	public  static final int string_upload_failed                   =R.string.upload_failed;
	public  static final int string_upload_ing           =R.string.upload_ing;      
	public  static final int string_upload_music_isbig              =R.string.upload_music_isbig;
	public  static final int string_users_upload                    =R.string.users_upload;
	
	
	  
	  public  static final int string_playlist_hint                      =R.string.playlist_hint;
	  public  static final int string_playlist_description               =R.string.playlist_description;
	  public  static final int string_rename_playlist                    =R.string.rename_playlist;
	  public  static final int string_the_playlist_isempty               =R.string.the_playlist_isempty;
	  public  static final int string_remove                             =R.string.remove;
	  public  static final int string_playlist_alredy_exit               =R.string.playlist_alredy_exit;
	  public  static final int string_remove_collect_ok                   =R.string.remove_collect_ok;
	  public  static final int string_playList_is_collect                 =R.string.playList_is_collect;
	  
	  public  static final int string_playlist_exit                        =R.string.playlist_exit;
	  public  static final int string_playlist_author                      =R.string.playlist_author;
	  public  static final int string_playlist_name_Invalid                =R.string.playlist_name_Invalid;  
	                   
	                   
	  public   static final int string_reget                               =R.string.reget;
	  public   static final int string_send_delete_request                  =R.string.send_delete_request;
	  public   static final int string_request_sure_delete                  =R.string.request_sure_delete;
	  
	  public   static final int  string_verification_code =R.string.verification_code;  
	                                  
	  public   static final int string_wan_lan_ip_same_error =R.string.wan_lan_ip_same_error;
	  public   static final int string_static_ip_format_error  =R.string.static_ip_format_error;
	  public   static final int string_submask_ip_format_error =R.string.submask_ip_format_error;
	  public   static final int string_static_ip_info_empty    =R.string.static_ip_info_empty ;
	                    
	 
	 public static final int string_photo =R.string.photo;

	  
	 // ==============  start_background ============================
	  
	  public static final int     drawable_start_background_default             =AppConfig.getIsFanti() ? R.drawable.start_background_default : R.drawable.start_background_fanti_default;

	 // ==============  linkstatedialog ============================
		  
	  public static final int     drawable_voice_box_selector             =AppContext.getAppType() == 1 ? R.drawable.voice_box_selector : R.drawable.voice_box_selector_default;   
      /**
       * App type 1 gets the plain resource, and any other type gets the _default one. The same
       * rule applies to every selector in this group.
       */
      public static final int     drawable_music_box_selector             =AppContext.getAppType() == 1 ? R.drawable.music_box_selector : R.drawable.music_box_selector_default;  
      
      
	  public static final int     drawable_music_egg_selector                  =AppContext.getAppType() == 1 ? R.drawable.music_egg_selector : R.drawable.music_egg_selector_default;  
      
	  public static final int     drawable_mode_cable_selector             =AppContext.getAppType() == 1 ? R.drawable.mode_cable_selector : R.drawable.mode_cable_selector_default;  
      public static final int     drawable_mode_wireless_selector          =AppContext.getAppType() == 1 ? R.drawable.mode_wireless_selector : R.drawable.mode_wireless_selector_default;  
      public static final int     drawable_next_button_background          =AppContext.getAppType() == 1 ? R.drawable.next_button_background : R.drawable.next_button_background_default;  
      
	  
	  public       static final int string_please_select_play_device  =R.string.please_select_play_device;
	
	   
	   public static final int string_please_input_key=R.string.please_input_key;
	   public static final int string_please_delete_alarm=R.string.please_delete_alarm;
	   public static final int string_push_tobox_failed=R.string.push_tobox_failed;
		
		
	  public static final int string_sync_need_near_tip =R.string.sync_need_near_tip;
	  
	  public static final int string_scanning                    =R.string.scanning;
	  
	  public static final int string_start_voice_set                    =R.string.start_voice_set;
	  
	  public static final int string_published_comment =R.string.published_comment;
	  
	  public static final int string_publish_comment_faild =R.string.publish_comment_faild;
	  
	  public static final int string_upload_online_playlist =R.string.upload_online_playlist;
	  
	  public static final int string_upload_playlist_null =R.string.upload_playlist_null;
	  
	  public static final int string_please_long_push_mkey =R.string.please_long_push_mkey;
	  
	  public static final int string_uploaded_soon =R.string.uploaded_soon;
	  
	  /**
	   * The icons and the app name in this block follow the same rule. Type 1 gets the plain
	   * resource, and any other type gets _default, default_ or _lt. The app name is the one
	   * string id that is chosen by app type.
	   */
	  public static final int  drawable_input_user_flag          = AppContext.getInstance().getAppType() == 1 ? R.drawable.input_user_flag : R.drawable.input_user_flag_default;
	  public static final int  drawable_input_pass_flag          = AppContext.getInstance().getAppType() == 1 ? R.drawable.input_pass_flag : R.drawable.input_pass_flag_default;
	  public static final int  drawable_my_user_exit             = AppContext.getInstance().getAppType() == 1 ? R.drawable.my_user_exit : R.drawable.my_user_exit_default;
	  public static final int  string_app_name                   = AppContext.getInstance().getAppType() == 1 ? R.string.app_name : R.string.app_name_lt;
	  public static final  int  drawable_alarm_on                 = AppContext.getAppType() == 1 ? R.drawable.alarm_on : R.drawable.default_alarm_on;
	  public static final  int  drawable_ic_launcher              = AppContext.getAppType() == 1 ? R.drawable.ic_launcher : R.drawable.ic_launcher_default;
	  public static final  int  drawable_scanning_over            = AppContext.getAppType() == 1 ? R.drawable.scanning_over :R.drawable.scanning_over_default ;
	  /**
	   * The five signal levels, 0 through 4, must all come from the same variant set. Keep the
	   * five conditions identical so the icons cannot mix sets.
	   */
	  public static final  int  drawable_signal0                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal0 :R.drawable.signal0_default;
	  public static final  int  drawable_signal1                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal1 :R.drawable.signal1_default;
	  public static final  int  drawable_signal2                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal2 :R.drawable.signal2_default;
	  public static final  int  drawable_signal3                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal3 :R.drawable.signal3_default;
	  public static final  int  drawable_signal4                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal4 :R.drawable.signal4_default;
	  
	  public static final int string_please_long_push_mkey_box=R.string.please_long_push_mkey_box;
	  public static final int string_please_long_push_mkey_egg=R.string.please_long_push_mkey_egg;
	  
	  public static final int string_preset_play =R.string.preset_play;
	  
	  public static final int string_predefined_channel_not_set_tip=R.string.predefined_channel_not_set_tip;
	  
	  public static final int  string_radio_mode_is_not_support_mode_switch=R.string.radio_mode_is_not_support_mode_switch;
	  public static final int  string_udriver_mode_is_not_support_mode_switch=R.string.udriver_mode_is_not_support_mode_switch;
	  
	  
	 public static final int string_pull_to_refresh_pull_label              =R.string.pull_to_refresh_pull_label;
	 
	  public   static final int string_pull_to_refresh_release_label              =R.string.pull_to_refresh_release_label;
	  
		 public static final int string_pull_to_refresh_refreshing_label              =R.string.pull_to_refresh_refreshing_label;
	 
	 public         static final int string_reconnect_faild_lastwifi=R.string.reconnect_faild_lastwifi;

	
	 //================ get string =====================
	  public String getString(int id) {
	        // This reads the string from the "com.garlanix.activity" package, not from this app's own
	        // resources. The id must therefore be valid in that package's resource table.
	        String str = null;
	        try {
	            // AppContext.mContext must already be set. A null here raises
	            // NullPointerException, which this method does not catch, so it reaches the
	            // caller. A new package context is created on every call.
	            Context skinContext = AppContext.mContext.createPackageContext(
	                    "com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
	            // An id that the package does not hold throws Resources.NotFoundException. Only
	            // NameNotFoundException is caught below, so this exception also reaches the
	            // caller.
	            str = skinContext.getResources().getString(id);
	        } catch (PackageManager.NameNotFoundException e) {
	        	// If the package is not installed, callers get the literal text "unknow" instead
	        	// of null. They cannot tell it apart from a real string with the same text.
	        	str ="unknow";
	        	Log.e("error","createPackageContext exception: " + e);
	            e.printStackTrace();
	        }
	        return str;
	    }
	 
	 
	//================ get drawable =====================
	  public  Drawable getDrawable(int id) {
        // This stays null when the package cannot be found, so callers must check the result
        // before use. A bad id or a null mContext throws instead of returning null.
        Drawable drawable = null;
        try {
            // Like getString, this creates a fresh package context on every call and resolves the
            // id against "com.garlanix.activity".
            Context skinContext = AppContext.mContext.createPackageContext("com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
            drawable = skinContext.getResources().getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
        	 Log.e("error","createPackageContext exception: " + e);
            e.printStackTrace();
        }
        return drawable;
    }

	//================ get getLayout =====================
	  public  View getLayout(Context mContext, int resId) {
        // Any failure leaves this null: a missing package, a bad id, a null mContext or an
        // inflation error. All exceptions are swallowed below and nothing is logged, unlike
        // getString and getDrawable.
        View xml = null;
        // The inflater comes from the caller's context, while the layout XML comes from the skin
        // package. Views are created with the caller's context, so resources referenced inside the
        // layout are resolved there.
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            Context skinContext = AppContext.mContext.createPackageContext("com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
            // The layout is inflated with a null root. The returned view is the layout's root, not
            // attached to any parent. Its layout_* attributes are not turned into layout params
            // until it is added to a parent.
            XmlResourceParser parser = skinContext.getResources().getLayout(resId);
            //设置给自己 view实例 
            xml = mInflater.inflate(parser, null);
        } catch (Exception e) {
        }
        // Callers must treat a null result as "layout not available".
        return xml;
    }
	  
	  public  XmlResourceParser getLayout(int resId) {
	        // This returns null on any failure, silently, in the same way as the Context overload.
	        XmlResourceParser parser = null;
	        try {
	            Context skinContext = AppContext.mContext.createPackageContext("com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
	            parser = skinContext.getResources().getLayout(resId);
	        } catch (Exception e) {
	        }
	        // The caller receives an open XmlResourceParser and owns it. It should be closed once
	        // parsing is done.
	        return parser;
	    }
	  
	 
	  
	    /**
	     * This is the same array instance as R.styleable.RoundProgressBar, not a copy. Changing
	     * its elements changes the generated array for every user.
	     */
	    public  final static  int[] styleable_RoundProgressBar                   	=R.styleable.RoundProgressBar;
		/**
		 * These are hand-written positions into styleable_RoundProgressBar, used to read a
		 * TypedArray obtained with that array. Each one must equal the index of its attribute in
		 * the generated array. For example, roundColor must sit at index 0 and max at index 6.
		 * Adding, removing or renaming an attribute of RoundProgressBar can shift those positions,
		 * and then these values must be updated to match.
		 */
		public  final static int styleable_RoundProgressBar_roundColor 			=0;		
		public  final static  int styleable_RoundProgressBar_roundMaxColor 		=1;
		public  final static int styleable_RoundProgressBar_roundProgressColor 	=2;
		public  final static int styleable_RoundProgressBar_roundWidth 			=3;
		public  final static int styleable_RoundProgressBar_textColor 				=4;
		public  final static int styleable_RoundProgressBar_textSize 				=5;
		public  final static int styleable_RoundProgressBar_max 				=6;
		   
}
