package com.garlanix.music.inland;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.inland.provider.CloudMusicMenuProvider;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 把歌曲加到一个云端歌单: 列出我的云端歌单, 点一个就加进去。
 */
public class AddMusicToCloudMenuActivity extends Activity {

    private static final String EXTRA_MUSIC_LIST = "music_list";

    private CloudMusicMenuProvider mProvider;
    private ArrayList<MusicInfo> mMusicList;
    private final List<MusicMenuData> mMenus = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void launch(Context context, MusicInfo musicInfo) {
        List<MusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        launch(context, list);
    }

    public static void launch(Context context, List<MusicInfo> musicInfoList) {
        Intent intent = new Intent(context, AddMusicToCloudMenuActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MUSIC_LIST, new ArrayList<>(musicInfoList));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_to_playlist);
        mMusicList = getIntent().getParcelableArrayListExtra(EXTRA_MUSIC_LIST);
        mProvider = new CloudMusicMenuProvider(this);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> addTo(mMenus.get(position)));
        setContentView(listView);
        mProvider.getMusicMenuList(0, 100, new CommonCallback<List<MusicMenuData>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<MusicMenuData> data) {
                mMenus.clear();
                mMenus.addAll(data);
                mAdapter.clear();
                for (MusicMenuData menu : data) {
                    mAdapter.add(menu.getTitle());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(AddMusicToCloudMenuActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addTo(MusicMenuData menu) {
        mProvider.addMusicToMenu(mMusicList, menu, new CommonCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                Toast.makeText(AddMusicToCloudMenuActivity.this, R.string.add2_playlist_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(AddMusicToCloudMenuActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
