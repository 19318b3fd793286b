/*
 * Drives the recorder screen (AudioRecordingActivity) and the screens it starts, the home's
 * recording page and the upload and try-listen paths, under Robolectric with the ScreensCloud
 * rule. The recorder's views are reached by index in its layout root from content(): 0 the name
 * field, 2 the record start/stop button, 3 try listen, 4 save, 5 the tip text, 6 and 7 the
 * music-type entry and chosen music, 8 and 9 the lyrics entry and lyric text. record() starts and
 * stops a recording and writes the file the microphone would have filled, so saving and playback
 * have data. Started activities are rebuilt from the recorded Intents, and their results are fed
 * back to the recorder with receiveResult.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.audio.operation.AudioRecordManager;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.main.AudioRecordFragment;
import com.garlanix.music.inland.main.InlandMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording and upload: a recording made on the recording screen is saved as a draft; the
 * recording page (AudioRecordFragment, shown in the home InlandMainActivity) lists the draft, a tap
 * uploads it (UploadAudioService) to the cloud stand-in, and "my works" then lists it. The recorder
 * takes its background music (type, then music) and its lyrics from the cloud's lists, and its
 * recording is heard on the try-listen screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordingTest {

    /**
     * The server that lists types, background music and lyrics and takes the upload.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(true);

    @Test
    public void recordingIsSavedAsDraftUploadedAndListedAsMyWork() throws Exception {
        AudioRecordingActivity recorder = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        // Root view of the recorder's layout; every child index below is counted from it.
        ViewGroup layout = content(recorder);
        ((EditText) layout.getChildAt(0)).setText("My song");
        // Leaves a stopped recording with a file behind it, which save needs.
        record(layout);
        layout.getChildAt(4).performClick();
        TextView tips = (TextView) layout.getChildAt(5);
        // The tip is set only after the save finishes, so an empty text means not yet.
        ScreensCloud.waitFor(() -> tips.getText().length() > 0);
        assertEquals(recorder.getString(R.string.save_record_success), tips.getText().toString());

        // A separate home activity reads the draft the recorder saved; the two activities share
        // only the stored drafts.
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        // the upload list's id comes with the home's layout index
        ScreensCloud.waitFor(() -> UploadAudioManager.getInstance(home).getUploadGDId() != null);
        AudioRecordFragment page = new AudioRecordFragment();
        home.showFragment(page);
        // Runs the fragment transaction now, so getView() below is not null.
        home.getSupportFragmentManager().executePendingTransactions();
        // The first ListView met depth-first in the page is the drafts list.
        ListView drafts = findList((ViewGroup) page.getView());
        ScreensCloud.waitFor(() -> drafts.getAdapter().getCount() == 1);
        assertEquals("My song", drafts.getAdapter().getItem(0));
        // Searching only below audio_production_container finds the works list, not the drafts
        // list that comes first in the page.
        ListView works = findList((ViewGroup) page.getView().findViewById(com.garlanix.music.common.R.id.audio_production_container));
        // Tapping the draft starts the upload service; Robolectric only records the start.
        drafts.performItemClick(null, 0, 0);

        // the upload service runs what the tap started (the home's music service, which it binds, runs already)
        StartedServices services = new StartedServices().run(UploadAudioService.class);
        // The service must have been started for its draft-upload action and not another.
        assertEquals(UploadAudioService.ACTION_UPLOAD_MY_DRAFT, services.get(UploadAudioService.class).getIntent().getAction());
        // The works list fills once the upload reaches the server and the page reloads it.
        ScreensCloud.waitFor(() -> works.getAdapter().getCount() == 1);
        assertEquals("My song", works.getAdapter().getItem(0));
    }

    @Test
    public void saveWhileStillRecordingAsksToRecordFirst() throws Exception {
        AudioRecordingActivity recorder = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        ViewGroup layout = content(recorder);
        ((EditText) layout.getChildAt(0)).setText("Half a take");
        // Starts a recording and saves before stopping; the recorder must refuse with
        // please_recite.
        layout.getChildAt(2).performClick();
        layout.getChildAt(4).performClick();
        TextView tips = (TextView) layout.getChildAt(5);
        ScreensCloud.waitFor(() -> tips.getText().length() > 0);
        assertEquals(recorder.getString(R.string.please_recite), tips.getText().toString());
        // Stops the recording this test started.
        layout.getChildAt(2).performClick();
    }

    @Test
    public void chosenTypeListsItsBackgroundMusicAndTheChoiceReachesTheRecorder() throws Exception {
        AudioRecordingActivity recorder = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        ViewGroup layout = content(recorder);
        // Child 6 opens the music-type chooser; its Intent is kept so the final result can be
        // delivered as the answer to that request.
        layout.getChildAt(6).performClick();
        Intent typesIntent = shadowOf(recorder).getNextStartedActivity();
        SelectMusicTypeActivity types = Robolectric.buildActivity(SelectMusicTypeActivity.class, typesIntent).setup().get();
        ListView typeList = findList(content(types));
        // The server lists two types; position 1 is the one chosen below.
        ScreensCloud.waitFor(() -> typeList.getAdapter().getCount() == 2);
        assertEquals("Guitar", typeList.getAdapter().getItem(1));
        typeList.performItemClick(null, 1, 1);

        Intent musicIntent = shadowOf(types).getNextStartedActivity();
        // The music screen is built from the Intent the type screen started, so it holds the
        // chosen type.
        SelectBgMusicActivity music = Robolectric.buildActivity(SelectBgMusicActivity.class, musicIntent).setup().get();
        ListView musicList = findList(content(music));
        ScreensCloud.waitFor(() -> musicList.getAdapter().getCount() == 3);
        assertEquals("Campfire", musicList.getAdapter().getItem(0));
        musicList.performItemClick(null, 0, 0);
        // The music screen's result is delivered to the recorder as the answer to its original
        // request to the type screen.
        shadowOf(recorder).receiveResult(typesIntent, Activity.RESULT_OK, shadowOf(music).getResultIntent());
        // Child 7 shows the chosen music's name.
        assertEquals("Campfire", ((TextView) layout.getChildAt(7)).getText().toString());
    }

    @Test
    public void lyricsAreListedAndTheChosenOneNamesTheRecording() throws Exception {
        AudioRecordingActivity recorder = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        ViewGroup layout = content(recorder);
        // Child 8 opens the lyrics list.
        layout.getChildAt(8).performClick();
        Intent lrcIntent = shadowOf(recorder).getNextStartedActivity();
        SelectLrcActivity lrc = Robolectric.buildActivity(SelectLrcActivity.class, lrcIntent).setup().get();
        ListView list = findList(content(lrc));
        ScreensCloud.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("春晓", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        shadowOf(recorder).receiveResult(lrcIntent, Activity.RESULT_OK, shadowOf(lrc).getResultIntent());
        // Choosing a lyric fills the name field (child 0) with its title and child 9 with its
        // text.
        assertEquals("春晓", ((EditText) layout.getChildAt(0)).getText().toString());
        assertTrue(((TextView) layout.getChildAt(9)).getText().toString().startsWith("春眠不觉晓"));
    }

    @Test
    public void tryListenStartsAndStopsPlaybackOfTheRecording() throws Exception {
        AudioRecordingActivity recorder = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        ViewGroup layout = content(recorder);
        ((EditText) layout.getChildAt(0)).setText("Take one");
        String path = record(layout);
        // Registers the file with ShadowMediaPlayer, lasting 1000 ms and prepared at once; without
        // it the shadow player has no media for the path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        layout.getChildAt(3).performClick();
        Intent intent = shadowOf(recorder).getNextStartedActivity();
        TryListenActivity listen = Robolectric.buildActivity(TryListenActivity.class, intent).setup().get();
        // Child 0 of the try-listen layout is its single play/stop button.
        Button button = (Button) content(listen).getChildAt(0);

        button.performClick();
        // Prepare and start are posted to the main looper; idling runs them before the player is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().isPlaying());
        assertEquals(listen.getString(com.garlanix.music.common.R.string.audio_stop), button.getText().toString());
        button.performClick();
        // Stopping clears AuditionManager's player field, so a null here shows it stopped, and the
        // button label switches back.
        assertNull(player());
        assertEquals(listen.getString(com.garlanix.music.common.R.string.audio_play), button.getText().toString());
    }

    /** Start, what the microphone would have written, stop: the recording's path. */
    private static String record(ViewGroup layout) throws IOException {
        // The first click starts recording, and only then does the record manager know the path of
        // the new recording.
        layout.getChildAt(2).performClick();
        String path = AudioRecordManager.getsInstance().getRecordPath();
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes make a non-empty file where the microphone would have written.
            out.write(new byte[2048]);
        }
        // Robolectric's content resolver reads a file only when told how
        for (Uri uri : new Uri[]{Uri.fromFile(file), Uri.parse(path)}) {
            // Registered for both the file: URI and the bare path parsed as a URI, because the
            // reader may use either form; each open returns a new stream on the file.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    // The supplier cannot throw a checked IOException, so it wraps it.
                    throw new UncheckedIOException(e);
                }
            });
        }
        // The second click stops the recording, leaving a file ready to save or play.
        layout.getChildAt(2).performClick();
        return path;
    }

    private static android.media.MediaPlayer player() throws Exception {
        // Reads the private mMediaPlayer field of the AuditionManager instance by reflection; the
        // test uses null to mean no playback.
        Field field = AuditionManager.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (android.media.MediaPlayer) field.get(AuditionManager.getsInstance());
    }

    private static ViewGroup content(Activity activity) {
        // The first child of the window's android.R.id.content frame is the root of the activity's
        // own layout.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Depth-first search in child order: the first ListView found wins, and null means the group
     * holds none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
