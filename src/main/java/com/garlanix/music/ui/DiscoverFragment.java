/*
 * Builds the discover screen: a top banner area and a menu list whose rows open other fragments or
 * a login screen, and on each resume it acts on any pending start intention stored by AppConfig.
 * The menu rows come from parallel resource arrays chosen by app type, and clicks are dispatched
 * on the title resource tagged onto each row. Worker threads and broadcast receipts post numeric
 * message codes to mMsgHandle, which does the dialog, toast and fragment work on the handler's
 * thread. The broadcast receiver is registered in onCreateView and unregistered in onDestroyView,
 * so each view cycle must keep that pairing.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.DiscoverMenuListAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.StartIntentionInfo;
import com.garlanix.music.children.ChildrenMusicFragment;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.kuke.ui.ClassicalMusicMainFragment;
import com.garlanix.music.myself.ui.OnlineRecentPlayMusicListFragmentEx;
import com.garlanix.music.observer.ConfirmationDialogObserver;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.PandoraLoginOutObserver;
import com.garlanix.music.pandora.PandoraFragment;
import com.garlanix.music.pandora.PandoraLoginActivity;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.set.ui.HelpActivity;
import com.garlanix.music.tunein.TuneinFragment;
import com.garlanix.music.widget.DiscoverTopAdvView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.StringUtil;
import com.garlanix.music.xiami.ui.XiaMiMusicFragment;
import com.garlanix.music.ximalaya.ui.XimalayaMusicFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Suppresses lint's warning about the anonymous Handler subclass in mMsgHandle, which holds a
 * reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class DiscoverFragment extends MyFragment implements LoginObserver, PandoraLoginOutObserver {

    /**
     * Modes carried in Message.arg1 from getMusicInfo to case 4102: PLAY starts playback of the
     * fetched song, ADD_PLAYLIST opens the add-to-list screen.
     */
    private static final int PLAY = 0, ADD_PLAYLIST = 1;
    private View mLayoutView;
    private ListView mMenuListView;
    private Context mContext;
    /**
     * Rows shown by the menu list, rebuilt in place by initMenuItemsRes and searched by title in
     * case 4100 and loginOut to find the R.string.pandora row.
     */
    private ArrayList<MenuInfo> mMenuList = new ArrayList<MenuInfo>();
    private DiscoverMenuListAdapter mMenuListAdapter;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * mMenuIcons, mMenuTitles and mMenuSubTitles are parallel: index i of each makes one row, so
     * they must keep the same length and order.
     */
    private int[] mMenuIcons = new int[] {
            R.drawable.other_xiami_item_selector,
            R.drawable.online_musiclist_item_selector, R.drawable.audio_music_item_selector,
            R.drawable.spoken_select_selector, R.drawable.discover_music_square_selector };
    private int[] mMenuTitles = new int[] {
            R.string.popular_music, R.string.discover_classical_menu, R.string.discover_net_radio_menu,
            R.string.huamei_selection, R.string.discover_music_square_menu };

    /**
     * When app type is 1, these icons and the titles below replace the default ones, but subtitles
     * still come from mMenuSubTitles, so that array must be at least as long as mInterMenuTitles;
     * both hold five entries.
     */
    private int[] mInterMenuIcons = new int[] {
            R.drawable.discovery_menu_tunein_selector, R.drawable.pandira_select_icon,
            R.drawable.tracks22_normal_icon, R.drawable.concert_vault_normal, R.drawable.pandira_normal_icon };
    private int[] mInterMenuTitles = new int[] {
            R.string.tunein, R.string.pandora, R.string.tracks22, R.string.concert_vault, R.string.gaana };

    private int[] mMenuSubTitles = new int[] {
            R.string.xiami_music, R.string.the_sound_of_yntr, R.string.ximalaya_music, R.string.spoken,
            R.string.user_share };
    private int mCurrentItem = 0;
    private LinearLayout discover_top_adv_lindot;
    private ImageView mTopAdvImage;
    private FrameLayout mTopAdvViewLayout;
    /**
     * Chosen in onCreateView before initViews runs, because initViews reads element 0 when app
     * type is 1.
     */
    private int[] mImageResID;
    private int[] mInterImageResID = new int[] { R.drawable.discovery_top_image };

    /**
     * Stores discoverType in the arguments Bundle under "type", so the value survives the
     * framework recreating the fragment.
     */
    public static DiscoverFragment newInstance(String discoverType){
        DiscoverFragment newFragment = new DiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", discoverType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for dialogs, intents and receiver registration;
        // it must be set here, before onCreateView uses it.
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        // Redraws the R.string.pandora row through message 4100, since login state can change
        // while another screen is showing, then consumes any pending start intention.
        mMsgHandle.sendEmptyMessage(4100);
        getWebStartAppIntention();
        super.onResume();
    }

    public void showLoginAdv() {
        // Opens HelpActivity with the stored advert url when it is non-empty; either way the url
        // is cleared afterwards, so one stored value is shown at most once.
        String advUrl = AppContext.mUserHelper.getAdvUrl();
        if(advUrl.equals("") || advUrl.equals("")) {
        } else {
            Intent mHelpIntent = new Intent(mContext, HelpActivity.class);
            mHelpIntent.putExtra("type", "adv_url");
            mHelpIntent.putExtra("adv_url", advUrl);
            startActivity(mHelpIntent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.back_right_out);
        }
        AppContext.mUserHelper.setAdvUrl("");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mLayoutView, so banner choice, view setup and menu
        // building happen only on the first call; later calls reuse the same tree.
        if (mLayoutView == null){
            mLayoutView = inflater.inflate(R.layout.discover_main_layout, container, false);
            // App type 1 uses the fixed image from mInterImageResID; otherwise the language code
            // picks the banner: "CN" gives banner1, "TW" gives banner3, any other code gives
            // banner2.
            if(AppContext.getInstance().getAppType() == 1) {
                mImageResID = mInterImageResID;
            } else {
                mImageResID = AppContext.getCurLaunguage(mContext).equals("CN") ? new int[] { R.drawable.banner1 } : (AppContext.getCurLaunguage(mContext).equals("TW") ? new int[] { R.drawable.banner3 } : new int[] { R.drawable.banner2 });
            }
            initViews(mLayoutView);
            initMenuItemsRes();
            mMsgHandle.sendEmptyMessageDelayed(4101, 8000);
        }
        // A reused view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null){
            parent.removeView(mLayoutView);
        }
        // Registration happens on every view creation, matched by the unregister in onDestroyView;
        // showLoginAdv then runs each time the view is handed out.
        registerMessage();
        showLoginAdv();
        return mLayoutView;
    }

    public void getWebStartAppIntention() {
        // The stored intention is cleared before it is acted on, so a later resume does not repeat
        // it.
        StartIntentionInfo info = AppConfig.getStartAppIntention(mContext);
        if (info != null) {
            AppConfig.clearStartIntention(mContext);
            if (info.intention.equals("play")) {
                String id = info.id;
                String playlistid = info.playlistid;
                AppContext.writeLog("wxy_debug_web_play", "id:" + id + "--listId:" + playlistid);
                // A song id with an empty playlistid fetches and plays that song; a non-empty
                // playlistid instead posts 4104 after 700 ms to open the list, with info.id passed
                // along as the song id.
                if (!id.equals("") && playlistid.equals("")) {
                    getMusicInfo(id, PLAY);
                } else if (!playlistid.equals("")){
                    Message message = Message.obtain();
                    message.what = 4104;
                    message.obj = info;
                    mMsgHandle.sendMessageDelayed(message, 700);
                }
            } else if (info.intention.equals("collect")) {
                // Collect prefers playlistid and falls back to channelid when it is empty, then
                // routes on the id prefix: "D" collects a playlist, "R" or "*BZA" collects a radio
                // channel, anything else is collected as an album.
                String id = info.playlistid;
                if(id.equals("")) {
                    id = info.channelid;
                }
                if (id.startsWith("D")) {
                    AppContext.mUserHelper.collectPlayList(id, mMsgHandle);
                } else if (id.startsWith("R") || id.startsWith("*BZA")) {
                    // The radio record is filled from the intention's name, logo, desc2 and url,
                    // and the result is reported to mMsgHandle.
                    RadioChannelInfo radio = new RadioChannelInfo();
                    radio.hId = id;
                    radio.name =info.name;
                    radio.pic = info.logo;
                    radio.desc = info.desc2;
                    radio.url = info.url;
                    AppContext.mUserHelper.collectRadio(radio, mMsgHandle);
                } else {
                    MusicListInfo mMusicListInfo = new MusicListInfo();
                    mMusicListInfo.mMusicListId = id;
                    mMusicListInfo.mMusicListName = info.playlistname;
                    mMusicListInfo.logo = info.logo;
                    mMusicListInfo.mMusicListSuName = info.desc;
                    if(!info.equals("")) {
                        try {
                            // The count is parsed from the digits StringUtil.getNumbers extracts
                            // from songcounts; any parse exception is swallowed and music_counts
                            // keeps its default.
                            mMusicListInfo.music_counts = Integer.parseInt(StringUtil.getNumbers(info.songcounts));
                        } catch (Exception e) {
                        }
                    }
                    // Album source follows the prefix: "*A" gives "1", "*B" gives "3", "*C" gives
                    // "2". An id such as "*BZA12" never gets here, because the radio branch above
                    // caught it first. Any other prefix returns without collecting.
                    if(id.startsWith("*A")) {
                        mMusicListInfo.mFrom = "1";
                    } else if(id.startsWith("*B")){
                        mMusicListInfo.mFrom = "3";
                    } else if(id.startsWith("*C")){
                        mMusicListInfo.mFrom = "2";
                    } else {
                        return;
                    }
                    AppContext.mUserHelper.albumCollect(mMsgHandle, mMusicListInfo);
                }
            } else if(info.intention.equals("addplaylist")) {
                // The song is fetched first; case 4102 then opens OnlineSelfCreatMusicActivity
                // with it.
                String id = info.id;
                getMusicInfo(id, ADD_PLAYLIST);
            } else if(info.intention.equals("start")) {

            }
        }
    }

    private void initViews(View view) {
        mMenuListView = (ListView) view.findViewById(R.id.discover_main_menu_list);
        mTopAdvViewLayout = (FrameLayout) view.findViewById(R.id.discover_top_adv_layout);
        // App type 1 shows a static background image; otherwise a DiscoverTopAdvView child is
        // added, which BROADCAST_REFRESH_TOP_ADV later replaces.
        if(AppContext.getInstance().getAppType() == 1) {
            mTopAdvViewLayout.setBackgroundResource(mImageResID[0]);
        } else {
            DiscoverTopAdvView mTopAdvView = new DiscoverTopAdvView(mContext);
            mTopAdvViewLayout.addView(mTopAdvView);
            mTopAdvView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 340);
        }
        // Container and banner child get the same scaled height from
        // UIHelper.computerBigScaleForHeight.
        mTopAdvViewLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 340);
        mMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row is identified by the MenuInfo tagged onto its title view rather than by
                // position, so one switch serves both menu variants; the adapter must set that tag
                // on R.id.menu_item_title.
                MenuInfo item = (MenuInfo) arg1.findViewById(R.id.menu_item_title).getTag();
                switch (item.title) {
                    case R.string.popular_music:
                        MainContainerActivity.changeFragment(new XiaMiMusicFragment());
                        break;
                    case R.string.discover_classical_menu:
                        MainContainerActivity.changeFragment(new ClassicalMusicMainFragment());
                        break;
                    case R.string.discover_net_radio_menu:
                        MainContainerActivity.changeFragment(new XimalayaMusicFragment());
                        break;
                    case R.string.huamei_selection:
                        MainContainerActivity.changeFragment(new ChildrenMusicFragment());
                        break;
                    case R.string.discover_music_square_menu:
                        AdditionalInfo mAdditional = new AdditionalInfo();
                        mAdditional.to = 1538;
                        MainContainerActivity.changeFragment(MusicSquareFragment.newInstance(mAdditional));
                        break;
                    case R.string.tunein:
                        MainContainerActivity.changeFragment(new TuneinFragment());
                        break;
                    case R.string.pandora:
                        // The stored key "pandora_is_login" must equal "1" to open
                        // PandoraFragment; loginOut sets it to "0", so the next click starts
                        // PandoraLoginActivity instead.
                        if (AppConfig.getKeyValue("pandora_is_login").equals("1")){
                            MainContainerActivity.changeFragment(new PandoraFragment());
                        } else {
                            Intent i = new Intent(mContext, PandoraLoginActivity.class);
                            mContext.startActivity(i);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.back_right_out);
                        }
                        break;
                }
            }
        });
    }

    public void initMenuItemsRes() {
        // Clearing first lets this run more than once without duplicating rows.
        mMenuList.clear();
        int [] menuTitles = mMenuTitles;
        int [] menuIcons = mMenuIcons;
        int [] menuSubTitles = mMenuSubTitles;
        if(AppContext.getAppType() == 1) {
            menuTitles = mInterMenuTitles;
            menuIcons = mInterMenuIcons;
        }
        // The loop bound comes from the titles, so the chosen icon array and mMenuSubTitles must
        // each be at least that long or indexing throws.
        int size = menuTitles.length;
        for (int i = 0; i < size; i++) {
            MenuInfo item = new MenuInfo();
            item.title = menuTitles[i];
            item.icon = menuIcons[i];
            item.subTitle = menuSubTitles[i];
            item.isOpt = true;
            mMenuList.add(item);
        }
        // The adapter is created once and reused; registering this fragment as its logout observer
        // lets the adapter call back into loginOut.
        if (mMenuListAdapter == null) {
            mMenuListAdapter = new DiscoverMenuListAdapter(mContext, mMenuList, mMenuListView);
            mMenuListAdapter.setLoginOutObserver(this);
        }
        mMenuListAdapter.notifyDataSetChanged();
        mMenuListView.setAdapter(mMenuListAdapter);
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment; worker threads and
     * the receiver post codes here so that UI work runs on that thread.
     */
    public Handler mMsgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // pandora login state changed
                case 4100:
                    // Redraws only the first row titled R.string.pandora; nothing happens before
                    // the adapter exists or when the menu has no such row.
                    if (mMenuListAdapter != null) {
                        int size = mMenuList.size();
                        for (int i = 0; i < size; i++) {
                            if (mMenuList.get(i).title == R.string.pandora) {
                                mMenuListAdapter.changerItem(i, mMenuList.get(i));
                                break;
                            }
                        }
                    }
                    break;
                // no box player available
                case 4097:
                    UIHelper.hideProgDialog();
                    break;
                // connect request sent
                case 4098:
                    UIHelper.hideProgDialog();
                    Toast.makeText(mContext, R.string.connectting_view_status_pager, Toast.LENGTH_LONG).show();
                    break;
                // disconnect request sent
                case 4099:
                    UIHelper.hideProgDialog();
                    break;
                // song info loaded for a web start intention
                case 4102: {
                    // Success means code 0 with a non-null object; the progress dialog is hidden
                    // in both outcomes, and failure shows the load_fail toast.
                    ResultInfo result = (ResultInfo) msg.obj;
                    UIHelper.hideProgDialog();
                    if (result.code == 0 && result.object != null) {
                        MusicInfo music = (MusicInfo) result.object;
                        if (msg.arg1 == PLAY) {
                            AppContext.writeLog("wxy_debug_web_play", "web play ,start play");
                            // The song is marked isSearch, wrapped in a one-item list and played
                            // from index 0, labelled with its name followed by the PlayFrom online
                            // album string.
                            music.isSearch = true;
                            ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
                            musicList.add(music);
                            PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, musicList, music.get_id(), 0, music.getName() + new PlayFrom().getOnlineAlbumStr());
                        } else if(msg.arg1 == ADD_PLAYLIST) {
                            // Hands the fetched song to OnlineSelfCreatMusicActivity under
                            // "musicInfo", along with the "OnlineFlag" value.
                            Intent intent = new Intent(mContext, OnlineSelfCreatMusicActivity.class);
                            intent.putExtra("OnlineFlag", 1537);
                            intent.putExtra("musicInfo", music);
                            mContext.startActivity(intent);
                        }
                    } else {
                        UIHelper.ToastMessage(mContext, mContext.getString(R.string.load_fail));
                    }
                    break;
                }
                case 24582:
                    // These two codes are handed to UIHelper, which reports radio and playlist
                    // collect status from the message.
                    UIHelper.radioCollectStatus(msg, mContext);
                    break;
                case 1797:
                    UIHelper.playlistCollectStatus(mContext, msg);
                    break;
                // open the playlist named by a web start intention
                case 4104: {
                    // Builds a MusicAlbumInfo from the intention's playlist id and name and opens
                    // it, passing the song id, 0 and true to newInstance.
                    StartIntentionInfo info = (StartIntentionInfo)msg.obj;
                    MusicAlbumInfo mPlayListInfo = new MusicAlbumInfo();
                    mPlayListInfo.id = info.playlistid;
                    mPlayListInfo.title = info.playlistname;
                    MainContainerActivity.changeFragment(OnlineRecentPlayMusicListFragmentEx.newInstance(mPlayListInfo, info.id, 0, true));
                    break;
                }
            }
        };
    };

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Box disconnect and box update actions are subscribed to but take no action here; a
            // pandora login reuses message 4100 to redraw its row.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX) || intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO)) {
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_PANDORA_LOGIN_OK)) {
                mMsgHandle.sendEmptyMessage(4100);
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_TOP_ADV)) {
                AppContext.writeLog("wxy_debug", "update adv");
                // With app type 1 the banner is a static background, so a refresh only applies to
                // the other type.
                if(AppContext.getInstance().getAppType() != 1) {
                    // The fresh banner is added before the old one is removed, so the area is
                    // never left empty.
                    DiscoverTopAdvView mTopAdvView = new DiscoverTopAdvView(mContext);
                    mTopAdvViewLayout.addView(mTopAdvView);
                    int size = mTopAdvViewLayout.getChildCount();
                    // remove the oldest banner view, the new one was added last
                    for (int i = 0; i < size; i++) {
                        // A child that is not a DiscoverTopAdvView throws on the cast; the
                        // exception is swallowed and the scan moves on. With children [old, new],
                        // index 0 is removed and the loop stops, so index shifting after removal
                        // does not matter.
                        try {
                            DiscoverTopAdvView tmp = ((DiscoverTopAdvView) mTopAdvViewLayout.getChildAt(i));
                            if (tmp != null) {
                                mTopAdvViewLayout.removeView(tmp);
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                    mTopAdvView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 340);
                }
            }
        }
    };

    public class MenuItem {
        public int titleId;
        public int iconId;
    }

    /**
     * Registered on the activity context for four actions; it must be unregistered before the view
     * goes away, which onDestroyView does.
     */
    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO);
        filter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
        filter.addAction(BroadcastUtil.BROADCAST_PANDORA_LOGIN_OK);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_TOP_ADV);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added by registerMessage in onCreateView, keeping one
        // registration per view cycle.
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroyView();
    }

    /**
     * Shows a progress dialog, sends the request on a worker thread, then posts 4098 on success or
     * 4097 when no box player is set; both cases hide the dialog.
     */
    public void sendConnectRequest() {
        UIHelper.showProgDialog(mContext, getString(R.string.status_connecting));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PlayerHelper.get().getCurBoxPlayer() != null) {
                    DeviceHelper.sendConnectRequest(PlayerHelper.get().getCurBoxPlayer().getUrl());
                    mMsgHandle.sendEmptyMessage(4098);
                } else {
                    mMsgHandle.sendEmptyMessage(4097);
                }
            }
        }).start();
    }

    /**
     * Same flow as sendConnectRequest, posting 4099 after the request or 4097 when no box player
     * is set.
     */
    public void sendDisConnectRequest() {
        UIHelper.showProgDialog(mContext, getString(R.string.status_disconnecting));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PlayerHelper.get().getCurBoxPlayer() != null) {
                    DeviceHelper.sendDisConnectRequest(PlayerHelper.get().getCurBoxPlayer().getUrl());
                    mMsgHandle.sendEmptyMessage(4099);
                } else {
                    mMsgHandle.sendEmptyMessage(4097);
                }
            }
        }).start();
    }

    /**
     * startActivity throws ActivityNotFoundException if nothing on the device handles ACTION_VIEW
     * for this uri.
     */
    public void startUrl(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Fetches the song on a worker thread and posts 4102 after 700 ms, with arg1 carrying PLAY or
     * ADD_PLAYLIST; the dialog shown here is hidden in case 4102 on success and failure alike.
     */
    private void getMusicInfo(final String id, final int arg1) {
        UIHelper.showProgDialog(mContext, mContext.getString(R.string.ximalaya_loading_voice));
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppContext.writeLog("wxy_debug_web_play", "web play ,start get music by id");
                ResultInfo result = XiaMiHelper.GetXiaMiSongUrl(id);
                Message msg = new Message();
                msg.what = 4102;
                msg.obj = result;
                msg.arg1 = arg1;
                mMsgHandle.sendMessageDelayed(msg, 700);
            }
        }).start();
    }

    @Override
    public void login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        AdditionalInfo additional = new AdditionalInfo();
        additional.activity = OnlineSelfCreatMusicActivity.class;
        additional.to = 67847;
        intent.putExtra("additional", additional);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void loginOut() {
        // Asks for confirmation first; only agree acts, while cancel and other leave state
        // unchanged.
        UIHelper.confirmationDialog(mContext, null, AppRes.getString(R.string.pandora_loginout_account), mContext.getString(R.string.cancel),
                mContext.getString(R.string.exit_land), null, new ConfirmationDialogObserver() {

            @Override
            public void cancel() {
            }

            @Override
            public void agree(Object object) {
                // Clears the stored account and sets "pandora_is_login" to "0", so the next click
                // on that row opens the login screen, then redraws the first matching row.
                AppConfig.setPandoraAccount(mContext, "", "", "");
                AppConfig.setKeyValue("pandora_is_login", "0");
                if (mMenuListAdapter != null) {
                    int size = mMenuList.size();
                    for (int i = 0; i < size; i++) {
                        if (mMenuList.get(i).title == R.string.pandora) {
                            mMenuListAdapter.changerItem(i, mMenuList.get(i));
                            return;
                        }
                    }
                }
            }

            @Override
            public void other() {
            }

        });
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onSearch() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
