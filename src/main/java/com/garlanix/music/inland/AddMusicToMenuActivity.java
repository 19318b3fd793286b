/*
 * Shows the menus of a provider chosen by the subclass and adds the songs from the intent to the
 * one tapped. launch stores the songs as a parcelable list, and onCreate reads them back and
 * creates the provider. It then requests one page of up to 100 menus starting at firstPage(). The
 * reply fills mMenus and the adapter's titles in the same order, so a click position maps straight
 * to a menu. A successful add shows a toast and closes the screen; a failure shows the provider's
 * message.
 */
package com.garlanix.music.inland;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.common.model.MusicMenuInfo;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 把歌曲加到一个歌单: 列出 provider 的歌单, 点一个就加进去。云端和本地歌单各有一个子类。
 */
public abstract class AddMusicToMenuActivity<T extends MusicMenuInfo, D extends Parcelable> extends Activity {

    private static final String EXTRA_MUSIC_LIST = "music_list";

    private MusicMenuProvider<T, D> mProvider;
    private ArrayList<D> mMusicList;
    /**
     * Kept parallel to mAdapter, so index i in both is the same menu; only the list request's
     * onSuccess changes either of them.
     */
    private final List<T> mMenus = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    protected static <D extends Parcelable> void launch(Context context, Class<?> activity, List<D> musicInfoList) {
        Intent intent = new Intent(context, activity);
        // Copied into an ArrayList because putParcelableArrayListExtra takes one.
        intent.putParcelableArrayListExtra(EXTRA_MUSIC_LIST, new ArrayList<>(musicInfoList));
        context.startActivity(intent);
    }

    protected abstract MusicMenuProvider<T, D> createProvider();

    /**
     * 第一页: 本地歌单从 0 数起 (start), 云端从 1 数起 (page)。
     */
    protected int firstPage() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_to_playlist);
        // Null if the screen was started without the extra; launch always sets it.
        mMusicList = getIntent().getParcelableArrayListExtra(EXTRA_MUSIC_LIST);
        mProvider = createProvider();
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        // Before the list arrives the adapter is empty, so there is no row to click and get()
        // never sees a missing index.
        listView.setOnItemClickListener((parent, view, position, id) -> addTo(mMenus.get(position)));
        setContentView(listView);
        // Only one page of at most 100 menus is ever fetched, so menus beyond the first 100 are
        // not shown.
        mProvider.getMusicMenuList(firstPage(), 100, new CommonCallback<List<T>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<T> data) {
                mMenus.clear();
                mMenus.addAll(data);
                mAdapter.clear();
                for (T menu : data) {
                    mAdapter.add(menu.getTitle());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(AddMusicToMenuActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds the songs to the menu through the provider; the callback fails with the message to show.
     */
    protected void add(List<D> musicList, T menu, CommonCallback<Void> callback) {
        mProvider.addMusicToMenu(musicList, menu, callback);
    }

    private void addTo(T menu) {
        // Every song read from the intent goes to the chosen menu in one call.
        add(mMusicList, menu, new CommonCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                Toast.makeText(AddMusicToMenuActivity.this, R.string.add2_playlist_success, Toast.LENGTH_SHORT).show();
                // The screen closes only on success; after a failure the list stays open so
                // another menu can be tried.
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(AddMusicToMenuActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
