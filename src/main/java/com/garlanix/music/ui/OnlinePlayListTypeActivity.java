/*
 * Lists the playlist kinds as plain text rows in a ListView built in code, with no layout file;
 * tapping a row opens OnlineHotPlayListActivity with that kind's title.
 */
package com.garlanix.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garlanix.music.R;

/**
 * 歌单分类 (the square's "select type"): the square's kinds of playlists; a kind opens its full list in
 * OnlineHotPlayListActivity, which takes the kind's title as "parent".
 */
public class OnlinePlayListTypeActivity extends BaseActivity {
	/**
	 * Array order is row order: position 0 is recommend_music, 1 is charts, 2 is new_playlist, and
	 * adding an entry adds a row.
	 */
	private final int[] mTypes = {R.string.recommend_music, R.string.charts, R.string.new_playlist};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		String[] titles = new String[mTypes.length];
		for (int i = 0; i < mTypes.length; i++) {
			titles[i] = getString(mTypes[i]);
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OnlinePlayListTypeActivity.this, OnlineHotPlayListActivity.class);
				// position indexes mTypes directly because the adapter's titles were built from
				// the same array in the same order.
				intent.putExtra("parent", getString(mTypes[position]));
				// The extra is the translated title string, not the resource id, so the next
				// screen gets text in the current language.
				startActivity(intent);
			}
		});
		setContentView(listView);
	}
}
