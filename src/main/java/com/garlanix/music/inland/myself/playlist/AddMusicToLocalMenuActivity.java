/*
 * Specializes the shared add-to-menu screen for local songs and local playlists. The launch
 * helpers put one or several songs into a list, and createProvider supplies the local playlist
 * source. add turns the provider's repeat count into the Void callback the base screen expects.
 */
package com.garlanix.music.inland.myself.playlist;

import android.content.Context;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.model.AddMusicToCloudMenuErrorType;
import com.garlanix.music.inland.AddMusicToMenuActivity;
import com.garlanix.music.inland.myself.playlist.provider.LocalMusicMenuProvider;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 把本地歌曲加到一个本地歌单: 列出本地歌单, 点一个就加进去。
 */
public class AddMusicToLocalMenuActivity extends AddMusicToMenuActivity<LocalMusicMenu, LocalMusicInfo> {

    public static void launch(Context context, LocalMusicInfo musicInfo) {
        List<LocalMusicInfo> list = new ArrayList<>();
        // A single song is wrapped in a one-element list so both launch paths share the list form.
        list.add(musicInfo);
        launch(context, list);
    }

    public static void launch(Context context, List<LocalMusicInfo> musicInfoList) {
        launch(context, AddMusicToLocalMenuActivity.class, musicInfoList);
    }

    @Override
    protected MusicMenuProvider<LocalMusicMenu, LocalMusicInfo> createProvider() {
        // Returns a new provider on each call; add builds its own as well rather than reusing this
        // one.
        return new LocalMusicMenuProvider(this);
    }

    /**
     * Through addMusicToInfo, whose answer is the count of songs already in the list when all of them
     * are: told to the user as the cloud chooser tells the cloud's error_type 2.
     */
    @Override
    protected void add(List<LocalMusicInfo> musicList, LocalMusicMenu menu, CommonCallback<Void> callback) {
        // Start and failure events are forwarded unchanged; only success is reshaped.
        new LocalMusicMenuProvider(this).addMusicToInfo(musicList, menu, new CommonCallback<Integer>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(Integer repeated) {
                // Any positive count, such as 3, turns success into a failure carrying the
                // already-added code and message. A count of 0 reports plain success.
                if (repeated > 0) {
                    AddMusicToCloudMenuErrorType repeat = AddMusicToCloudMenuErrorType.AlreadyAddedError;
                    callback.onFailed(repeat.getCodeInt(), getString(repeat.getResId()));
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(int errorCode, String err) {
                callback.onFailed(errorCode, err);
            }
        });
    }
}
