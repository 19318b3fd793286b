package com.garlanix.music.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.MultiSelectedActivity;
import com.garlanix.music.common.widget.view.PopupSeekBar;
import com.garlanix.music.databinding.FragmentMiniPlayBarBinding;
import com.garlanix.music.inland.InlandDeviceListActivity;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.speaker.SpeakerRule;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * The speaker's settings screens against the speaker stand-in, reached from generation C's home
 * (InlandMainActivity) and the device list its mini bar opens: its timers added from a song, listed
 * (the device list's settings), changed and deleted; its bass and treble (the settings); a preset
 * channel given the song it plays (the device list's channel button).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {

    /** The speaker's address: a loopback net of its own per test, so parallel runs do not meet. */
    private String IP;
    /**
     * Started in setUp; tearDown stops it even when a test fails.
     */
    private SpeakerStandIn mStandIn;
    private Speaker mSpeaker;
    @Rule
    public ScreensCloud mCloud = new ScreensCloud();
    /**
     * Robolectric's application, used for login and the manifest check.
     */
    private Application mApp;
    /** The home (InlandMainActivity) the settings screens are opened from (a song's menu, the device list). */
    private InlandMainActivity mHome;
    /** The device list the home's mini bar opened. */
    private InlandDeviceListActivity mDeviceList;

    @Before
    public void setUp() throws Exception {
        // The last octet ("9") is fixed per test; the net part comes from SpeakerRule.
        IP = SpeakerRule.loopbackNet() + "9";
        mStandIn = SpeakerRule.startStandIn(IP);
        mSpeaker = mStandIn.speaker(IP);
        mApp = RuntimeEnvironment.getApplication();
        // a screen the manifest does not declare cannot be started
        shadowOf(mApp).checkActivities(true);
    }

    @After
    public void tearDown() {
        if (mCloud.devices != null) {
            mCloud.devices.stopScan();
        }
        SpeakerRule.stopStandIn(mStandIn);
    }

    /**
     * Starts the app's music service for the screens to bind (with the cloud stand-in, logged in, for the home),
     * lets it find the speaker, makes it the current device and opens the home.
     */
    private RemoteDevice findTheSpeaker() throws Exception {
        mCloud.start();
        mCloud.login(mApp);
        final MusicDeviceManager manager = mCloud.devices;
        manager.startScan();
        final RemoteDevice[] found = new RemoteDevice[1];
        // Only a RemoteDevice with volume info counts as found; if several match, the last one
        // seen is kept.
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
        // Activated before the home is built, so the home starts with the speaker as its current
        // device.
        manager.activateDevice(found[0]);
        mHome = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        return found[0];
    }

    /** The screen that the home screen's last startActivity named, started. */
    private <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        return follow(mHome, type);
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the home started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The speaker's row in the device list that the home's mini bar opens. */
    private View speakerRow() throws Exception {
        Fragment miniBar = mHome.getSupportFragmentManager().findFragmentById(com.garlanix.music.R.id.main_music_minibar);
        ImageView devices = ((FragmentMiniPlayBarBinding) DataBindingUtil.getBinding(miniBar.getView())).deviceIconView;
        DrawnScreen.drawn(mHome);
        assertTrue(DrawnScreen.onScreen(devices) && devices.getDrawable() != null);
        devices.performClick();
        mDeviceList = follow(InlandDeviceListActivity.class).get();
        // The device list's rows are the first child of its content view.
        RecyclerView rows = (RecyclerView) ((ViewGroup) mDeviceList.findViewById(android.R.id.content)).getChildAt(0);
        View[] row = new View[1];
        waitFor(() -> {
            ScreensCloud.laidOut(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.device_name_text_view);
                if (mSpeaker.name.equals(name.getText().toString())) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // drawn at the phone's size: the row's settings and channel buttons show, with their art
        rows.requestLayout();
        DrawnScreen.drawn(mDeviceList);
        for (int id : new int[] {R.id.device_setting_view, R.id.show_channel_view}) {
            ImageView button = row[0].findViewById(id);
            // Each button must be inside the drawn screen and have an image.
            assertTrue(DrawnScreen.onScreen(button) && button.getDrawable() != null);
        }
        return row[0];
    }

    /** The speaker's settings (its row's settings button), the entry at the given place. */
    private void openSetting(int entry) throws Exception {
        // The settings button opens an alert dialog; entry 0 leads to the timers and entry 1 to
        // treble and bass, as the tests use them.
        speakerRow().findViewById(R.id.device_setting_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    /** Sets the editor's start time through its clock picker, and its end to the end of the song. */
    private static void pickTimes(FragmentActivity activity, int hour, int minute) throws Exception {
        // The editor fragment sits in the activity's main_fragment container.
        TimerEditorFragment editor = (TimerEditorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        editor.getView().findViewById(R.id.starttime_layout).performClick();
        // Each idle lets the previous click's fragment or dialog appear before it is looked up.
        idle();
        // The clock picker is added to the activity's fragment manager under the tag "StartTime".
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("StartTime");
        ((RadialPickerLayout) picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        idle();
        editor.getView().findViewById(R.id.endtime_layout).performClick();
        idle();
        // The end-type dialog is a child of the editor, so it is looked up in the editor's child
        // fragment manager.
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
        // it repeats on the first day the week chooser offers
        add.get().findViewById(R.id.week_layout).performClick();
        // The week chooser is started for a result, so its intent comes from the for-result queue.
        Intent weekIntent = shadowOf(add.get()).getNextStartedActivityForResult().intent;
        ActivityController<MultiSelectedActivity> week = Robolectric.buildActivity(MultiSelectedActivity.class, weekIntent).setup();
        // The second child of the chooser's content is its list; its first row is the first day
        // offered.
        ScreensCloud.laidOut((RecyclerView) ((ViewGroup) ((ViewGroup) week.get().findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // Back ends the chooser, setting the result that receiveResult passes to the editor.
        week.get().onBackPressed();
        shadowOf(add.get()).receiveResult(weekIntent, shadowOf(week.get()).getResultCode(), shadowOf(week.get()).getResultIntent());
        add.get().findViewById(R.id.complete).performClick();
        waitFor(() -> add.get().isFinishing());
        assertEquals(1, mSpeaker.alarms.size());
        // Choosing the first day offered is expected to yield a week string with only its last
        // place set.
        assertEquals("0000001", mSpeaker.alarms.get(0).get("week"));
        assertEquals("07:30", mSpeaker.alarms.get(0).get("time"));
        assertEquals("song-1", mSpeaker.alarms.get(0).get("id"));
        // Ending at the end of the song is expected to send duration "0".
        assertEquals("0", mSpeaker.alarms.get(0).get("duration"));

        // the device list's settings for the speaker: its timers
        openSetting(0);
        ActivityController<TimerListActivity> list = follow(mDeviceList, TimerListActivity.class);
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recycler_view);
        // The list loads the timers from the speaker, so the wait ends when the one row is shown.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("07:30", ((TextView) rows.getChildAt(0).findViewById(R.id.model_start_time)).getText().toString());

        // switched off in the list
        View onOff = rows.getChildAt(0).findViewById(R.id.timer_switch);
        // The switch is marked pressed before the click, the way a finger would leave it.
        onOff.setPressed(true);
        onOff.performClick();
        // Waits on the speaker's record, so the switch-off must actually reach the speaker.
        waitFor(() -> "0".equals(mSpeaker.alarms.get(0).get("enable")));

        // changed in its editor
        rows.getChildAt(0).performClick();
        Intent modifyIntent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        ActivityController<ModifyTimerActivity> modify = Robolectric.buildActivity(ModifyTimerActivity.class, modifyIntent).setup();
        pickTimes(modify.get(), 8, 15);
        modify.get().findViewById(R.id.complete).performClick();
        waitFor(() -> modify.get().isFinishing());
        // The speaker already has the new time before the list gets the result.
        assertEquals("08:15", mSpeaker.alarms.get(0).get("time"));
        shadowOf(list.get()).receiveResult(modifyIntent, shadowOf(modify.get()).getResultCode(), shadowOf(modify.get()).getResultIntent());
        // Lets the list process the result before its row is read.
        idle();
        assertEquals("08:15", ((TextView) rows.getChildAt(0).findViewById(R.id.model_start_time)).getText().toString());

        // deleted from its editor
        rows.getChildAt(0).performClick();
        Intent deleteIntent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        ActivityController<ModifyTimerActivity> delete = Robolectric.buildActivity(ModifyTimerActivity.class, deleteIntent).setup();
        delete.get().findViewById(R.id.delete).performClick();
        waitFor(() -> delete.get().isFinishing());
        // The delete reached the speaker before the editor's result reaches the list.
        assertTrue(mSpeaker.alarms.isEmpty());
        shadowOf(list.get()).receiveResult(deleteIntent, shadowOf(delete.get()).getResultCode(), shadowOf(delete.get()).getResultIntent());
        waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void bassAndTrebleSetOnTheirBarsReachTheSpeaker() throws Exception {
        RemoteDevice device = findTheSpeaker();
        // the device list's settings for the speaker: treble and bass
        openSetting(1);
        ActivityController<VolumeSettingActivity> screen = follow(mDeviceList, VolumeSettingActivity.class);
        PopupSeekBar treble = (PopupSeekBar) screen.get().findViewById(R.id.treble_seek_bar);
        PopupSeekBar bass = (PopupSeekBar) screen.get().findViewById(R.id.bass_seek_bar);
        // the speaker's levels start at 1, the bars at 0
        assertEquals(mSpeaker.treble - 1, treble.getProgress());
        assertEquals(mSpeaker.bass - 1, bass.getProgress());
        // the speaker's levels run from 1 to 15
        drag(bass, 0f);
        // Waits for the speaker to match the bar; touching the left end gives progress 0, which
        // the speaker gets as level 1.
        waitFor(() -> mSpeaker.bass == bass.getProgress() + 1);
        assertEquals(1, mSpeaker.bass);
        // Touching the right end gives the bar's top progress; with levels running 1 to 15 that is
        // 14, and the speaker gets 15.
        drag(treble, 1f);
        waitFor(() -> mSpeaker.treble == treble.getProgress() + 1);
        assertEquals(15, mSpeaker.treble);
    }

    /** Touches the bar at the given share of its width and lets go. */
    private static void drag(View bar, float share) {
        // Share 0 touches x = 0. Otherwise one pixel is taken off so the touch stays inside the
        // bar: a 300-pixel bar at share 1 is touched at x = 299.
        float x = share == 0 ? 0 : bar.getWidth() * share - 1;
        long now = android.os.SystemClock.uptimeMillis();
        // The press and release 50 ms later happen at the same spot at half the bar's height, so
        // the bar jumps straight to that place.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void channelChosenForThePlayingSongIsSetOnTheSpeaker() throws Exception {
        // the speaker plays a song
        mSpeaker.songId = "song-9";
        mSpeaker.songName = "Evening";
        mSpeaker.playState = Speaker.PLAYING;
        RemoteDevice device = findTheSpeaker();
        // The channel screen needs the playing song's info, which comes after discovery.
        waitFor(() -> device.getPlaybackInfo().getMusicInfo() != null);
        // the device list's channel button for the speaker
        speakerRow().findViewById(R.id.show_channel_view).performClick();
        ActivityController<SetChannelActivity> screen = follow(mDeviceList, SetChannelActivity.class);
        ListView channels = (ListView) screen.get().findViewById(R.id.channel_list_device);
        // One row per preset the speaker holds.
        assertEquals(mSpeaker.presets.length, channels.getAdapter().getCount());
        // each row is labelled with the channel's own index, which the speaker takes back
        int index = device.getChannelInfoList().get(1).getIndex();
        assertEquals(index + ". ", channels.getAdapter().getItem(1));
        shadowOf(channels).performItemClick(1);
        waitFor(() -> screen.get().isFinishing());
        assertEquals("song-9", mSpeaker.presets[index - 1][0]);
        assertEquals("Evening", mSpeaker.presets[index - 1][1]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls cond, running the main looper between tries, for up to 20 seconds. */
    private static void waitFor(Callable<Boolean> cond) throws Exception {
        // The deadline is fixed before the first try; a condition that throws fails the test at
        // once.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            // Checked before each idle, so the test fails within about 20 seconds plus one poll.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
