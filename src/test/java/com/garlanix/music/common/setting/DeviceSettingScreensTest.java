package com.garlanix.music.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.common.R;
import com.garlanix.music.common.service.HameMusicPlayerService;
import com.garlanix.music.common.widget.view.PopupSeekBar;
import com.garlanix.music.sdk.playback.MusicPlayerService;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * The speaker's settings screens against the speaker stand-in: its timers added from a song,
 * listed, changed and deleted; its bass and treble; a preset channel given a song.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {

    /** The speaker's address: a loopback net of its own per test, so parallel runs do not meet. */
    private String IP;
    private SpeakerStandIn mStandIn;
    private Speaker mSpeaker;
    private ServiceController<HameMusicPlayerService> mService;
    private Application mApp;
    /** The screen the settings screens are opened from (the song lists, the device list). */
    private Activity mHome;

    @Before
    public void setUp() throws Exception {
        java.util.Random random = new java.util.Random();
        IP = "127." + (100 + random.nextInt(150)) + "." + random.nextInt(250) + ".9";
        DatagramSocket udp = new DatagramSocket(new InetSocketAddress(IP, 0));
        int ssdpPort = udp.getLocalPort();
        udp.close();
        ServerSocket tcp = new ServerSocket(0);
        int webPort = tcp.getLocalPort();
        tcp.close();
        System.setProperty("music.ssdp.address", IP);
        System.setProperty("music.ssdp.port", String.valueOf(ssdpPort));
        System.setProperty("music.speaker.webport", String.valueOf(webPort));
        mStandIn = SpeakerStandIn.start(IP, ssdpPort, webPort, IP);
        mSpeaker = mStandIn.speaker(IP);
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("music.ssdp.address");
        System.clearProperty("music.ssdp.port");
        System.clearProperty("music.speaker.webport");
        if (mService != null) {
            mService.destroy();
        }
        if (mStandIn != null) {
            mStandIn.stop();
        }
    }

    /** Starts the app's music service for the screens to bind, lets it find the speaker and makes it the current device. */
    private RemoteDevice findTheSpeaker() throws Exception {
        mService = Robolectric.buildService(HameMusicPlayerService.class).create();
        Intent intent = new Intent("com.garlanix.music.player.music").setPackage(mApp.getPackageName());
        MusicPlayerService.MusicPlayBinder binder = (MusicPlayerService.MusicPlayBinder) mService.get().onBind(intent);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(mApp, HameMusicPlayerService.class), binder);
        final MusicDeviceManager manager = binder.getMusicPlayerManager();
        manager.startScan();
        final RemoteDevice[] found = new RemoteDevice[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (MusicDevice device : manager.getAllMusicDevice().keySet()) {
                    if (device instanceof RemoteDevice && device.getVolumeInfo() != null) {
                        found[0] = (RemoteDevice) device;
                    }
                }
                return found[0] != null;
            }
        });
        manager.activateDevice(found[0]);
        mHome = Robolectric.buildActivity(Activity.class).setup().get();
        return found[0];
    }

    /** The screen that the home screen's last startActivity named, started. */
    private <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Sets the editor's start time through its clock picker, and its end to the end of the song. */
    private static void pickTimes(FragmentActivity activity, int hour, int minute) throws Exception {
        TimerEditorFragment editor = (TimerEditorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        editor.getView().findViewById(R.id.starttime_layout).performClick();
        idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("StartTime");
        ((RadialPickerLayout) picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        idle();
        editor.getView().findViewById(R.id.endtime_layout).performClick();
        idle();
        editor.getChildFragmentManager().findFragmentByTag("SelectTimerEndTypeDialog").getView()
                .findViewById(R.id.timer_play_end).performClick();
        idle();
    }

    @Test
    public void timerAddedFromASongIsListedChangedAndDeleted() throws Exception {
        RemoteDevice device = findTheSpeaker();
        // a song's menu opens the editor for it
        AddTimerActivity.launch(mHome, device, "song-1", "Morning");
        ActivityController<AddTimerActivity> add = follow(AddTimerActivity.class);
        pickTimes(add.get(), 7, 30);
        add.get().findViewById(R.id.complete).performClick();
        waitFor(() -> add.get().isFinishing());
        assertEquals(1, mSpeaker.alarms.size());
        assertEquals("07:30", mSpeaker.alarms.get(0).get("time"));
        assertEquals("song-1", mSpeaker.alarms.get(0).get("id"));
        assertEquals("0", mSpeaker.alarms.get(0).get("duration"));

        TimerListActivity.launch(mHome, device);
        ActivityController<TimerListActivity> list = follow(TimerListActivity.class);
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("07:30", ((TextView) rows.getChildAt(0).findViewById(R.id.model_start_time)).getText().toString());

        // switched off in the list
        View onOff = rows.getChildAt(0).findViewById(R.id.timer_switch);
        onOff.setPressed(true);
        onOff.performClick();
        waitFor(() -> "0".equals(mSpeaker.alarms.get(0).get("enable")));

        // changed in its editor
        rows.getChildAt(0).performClick();
        Intent modifyIntent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        ActivityController<ModifyTimerActivity> modify = Robolectric.buildActivity(ModifyTimerActivity.class, modifyIntent).setup();
        pickTimes(modify.get(), 8, 15);
        modify.get().findViewById(R.id.complete).performClick();
        waitFor(() -> modify.get().isFinishing());
        assertEquals("08:15", mSpeaker.alarms.get(0).get("time"));
        shadowOf(list.get()).receiveResult(modifyIntent, shadowOf(modify.get()).getResultCode(), shadowOf(modify.get()).getResultIntent());
        idle();
        assertEquals("08:15", ((TextView) rows.getChildAt(0).findViewById(R.id.model_start_time)).getText().toString());

        // deleted from its editor
        rows.getChildAt(0).performClick();
        Intent deleteIntent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        ActivityController<ModifyTimerActivity> delete = Robolectric.buildActivity(ModifyTimerActivity.class, deleteIntent).setup();
        delete.get().findViewById(R.id.delete).performClick();
        waitFor(() -> delete.get().isFinishing());
        assertTrue(mSpeaker.alarms.isEmpty());
        shadowOf(list.get()).receiveResult(deleteIntent, shadowOf(delete.get()).getResultCode(), shadowOf(delete.get()).getResultIntent());
        waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void bassAndTrebleSetOnTheirBarsReachTheSpeaker() throws Exception {
        RemoteDevice device = findTheSpeaker();
        VolumeSettingActivity.launch(mHome, device);
        ActivityController<VolumeSettingActivity> screen = follow(VolumeSettingActivity.class);
        PopupSeekBar treble = (PopupSeekBar) screen.get().findViewById(R.id.treble_seek_bar);
        PopupSeekBar bass = (PopupSeekBar) screen.get().findViewById(R.id.bass_seek_bar);
        // the speaker's levels start at 1, the bars at 0
        assertEquals(mSpeaker.treble - 1, treble.getProgress());
        assertEquals(mSpeaker.bass - 1, bass.getProgress());
        // the speaker's levels run from 1 to 15
        drag(bass, 0f);
        waitFor(() -> mSpeaker.bass == bass.getProgress() + 1);
        assertEquals(1, mSpeaker.bass);
        drag(treble, 1f);
        waitFor(() -> mSpeaker.treble == treble.getProgress() + 1);
        assertEquals(15, mSpeaker.treble);
    }

    /** Touches the bar at the given share of its width and lets go. */
    private static void drag(View bar, float share) {
        float x = share == 0 ? 0 : bar.getWidth() * share - 1;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void channelChosenForAListIsSetOnTheSpeaker() throws Exception {
        RemoteDevice device = findTheSpeaker();
        SetChannelActivity.launch(mHome, device, "list-9", "Evening");
        ActivityController<SetChannelActivity> screen = follow(SetChannelActivity.class);
        ListView channels = (ListView) screen.get().findViewById(R.id.channel_list_device);
        assertEquals(mSpeaker.presets.length, channels.getAdapter().getCount());
        shadowOf(channels).performItemClick(1);
        waitFor(() -> screen.get().isFinishing());
        int index = device.getChannelInfoList().get(1).getIndex();
        assertEquals("list-9", mSpeaker.presets[index - 1][0]);
        assertEquals("Evening", mSpeaker.presets[index - 1][1]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls cond, running the main looper between tries, for up to 20 seconds. */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
