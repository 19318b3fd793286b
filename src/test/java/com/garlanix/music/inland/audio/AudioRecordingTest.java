package com.garlanix.music.inland.audio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.audio.operation.AudioRecordManager;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.main.AudioRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording and upload: a recording made on the recording screen is saved as a draft, the
 * recording tab lists the draft, and a tap on it uploads it (UploadAudioService) to the cloud
 * stand-in under the name it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordingTest {

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.main_container);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new AudioRecordFragment()).commitNow();
        }
    }

    private ScreensCloud mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new ScreensCloud();
        mCloud.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mCloud.stop();
    }

    @Test
    public void recordingIsSavedAsDraftAndUploaded() throws Exception {
        AudioRecordingActivity recorder = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("My song");
        layout.getChildAt(2).performClick();
        String path = AudioRecordManager.getsInstance().getRecordPath();
        // what the microphone would have written
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // Robolectric's content resolver reads a file only when told how
        for (Uri uri : new Uri[]{Uri.fromFile(file), Uri.parse(path)}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        layout.getChildAt(2).performClick();
        layout.getChildAt(4).performClick();
        TextView tips = (TextView) layout.getChildAt(5);
        ScreensCloud.waitFor(() -> tips.getText().length() > 0);
        assertEquals(recorder.getString(R.string.save_record_success), tips.getText().toString());

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ListView drafts = findList((ViewGroup) host.findViewById(R.id.main_container));
        ScreensCloud.waitFor(() -> drafts.getAdapter().getCount() == 1);
        assertEquals("My song", drafts.getAdapter().getItem(0));
        drafts.performItemClick(null, 0, 0);

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadAudioService.ACTION_UPLOAD_MY_DRAFT, upload.getAction());
        Robolectric.buildService(UploadAudioService.class, upload).create().startCommand(0, 1);
        ScreensCloud.waitFor(() -> !mCloud.server.uploadedWorks(ScreensCloud.USER).isEmpty());
        List<Map<String, Object>> works = mCloud.server.uploadedWorks(ScreensCloud.USER);
        assertEquals("My song", works.get(0).get("name"));
    }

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
