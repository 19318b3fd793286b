/*
 * Maps names used in code to Android resource ids, and offers four helpers that resolve an id
 * through the resources of a separately installed package instead of this app's own. Most fields
 * copy one R field directly. A few near the end choose between two R fields by testing
 * AppContext.getAppType() or AppConfig.getIsFanti(), so those choices are made once, while the
 * class initialises, and then hold for the life of the process. The helpers are instance methods
 * that share the static AppContext.mContext, which must be set before any of them runs. A
 * RoundProgressBar attribute array and its hard-coded index constants close the class.
 */
package com.garlanix.music;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Holds each resource id under a second public name so other classes read the id from here instead
 * of from R. R has no import, so it resolves to com.garlanix.music.R and the class must stay in this
 * package. Each field holds the same int as the R field it copies, so renaming or deleting a
 * resource breaks compilation here before any caller runs.
 *
 * Central table of Android resource ids, one static final int per entry. Each field copies the
 * matching field of the generated R class when this class is initialised, so it always holds the
 * id from the same build. Ids are regenerated whenever resources are added, removed or renamed.
 * That means these values must never be saved to preferences or a database, or sent off the
 * device, to be read back later; store a name or an app-level key instead. The fields hold only
 * integer ids. Getting the actual drawable or inflating the layout still needs a Context or
 * Resources at the call site.
 *
 * Holds int aliases of R.id values under a layout_id_ prefix, so callers can reach view ids
 * through this one class. Each field equals the R.id field on its right. If an id is renamed in a
 * layout XML, this class stops compiling until the right-hand side is updated, while the left-hand
 * name can stay as it is.
 *
 * 资源管理类,用于获取资源id.
 *
 * Single place that maps code-side names to generated resource IDs. Every field copies a value
 * from R, so a renamed or deleted resource breaks the build here first, and the numbers can change
 * between builds. Never persist these values in preferences, files or databases. Keep them in
 * memory and pass them straight to resource calls. All fields are plain int whatever the resource
 * type, so the compiler cannot catch a string ID passed where a layout is expected.
 */
public class AppResMgr {

	// drawable
	public final static int drawable_add_to_mylove = R.drawable.add_to_mylove;
	/**
	 * Drawable ids go to calls that take a resource id, such as ImageView.setImageResource or
	 * View.setBackgroundResource. To get a Drawable object, the id must first go through
	 * Resources.getDrawable. Passing the int where a Drawable is expected will not compile.
	 * Passing it where a colour int is expected will compile, and the id is then read as a colour
	 * value.
	 */
	public final static int drawable_add_to_playlist = R.drawable.add_to_playlist;
	/**
	 * Left-hand names in this block are drawable_ followed by the resource name, so searching for
	 * a resource name also finds its alias. The exceptions are noted where they occur. New entries
	 * that keep the pattern stay findable the same way.
	 */
	public final static int drawable_all_music_item_selector = R.drawable.all_music_item_selector;

	/**
	 * Blank lines and grouping mean nothing to the compiler, but declaration order sets static
	 * initialisation order. The plain copies from R do not depend on one another and can be
	 * regrouped. The fields near the end that call AppContext and AppConfig run those calls in
	 * textual order, so moving them changes when those calls happen relative to the rest of the
	 * class.
	 */
	public final static int drawable_delete_bt_bg = R.drawable.delete_bt_bg;
	/**
	 * edit_disable_bg and the player_*_disable entries further down are separate resources from
	 * their enabled counterparts. Nothing in this class links a pair, so a control that changes
	 * look when disabled must switch to the other id itself.
	 */
	public final static int drawable_edit_disable_bg = R.drawable.edit_disable_bg;
	/**
	 * The spellings here and on the next line are copied exactly from the resource names, and the
	 * two differ from each other. If either resource is renamed, only the matching right-hand side
	 * must change; the alias can keep its current name.
	 */
	public static final int drawable_defalut_not_land_icon = R.drawable.defalut_not_land_icon;
	public static final int drawable_defalt_land_icon = R.drawable.defalt_land_icon;
	/**
	 * default_audio_selector and default_audio two lines down are distinct resources with distinct
	 * ids. The int alone does not say which kind of drawable XML it names, so check the resource
	 * file before swapping one for the other.
	 */
	public static final int drawable_default_audio_selector = R.drawable.default_audio_selector;
	public static final int drawable_audio_spoken_selector = R.drawable.audio_spoken_selector;
	public static final int drawable_default_audio = R.drawable.default_audio;
	/**
	 * The two loading_finish_ entries are alternatives that calling code picks between. This class
	 * holds no logic that chooses one, so the condition that decides lives with the caller.
	 */
	public static final int drawable_loading_finish_faild = R.drawable.loading_finish_faild;
	public static final int drawable_loading_finish_success = R.drawable.loading_finish_success;
	/**
	 * Like every entry in this block, operating is used only as an id. Asking for a drawable that
	 * the current configuration does not provide makes Resources.getDrawable throw
	 * Resources.NotFoundException at the call site, not here.
	 */
	public static final int drawable_operating = R.drawable.operating;
	public final static int drawable_back_selector = R.drawable.back_selector;
	public final static int drawable_item_selected_bg = R.drawable.item_selected_bg;
	/**
	 * listview_item_selector here and listview_item_selector_default a few lines below name two
	 * resources. Swapping one alias for the other at a call site changes which XML is drawn, even
	 * though the names read alike.
	 */
	public final static int drawable_listview_item_selector = R.drawable.listview_item_selector;
	public final static int drawable_lock = R.drawable.lock;
	/**
	 * The style selectors from here (classical, country, light_music, chinese_music, then jazz and
	 * location below, and world_music further on) each copy their own R field. None of them share
	 * an id, so an equality test between any two of them is false.
	 */
	public final static int drawable_classical_selector = R.drawable.classical_selector;
	public final static int drawable_country_selector = R.drawable.country_selector;
	public final static int drawable_light_music_selector = R.drawable.light_music_selector;
	public final static int drawable_chinese_music_selector = R.drawable.chinese_music_selector;
	/**
	 * delete_song and download_song are plain drawables, not selectors. Showing a pressed state
	 * with them needs a separate state list or code that swaps ids by hand.
	 */
	public final static int drawable_delete_song = R.drawable.delete_song;
	public final static int drawable_download_song = R.drawable.download_song;
	public final static int drawable_listview_item_selector_default = R.drawable.listview_item_selector_default;
	public final static int drawable_listview_line = R.drawable.listview_line;
	/**
	 * my_favorites_selector and myself_download_selector have look-alike entries further down,
	 * default_my_favorites_normal and default_myself_download_normal. Each of the four is its own
	 * resource and its own id.
	 */
	public final static int drawable_my_favorites_selector = R.drawable.my_favorites_selector;
	public final static int drawable_myself_download_selector = R.drawable.myself_download_selector;
	public final static int drawable_jazz_selector = R.drawable.jazz_selector;
	public final static int drawable_location_selector = R.drawable.location_selector;
	/**
	 * music_box_key_background and music_egg_key_background sit beside voice_box_key_background
	 * further down. These three backgrounds never share an id, so a caller that needs one per
	 * device kind must choose the matching field.
	 */
	public final static int drawable_music_box_key_background = R.drawable.music_box_key_background;
	public final static int drawable_music_egg_key_background = R.drawable.music_egg_key_background;
	public final static int drawable_music_favourite = R.drawable.music_favourite;
	/**
	 * player_play_normal is a separate resource from player_play_selector three lines later. Code
	 * that sets one and later compares a stored id against the other will find no match.
	 */
	public final static int drawable_player_play_normal = R.drawable.player_play_normal;
	/**
	 * The pause and play selectors hold different ids, so a play/pause toggle swaps between these
	 * two values. previson is the spelling in R and must be kept on the right-hand side.
	 */
	public final static int drawable_player_pause_selector = R.drawable.player_pause_selector;
	public final static int drawable_player_next_selector = R.drawable.player_next_selector;
	public final static int drawable_player_play_selector = R.drawable.player_play_selector;
	public final static int drawable_player_previson_selector = R.drawable.player_previson_selector;
	/**
	 * These four lines form two normal/select pairs, one for progress_more and one for progress.
	 * Each pair is switched by setting the other id; neither value can be derived from its
	 * partner.
	 */
	public static final int drawable_player_progress_more_normal = R.drawable.player_progress_more_normal;
	public static final int drawable_player_progress_more_select = R.drawable.player_progress_more_select;
	public final static int drawable_player_progress_normal = R.drawable.player_progress_normal;
	public final static int drawable_player_progress_select = R.drawable.player_progress_select;

	/**
	 * An R.anim id in the middle of the drawables; the prefix, not the position in the file, shows
	 * the resource type. Load it with AnimationUtils.loadAnimation(context, anim_loading), not as
	 * a drawable.
	 */
	public final static int anim_loading = R.anim.loading;

	/**
	 * editext_playlist_icon is a different resource from popu_editext_playlist further down, even
	 * though the two share most of a name.
	 */
	public static final int drawable_editext_playlist_icon = R.drawable.editext_playlist_icon;

	/**
	 * hide_pass_icon here and show_pass_icon further down are separate aliases. Being far apart in
	 * the file does not unlink them: a visibility toggle that uses one usually needs the other,
	 * and both must stay in step if either resource is renamed.
	 */
	public final static int drawable_hide_pass_icon = R.drawable.hide_pass_icon;
	public final static int drawable_modify_pass_icon = R.drawable.modify_pass_icon;
	public final static int drawable_modify_name_icon = R.drawable.modify_name_icon;

	/**
	 * The default_ entries below are separate resources from similarly named ones later:
	 * default_set_router versus set_router, default_upgrade versus upgrade, default_set_guide
	 * versus set_guide, default_push_select_icon versus push_select_icon. Each such pair is two
	 * ids.
	 */
	public final static int drawable_default_myself_download_normal = R.drawable.default_myself_download_normal;
	public final static int drawable_default_my_favorites_normal = R.drawable.default_my_favorites_normal;
	public final static int drawable_default_my_playlist = R.drawable.default_my_playlist;
	public final static int drawable_default_local_music_normal_icon = R.drawable.default_local_music_normal_icon;
	public final static int drawable_default_recent_play_normal = R.drawable.default_recent_play_normal;
	public final static int drawable_default_help = R.drawable.default_help;
	public final static int drawable_default_category_all = R.drawable.default_category_all;
	public final static int drawable_default_push_select_icon = R.drawable.default_push_select_icon;
	/**
	 * Same value as drawable_music_album_default further down, because both copy
	 * R.drawable.default_album_image. Comparing the two fields gives true, and renaming that
	 * resource means editing both right-hand sides.
	 */
	public final static int drawable_default_album_image = R.drawable.default_album_image;
	public final static int drawable_default_set_router = R.drawable.default_set_router;
	public final static int drawable_default_upgrade = R.drawable.default_upgrade;
	public final static int drawable_default_set_guide = R.drawable.default_set_guide;
	public final static int drawable_default_set_music_equipment = R.drawable.default_set_music_equipment;
	/**
	 * drawable_alarm_clock and drawble_alarm_clock further down both copy R.drawable.alarm_clock,
	 * so they hold the same int and either works at a call site. alarm_clock_setting and
	 * default_alarm_clock_setting below are two different resources.
	 */
	public final static int drawable_alarm_clock = R.drawable.alarm_clock;
	public final static int drawable_alarm_cancel = R.drawable.alarm_cancel;
	public final static int drawable_default_header_image = R.drawable.default_header_image;
	public final static int drawable_default_music_voice_list = R.drawable.default_music_voice_list;

	/**
	 * Each menu_*_ex entry is a separate resource from its plain counterpart.
	 * menu_collect_select_ex and menu_collect_ex form a selected/unselected pair that differ only
	 * by id, so showing the collected state means setting the other field.
	 */
	public final static int drawable_menu_share_ex = R.drawable.menu_share_ex;
	public final static int drawable_menu_share = R.drawable.menu_share;
	public final static int drawable_menu_collect_select_ex = R.drawable.menu_collect_select_ex;
	public final static int drawable_menu_collect_ex = R.drawable.menu_collect_ex;
	public final static int drawable_menu_alarm_clock_ex = R.drawable.menu_alarm_clock_ex;
	public final static int drawable_menu_collect = R.drawable.menu_collect;
	public final static int drawable_menu_alarm_clock = R.drawable.menu_alarm_clock;
	/**
	 * menu_shortcut_playlist_ex and menu_shortcut_playlist are again two ids. menu_more_ex stands
	 * alone among these.
	 */
	public final static int drawable_menu_shortcut_playlist_ex = R.drawable.menu_shortcut_playlist_ex;
	public final static int drawable_menu_shortcut_playlist = R.drawable.menu_shortcut_playlist;
	public final static int drawable_menu_more_ex = R.drawable.menu_more_ex;
	/**
	 * alarm_clock_setting and default_alarm_clock_setting on the next line name two resources and
	 * hold two different ids.
	 */
	public final static int drawable_alarm_clock_setting = R.drawable.alarm_clock_setting;
	public final static int drawable_default_alarm_clock_setting = R.drawable.default_alarm_clock_setting;
	/**
	 * Each play-mode selector has a second variant whose name ends in 2, and the variant is a
	 * different resource. Code that uses the two sets keeps both ids for every mode and decides
	 * which set applies; this class does not.
	 */
	public final static int drawable_player_model_random_selector = R.drawable.player_model_random_selector;
	public final static int drawable_player_model_random_selector2 = R.drawable.player_model_random_selector2;
	public final static int drawable_player_model_repeate_hover_selector = R.drawable.player_model_repeate_hover_selector;
	public final static int drawable_player_model_repeate_hover_selector2 = R.drawable.player_model_repeate_hover_selector2;
	public final static int drawable_player_model_single_hover_selector = R.drawable.player_model_single_hover_selector;
	public final static int drawable_player_model_single_hover_selector2 = R.drawable.player_model_single_hover_selector2;
	public final static int drawable_player_model_repeate_sequence2 = R.drawable.player_model_repeate_sequence2;
	public final static int drawable_player_model_sequence_selector = R.drawable.player_model_sequence_selector;
	/**
	 * player_ablum_defaultex is spelled as in R. Its own resource name differs from
	 * drawable_default_album_image, so the two are not interchangeable.
	 */
	public final static int drawable_player_ablum_defaultex = R.drawable.player_ablum_defaultex;
	/**
	 * add2_mylike and alredy_add2_mylike are two states stored as two ids. Showing the liked state
	 * means setting the second, and returning to the first undoes it.
	 */
	public final static int drawable_player_add2_mylike_selector = R.drawable.player_add2_mylike_selector;
	public final static int drawable_player_alredy_add2_mylike_selector = R.drawable.player_alredy_add2_mylike_selector;
	/**
	 * Here the alias adds a player_ segment that the resource name igb_collection_out does not
	 * have. The next line maps player_alredy_igb_collection_on to igb_collection_on, so a search
	 * for drawable_igb_ finds neither alias.
	 */
	public final static int drawable_player_igb_collection_out = R.drawable.igb_collection_out;
	public final static int drawable_player_alredy_igb_collection_on = R.drawable.igb_collection_on;

	/**
	 * A colour id must be turned into an ARGB value through Resources.getColor, or into a
	 * ColorStateList, before it goes to setTextColor or setBackgroundColor. Passing color_red
	 * straight to those setters compiles, and paints whatever colour the bits of the id happen to
	 * form.
	 */
	public static final int color_transparent = R.color.transparent;
	public static final int color_grey = R.color.grey;
	public static final int color_white = R.color.white;
	public static final int color_black = R.color.black;
	public static final int color_green = R.color.green;
	public static final int color_red = R.color.red;
	/**
	 * The alias name and the resource name differ: this copies R.dimen.gridview_item_title_large,
	 * so resizing that dimension also changes whatever reads this field. Read it with getDimension
	 * for float pixels or getDimensionPixelSize for a rounded int; the field holds an id, not a
	 * size.
	 */
	public final static int dimen_lrc_text_size = R.dimen.gridview_item_title_large;

	/**
	 * Colours and drawables are interleaved from here on. The prefix on the left names the kind
	 * (color_ or drawable_), and the R type on the right confirms it, so checking the right-hand
	 * side is the reliable test.
	 */
	public static final int color_main_red_color = R.color.main_red_color;
	public static final int color_online_menu_title_color = R.color.online_menu_title_color;
	public static final int drawable_online_menu_selector_default = R.drawable.online_menu_selector_default;
	public static final int drawable_online_menu_item_selector = R.drawable.online_menu_item_selector;
	/**
	 * online_menu_backgroud is spelled as in R. The three online_menu_ drawables and
	 * online_menu_title_color are four different resources of two types.
	 */
	public static final int drawable_online_menu_backgroud = R.drawable.online_menu_backgroud;
	public static final int color_land_font = R.color.land_font;

	/**
	 * arrow_right, flang_selector and net_selector are plain drawable ids with no tie to one
	 * another beyond sitting together here.
	 */
	public static final int drawable_arrow_right = R.drawable.arrow_right;
	public static final int drawable_flang_selector = R.drawable.flang_selector;
	public static final int drawable_net_selector = R.drawable.net_selector;

	/**
	 * If these ids are used with RemoteViews, they go in unchanged, for example
	 * setImageViewResource(viewId, drawable_notify_play_selector). The play and pause ids are
	 * different, so updating a notification button means sending the other one.
	 */
	public static final int drawable_notify_play_selector = R.drawable.notify_play_selector;
	public static final int drawable_notify_pause_selector = R.drawable.notify_pause_selector;
	/**
	 * albun is the spelling in R; notify_head_default_albun is a separate resource from
	 * default_album_image.
	 */
	public static final int drawable_notify_head_default_albun = R.drawable.notify_head_default_albun;
	/**
	 * cable_connect_icon here and wireless_connect_icon further down are two resources. A screen
	 * that shows one or the other according to a connection mode must choose the field itself.
	 */
	public static final int drawable_cable_connect_icon = R.drawable.cable_connect_icon;
	/**
	 * The five more_item_ entries are five ids: icon, icon_off, lookon, lookon_up and lookoff.
	 * None is derived from another, so each state a caller shows needs its own field.
	 */
	public static final int drawable_more_item_icon = R.drawable.more_item_icon;
	public static final int drawable_more_item_icon_off = R.drawable.more_item_icon_off;
	public static final int drawable_more_item_lookon = R.drawable.more_item_lookon;
	public static final int drawable_more_item_lookon_up = R.drawable.more_item_lookon_up;
	public static final int drawable_more_item_lookoff = R.drawable.more_item_lookoff;
	/**
	 * fw_update_ico and app_update_ico are separate resources; an update screen that handles both
	 * kinds picks one of the two by its own test.
	 */
	public static final int drawable_fw_update_ico = R.drawable.fw_update_ico;
	public static final int drawable_app_update_ico = R.drawable.app_update_ico;
	public static final int drawable_morebox_img_head_new = R.drawable.morebox_img_head_new;
	/**
	 * Three R.anim ids in the middle of drawables. Activity.overridePendingTransition(enterAnim,
	 * exitAnim) takes two such ids, the first for the activity coming in and the second for the
	 * one going out, so passing them in the wrong order plays the wrong motion on each.
	 */
	public static final int anim_alpha_z = R.anim.alpha_z;
	public static final int anim_back_left_in = R.anim.back_left_in;
	public static final int anim_back_right_out = R.anim.back_right_out;
	public static final int drawable_ic_pulltorefresh_arrow = R.drawable.ic_pulltorefresh_arrow;
	/**
	 * mylike_cover_play and mylike_cover_pause are a pair. A cover that toggles with playback sets
	 * one or the other, and these are separate from the playlist_play and playlist_pause ids
	 * further down.
	 */
	public static final int drawable_mylike_cover_play = R.drawable.mylike_cover_play;
	public static final int drawable_mylike_cover_pause = R.drawable.mylike_cover_pause;
	/**
	 * category_expand and category_collapse hold the two states of an expanding row as two ids;
	 * showing the new state means setting the other field.
	 */
	public static final int drawable_category_expand = R.drawable.category_expand;
	public static final int drawable_category_collapse = R.drawable.category_collapse;
	/**
	 * Two colour ids placed among drawables. Read them through Resources.getColor before use, as
	 * with the other color_ fields.
	 */
	public static final int color_local_music_subtitle_font = R.color.local_music_subtitle_font;
	public static final int color_status_info_background = R.color.status_info_background;
	/**
	 * online_playlist_opt_collet is spelled as in R. The opt_nice, opt_collet, top_nice and
	 * nocollect entries each come as a plain/select pair, and each half has its own id.
	 */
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
	/**
	 * online_playlist_default_background and classical_header_background are single drawables. The
	 * other _header_background aliases further down are separate resources.
	 */
	public static final int drawable_online_playlist_default_background = R.drawable.online_playlist_default_background;
	public static final int drawable_classical_header_background = R.drawable.classical_header_background;

	/**
	 * The nineteen category_default_img entries run from img0 to img18. Nothing here promises the
	 * ids are consecutive, so code that picks one by position should list these fields in an int[]
	 * and index it. Index 7 then gives drawable_category_default_img7, and index 19 is past the
	 * end of that array.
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

	/**
	 * The alias name ends in disconnected, but the resource is musicbox_status_disconnect; a
	 * search for the resource name finds this line only by that shorter spelling.
	 */
	public static final int drawable_musicbox_status_connected = R.drawable.musicbox_status_connected;
	public static final int drawable_musicbox_status_disconnected = R.drawable.musicbox_status_disconnect;
	/**
	 * listview_bg is a colour id, not a drawable. Hand it to View.setBackgroundResource, or
	 * resolve it with getColor before using setBackgroundColor.
	 */
	public static final int color_listview_bg = R.color.listview_bg;
	/**
	 * controller_inputmodel_mid1_selector, mid_selector and mid_default_selector are three
	 * different resources, and three ids.
	 */
	public static final int drawable_controller_inputmodel_mid1_selector = R.drawable.controller_inputmodel_mid1_selector;
	public static final int drawable_controller_inputmodel_mid_selector = R.drawable.controller_inputmodel_mid_selector;
	public static final int drawable_controller_inputmodel_mid_default_selector = R.drawable.controller_inputmodel_mid_default_selector;
	/**
	 * my_playlist here and default_my_playlist earlier are two resources, even though both names
	 * contain my_playlist.
	 */
	public static final int drawable_my_playlist = R.drawable.my_playlist;

	/**
	 * default_control_preset_background has no link to the preset_1 to preset_6 drawables further
	 * down beyond its name.
	 */
	public static final int drawable_default_control_preset_background = R.drawable.default_control_preset_background;

	/**
	 * player_next_disable and player_previous_disable spell previous normally, while the selector
	 * earlier spells it previson. Each spelling belongs to a different resource, so a search for
	 * one does not turn up the other.
	 */
	public static final int drawable_player_next_disable = R.drawable.player_next_disable;
	/**
	 * alredy_push and alredy_push_inter are separate resources, and player_musicbox_normal below
	 * is a third. A button that shows one of the three states needs all three ids.
	 */
	public static final int drawable_player_musicbox_alredy_push = R.drawable.player_musicbox_alredy_push;
	public static final int drawable_player_musicbox_alredy_push_inter = R.drawable.player_musicbox_alredy_push_inter;

	public static final int drawable_player_musicbox_normal = R.drawable.player_musicbox_normal;

	public static final int drawable_player_previous_disable = R.drawable.player_previous_disable;
	/**
	 * player_more_disable stands with the other player_*_disable ids. Nothing switches between
	 * enabled and disabled looks here; callers do that.
	 */
	public static final int drawable_player_more_disable = R.drawable.player_more_disable;

	/**
	 * local_singles_listview_line is a separate divider resource from listview_line earlier. A
	 * list that should match one look must point at the matching field.
	 */
	public static final int drawable_local_singles_listview_line = R.drawable.local_singles_listview_line;

	/**
	 * push_left_in, album_rotate and lock_demo_out are R.anim ids scattered among drawables. Load
	 * each with AnimationUtils.loadAnimation before starting it on a view.
	 */
	public static final int anim_push_left_in = R.anim.push_left_in;

	/**
	 * no_select_icon here and select_icon further down form a checked/unchecked pair of ids.
	 * box_select and box_normal below are another, separate pair.
	 */
	public static final int drawable_no_select_icon = R.drawable.no_select_icon;
	public static final int anim_album_rotate = R.anim.album_rotate;

	public static final int anim_lock_demo_out = R.anim.lock_demo_out;

	/**
	 * Six ids with a one-based suffix. Code holding a zero-based position i wants the field whose
	 * suffix is i + 1, so position 0 maps to focus_image_default1 and position 5 to
	 * focus_image_default6.
	 */
	public final static int drawable_focus_image_default1 = R.drawable.focus_image_default1;
	public final static int drawable_focus_image_default2 = R.drawable.focus_image_default2;
	public final static int drawable_focus_image_default3 = R.drawable.focus_image_default3;
	public final static int drawable_focus_image_default4 = R.drawable.focus_image_default4;
	public final static int drawable_focus_image_default5 = R.drawable.focus_image_default5;
	public final static int drawable_focus_image_default6 = R.drawable.focus_image_default6;

	/**
	 * Three variants of one guide icon, differing only by the suffix in the resource name. This
	 * class does not choose among them; the calling code picks one.
	 */
	public static final int drawable_guide_float_icon_cn = R.drawable.guide_float_icon_cn;
	public static final int drawable_guide_float_icon_en = R.drawable.guide_float_icon_en;
	public static final int drawable_guide_float_icon_tw = R.drawable.guide_float_icon_tw;

	/**
	 * color10 and color12 are colour ids. The numbers are part of the resource names only, not
	 * values or indexes, and color5, color2, color4 and color3 appear elsewhere in no numeric
	 * order.
	 */
	public static final int color_color10 = R.color.color10;
	public static final int color_color12 = R.color.color12;

	/**
	 * An open/close pair of animation ids. When given to overridePendingTransition, the first
	 * argument animates the incoming activity and the second the outgoing one.
	 */
	public static final int anim_playex_activity_open = R.anim.playex_activity_open;
	public static final int anim_playex_activity_close = R.anim.playex_activity_close;

	/**
	 * Eight other_ icons, followed by eight other_ item selectors. The last icon is named
	 * other_wyy_ucib while its selector is other_wyy_item_selector, so the two do not share a
	 * stem. Two more entries of the same family sit further down beside audio_music_item_selector.
	 */
	public static final int drawable_other_hame_icon = R.drawable.other_hame_icon;
	public static final int drawable_other_qqmusic_icon = R.drawable.other_qqmusic_icon;
	public static final int drawable_other_xiami_icon = R.drawable.other_xiami_icon;
	public static final int drawable_other_duomi_icon = R.drawable.other_duomi_icon;
	public static final int drawable_other_baidu_icon = R.drawable.other_baidu_icon;
	public static final int drawable_other_kuwo_icon = R.drawable.other_kuwo_icon;
	public static final int drawable_other_tiantian_icon = R.drawable.other_tiantian_icon;
	public static final int drawable_other_wyy_ucib = R.drawable.other_wyy_ucib;

	/**
	 * Each item selector is a separate resource from the matching icon above, so an item that
	 * shows both an icon and a pressed background needs two ids.
	 */
	public static final int drawable_other_hame_item_selector = R.drawable.other_hame_item_selector;
	public static final int drawable_other_qqmusic_item_selector = R.drawable.other_qqmusic_item_selector;
	public static final int drawable_other_xiami_item_selector = R.drawable.other_xiami_item_selector;
	public static final int drawable_other_duomi_item_selector = R.drawable.other_duomi_item_selector;
	public static final int drawable_other_baidu_item_selector = R.drawable.other_baidu_item_selector;
	public static final int drawable_other_kuwo_item_selector = R.drawable.other_kuwo_item_selector;
	public static final int drawable_other_tiantian_item_selector = R.drawable.other_tiantian_item_selector;
	public static final int drawable_other_wyy_item_selector = R.drawable.other_wyy_item_selector;

	/**
	 * Holds the id of a boolean resource, not the boolean itself; read it with
	 * getResources().getBoolean(bool_api11). Resource qualifiers can give the bool a different
	 * value per configuration, so the answer can differ between devices while this id stays the
	 * same.
	 */
	public static final int bool_api11 = R.bool.api11;

	/**
	 * music_prepare and mini_music_prepare further down are separate resources; the mini bar and
	 * the full player can each point at their own.
	 */
	public static final int drawable_music_prepare = R.drawable.music_prepare;

	/**
	 * defalut_folder and defalut_more_icon follow the spelling in R, which differs from default_
	 * elsewhere in the file.
	 */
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

	/**
	 * color5, color2 and color4 are declared in this order, and color3 appears later. Declaration
	 * order does not affect their values.
	 */
	public static final int color_color5 = R.color.color5;
	public static final int color_color2 = R.color.color2;
	public static final int color_color4 = R.color.color4;

	/**
	 * alarm_weeks_select and alarm_weeks_normal are two colour ids. A day shown as selected uses
	 * the first and an unselected one the second, resolved through getColor before being set.
	 */
	public final static int color_alarm_weeks_select = R.color.alarm_weeks_select;
	public final static int color_alarm_weeks_normal = R.color.alarm_weeks_normal;

	/**
	 * history_selector is unrelated to recent_play_selector further down, even though both may
	 * style similar items.
	 */
	public final static int drawable_history_selector = R.drawable.history_selector;

	/**
	 * no_collection and empty_music_list are two placeholder drawables. A list that can be empty
	 * for either reason must pick the right one.
	 */
	public final static int drawable_no_collection = R.drawable.no_collection;
	public final static int drawable_empty_music_list = R.drawable.empty_music_list;

	/**
	 * The plain and grey topbar backgrounds are two ids, switched by setting the other field.
	 */
	public final static int drawable_music_player_topbar_background = R.drawable.music_player_topbar_background;
	public final static int drawable_music_player_topbar_grey_background = R.drawable.music_player_topbar_grey_background;

	/**
	 * musical_appreciation, multi_speaker_setup and firmware_update_dialog_bg are unrelated
	 * drawables that happen to sit together.
	 */
	public final static int drawable_musical_appreciation = R.drawable.musical_appreciation;
	public final static int drawable_multi_speaker_setup = R.drawable.multi_speaker_setup;
	public static final int drawable_firmware_update_dialog_bg = R.drawable.firmware_update_dialog_bg;

	/**
	 * concert_vault_normal stands alone here. drawable_music_album_default on the next line
	 * repeats the id of drawable_default_album_image.
	 */
	public final static int drawable_concert_vault_normal = R.drawable.concert_vault_normal;
	public static final int drawable_music_album_default = R.drawable.default_album_image;

	/**
	 * main_container_color is a colour id. The musicbox device icons below are drawables, and
	 * musicbox_device_dmc and musicboxcom_device_dmc are two different resources.
	 */
	public static final int color_main_container_color = R.color.main_container_color;
	public static final int drawable_musicbox_phone_device = R.drawable.musicbox_phone_device;
	public static final int drawable_musicbox_device_dmc = R.drawable.musicbox_device_dmc;
	public static final int drawable_musicboxcom_device_dmc = R.drawable.musicboxcom_device_dmc;
	/**
	 * The mini_ entries are the small-bar counterparts of larger drawables elsewhere, with their
	 * own ids. mini_bar_play and mini_bar_pause form a toggle pair.
	 */
	public final static int drawable_mini_bar_play = R.drawable.mini_bar_play;
	public final static int drawable_mini_bar_pause = R.drawable.mini_bar_pause;
	public final static int drawable_mini_music_prepare = R.drawable.mini_music_prepare;
	public final static int drawable_mini_progress_bg2 = R.drawable.mini_progress_bg2;

	/**
	 * music_self_folder is distinct from defalut_folder and from the folder icon ids in the
	 * layouts.
	 */
	public final static int drawable_music_self_folder = R.drawable.music_self_folder;

	/**
	 * alarm_off here and the conditional drawable_alarm_on further down are two resources; the on
	 * state is one of the ids chosen at class initialisation.
	 */
	public final static int drawable_alarm_off = R.drawable.alarm_off;
	public final static int drawable_mini_push_to_device = R.drawable.mini_push_to_device;

	/**
	 * A row of indicator dots built from these two ids needs both: the current page gets
	 * dot_focused and every other dot gets dot_normal, so a page change updates two views, the old
	 * one and the new one.
	 */
	public final static int drawable_dot_focused = R.drawable.dot_focused;
	public final static int drawable_dot_normal = R.drawable.dot_normal;
	/**
	 * discovery_top_image, music_square_background and lightwhite are single drawables with no
	 * link to one another.
	 */
	public final static int drawable_discovery_top_image = R.drawable.discovery_top_image;
	public final static int drawable_music_square_background = R.drawable.music_square_background;
	public final static int drawable_lightwhite = R.drawable.lightwhite;

	/**
	 * audio_music_item_selector sits beside the last other_ icon/selector pair, which belongs with
	 * the eight earlier pairs.
	 */
	public final static int drawable_audio_music_item_selector = R.drawable.audio_music_item_selector;
	public final static int drawable_other_kugou_icon = R.drawable.other_kugou_icon;
	public final static int drawable_other_kugou_item_selector = R.drawable.other_kugou_item_selector;

	/**
	 * color3 is a colour id among drawables. discover_music_square_selector and
	 * discovery_menu_tunein_selector use different prefixes (discover_ and discovery_), so
	 * searching one prefix misses the other.
	 */
	public final static int color_color3 = R.color.color3;
	public final static int drawable_discover_music_square_selector = R.drawable.discover_music_square_selector;
	public final static int drawable_discovery_menu_tunein_selector = R.drawable.discovery_menu_tunein_selector;

	/**
	 * notification_ic_launcher is fixed, unlike drawable_ic_launcher further down, whose value
	 * depends on AppContext.getAppType() when the class initialises.
	 */
	public final static int drawable_notification_ic_launcher = R.drawable.notification_ic_launcher;
	/**
	 * The select and normal icons here spell their stem pandira, while the two login-state
	 * drawables below spell it pandora. Each alias follows its own resource name.
	 */
	public final static int drawable_pandira_select_icon = R.drawable.pandira_select_icon;
	public final static int drawable_pandira_normal_icon = R.drawable.pandira_normal_icon;
	/**
	 * not_login and already_login are a two-state pair of ids; a caller shows one according to the
	 * login state it tracks.
	 */
	public final static int drawable_pandora_not_login = R.drawable.pandora_not_login;
	public final static int drawable_pandora_already_login = R.drawable.pandora_already_login;

	/**
	 * banner1 to banner3 are three drawables with a one-based suffix. A zero-based position p maps
	 * to the field with suffix p + 1.
	 */
	public final static int drawable_banner1 = R.drawable.banner1;
	public final static int drawable_banner2 = R.drawable.banner2;
	public final static int drawable_banner3 = R.drawable.banner3;

	/**
	 * help here is separate from default_help earlier, and playlist_default below is separate from
	 * the numbered playlist_default1 to playlist_default8 further on.
	 */
	public final static int drawable_help = R.drawable.help;
	public final static int drawable_offline = R.drawable.offline;
	public final static int drawable_online = R.drawable.online;
	public final static int drawable_playlist_album = R.drawable.playlist_album;
	public final static int drawable_playlist_default = R.drawable.playlist_default;

    /**
     * Indentation switches from tabs to spaces here, which the compiler ignores. Entries in this
     * run follow no particular order, so find an alias by searching rather than by scanning.
     */
    public static final int drawable_shen_select = R.drawable.shen_select;
    public static final int drawable_wireless_connect_icon = R.drawable.wireless_connect_icon;
    public static final int drawable_wifi_list_show_more = R.drawable.wifi_list_show_more;
    public static final int drawable_upgrade = R.drawable.upgrade;
    /**
     * update_number_2 is declared before update_number_1, and declaration order does not affect
     * their values.
     */
    public static final int drawable_update_number_2 = R.drawable.update_number_2;
    public static final int drawable_update_number_1 = R.drawable.update_number_1;
    public static final int drawable_week_select = R.drawable.week_select;
    /**
     * tracks22_normal_icon is a drawable. string_tracks22 further down is a string, and the two
     * ids cannot stand in for each other.
     */
    public static final int drawable_tracks22_normal_icon = R.drawable.tracks22_normal_icon;
    public static final int drawable_show_pass_icon = R.drawable.show_pass_icon;
    public static final int drawable_set_router = R.drawable.set_router;
    /**
     * set_preset is not one of the numbered preset_ drawables, and it does not share an id with
     * default_control_preset_background.
     */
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
    /**
     * playlist_pause and playlist_play are a toggle pair, separate from the mylike_cover and
     * mini_bar pairs.
     */
    public static final int drawable_playlist_pause = R.drawable.playlist_pause;
    public static final int drawable_playlist_play = R.drawable.playlist_play;
    /**
     * Same value as drawable_alarm_clock, because both copy R.drawable.alarm_clock; drawble is the
     * alias's own spelling.
     */
    public static final int drawble_alarm_clock = R.drawable.alarm_clock;
    public static final int drawable_voice_music_item_selector = R.drawable.voice_music_item_selector;
    public static final int drawable_voice_box_key_background = R.drawable.voice_box_key_background;
    public static final int drawable_xiami_singer_album = R.drawable.xiami_singer_album;
    public static final int drawable_xiami_singer_hot_music = R.drawable.xiami_singer_hot_music;
    /**
     * web_login_code_image and web_login_icon are two drawables. The web code screen's layout and
     * view ids are listed among the layouts further down.
     */
    public static final int drawable_web_login_code_image = R.drawable.web_login_code_image;
    public static final int drawable_web_login_icon = R.drawable.web_login_icon;
    /**
     * verifycode_bg_normal and verifycode_bg_select are a normal/selected pair, switched by
     * setting the other id.
     */
    public static final int drawable_verifycode_bg_normal = R.drawable.verifycode_bg_normal;
    public static final int drawable_verifycode_bg_select = R.drawable.verifycode_bg_select;
    public static final int drawable_upload_online_playlist_icon = R.drawable.upload_online_playlist_icon;
    public static final int drawable_store_icon = R.drawable.store_icon;
    /**
     * start_background here is a separate resource from drawable_start_background_default further
     * down, whose value is chosen by AppConfig.getIsFanti() when the class initialises.
     */
    public static final int drawable_start_background = R.drawable.start_background;
    public static final int drawable_subject_more = R.drawable.subject_more;
    public static final int drawable_spoken_select_selector = R.drawable.spoken_select_selector;
    public static final int drawable_search_sound = R.drawable.search_sound;
    /**
     * Five share icons with five separate ids. drawable_share_song and string_share_song name
     * resources of different types, so their ints are not interchangeable.
     */
    public static final int drawable_share_qq = R.drawable.share_qq;
    public static final int drawable_share_blog = R.drawable.share_blog;
    public static final int drawable_share_wechat = R.drawable.share_wechat;
    public static final int drawable_share_song = R.drawable.share_song;
    public static final int drawable_share_friends = R.drawable.share_friends;
    public static final int drawable_search_album = R.drawable.search_album;
    /**
     * sync_2_nfc_selected and sync_2_nfc_normal are a selected/normal pair of ids.
     */
    public static final int drawable_sync_2_nfc_selected = R.drawable.sync_2_nfc_selected;
    public static final int drawable_sync_2_nfc_normal = R.drawable.sync_2_nfc_normal;
    /**
     * preset_header_bcakground is spelled as in R, and preset_header_return_home is a separate
     * resource.
     */
    public static final int drawable_preset_header_return_home = R.drawable.preset_header_return_home;
    public static final int drawable_preset_header_bcakground = R.drawable.preset_header_bcakground;
    /**
     * preset_1 to preset_6 are declared in the order 5, 6, 3, 4, 1, 2. That order does not change
     * their values, so a slot-to-id lookup must be written out explicitly; for example, slot 3
     * maps to drawable_preset_3 wherever it sits in the file.
     */
    public static final int drawable_preset_5 = R.drawable.preset_5;
    public static final int drawable_preset_6 = R.drawable.preset_6;
    public static final int drawable_preset_3 = R.drawable.preset_3;
    public static final int drawable_preset_4 = R.drawable.preset_4;
    public static final int drawable_preset_1 = R.drawable.preset_1;
    public static final int drawable_preset_2 = R.drawable.preset_2;
    /**
     * Ten popu_ drawables follow, each a separate resource. The download entry breaks the naming
     * pattern two lines below.
     */
    public static final int drawable_popu_remove = R.drawable.popu_remove;
    public static final int drawable_popu_preset = R.drawable.popu_preset;
    public static final int drawable_popu_add = R.drawable.popu_add;
    public static final int drawable_popu_add_to_mylove = R.drawable.popu_add_to_mylove;
    public static final int drawable_popu_alarm = R.drawable.popu_alarm;
    public static final int drawable_popu_share = R.drawable.popu_share;
    public static final int drawable_popu_upload = R.drawable.popu_upload;
    public static final int drawable_popu_control = R.drawable.popu_control;
    /**
     * The alias ends in download, but the resource is popu_down, so searching for popu_download
     * finds only this left-hand name.
     */
    public static final int drawable_popu_download = R.drawable.popu_down;
    public static final int drawable_popu_editext_playlist = R.drawable.popu_editext_playlist;
    /**
     * The six playmode_ entries are plain drawables, separate from the player_model_*_selector ids
     * earlier. The queue entry has its own _disable variant, which a caller must swap in itself.
     */
    public static final int drawable_playmode_repeate_single_hover = R.drawable.playmode_repeate_single_hover;
    public static final int drawable_playmode_repeate_sequence = R.drawable.playmode_repeate_sequence;
    public static final int drawable_playmode_repeate_sequence_click = R.drawable.playmode_repeate_sequence_click;
    public static final int drawable_playmode_repeate_random_hover = R.drawable.playmode_repeate_random_hover;
    public static final int drawable_playmode_repeate_queue_hover = R.drawable.playmode_repeate_queue_hover;
    public static final int drawable_playmode_repeate_queue_hover_disable = R.drawable.playmode_repeate_queue_hover_disable;
    /**
     * playlist_nice_select_image and playlist_nice_image are a pair. playlist_more between them is
     * unrelated.
     */
    public static final int drawable_playlist_nice_select_image = R.drawable.playlist_nice_select_image;
    /**
     * playlist_default8 down to playlist_default1 are declared in descending order, and
     * playlist_default without a number is declared earlier. A one-based index n maps to the field
     * with suffix n, and index 0 has no numbered field.
     */
    public static final int drawable_playlist_default8 = R.drawable.playlist_default8;
    public static final int drawable_playlist_nice_image = R.drawable.playlist_nice_image;
    public static final int drawable_playlist_more = R.drawable.playlist_more;
    public static final int drawable_playlist_default7 = R.drawable.playlist_default7;
    public static final int drawable_playlist_default6 = R.drawable.playlist_default6;
    public static final int drawable_playlist_default5 = R.drawable.playlist_default5;
    public static final int drawable_playlist_default4 = R.drawable.playlist_default4;
    public static final int drawable_playlist_default3 = R.drawable.playlist_default3;
    public static final int drawable_playlist_default2 = R.drawable.playlist_default2;
    public static final int drawable_playlist_default1 = R.drawable.playlist_default1;
    /**
     * push_select_icon here and default_push_select_icon earlier are two resources.
     */
    public static final int drawable_push_select_icon = R.drawable.push_select_icon;
    public static final int drawable_remove_normal = R.drawable.remove_normal;
    public static final int drawable_ximalaya_header_background = R.drawable.ximalaya_header_background;
    /**
     * wheel_val and wheel_bg are separate drawables. A widget drawing both needs both ids.
     */
    public static final int drawable_wheel_val = R.drawable.wheel_val;
    public static final int drawable_wheel_bg = R.drawable.wheel_bg;
    /**
     * tunein_search and tunein_button_selector end the drawable run. The layout and view ids start
     * on the next lines.
     */
    public static final int drawable_tunein_search = R.drawable.tunein_search;
    public static final int drawable_tunein_button_selector = R.drawable.tunein_button_selector;

    public static final int layout_id_activation_service_terms = R.id.activation_service_terms;
    /**
     * R.layout values go to setContentView or LayoutInflater.inflate, and R.id values go to
     * findViewById. The layout_ prefix is used for both kinds in places, so the R type on the
     * right-hand side decides which call a field belongs to.
     */
    public static final int layout_activity_web_code = R.layout.activity_web_code;
    public static final int layout_activation_user_login = R.layout.activation_user_login;
    public static final int layout_activity_more_box_set = R.layout.activity_more_box_set;
    public static final int layout_alarm_clock_layout = R.layout.alarm_clock_layout;
    /**
     * findViewById searches only the hierarchy it is called on and returns the first view carrying
     * the id. The same R.id used in several inflated rows gives views with equal ids, so look each
     * one up from its own row.
     */
    public static final int layout_id_alarm_clock_setting_list_view = R.id.alarm_clock_setting_list_view;
    public static final int layout_id_box_combination_title = R.id.box_combination_title;
    public static final int layout_id_add_box_cancel = R.id.add_box_cancel;
    public static final int layout_id_add_box_sure = R.id.add_box_sure;
    /**
     * create_box_combination is a layout, while the box_combination_title and add_box_ ids above
     * are views expected inside some inflated hierarchy. findViewById returns null for an id that
     * is absent from the hierarchy searched.
     */
    public static final int layout_create_box_combination = R.layout.create_box_combination;
    public static final int layout_alarm_clock_list_item_layout = R.layout.alarm_clock_list_item_layout;
    public static final int layout_alarm_clock_list_layout = R.layout.alarm_clock_list_layout;
    public static final int layout_id_alarm_manager_time_m = R.id.alarm_manager_time_m;
    public static final int layout_id_alarm_manager_time = R.id.alarm_manager_time;
    public static final int layout_id_alarm_manager_weeks = R.id.alarm_manager_weeks;
    public static final int layout_id_alarm_manager_check = R.id.alarm_manager_check;
    public static final int layout_id_alarm_delete_img = R.id.alarm_delete_img;
    /**
     * laod_view is the spelling in R. The alarm_manager_ ids fit one alarm screen only as far as
     * the layout XML places them there.
     */
    public static final int layout_id_alarm_manager_laod_view = R.id.alarm_manager_laod_view;
    public static final int layout_id_alarm_manager_no_records_layout = R.id.alarm_manager_no_records_layout;
    public static final int layout_id_alarm_manager_no_records_img = R.id.alarm_manager_no_records_img;
    public static final int layout_id_am_pm_view = R.id.am_pm_view;
    public static final int layout_id_alternate_online_menu_list = R.id.alternate_online_menu_list;
    public static final int layout_id_app_item_select_layout = R.id.app_item_select_layout;
    public static final int layout_id_app_start_logo = R.id.app_start_logo;
    public static final int layout_id_app_start_name = R.id.app_start_name;
    public static final int layout_id_app_version_title = R.id.app_version_title;
    /**
     * audio_category_main_item2 is a layout resource, and the audio_root_ ids below are views
     * looked up after inflating some layout.
     */
    public static final int layout_audio_category_main_item2 = R.layout.audio_category_main_item2;
    public static final int layout_id_audio_root_title = R.id.audio_root_title;
    public static final int layout_id_audio_root_subtitle = R.id.audio_root_subtitle;
    public static final int layout_id_audio_root_image = R.id.audio_root_image;
    public static final int layout_id_audio_track_load_view = R.id.audio_track_load_view;
    public static final int layout_id_audio_track_listview = R.id.audio_track_listview;
    public static final int layout_id_audio_track_albumcover_part = R.id.audio_track_albumcover_part;
    public static final int layout_id_batch_download = R.id.batch_download;
    public static final int layout_id_audio_track_header = R.id.audio_track_header;
    /**
     * audio_track_list_layout is the layout, and the audio_track_ ids above are views inside a
     * hierarchy. batch_download sits among them with a shorter name.
     */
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
    /**
     * album_shelves_rb and album_list_main_pager are views, while audio_instrument_main_layout two
     * lines down is a layout; the prefixes match but the R types differ.
     */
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
    /**
     * A trio of ids (value, layout, bar) for the bass control. The same trio pattern repeats for
     * hight_seekbar and volume_seekbar further down, and each trio's ids are separate.
     */
    public static final int layout_id_bass_seekbar_value = R.id.bass_seekbar_value;
    public static final int layout_id_bass_seekbar_layout = R.id.bass_seekbar_layout;
    public static final int layout_id_bass_seekbar = R.id.bass_seekbar;
    public static final int layout_id_bt_delete = R.id.bt_delete;
    public static final int layout_id_bt_add_playlist = R.id.bt_add_playlist;
    public static final int layout_id_channel_button = R.id.channel_button;
    public static final int layout_id_aux_button = R.id.aux_button;
    public static final int layout_id_box_list = R.id.box_list;
    /**
     * marster and slaver are spelled as in R; box_marster and box_slaver are two different views.
     */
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
    /**
     * album_list_gridview is a layout resource, although the name reads like a view.
     */
    public static final int layout_album_list_gridview = R.layout.album_list_gridview;
    public static final int layout_id_album_info_layout = R.id.album_info_layout;
    public static final int layout_id_album_online_singer_name = R.id.album_online_singer_name;
    public static final int layout_id_album_music_load = R.id.album_music_load;
    public static final int layout_id_album_music_list_load_progressbar = R.id.album_music_list_load_progressbar;
    public static final int layout_id_album_music_listview = R.id.album_music_listview;
    public static final int layout_id_album_list_layout = R.id.album_list_layout;
    public static final int layout_album_music_list_layout = R.layout.album_music_list_layout;
    /**
     * hot_singer_item is a layout placed among view ids.
     */
    public static final int layout_hot_singer_item = R.layout.hot_singer_item;
    public static final int layout_id_album_top_radio_group = R.id.album_top_radio_group;
    public static final int layout_id_children_music_top_banner = R.id.children_music_top_banner;
    public static final int layout_id_banner_vp = R.id.banner_vp;
    /**
     * cover_image_item, foot_view and cover_image_layout are three layouts. The cover_ view ids
     * are declared further down.
     */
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
    /**
     * griadview is the spelling in R, and it appears again in square_item_griadview among the
     * layouts.
     */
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
    /**
     * connect_document_help_layout and adsl_connect_layout are layouts; the cable_ ids below are
     * views, with cable_connect_layout the layout that closes the group.
     */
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
    /**
     * build_sub_title and build_title are two view ids, with no link to the build settings of the
     * project.
     */
    public static final int layout_id_build_sub_title = R.id.build_sub_title;
    public static final int layout_id_build_title = R.id.build_title;
    /**
     * controller_view, controller_list_item and controller_layout are three separate layout
     * resources.
     */
    public static final int layout_controller_view = R.layout.controller_view;
    public static final int layout_controller_list_item = R.layout.controller_list_item;
    public static final int layout_controller_layout = R.layout.controller_layout;
    public static final int layout_device_manager_layout = R.layout.device_manager_layout;
    public static final int layout_device_set_list_item_layout = R.layout.device_set_list_item_layout;
    /**
     * The adsl_ ids name two text fields and a button. Whatever reads them looks them up after the
     * adsl layout is inflated.
     */
    public static final int layout_id_adsl_pass_word = R.id.adsl_pass_word;
    public static final int layout_id_adsl_user_name = R.id.adsl_user_name;
    public static final int layout_id_adsl_connect_button = R.id.adsl_connect_button;
    public static final int layout_device_set_layout = R.layout.device_set_layout;
    /**
     * Despite the layout_ prefix, this holds an R.id, so it belongs with findViewById, not with
     * inflate or setContentView.
     */
    public static final int layout_discover_main_progressbar = R.id.discover_main_progressbar;
    public static final int layout_discover_main_layout = R.layout.discover_main_layout;
    public static final int layout_discover_personal_radio_layout = R.layout.discover_personal_radio_layout;
    public static final int layout_discover_personal_hot_host_layout = R.layout.discover_personal_hot_host_layout;
    public static final int layout_discover_personal_category_layout = R.layout.discover_personal_category_layout;
    public static final int layout_connect_device_guide_layout = R.layout.connect_device_guide_layout;
    public static final int layout_discover_radio_main_layout = R.layout.discover_radio_main_layout;
    public static final int layout_folder_list_item = R.layout.folder_list_item;
    public static final int layout_edit_playlist_layout = R.layout.edit_playlist_layout;
    public static final int layout_folder_layout = R.layout.folder_layout;
    /**
     * Notification layouts like these go to RemoteViews(packageName, layoutId), which inflates
     * them inside the notification. The view ids used with them must exist in that layout.
     */
    public static final int layout_app_down_notification_layout = R.layout.app_down_notification_layout;
    public static final int layout_download_music_notification = R.layout.download_music_notification;
    public static final int layout_download_music_wating_notification = R.layout.download_music_wating_notification;
    /**
     * The alias drops the _layout ending of download_music_layout, and layout_download_music2
     * below copies download_music_layout2.
     */
    public static final int layout_download_music = R.layout.download_music_layout;
    public static final int layout_dynamic_connect_layout = R.layout.dynamic_connect_layout;
    /**
     * The easy_guide_ and easy_ layouts are separate resources with no ordering enforced here;
     * whatever moves between them decides their sequence.
     */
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
    public static final int layout_download_music2 = R.layout.download_music_layout2;

    /**
     * The easy_offline_mode_ ids are views in an inflated hierarchy. easy_offline_mode_layout
     * among the layouts above is a different kind of id with a similar name.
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
    /**
     * The connect_timeout ids cover two buttons, their container, two titles and a header, six ids
     * in all.
     */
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
    /**
     * The connect_progress ids are a set of views, including easy_guide_connect_progress itself,
     * whose name carries no _bar or _view suffix.
     */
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

    /**
     * easy_input_password_show_ ids are the visibility toggle row, distinct from the password text
     * field two groups below.
     */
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


    /**
     * children_music_top_ ids are the tab row for the children section; each menu is a separate
     * view id.
     */
    public static final int layout_id_children_music_top_bar_layout = R.id.children_music_top_bar_layout;
    public static final int layout_id_children_music_top_bar_menu_group = R.id.children_music_top_bar_menu_group;
    public static final int layout_id_children_music_top_bar_collection_menu = R.id.children_music_top_bar_collection_menu;
    public static final int layout_id_children_music_top_line = R.id.children_music_top_line;
    public static final int layout_id_children_playlist_list_view = R.id.children_playlist_list_view;
    public static final int layout_id_children_playlist_load_view = R.id.children_playlist_load_view;
    public static final int layout_id_children_playlist_header = R.id.children_playlist_header;

    /**
     * classical_music_top_image is a single view id, separate from classical_header_background
     * among the drawables.
     */
    public static final int layout_id_classical_music_top_image = R.id.classical_music_top_image;

    public static final int layout_id_classical_category_listview = R.id.classical_category_listview;
    public static final int layout_id_classical_category_load_view = R.id.classical_category_load_view;
    public static final int layout_id_classical_category_title = R.id.classical_category_title;

    /**
     * The classical_main_ ids include a pager and a header; classical_list_button sits between
     * them with a different stem.
     */
    public static final int layout_id_classical_main_top_bar_layout = R.id.classical_main_top_bar_layout;
    public static final int layout_id_classical_list_button = R.id.classical_list_button;
    public static final int layout_id_classical_main_top_line = R.id.classical_main_top_line;
    public static final int layout_id_classical_main_pager = R.id.classical_main_pager;
    public static final int layout_id_classical_main_header = R.id.classical_main_header;

    /**
     * close_input_password_imgv, comm_list_header and commend_header are unrelated view ids placed
     * on their own lines.
     */
    public static final int layout_id_close_input_password_imgv = R.id.close_input_password_imgv;

    public static final int layout_id_comm_list_header = R.id.comm_list_header;

    public static final int layout_id_commend_header = R.id.commend_header;

    /**
     * connect_device_guide_ ids cover the Wi-Fi step: list, name, password entry, signal (spelled
     * singal) and the connect button. The help_down id is part of the same set.
     */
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
    /**
     * connect_device_music_device_ssid is separate from connect_device_guide_wifi_name above.
     */
    public static final int layout_id_connect_device_music_device_ssid = R.id.connect_device_music_device_ssid;

    /**
     * connect_device_help_header is the only id for the help screen's header and no other.
     */
    public static final int layout_id_connect_device_help_header = R.id.connect_device_help_header;


    /**
     * controlview_header_layout and controlview_image are two views; the missing space before = in
     * the next line is legal Java.
     */
    public static final int layout_id_controlview_header_layout = R.id.controlview_header_layout;
    public static final int layout_id_controlview_image= R.id.controlview_image;

    /**
     * cover_text_lisview is spelled as in R. The three cover_ ids are separate views.
     */
    public static final int layout_id_cover_image_gridview = R.id.cover_image_gridview;
    public static final int layout_id_cover_text_lisview = R.id.cover_text_lisview;
    public static final int layout_id_cover_image = R.id.cover_image;

    /**
     * device_set_ ids include a check and a progress view, and device_version and
     * device_version_title sit beside them as two more views.
     */
    public static final int layout_id_device_set_title = R.id.device_set_title;
    public static final int layout_id_device_version = R.id.device_version;
    public static final int layout_id_device_set_check = R.id.device_set_check;
    public static final int layout_id_device_set_progress = R.id.device_set_progress;
    public static final int layout_id_device_version_title = R.id.device_version_title;


    /**
     * first_item_layout, folder_header and discover_personal_category_load_view are three
     * unrelated ids on adjacent lines.
     */
    public static final int layout_id_first_item_layout= R.id.first_item_layout;
    public static final int layout_id_folder_header = R.id.folder_header;
    public static final int layout_id_discover_personal_category_load_view= R.id.discover_personal_category_load_view;

    public static final int layout_id_discover_personal_category_header = R.id.discover_personal_category_header;
    public static final int layout_id_discover_personal_category_scroll_view = R.id.discover_personal_category_scroll_view;
    public static final int layout_id_discover_personal_category_list = R.id.discover_personal_category_list;


    /**
     * The discover_personal_ ids cover several scroll, list and load views; each is its own id and
     * must be looked up from the hierarchy that contains it.
     */
    public static final int layout_id_discover_personal_scroll_view= R.id.discover_personal_scroll_view;
    public static final int layout_id_discover_personal_top_songs= R.id.discover_personal_top_songs;
    public static final int layout_id_discover_personal_hot_host_header= R.id.discover_personal_hot_host_header;
    public static final int layout_id_discover_personal_hot_host_list= R.id.discover_personal_hot_host_list;
    public static final int layout_id_discover_personal_hot_host_load_view= R.id.discover_personal_hot_host_load_view;
    public static final int layout_id_discover_personal_top_host= R.id.discover_personal_top_host;
    public static final int layout_id_discover_personal_recommend_album_list_view= R.id.discover_personal_recommend_album_list_view;
    public static final int layout_id_discover_personal_load_view = R.id.discover_personal_load_view;

    /**
     * scorll is the spelling in R for the pager and its layout.
     */
    public static final int layout_id_discover_personal_recommend_scorll_pager= R.id.discover_personal_recommend_scorll_pager;
    public static final int layout_id_discover_personal_recommend_scorll_layout= R.id.discover_personal_recommend_scorll_layout;

    /**
     * Six dot ids, dot0 to dot5, separate from the five v_dot0 to v_dot4 further down. To mark dot
     * k (zero-based), index an int[] of these six fields: k = 2 gives
     * discover_personal_recommend_scorll_dot2, and k = 6 is out of range.
     */
    public static final int layout_id_discover_personal_recommend_scorll_dot0= R.id.discover_personal_recommend_scorll_dot0;
    public static final int layout_id_discover_personal_recommend_scorll_dot1= R.id.discover_personal_recommend_scorll_dot1;
    public static final int layout_id_discover_personal_recommend_scorll_dot2= R.id.discover_personal_recommend_scorll_dot2;
    public static final int layout_id_discover_personal_recommend_scorll_dot3= R.id.discover_personal_recommend_scorll_dot3;
    public static final int layout_id_discover_personal_recommend_scorll_dot4= R.id.discover_personal_recommend_scorll_dot4;
    public static final int layout_id_discover_personal_recommend_scorll_dot5= R.id.discover_personal_recommend_scorll_dot5;

    /**
     * ib_close, ibt_hide_ssid and hide_ssid_layout are three views. tv_hide_ssid further down is
     * another.
     */
    public static final int layout_id_ib_close =R.id.ib_close;
    public static final int layout_id_ibt_hide_ssid = R.id.ibt_hide_ssid;
    public static final int layout_id_hide_ssid_layout = R.id.hide_ssid_layout;

    /**
     * discover_top_adv_layout and discover_personal_top_songs_layout are containers, separate from
     * the discover_personal_top_songs view above.
     */
    public static final int layout_id_discover_top_adv_layout= R.id.discover_top_adv_layout;
    public static final int layout_id_discover_personal_top_songs_layout= R.id.discover_personal_top_songs_layout;
    
    /**
     * The discover_radio_main_ ids form a tab screen of header, shadow, bar, two menus, line and
     * pager, all separate ids.
     */
    public static final int layout_id_discover_radio_main_header= R.id.discover_radio_main_header;
    public static final int layout_id_discover_radio_main_top_shadow= R.id.discover_radio_main_top_shadow;
    public static final int layout_id_discover_radio_main_top_bar_layout= R.id.discover_radio_main_top_bar_layout;
    public static final int layout_id_discover_radio_main_top_bar_personal_menu= R.id.discover_radio_main_top_bar_personal_menu;
    public static final int layout_id_discover_radio_main_top_line= R.id.discover_radio_main_top_line;
    public static final int layout_id_discover_radio_main_top_bar_direct_menu= R.id.discover_radio_main_top_bar_direct_menu;
    public static final int layout_id_discover_radio_main_pager= R.id.discover_radio_main_pager;
    
    /**
     * discover_main_menu_list and discover_main_adv_image are views, while discover_main_layout
     * among the layouts is the inflatable resource.
     */
    public static final int layout_id_discover_main_menu_list= R.id.discover_main_menu_list;
    
    public static final int layout_id_discover_main_adv_image= R.id.discover_main_adv_image;
    
    /**
     * dowload is the spelling in R for these two ids, while the download_ ids below use the full
     * spelling.
     */
    public static final int layout_id_dowload_music_header = R.id.dowload_music_header;
    public static final int layout_id_dowload_music_table= R.id.dowload_music_table;

    /**
     * The download_notification_ ids (icon, progress, title) are the views that a notification
     * layout uses with RemoteViews setters.
     */
    public static final int layout_id_download_layout = R.id.download_layout;
    public static final int layout_id_download_load_view = R.id.download_load_view;
    public static final int layout_id_download_music_button_layout = R.id.download_music_button_layout;
    public static final int layout_id_download_music_listview = R.id.download_music_listview;
    public static final int layout_id_download_notification_icon = R.id.download_notification_icon;
    public static final int layout_id_download_notification_progress = R.id.download_notification_progress;
    public static final int layout_id_download_notification_title = R.id.download_notification_title;
    
	/**
	 * collect_counts and collect_count two lines down are different ids; a lookup by the wrong one
	 * returns a different view, or null.
	 */
	public static final int layout_id_collect_counts = R.id.collect_counts;
	public static final int layout_id_collect_imgview = R.id.collect_imgview;
	public static final int layout_id_collect_count = R.id.collect_count;
	/**
	 * contorller is the spelling in R for this view id.
	 */
	public static final int layout_id_contorller_music = R.id.contorller_music;
    
    /**
     * et_description, et_playlist_name and et_input_playlist_name are three text fields, and the
     * layout ids beside them are their containers.
     */
    public static final int layout_id_et_description = R.id.et_description;
    public static final int layout_id_et_playlist_name = R.id.et_playlist_name;
    public static final int layout_id_et_input_playlist_name = R.id.et_input_playlist_name;
    public static final int layout_id_description_layout = R.id.description_layout;
    public static final int layout_id_edit_playlist_layout = R.id.edit_playlist_layout;
    public static final int layout_id_delete_layout = R.id.delete_layout;

    /**
     * email_reget_four, one, three and two are declared out of numeric order. Their values are
     * unaffected, so map them explicitly when a position is needed.
     */
    public static final int layout_id_email_button = R.id.email_button;
    public static final int layout_id_email_input_layout = R.id.email_input_layout;
    public static final int layout_id_email_reget_four = R.id.email_reget_four;
    public static final int layout_id_email_reget_one = R.id.email_reget_one;
    public static final int layout_id_email_reget_three = R.id.email_reget_three;
    public static final int layout_id_email_reget_two = R.id.email_reget_two;
    public static final int layout_id_email_register_button = R.id.email_register_button;

    /**
     * girdciew_playlist_layout and girdview_playlist carry two different spellings from R.
     */
    public static final int layout_id_girdciew_playlist_layout = R.id.girdciew_playlist_layout;
    public static final int layout_id_girdview_playlist = R.id.girdview_playlist;

    /**
     * help_webview is a view id; the help page itself comes from whatever loads content into that
     * view.
     */
    public static final int layout_id_et_share_comment = R.id.et_share_comment;
    public static final int layout_id_finish_text = R.id.finish_text;
    public static final int layout_id_help_text = R.id.help_text;
    public static final int layout_id_help_webview = R.id.help_webview;
    
    /**
     * The igb_ ids are player buttons: play mode, sleep time, more, share (spelled shar) and add
     * to liked, five views in all.
     */
    public static final int layout_id_igb_switch_play_mode = R.id.igb_switch_play_mode;
    public static final int layout_id_igb_set_play_sleep_time = R.id.igb_set_play_sleep_time;
    public static final int layout_id_igb_player_more = R.id.igb_player_more;
    public static final int layout_id_igb_player_shar = R.id.igb_player_shar;
    public static final int layout_id_igb_player_add2_mylike = R.id.igb_player_add2_mylike;
    
    
    /**
     * igv_Operating_music keeps its capital O from R; view id names are case-sensitive.
     */
    public static final int layout_id_igv_alarm_clock_list_push = R.id.igv_alarm_clock_list_push;
    public static final int layout_id_igv_playthe_list = R.id.igv_playthe_list;
    public static final int layout_id_igv_music_playing = R.id.igv_music_playing;
    public static final int layout_id_igv_Operating_music = R.id.igv_Operating_music;

    /**
     * igv_albumCover_akey_push, igv_scann_icon, igv_music_ablum and igv_cover_play are four image
     * views with mixed naming.
     */
    public static final int layout_id_igv_albumCover_akey_push = R.id.igv_albumCover_akey_push;
    public static final int layout_id_igv_scann_icon = R.id.igv_scann_icon;
    public static final int layout_id_igv_music_ablum = R.id.igv_music_ablum;
    public static final int layout_id_igv_cover_play = R.id.igv_cover_play;
    
    /**
     * custom_icon and custom_progress_icon are two views, separate from custom_progressbar further
     * down.
     */
    public static final int layout_id_custom_icon = R.id.custom_icon;
    public static final int layout_id_custom_progress_icon = R.id.custom_progress_icon;

    /**
     * The space before the semicolon is legal and does not change the value.
     */
    public static final int layout_id_ig_local_singer_thumb= R.id.ig_local_singer_thumb ;

    public static final int layout_id_igv_self_folder_icon= R.id.igv_self_folder_icon;
    /**
     * The space after the dot is legal Java, since whitespace is allowed around the dot of a
     * qualified name, so this copies R.id.folder_thrid_icon as usual.
     */
    public static final int layout_id_folder_thrid_icon= R.id. folder_thrid_icon;
    
    /**
     * The two recommend logo ids are separate views. The matching title and subtitle ids come
     * further down.
     */
    public static final int layout_id_igv_recommend_radio_logo= R.id.igv_recommend_radio_logo;

    public static final int layout_id_igv_recommend_singer_logo= R.id.igv_recommend_singer_logo;

    /**
     * downLoadProgress and downLoadIcon keep the camel case of their R names.
     */
    public static final int layout_id_downLoadProgress = R.id.downLoadProgress;
    public static final int layout_id_downLoadIcon = R.id.downLoadIcon;
    
    /**
     * guide_push_device_list, guide_input_device_pass and guide_input_pass_connect are the views
     * of the device-password step.
     */
    public static final int layout_id_guide_push_device_list = R.id.guide_push_device_list;
    public static final int layout_id_guide_input_device_pass = R.id.guide_input_device_pass;
    public static final int layout_id_guide_input_pass_connect = R.id.guide_input_pass_connect;
	
    /**
     * guess_subtitle is a lone view id with no layout alias beside it.
     */
    public static final int layout_id_guess_subtitle = R.id.guess_subtitle;
    
	/**
	 * From here the indentation is tabs again. ic_launcher_img is a view id, not the launcher
	 * drawable.
	 */
	public static final int layout_id_ic_launcher_img = R.id.ic_launcher_img;
	public static final int layout_id_dynamic_connect_button = R.id.dynamic_connect_button;
	public static final int layout_id_dynamic_pass_word = R.id.dynamic_pass_word;
	public static final int layout_id_dynamic_user_name = R.id.dynamic_user_name;
	/**
	 * device_manager_ ids split into my_box and near_box sets, each with its own list, load view
	 * and title layout.
	 */
	public static final int layout_id_device_manager_header = R.id.device_manager_header;
	public static final int layout_id_device_manager_my_box_listview = R.id.device_manager_my_box_listview;
	public static final int layout_id_device_manager_my_box_load_view = R.id.device_manager_my_box_load_view;
	public static final int layout_id_device_manager_my_box_title_layout = R.id.device_manager_my_box_title_layout;
	public static final int layout_id_device_manager_near_box_list_layout = R.id.device_manager_near_box_list_layout;
	public static final int layout_id_device_manager_near_box_listview = R.id.device_manager_near_box_listview;
	public static final int layout_id_device_manager_near_box_scan = R.id.device_manager_near_box_scan;
	public static final int layout_id_device_manager_near_box_title_layout = R.id.device_manager_near_box_title_layout;
	public static final int layout_id_device_manager_near_load_view = R.id.device_manager_near_load_view;
	/**
	 * create_box_combination_button is a view, while layout_create_box_combination earlier is the
	 * layout resource.
	 */
	public static final int layout_id_create_box_combination_button = R.id.create_box_combination_button;
	public static final int layout_id_down_info_layout = R.id.down_info_layout;
    public static final int layout_id_device_listview_item = R.id.device_listview_item;
    
    /**
     * The three dmc_ ids are views in a device row: an image, a title and a play button.
     */
    public static final int layout_id_dmc_header_img = R.id.dmc_header_img;
    public static final int layout_id_dmc_item_title = R.id.dmc_item_title;
    public static final int layout_id_dmc_play_button = R.id.dmc_play_button;
    
    /**
     * file_progress and hight_seekbar_value are unrelated views. hight is the spelling in R.
     */
    public static final int layout_id_file_progress = R.id.file_progress;
    public static final int layout_id_hight_seekbar_value = R.id.hight_seekbar_value;
    
    /**
     * The controller_ ids pair a layout container with a text view for sound, channel and source.
     */
    public static final int layout_id_controller_sound_layout = R.id.controller_sound_layout;
    public static final int layout_id_controller_channel_tv = R.id.controller_channel_tv;
    public static final int layout_id_controller_source_layout = R.id.controller_source_layout;
    public static final int layout_id_controller_source_tv = R.id.controller_source_tv;
    /**
     * The alias suggests a controller layout, but it copies R.id.tv_station_title, the same id
     * that layout_id_tv_station_title holds further down. findViewById with either field returns
     * the same view.
     */
    public static final int layout_id_controller_layout = R.id.tv_station_title;
    public static final int layout_id_controller_sound_tv = R.id.controller_sound_tv;
   
    /**
     * The head_ ids belong to a pull-to-refresh header: arrow, progress bar, tips text and
     * last-updated text. Each is looked up inside the inflated pull_to_refresh_head layout.
     */
    public static final int layout_id_custom_progressbar = R.id.custom_progressbar;
    public static final int layout_id_head_lastUpdatedTextView = R.id.head_lastUpdatedTextView;
    public static final int layout_id_head_arrowImageView = R.id.head_arrowImageView;
    public static final int layout_id_head_layout = R.id.head_layout;
    public static final int layout_id_head_progressBar = R.id.head_progressBar;
    public static final int layout_id_head_tipsTextView = R.id.head_tipsTextView;
    /**
     * hour_wheelView keeps the camel case of its R name. hight_seekbar and hight_seekbar_layout
     * complete the trio begun above.
     */
    public static final int layout_id_hour_wheelView = R.id.hour_wheelView;
    public static final int layout_id_hight_seekbar = R.id.hight_seekbar;
    public static final int layout_id_hight_seekbar_layout = R.id.hight_seekbar_layout;
    public static final int layout_id_date_view =R.id.date_view ;
    

    /**
     * The header_ ids and go_back/go_home are views shared by screens whose layouts include them.
     * header_more_text is aliased again further down under a different name.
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

	/**
	 * RadioGroup.check takes these radio button ids, and getCheckedRadioButtonId returns -1 when
	 * nothing is checked, so compare its result against these fields rather than against an index.
	 */
	public static final int layout_id_top_bar_menu_group = R.id.top_bar_menu_group;
	public static final int layout_id_top_bar_discover_music_menu = R.id.top_bar_discover_music_menu;
	public static final int layout_id_top_bar_myself_music_menu = R.id.top_bar_myself_music_menu;
	public static final int layout_id_top_bar_more_menu = R.id.top_bar_more_menu;
	public static final int layout_id_top_bar_controller_menu = R.id.top_bar_controller_menu;
	public static final int layout_id_top_bar_radio_group = R.id.top_bar_radio_group;
	public static final int layout_id_top_bar_one_radio_button = R.id.top_bar_one_radio_button;
	public static final int layout_id_top_bar_two_radio_button = R.id.top_bar_two_radio_button;
	public static final int layout_id_top_bar_three_radio_button = R.id.top_bar_three_radio_button;
	public static final int layout_id_top_bar_four_radio_button = R.id.top_bar_four_radio_button;



	/**
	 * The user_ ids cover the profile top part, header image, nickname and an option flag, five
	 * views.
	 */
	public static final int layout_id_user_top_part = R.id.user_top_part;
	public static final int layout_id_user_top_part_info = R.id.user_top_part_info;
	public static final int layout_id_user_header_image = R.id.user_header_image;
	public static final int layout_id_user_nickname = R.id.user_nickname;
	public static final int layout_id_user_manager_opt_flag = R.id.user_manager_opt_flag;

	/**
	 * user_info_header and the user_manager_opt_ ids are separate views from the user_top_part
	 * ones above.
	 */
	public static final int layout_id_user_info_header = R.id.user_info_header;
	public static final int layout_id_user_manager_opt_title = R.id.user_manager_opt_title;
	public static final int layout_id_user_manager_opt_image = R.id.user_manager_opt_image;
	public static final int layout_id_user_manager_opt_list = R.id.user_manager_opt_list;

	/**
	 * The user_register_ ids: header, input layouts, user and password fields, and the button, all
	 * looked up in the register layout.
	 */
	public static final int layout_id_user_register_header = R.id.user_register_header;
	public static final int layout_id_user_register_input_layout = R.id.user_register_input_layout;
	public static final int layout_id_user_register_input_user = R.id.user_register_input_user;
	public static final int layout_id_user_register_input_pass = R.id.user_register_input_pass;
	public static final int layout_id_user_register_vcode_input_layout = R.id.user_register_vcode_input_layout;
	public static final int layout_id_user_register_button = R.id.user_register_button;

	/**
	 * verify_ and user_verify_ are two separate pairs of ids; code must use the pair that the
	 * inflated layout contains.
	 */
	public static final int layout_id_verify_input_view = R.id.verify_input_view;
	public static final int layout_id_verify_reget_button = R.id.verify_reget_button;

	public static final int layout_id_user_verify_input_view = R.id.user_verify_input_view;
	public static final int layout_id_user_verify_reget_button = R.id.user_verify_reget_button;

	/**
	 * waitting_text and waitting_image are spelled as in R and are separate from
	 * process_dialog_waitting_text among the layouts.
	 */
	public static final int layout_id_waitting_text = R.id.waitting_text;
	public static final int layout_id_viewpager_image_view = R.id.viewpager_image_view;
	public static final int layout_id_view_control = R.id.view_control;
	public static final int layout_id_wireless_connect_musicbox = R.id.wireless_connect_musicbox;
	public static final int layout_id_wireless_connect_button = R.id.wireless_connect_button;
	public static final int layout_id_tv_wireless_promit = R.id.tv_wireless_promit;
	/**
	 * timePickers, time_view and date_view are separate views; date_view appears earlier in the
	 * file.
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
	 * The alias says vPager, but the resource is main_pager, so searching for vPager in the
	 * layouts finds nothing.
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
	 * The alias names a search song view, but it copies R.id.header_more_text, the same id as
	 * layout_id_header_more_text. Both fields find the same view.
	 */
	public static final int layout_id_tv_search_song = R.id.header_more_text;
	public static final int layout_id_tv_scann_song = R.id.tv_scann_song;
	public static final int layout_id_tv_scann_finish = R.id.tv_scann_finish;
	public static final int layout_id_tv_bass_title = R.id.tv_bass_title;
	public static final int layout_id_tv_hight_title = R.id.tv_hight_title;
	/**
	 * The volume_seekbar_ ids add a text view and a progress bar to the value/layout/bar trio used
	 * for bass and hight.
	 */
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
	 * The alias says web_login_get_code, while the resource is web_code_get.
	 */
	public static final int layout_id_web_login_get_code = R.id.web_code_get;
	public static final int layout_id_tv_more_title_icon = R.id.tv_more_title_icon;
	public static final int layout_id_tv_more_title_img = R.id.tv_more_title_img;
	/**
	 * Five ids, v_dot0 to v_dot4. A zero-based position k maps to v_dotk through an int[] of these
	 * fields, and k = 5 has no field here.
	 */
	public static final int layout_id_v_dot0 = R.id.v_dot0;
	public static final int layout_id_v_dot1 = R.id.v_dot1;
	public static final int layout_id_v_dot2 = R.id.v_dot2;
	public static final int layout_id_v_dot3 = R.id.v_dot3;
	public static final int layout_id_v_dot4 = R.id.v_dot4;
	/**
	 * Seven ids with a one-based suffix. A zero-based position i maps to week_(i + 1), so i = 0
	 * gives layout_id_week_1 and i = 6 gives layout_id_week_7. Any other numbering the caller uses
	 * must be converted before indexing.
	 */
	public static final int layout_id_week_1 = R.id.week_1;
	public static final int layout_id_week_2 = R.id.week_2;
	public static final int layout_id_week_3 = R.id.week_3;
	public static final int layout_id_week_4 = R.id.week_4;
	public static final int layout_id_week_5 = R.id.week_5;
	public static final int layout_id_week_6 = R.id.week_6;
	public static final int layout_id_week_7 = R.id.week_7;
	/**
	 * tv_play_test and tv_change_icon are lone text views.
	 */
	public static final int layout_id_tv_play_test = R.id.tv_play_test;
	public static final int layout_id_tv_change_icon = R.id.tv_change_icon;

	/**
	 * Each recommend, today and self_playlist entry comes as a title/subtitle pair of ids. The two
	 * upload ids are extra views for the self-made playlist.
	 */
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
	 * The search ids and the root category ids each come as a list view plus a load view, four in
	 * all.
	 */
	public static final int layout_id_tunein_search_view = R.id.tunein_search_view;
	public static final int layout_id_tunein_search_listview = R.id.tunein_search_listview;
	public static final int layout_id_tunein_search_loadview = R.id.tunein_search_loadview;
	public static final int layout_id_tunein_root_category_listview = R.id.tunein_root_category_listview;
	public static final int layout_id_tunein_root_category_loadview = R.id.tunein_root_category_loadview;

	/**
	 * This prefix group runs to the next blank line and covers album lists, category headers, a
	 * pager and item rows. Each is a view id inside whichever layout declares it.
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
	 * The udriver_ ids are a button, a list and its load view, separate from the
	 * u_driver_music_list_layout layout further down.
	 */
	public static final int layout_id_udriver_button = R.id.udriver_button;
	public static final int layout_id_udriver_music_list = R.id.udriver_music_list;
	public static final int layout_id_udriver_music_list_loadview = R.id.udriver_music_list_loadview;

	/**
	 * The wifi_ ids name the parts of one list row plus the list itself. wifibridge_input_password
	 * and its layout are the password entry.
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
	 * The ids from here up to the main layout aliases share one prefix and cover a top bar with
	 * four menus, a pager, recommend lists, radio lists, rankings, collections, albums, search and
	 * singer screens. Each view id is only found inside the layout that declares it.
	 */
	public static final int layout_id_xiami_top_bar_layout = R.id.xiami_top_bar_layout;
	public static final int layout_id_xiami_top_bar_recommend_menu = R.id.xiami_top_bar_recommend_menu;
	public static final int layout_id_xiami_top_bar_ranking_menu = R.id.xiami_top_bar_ranking_menu;
	public static final int layout_id_xiami_top_bar_collection_menu = R.id.xiami_top_bar_collection_menu;
	public static final int layout_id_xiami_top_bar_radio_menu = R.id.xiami_top_bar_radio_menu;
	public static final int layout_id_xiami_main_pager = R.id.xiami_main_pager;

	/**
	 * The recommend_ ids come in layout/list/more triples for each section. The new-album more
	 * button breaks the naming a few lines down.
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
	 * The radio list ids cover a list, its header, row parts and a load view, seven ids in all.
	 */
	public static final int layout_id_xiami_radio_list_view = R.id.xiami_radio_list_view;
	public static final int layout_id_xiami_radio_list_header = R.id.xiami_radio_list_header;
	public static final int layout_id_xiami_radio_title = R.id.xiami_radio_title;
	public static final int layout_id_xiami_radio_logo = R.id.xiami_radio_logo;
	public static final int layout_id_xiami_radio_opt = R.id.xiami_radio_opt;
	public static final int layout_id_xiami_radio_list_item = R.id.xiami_radio_list_item;
	public static final int layout_id_xiami_radio_list_load_view = R.id.xiami_radio_list_load_view;

	/**
	 * The ranking_ ids: a layout, title, subtitle, load view, image, a list (ranking1_listview)
	 * and two header ids.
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
	 * The collection_ ids split into top, tags and list sets; tag_list, tag_title and
	 * tag_sub_title are row parts of the tags list.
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

	/**
	 * album_header, album_playlist_gridview, album_list_load_view and music_header are four
	 * separate views.
	 */
	public static final int layout_id_xiami_album_header = R.id.xiami_album_header;
	public static final int layout_id_xiami_album_playlist_gridview = R.id.xiami_album_playlist_gridview;
	public static final int layout_id_xiami_album_list_load_view = R.id.xiami_album_list_load_view;
	public static final int layout_id_xiami_music_header = R.id.xiami_music_header;

	/**
	 * The hot and huayu singer lists are two different list views. The radio_category_ ids below
	 * form another set.
	 */
	public static final int layout_id_xiami_hot_singer_listview = R.id.xiami_hot_singer_listview;
	public static final int layout_id_xiami_huayu_singer_listview = R.id.xiami_huayu_singer_listview;
	public static final int layout_id_xiami_radio_category_title = R.id.xiami_radio_category_title;
	public static final int layout_id_xiami_radio_category_load_view = R.id.xiami_radio_category_load_view;
	public static final int layout_id_xiami_radio_category_listview = R.id.xiami_radio_category_listview;
	public static final int layout_id_xiami_radio_category_flag = R.id.xiami_radio_category_flag;
	public static final int layout_id_xiami_radio_category_flag_image = R.id.xiami_radio_category_flag_image;
	public static final int layout_id_xiami_radio_category_list_more = R.id.xiami_radio_category_list_more;

	/**
	 * artist, search_category_ and singer_type_ ids are small separate sets, each looked up inside
	 * its own layout.
	 */
	public static final int layout_id_xiami_artist = R.id.xiami_artist;
	public static final int layout_id_xiami_search_category_header_image = R.id.xiami_search_category_header_image;
	public static final int layout_id_xiami_search_category_title = R.id.xiami_search_category_title;
	public static final int layout_id_xiami_singer_type_header = R.id.xiami_singer_type_header;
	public static final int layout_id_xiami_singer_type_layout = R.id.xiami_singer_type_layout;

	/**
	 * The music_search_ ids: header, key edit, result list, load view and quick list, plus the
	 * search complete layout. The singer ids start after them.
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
	 * cateogry is the spelling in R for the sub-category list, title and flag ids; a search with
	 * the usual spelling misses them.
	 */
	public static final int layout_id_xiami_singer_sub_cateogry_listview = R.id.xiami_singer_sub_cateogry_listview;
	public static final int layout_id_xiami_singer_album_image = R.id.xiami_singer_album_image;
	public static final int layout_id_xiami_singer_album_title = R.id.xiami_singer_album_title;
	public static final int layout_id_xiami_singer_album_subtitle = R.id.xiami_singer_album_subtitle;
	public static final int layout_id_xiami_singer_album_flag = R.id.xiami_singer_album_flag;
	public static final int layout_id_xiami_singer_sub_category_title_layout = R.id.xiami_singer_sub_category_title_layout;
	public static final int layout_id_xiami_singer_sub_cateogry_title = R.id.xiami_singer_sub_cateogry_title;
	public static final int layout_id_xiami_singer_sub_cateogry_flag = R.id.xiami_singer_sub_cateogry_flag;

	/**
	 * layout_main_layout and layout_tab_main on the next line both copy R.layout.main_layout, so
	 * inflating either gives the same layout.
	 */
	public static final int layout_main_layout = R.layout.main_layout;
	public static final int layout_tab_main = R.layout.main_layout;
	public static final int layout_main_container_layout = R.layout.main_container_layout;
	/**
	 * process_dialog_layout is a layout, and the three layout_process_dialog_ fields below hold
	 * R.id values despite their prefix.
	 */
	public static final int layout_process_dialog_layout = R.layout.process_dialog_layout;
	/**
	 * Holds R.id.process_dialog_content, a view id, so it goes to findViewById on the dialog's
	 * view.
	 */
	public static final int layout_process_dialog_content = R.id.process_dialog_content;
	public static final int layout_process_dialog_waitting_text = R.id.process_dialog_waitting_text;
	public static final int layout_process_dialog_waitting_stop = R.id.process_dialog_waitting_stop;
	/**
	 * The local_ layouts (music, album, singer, singles, musiclist) are separate screens. Their
	 * list item layouts follow further down.
	 */
	public static final int layout_local_music_layout = R.layout.local_music_layout;
	public static final int layout_local_album_layout = R.layout.local_album_layout;
	public static final int layout_local_singer_layout = R.layout.local_singer_layout;
	public static final int layout_local_singles_layout = R.layout.local_singles_layout;
	public static final int layout_local_musiclist_layout = R.layout.local_musiclist_layout;
	/**
	 * music_player_layout here and music_playerex_layout further down are two different player
	 * layouts.
	 */
	public static final int layout_music_player_layout = R.layout.music_player_layout;
	public static final int layout_myfavorite_music_list = R.layout.myfavorite_music_list;
	public static final int layout_morebox_item_layout = R.layout.morebox_item_layout;
	public static final int layout_music_item = R.layout.music_item;
	public static final int layout_login_dialog_layout = R.layout.login_dialog_layout;
	public static final int layout_music_minibar_layout = R.layout.music_minibar_layout;

	/**
	 * music_player_lyric_layout through music_list_item are layouts only; none of them holds a
	 * view id.
	 */
	public static final int layout_music_player_lyric_layout = R.layout.music_player_lyric_layout;
	public static final int layout_local_music_manager_layout = R.layout.local_music_manager_layout;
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
	
	/**
	 * From here to the lock_demo entries the fields are layouts, apart from the two noted
	 * exceptions.
	 */
	public static final int layout_music_store_layout = R.layout.music_store_layout;
	public static final int layout_music_layout = R.layout.music_layout;
	public static final int layout_radio_layout = R.layout.radio_layout;
	public static final int layout_radio_category_layout = R.layout.radio_category_layout;
	public static final int layout_online_music_layout = R.layout.online_music_layout;
	public static final int layout_online_menu_item = R.layout.online_menu_item;
	public static final int layout_recent_play_layout = R.layout.recent_play_layout;
	public static final int layout_new_album_item = R.layout.new_album_item;
	/**
	 * music_box_list_item and music_box_list_item_ex are two separate row layouts.
	 */
	public static final int layout_music_box_list_item = R.layout.music_box_list_item;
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
	 * music_playerex_layout is distinct from music_player_layout, and music_playerex_album_layout
	 * further down is a third layout.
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
	public static final int layout_notify_music_info_big_layout = R.layout.notify_music_info_big_layout;
	public static final int layout_notify_music_info_layout = R.layout.notify_music_info_layout;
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
	 * The alias has no _ex, but it copies R.layout.newversion_music_list_layout_ex.
	 */
	public static final int layout_newversion_music_list_layout= R.layout.newversion_music_list_layout_ex;
	public static final int layout_xiami_music_search_layout= R.layout.xiami_music_search_layout;
	public static final int layout_xiami_search_layout= R.layout.xiami_search_layout;
	public static final int layout_music_playerex_album_layout= R.layout.music_playerex_album_layout;
	/**
	 * Holds R.id.lock_demo_relative, a view id, despite the layout_ prefix. The two lock_demo
	 * layouts follow.
	 */
	public static final int layout_lock_demo_relative = R.id.lock_demo_relative;
	/**
	 * lock_demo_layout and lock_demo_activity_layout are two layouts and can be inflated
	 * separately.
	 */
	public static final int layout_lock_demo_layout = R.layout.lock_demo_layout;
	public static final int layout_lock_demo_activity_layout = R.layout.lock_demo_activity_layout;
	/**
	 * Holds R.style.quick_dialog_style, a style id, despite the layout_ prefix; it goes to a
	 * Dialog constructor or setTheme, not to inflate.
	 */
	public static final int layout_quick_dialog_style =  R.style.quick_dialog_style;
	/**
	 * musicbox_robbed_view is a layout, separate from the tv_music_robbed view id earlier.
	 */
	public static final int layout_musicbox_robbed_view =  R.layout.musicbox_robbed_view;
	
	/**
	 * u_driver_music_list_layout is the layout, while the udriver_ ids earlier are views.
	 */
	public static final int layout_u_driver_music_list_layout= R.layout.u_driver_music_list_layout;
	
	/**
	 * phone_connect_status, wifibridge_list_item, radio_collect_list_layout and the connect
	 * layouts are separate resources.
	 */
	public static final int layout_phone_connect_status = R.layout.phone_connect_status;
	public static final int layout_wifibridge_list_item = R.layout.wifibridge_list_item;
	public static final int layout_radio_collect_list_layout= R.layout.radio_collect_list_layout;
	public static final int layout_wireless_connect_layout= R.layout.wireless_connect_layout;
	public static final int layout_static_connect_layout= R.layout.static_connect_layout;
	/**
	 * near_box_list_item is the row layout whose views sit under the device_manager_near_box_
	 * list.
	 */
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
	 * notice_url_defined is a separate layout from notice_url_prognotice above it.
	 */
	public static final int layout_notice_url_defined= R.layout.notice_url_defined;
	
	
	/**
	 * user_register_new is a layout separate from user_register_user and user_register_email.
	 */
	public static final int layout_user_register_new = R.layout.user_register_new;
	
	
	/**
	 * 虾米排行榜
	 */
	
	public static final int layout_xiami_ranking_layout = R.layout.xiami_ranking_layout;
	/**
	 * The ranking list item and ranking music list layouts go with the ranking screen layout just
	 * above.
	 */
	public static final int layout_xiami_ranking_list_item = R.layout.xiami_ranking_list_item;
	public static final int layout_xiami_ranking_music_list_layout = R.layout.xiami_ranking_music_list_layout;
	
	
	/**
	 * 虾米歌手榜
	 */
	
	public static final int layout_xiami_singer_category_list_item = R.layout.xiami_singer_category_list_item;
	/**
	 * singer_category_list_item through singer_sub_category_list_item are four more row layouts,
	 * separate from singer_class_layout.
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
	 * The layouts from here share another prefix: category items, viewpager image, album lists,
	 * music list item, search layouts, plus one _ex variant of the category album layout.
	 */
	public static final int layout_ximalaya_viewpager_image_layout=R.layout.ximalaya_viewpager_image_layout;
	public static final int layout_ximalaya_album_list_layout=R.layout.ximalaya_album_list_layout;
	public static final int layout_ximalaya_music_list_item=R.layout.ximalaya_music_list_item;
	public static final int layout_ximalaya_category_album_list_item=R.layout.ximalaya_category_album_list_item;
	public static final int layout_ximalaya_category_album_layout=R.layout.ximalaya_category_album_layout;
	/**
	 * This _ex layout and the plain one above it are two resources, so inflating one does not give
	 * the other's views.
	 */
	public static final int layout_ximalaya_category_album_layout_ex=R.layout.ximalaya_category_album_layout_ex;
	public static final int layout_ximalaya_category_sub_item=R.layout.ximalaya_category_sub_item;
	public static final int layout_ximalaya_category_recommend_album_list_item=R.layout.ximalaya_category_recommend_album_list_item;
	public static final int layout_ximalaya_hot_anchor_list_item=R.layout.ximalaya_hot_anchor_list_item;
	public static final int layout_ximalaya_search_layout=R.layout.ximalaya_search_layout;
	public static final int layout_ximalaya_search_list_layout=R.layout.ximalaya_search_list_layout;
	/**
	 * The collection layouts here use the earlier prefix and pair with the collection_ view ids
	 * declared above.
	 */
	public static final int layout_xiami_collection_tag_list_item=R.layout.xiami_collection_tag_list_item;
	public static final int layout_xiami_collection_tag_sub_item=R.layout.xiami_collection_tag_sub_item;
	public static final int layout_xiami_collection_tags_layout=R.layout.xiami_collection_tags_layout;
	public static final int layout_xiami_collection_list_item=R.layout.xiami_collection_list_item;
	public static final int layout_xiami_collection_header_layout=R.layout.xiami_collection_header_layout;
	public static final int layout_xiami_collection_layout=R.layout.xiami_collection_layout;
	
	/**
	 * The search album list and search result album info layouts come first, followed by the view
	 * ids they and the category layouts use.
	 */
	public static final int layout_ximalaya_search_album_list_layout=R.layout.ximalaya_search_album_list_layout;
	public static final int layout_ximalaya_search_result_album_info=R.layout.ximalaya_search_result_album_info;
	/**
	 * The category_recommend_album_item_ view ids continue the item ids declared in the earlier
	 * block. Each is found only in a row built from the recommend item layout.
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
	/**
	 * hot_anchor_ ids: a list, a more layout and a title view.
	 */
	public static final int layout_id_ximalaya_hot_anchor_list=R.id.ximalaya_hot_anchor_list;
	public static final int layout_id_ximalaya_hot_anchor_more_layout=R.id.ximalaya_hot_anchor_more_layout;
	public static final int layout_id_ximalaya_hot_anchor_title=R.id.ximalaya_hot_anchor_title;
	/**
	 * The music_ ids are parts of one list row: image, titles, operation view, playing indicator
	 * and the row itself.
	 */
	public static final int layout_id_ximalaya_music_image=R.id.ximalaya_music_image;
	public static final int layout_id_ximalaya_music_item_sub_title=R.id.ximalaya_music_item_sub_title;
	public static final int layout_id_ximalaya_music_item_title=R.id.ximalaya_music_item_title;
	public static final int layout_id_ximalaya_music_list_item=R.id.ximalaya_music_list_item;
	public static final int layout_id_ximalaya_music_opt=R.id.ximalaya_music_opt;
	public static final int layout_id_ximalaya_music_playing=R.id.ximalaya_music_playing;
	/**
	 * The search_ ids: album and song lists, the search button, header, key edit, clear and glass
	 * views, the key part, load view, pager and result info parts.
	 */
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
	 * tunein_root_category and tunein_search_layout are the two layouts for the search and root
	 * category view ids earlier.
	 */
	public static final int layout_tunein_root_category= R.layout.tunein_root_category;
	public static final int layout_tunein_search_layout = R.layout.tunein_search_layout;
	
    /**
     * select_language_layout and select_language_item are the list layout and its row.
     */
    public static final int layout_select_language_layout = R.layout.select_language_layout;
    public static final int layout_select_language_item = R.layout.select_language_item;
    /**
     * loading_dialog_layout and loading_dialog_new_layout are two separate layouts.
     */
    public static final int layout_loading_dialog_layout = R.layout.loading_dialog_layout;
    public static final int layout_loading_dialog_new_layout = R.layout.loading_dialog_new_layout;
    
    /**
     * top_adv_menu_layout and top_banner are single layouts, unrelated to the banner1 to banner3
     * drawables.
     */
    public static final int layout_top_adv_menu_layout = R.layout.top_adv_menu_layout;
    
	public static final int layout_top_banner = R.layout.top_banner;
	
	/**
	 * String ids go to TextView.setText(int) or Context.getString(int). Joining the field into
	 * text with + prints the number itself. The getString instance method further down resolves
	 * the id against another package instead.
	 */
	public static final int string_akeypush_can_not_controller = R.string.akeypush_can_not_controller;
	public static final int string_album_sounds_number_0 = R.string.album_sounds_number_0;
	public static final int string_batch_download = R.string.batch_download;
	
	
	
	/**
	 * Verifying keeps its capital letter from R.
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
     * The alias says add_to_music_list, but the resource is add_to_playlist.
     */
    public static final int string_add_to_music_list = R.string.add_to_playlist;
    public static final int string_add_to_myfavorites = R.string.add_to_myfavorites;
    public static final int string_adsl_user_pass_error = R.string.adsl_user_pass_error;
    /**
     * The alarm_ strings are messages kept apart by name only; the id gives no hint of which
     * outcome it reports.
     */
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
    public static final int string_cable_connection = R.string.cable_connection;

	 /**
	  * The odd column alignment from here is whitespace only and does not affect the values.
	  */
	 public 		static final int string_search_tip                 		= R.string.search_tip;
	  public  		static final int string_search_songs              		= R.string.search_songs;
	  public  		static final int string_search_album              		= R.string.search_album;
	  public  		static final int string_searching                  	  = R.string.searching;
	  public  		static final int string_result_number             	   = R.string.result_number;
	  public  		static final int string_scann_number               	 = R.string.scann_number;
	  public 		static final int string_user_share                  	 = R.string.user_share;
	  public  		static final int string_search                   	 		= R.string.search;

	  /**
	   * unknow_album and unknow_singer are the spellings in R. Fallback text for missing tags goes
	   * through these ids.
	   */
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
	  /**
	   * re_download, re_download_toast and re_download_error_toast are three separate strings.
	   */
	  public 		static final int string_re_download                          =R.string.re_download;
	  public 		static final int string_re_download_toast                          =R.string.re_download_toast;
	  public 		static final int string_re_download_error_toast                    =R.string.re_download_error_toast;
	  public 		static final int string_save                          =R.string.save;
	  public 		static final int string_save_waitting                          =R.string.save_waitting;
	  public 		static final int string_save_success                         =R.string.save_success;
	  /**
	   * set_ok_connecting, qq_or_wechat_not_modify, set_wifi, set_timeout and set_router are
	   * separate strings despite the shared set_ start.
	   */
	  public 		static final int string_set_ok_connecting                          =R.string.set_ok_connecting;
	  public 		static final int string_qq_or_wechat_not_modify                          =R.string.qq_or_wechat_not_modify;
	  public 		static final int string_set_wifi                          =R.string.set_wifi;
	  public 		static final int string_set_timeout                             =R.string.set_timeout;
	  public 		static final int string_set_router                            =R.string.set_router; 
	  /**
	   * radio_program and radio_live are two strings. The four status_ strings below name
	   * connection states, each with its own id.
	   */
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
	   * The alias has no _lt, but it copies R.string.testmusic_title_lt.
	   */
	  public  		static final int string_testmusic_title             =R.string.testmusic_title_lt;
	  /**
	   * setting and set are two different strings, and set_finish is a third.
	   */
	  public 		static final int string_setting                     =R.string.setting;
	  public 		static final int string_set                           =R.string.set;
	  public 		static final int string_set_finish                 =R.string.set_finish; 
	  public 		static final int string_start_download             =R.string.start_download;  
	  /**
	   * The update_cloud_updateMsg entries differ only by suffix, and each suffix names a separate
	   * resource.
	   */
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
	   * The alias is web_login, but the resource is web_login_code.
	   */
	  public  		static final int string_web_login  					=R.string.web_login_code;
	  public  		static final int string_web_login_web_code          =R.string.web_login_web_code;
	  public  		static final int string_web_login_get_code          =R.string.web_login_get_code;
	  public  		static final int string_xiami_all            =R.string.xiami_all; 
	  public  		static final int string_xiami_hot_songs     = R.string.xiami_hot_songs;
	  
	  /**
	   * system_comes through send_again are standalone messages. send_request and
	   * send_request_faild are two ids.
	   */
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
	  /**
	   * Six select_language_ strings. Their suffixes are part of the resource names, and nothing
	   * here maps them to locales.
	   */
	  public  		static final int string_select_language            = R.string.select_language;
	  public  		static final int string_select_language_all        =R.string.select_language_all;
	  public  		static final int string_select_language_huayu      =R.string.select_language_huayu;
	  public  		static final int string_select_language_riben      =R.string.select_language_riben;
	  public  		static final int string_select_language_oumei      =R.string.select_language_oumei;
	  public  		static final int string_select_language_hanguo      =R.string.select_language_hanguo;
	  public  		static final int string_wifi_disconnect          =R.string.wifi_disconnect;
	  /**
	   * sleep_time_5 to sleep_time_60 hold string ids, not minute counts. The number in each field
	   * name is part of its name, so a delay must come from a mapping written elsewhere, not from
	   * the field's value.
	   */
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
	  /**
	   * select_all and select_uncheck are a pair of labels for toggling selection.
	   */
	  public  		static final int string_select_all                 =R.string.select_all;
	  public  		static final int string_select_uncheck             =R.string.select_uncheck;
	  /**
	   * remove_from_playlist, remove_success and remove_fail are three strings; the outcome
	   * decides which one is shown.
	   */
	  public  		static final int string_remove_from_playlist       =R.string.remove_from_playlist;
	  public  		static final int string_remove_success             =R.string.remove_success;
	  public  		static final int string_remove_fail                =R.string.remove_fail;
	  public  		static final int string_select_cover               =R.string.select_cover; 
	  public  		static final int string_share                      =R.string.share; 
	  /**
	   * The alias names end in Circle_friends and Micro_blog, but they copy share2_WechatMoments
	   * and share2_SinaWeibo.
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
	   * The alias drops the _lt ending of the resource name. register_success and
	   * register_hame_login further down do the same.
	   */
	  public  		static final int string_register_hame_account          =R.string.register_hame_account_lt;
	  public  		static final int string_skip                       =R.string.skip;  
	  public  		static final int string_show_pass                  =R.string.show_pass;
	  public  		static final int string_singer                     =R.string.singer;
	  public  		static final int string_singles                    =R.string.singles;
	  /**
	   * red_watting is spelled as in R.
	   */
	  public  		static final int string_red_watting                =R.string.red_watting; 
	  public  		static final int string_upgrade                    =R.string.upgrade;
	  public  		static final int string_reconnect_faild            =R.string.reconnect_faild;
	  public  		static final int string_upgrade_complete           =R.string.upgrade_complete;
	  /**
	   * sure and sure_delete_file are separate strings, as are request_faild and request_tip
	   * elsewhere.
	   */
	  public  		static final int string_sure                       =R.string.sure;  
	  public  		static final int string_sure_delete_file           =R.string.sure_delete_file;   
	  public  		static final int string_request_faild              =R.string.request_faild;
	  
	  /**
	   * voice through unit are plain labels, each its own string id.
	   */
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
	  /**
	   * The day-name strings sit here while the seven week_ view ids are declared earlier. The
	   * strings and the views are different resource types, and nothing in this class pairs them.
	   */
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
	  
	  /**
	   * set_watting, set_skip, set_faild and set_faild2 are four separate strings.
	   */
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
	                               
	  /**
	   * The three _for_cloud and cloud upgrade strings are separate messages, each with its own
	   * id.
	   */
	  public   		static final int string_upgrade_complete_for_cloud         =R.string.upgrade_complete_for_cloud;  
	  
	  public   		static final int string_upgrade_failed_not_connect_cloud   =R.string.upgrade_failed_not_connect_cloud;
	  public   		static final int string_upgrade_firmware_for_cloud          =R.string.upgrade_firmware_for_cloud; 
  
  
  	/**
  	 * Style ids go to a Dialog(context, themeResId) constructor or to setTheme. setTheme must be
  	 * called before setContentView to affect views inflated by that call.
  	 */
  	public  static final int style_Dialog                 =R.style.Dialog;
	public  static final int style_NoBorderDialog                  =R.style.NoBorderDialog;
	public  static final int style_AnimBottom                      =R.style.AnimBottom;
	public  static final int style_CustomProgressDialog            =R.style.CustomProgressDialog;
	public  static final int style_Dialog_Fullscreen               =R.style.Dialog_Fullscreen; 
	/**
	 * Decided once while the class initialises: if AppContext.getAppType() returns 0, this holds
	 * R.style.AppTheme_Default, and any other value gives R.style.AppTheme_Inter. This test is the
	 * opposite of the == 1 tests further down, so a type of 2 gives AppTheme_Inter here and the
	 * _default drawables there.
	 */
	public  static final int style_AppTheme                      = AppContext.getAppType() == 0 ? R.style.AppTheme_Default : R.style.AppTheme_Inter;
	
	
	/**
	 * reading_error and reading_error_text are a title/body pair, and the song_delete and
	 * recentpaly pairs follow the same form.
	 */
	public  static final int string_reading_error                  =R.string.reading_error;
	public  static final int string_reading_error_text             =R.string.reading_error_text; 
	public  static final int string_song_delete                    =R.string.song_delete;
	public  static final int string_song_delete_tips               =R.string.song_delete_tips;
	public  static final int string_recentpaly_music_not_exist     =R.string.recentpaly_music_not_exist;
	public  static final int string_recentpaly_music_not_exist_text  =R.string.recentpaly_music_not_exist_text;        
	/**
	 * upload_complete, upload_failed, upload_ing, upload_music_isbig and users_upload are five
	 * strings.
	 */
	public  static final int string_upload_complete                 =R.string.upload_complete;
	public  static final int string_upload_failed                   =R.string.upload_failed;
	public  static final int string_upload_ing           =R.string.upload_ing;      
	public  static final int string_upload_music_isbig              =R.string.upload_music_isbig;
	public  static final int string_users_upload                    =R.string.users_upload;
	
	
	  
	  /**
	   * The playlist_ strings cover hint, description, rename, empty, remove and collection
	   * messages, each its own id.
	   */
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
	                   
	                   
	  /**
	   * reget, send_delete_request and request_sure_delete are three separate strings.
	   */
	  public   static final int string_reget                               =R.string.reget;
	  public   static final int string_send_delete_request                  =R.string.send_delete_request;
	  public   static final int string_request_sure_delete                  =R.string.request_sure_delete;
	  
	  public   static final int  string_verification_code =R.string.verification_code;  
	                                  
	  /**
	   * The four IP and subnet error strings are separate messages. The checks that choose among
	   * them happen outside this class.
	   */
	  public   static final int string_wan_lan_ip_same_error =R.string.wan_lan_ip_same_error;
	  public   static final int string_static_ip_format_error  =R.string.static_ip_format_error;
	  public   static final int string_submask_ip_format_error =R.string.submask_ip_format_error;
	  public   static final int string_static_ip_info_empty    =R.string.static_ip_info_empty ;
	                    
	 
	 /**
	  * photo is a lone string id.
	  */
	 public static final int string_photo =R.string.photo;

	  
	 // ==============  start_background ============================
	  
	  public static final int     drawable_start_background_default             =AppConfig.getIsFanti() ? R.drawable.start_background_default : R.drawable.start_background_fanti_default;

	 // ==============  linkstatedialog ============================
		  
	  public static final int     drawable_voice_box_selector             =AppContext.getAppType() == 1 ? R.drawable.voice_box_selector : R.drawable.voice_box_selector_default;   
      /**
       * Fixed when the class initialises: if AppContext.getAppType() returns 1, this holds
       * music_box_selector, otherwise music_box_selector_default. A type of 0 or 2 both give the
       * _default id.
       */
      public static final int     drawable_music_box_selector             =AppContext.getAppType() == 1 ? R.drawable.music_box_selector : R.drawable.music_box_selector_default;  
      
      
	  /**
	   * Same rule as the line above: type 1 gives music_egg_selector, and anything else gives
	   * music_egg_selector_default.
	   */
	  public static final int     drawable_music_egg_selector                  =AppContext.getAppType() == 1 ? R.drawable.music_egg_selector : R.drawable.music_egg_selector_default;  
      
	  /**
	   * The cable, wireless and next-button backgrounds follow the same == 1 test, so all three
	   * switch together with the app type read at initialisation.
	   */
	  public static final int     drawable_mode_cable_selector             =AppContext.getAppType() == 1 ? R.drawable.mode_cable_selector : R.drawable.mode_cable_selector_default;  
      public static final int     drawable_mode_wireless_selector          =AppContext.getAppType() == 1 ? R.drawable.mode_wireless_selector : R.drawable.mode_wireless_selector_default;  
      public static final int     drawable_next_button_background          =AppContext.getAppType() == 1 ? R.drawable.next_button_background : R.drawable.next_button_background_default;  
      
	  
	  /**
	   * please_select_play_device is a plain string id with no app-type choice.
	   */
	  public       static final int string_please_select_play_device  =R.string.please_select_play_device;
	
	   
	   /**
	    * please_input_key, please_delete_alarm and push_tobox_failed are three fixed strings.
	    */
	   public static final int string_please_input_key=R.string.please_input_key;
	   public static final int string_please_delete_alarm=R.string.please_delete_alarm;
	   public static final int string_push_tobox_failed=R.string.push_tobox_failed;
		
		
	  /**
	   * sync_need_near_tip, scanning, start_voice_set and the comment and upload strings below are
	   * fixed ids, not chosen by app type.
	   */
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
	   * getAppType() is also called as AppContext.getAppType() in this class, so it is static.
	   * Calling it through getInstance() evaluates getInstance() first, for its own effects, then
	   * discards that result, so the returned type is the same as in the static form.
	   */
	  public static final int  drawable_input_user_flag          = AppContext.getInstance().getAppType() == 1 ? R.drawable.input_user_flag : R.drawable.input_user_flag_default;
	  public static final int  drawable_input_pass_flag          = AppContext.getInstance().getAppType() == 1 ? R.drawable.input_pass_flag : R.drawable.input_pass_flag_default;
	  public static final int  drawable_my_user_exit             = AppContext.getInstance().getAppType() == 1 ? R.drawable.my_user_exit : R.drawable.my_user_exit_default;
	  /**
	   * type 1 gives R.string.app_name, and any other value gives R.string.app_name_lt, fixed for
	   * the process once the class initialises.
	   */
	  public static final int  string_app_name                   = AppContext.getInstance().getAppType() == 1 ? R.string.app_name : R.string.app_name_lt;
	  /**
	   * alarm_on, ic_launcher and scanning_over use the static call form with the same == 1 rule;
	   * the _default resource applies to every other type.
	   */
	  public static final  int  drawable_alarm_on                 = AppContext.getAppType() == 1 ? R.drawable.alarm_on : R.drawable.default_alarm_on;
	  public static final  int  drawable_ic_launcher              = AppContext.getAppType() == 1 ? R.drawable.ic_launcher : R.drawable.ic_launcher_default;
	  public static final  int  drawable_scanning_over            = AppContext.getAppType() == 1 ? R.drawable.scanning_over :R.drawable.scanning_over_default ;
	  /**
	   * signal0 to signal4 are chosen by the same == 1 test, one by one. A signal level of 3 with
	   * type 1 gives R.drawable.signal3, and with any other type gives R.drawable.signal3_default.
	   * Levels outside 0 to 4 have no field.
	   */
	  public static final  int  drawable_signal0                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal0 :R.drawable.signal0_default;
	  public static final  int  drawable_signal1                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal1 :R.drawable.signal1_default;
	  public static final  int  drawable_signal2                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal2 :R.drawable.signal2_default;
	  public static final  int  drawable_signal3                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal3 :R.drawable.signal3_default;
	  public static final  int  drawable_signal4                  = AppContext.getInstance().getAppType() == 1 ? R.drawable.signal4 :R.drawable.signal4_default;
	  
	  /**
	   * please_long_push_mkey_box and please_long_push_mkey_egg are two variants, separate from
	   * please_long_push_mkey above.
	   */
	  public static final int string_please_long_push_mkey_box=R.string.please_long_push_mkey_box;
	  public static final int string_please_long_push_mkey_egg=R.string.please_long_push_mkey_egg;
	  
	  /**
	   * preset_play and predefined_channel_not_set_tip are fixed strings.
	   */
	  public static final int string_preset_play =R.string.preset_play;
	  
	  public static final int string_predefined_channel_not_set_tip=R.string.predefined_channel_not_set_tip;
	  
	  /**
	   * The two mode_is_not_support_mode_switch strings are separate messages, one for each mode.
	   */
	  public static final int  string_radio_mode_is_not_support_mode_switch=R.string.radio_mode_is_not_support_mode_switch;
	  public static final int  string_udriver_mode_is_not_support_mode_switch=R.string.udriver_mode_is_not_support_mode_switch;
	  
	  
	 /**
	  * The three pull_to_refresh_ labels go with the head_ view ids of the refresh header, one
	  * label per state.
	  */
	 public static final int string_pull_to_refresh_pull_label              =R.string.pull_to_refresh_pull_label;
	 
	  public   static final int string_pull_to_refresh_release_label              =R.string.pull_to_refresh_release_label;
	  
		 public static final int string_pull_to_refresh_refreshing_label              =R.string.pull_to_refresh_refreshing_label;
	 
	 /**
	  * reconnect_faild_lastwifi is separate from reconnect_faild earlier.
	  */
	 public         static final int string_reconnect_faild_lastwifi=R.string.reconnect_faild_lastwifi;

	
	 //================ get string =====================
	  public String getString(int id) {
	        // This reads the string from the "com.garlanix.activity" package, not from this app's own
	        // resources. The id must therefore be valid in that package's resource table.
	        String str = null;
	        // Only PackageManager.NameNotFoundException is caught. A Resources.NotFoundException
	        // from an id missing in the other package's table, or a NullPointerException while
	        // AppContext.mContext is unset, is thrown on to the caller.
	        try {
	            // createPackageContext throws NameNotFoundException when no package by that name
	            // is installed. CONTEXT_IGNORE_SECURITY lets the context load even when the other
	            // package is not trusted for code.
	            Context skinContext = AppContext.mContext.createPackageContext(
	                    "com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
	            // getString(int) looks up this number in the other package's resources, so an id
	            // from this class returns text only if that package happens to use the same id for
	            // a string.
	            str = skinContext.getResources().getString(id);
	        } catch (PackageManager.NameNotFoundException e) {
	        	// When the package is missing, the result is the literal "unknow" rather than
	        	// null, so callers can show it without a null check but cannot tell it apart from
	        	// real text.
	        	str ="unknow";
	        	Log.e("error","createPackageContext exception: " + e);
	            // printStackTrace repeats what the Log.e line above already records, on standard
	            // error.
	            e.printStackTrace();
	        }
	        // Returns the looked-up text, or "unknow" after a missing package. It never returns
	        // null from the caught path.
	        return str;
	    }
	 
	 
	//================ get drawable =====================
	  public  Drawable getDrawable(int id) {
        // Starts as null and stays null if the package is not found, which is the only failure
        // handled here.
        Drawable drawable = null;
        // Each call builds a new package context, so repeated calls repeat that work.
        try {
            // Like getString, this creates a fresh package context on every call and resolves the
            // id against "com.garlanix.activity".
            Context skinContext = AppContext.mContext.createPackageContext("com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
            // Resources.getDrawable(int) with one argument uses no theme. A NotFoundException for
            // an id the other package lacks is not caught and reaches the caller.
            drawable = skinContext.getResources().getDrawable(id);
        } catch (PackageManager.NameNotFoundException e) {
        	 // After logging, the method returns null, so a caller passing the result to
        	 // setImageDrawable gets an empty image rather than an error.
        	 Log.e("error","createPackageContext exception: " + e);
            e.printStackTrace();
        }
        // Returns the drawable from the other package, or null when that package is not installed.
        return drawable;
    }

	//================ get getLayout =====================
	  public  View getLayout(Context mContext, int resId) {
        // The result stays null on any failure, since the catch below takes every Exception
        // without logging.
        View xml = null;
        // The inflater comes from the caller's context, while the layout XML comes from the other
        // package. Views are therefore built with the caller's context, and resource references
        // inside the XML resolve against that context, not the package the parser came from.
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike getString and getDrawable, this catch takes every Exception, so a missing
        // package, a bad id or an unset AppContext.mContext all end in null with no log line.
        try {
            Context skinContext = AppContext.mContext.createPackageContext("com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
            // getLayout returns a parser over the other package's compiled XML for resId. It
            // throws NotFoundException if the id is not a layout there, which the catch below
            // absorbs.
            XmlResourceParser parser = skinContext.getResources().getLayout(resId);
            //设置给自己 view实例 
            xml = mInflater.inflate(parser, null);
        } catch (Exception e) {
        }
        // Returns the inflated view, or null on any failure. With a null root, the root's layout_
        // attributes are not applied, so the caller must set layout params when adding the view to
        // a parent.
        return xml;
    }
	  
	  /**
	   * Hands back the raw parser for resId from the other package, for a caller that wants to
	   * inflate or walk it itself.
	   */
	  public  XmlResourceParser getLayout(int resId) {
	        // null is the result for every failure: missing package, unknown id, or an unset
	        // AppContext.mContext.
	        XmlResourceParser parser = null;
	        try {
	            // Creates a new package context on every call, as the other three helpers do.
	            Context skinContext = AppContext.mContext.createPackageContext("com.garlanix.activity", Context.CONTEXT_IGNORE_SECURITY);
	            // The parser is returned open and is not closed here, so whoever receives it holds
	            // it until it is closed.
	            parser = skinContext.getResources().getLayout(resId);
	        } catch (Exception e) {
	        }
	        // A null return does not say which failure happened, since the catch above is silent.
	        return parser;
	    }
	  
	 
	  
	    /**
	     * Unlike every other field, this is an int[], and assignment copies the reference, not the
	     * contents. It is the same array object as R.styleable.RoundProgressBar, so writing into
	     * it changes what R sees. It is the attrs argument for obtainStyledAttributes.
	     */
	    public  final static  int[] styleable_RoundProgressBar                   	=R.styleable.RoundProgressBar;
		/**
		 * The indices are literals, not copies of generated index constants, so they are correct
		 * only while the array lists its attributes in this order. For example,
		 * getColor(styleable_RoundProgressBar_roundColor, fallback) reads position 0 of the
		 * TypedArray.
		 */
		public  final static int styleable_RoundProgressBar_roundColor 			=0;		
		/**
		 * Position 1 of the TypedArray. If attributes are added to the declare-styleable and the
		 * order changes, this and the other literal positions can point at the wrong attribute
		 * without any compile error.
		 */
		public  final static  int styleable_RoundProgressBar_roundMaxColor 		=1;
		/**
		 * Position 2, read with getColor like the two before it. Reading a position with the wrong
		 * getter makes the TypedArray return its fallback or throw, depending on the stored type.
		 */
		public  final static int styleable_RoundProgressBar_roundProgressColor 	=2;
		/**
		 * Position 3. A width is usually read with getDimension, which gives pixels after
		 * converting from the declared unit.
		 */
		public  final static int styleable_RoundProgressBar_roundWidth 			=3;
		/**
		 * Position 4. This textColor is the RoundProgressBar attribute at that index, not the
		 * framework's android:textColor.
		 */
		public  final static int styleable_RoundProgressBar_textColor 				=4;
		/**
		 * Position 5, a size read with getDimension or getDimensionPixelSize.
		 */
		public  final static int styleable_RoundProgressBar_textSize 				=5;
		/**
		 * Position 6, the last of the seven literal indices (0 to 6). The array must therefore
		 * hold at least seven entries, or reading this position returns the getter's fallback
		 * value.
		 */
		public  final static int styleable_RoundProgressBar_max 				=6;
}
