package com.garlanix.music.inland.myself.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.inland.myself.playlist.provider.LocalMusicMenuProvider;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 把本地歌曲加到一个本地歌单: 列出本地歌单, 点一个就加进去。
 */
public class AddMusicToLocalMenuActivity extends Activity {

    private static final String EXTRA_MUSIC_LIST = "music_list";

    private LocalMusicMenuProvider mProvider;
    private ArrayList<LocalMusicInfo> mMusicList;
    private final List<LocalMusicMenu> mMenus = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void launch(Context context, LocalMusicInfo musicInfo) {
        List<LocalMusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        launch(context, list);
    }

    public static void launch(Context context, List<LocalMusicInfo> musicInfoList) {
        Intent intent = new Intent(context, AddMusicToLocalMenuActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MUSIC_LIST, new ArrayList<>(musicInfoList));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_to_playlist);
        mMusicList = getIntent().getParcelableArrayListExtra(EXTRA_MUSIC_LIST);
        mProvider = new LocalMusicMenuProvider(this);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> addTo(mMenus.get(position)));
        setContentView(listView);
        mProvider.getMusicMenuList(0, 100, new CommonCallback<List<LocalMusicMenu>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<LocalMusicMenu> data) {
                mMenus.clear();
                mMenus.addAll(data);
                mAdapter.clear();
                for (LocalMusicMenu menu : data) {
                    mAdapter.add(menu.getTitle());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(AddMusicToLocalMenuActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addTo(LocalMusicMenu menu) {
        mProvider.addMusicToMenu(mMusicList, menu, new CommonCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                Toast.makeText(AddMusicToLocalMenuActivity.this, R.string.add2_playlist_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(AddMusicToLocalMenuActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
