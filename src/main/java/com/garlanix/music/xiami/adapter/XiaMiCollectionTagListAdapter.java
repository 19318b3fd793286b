/*
 * Shows one row for each XiaMiCollectionTag: its title, plus one small view for each of its words,
 * added to an inner LinearLayout. Clicking a word passes that word to the observer set through
 * setObserver. Until an observer is set, clicks do nothing.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiCollectionTag;
import com.garlanix.music.observer.CollectionTagSelectObserver;

import java.util.ArrayList;

/**
 * 精选集标签：每组一个标题和它的标签，点标签交给观察者
 */
public class XiaMiCollectionTagListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<XiaMiCollectionTag> mData;
	private CollectionTagSelectObserver mObserver;

	public XiaMiCollectionTagListAdapter(Context context, ArrayList<XiaMiCollectionTag> data) {
		mContext = context;
		mData = data;
	}

	public void setObserver(CollectionTagSelectObserver observer) {
		mObserver = observer;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A fresh row is inflated on every call and convertView is ignored, so words added to an
		// earlier row's inner layout never pile up in this one.
		View view = inflater.inflate(R.layout.xiami_collection_tag_list_item, parent, false);
		XiaMiCollectionTag tag = mData.get(position);
		((TextView) view.findViewById(R.id.xiami_collection_tag_title)).setText(tag.title);
		LinearLayout words = (LinearLayout) view.findViewById(R.id.xiami_collection_tag_list);
		// word is final so that the click listener below can capture it.
		for (final String word : tag.words) {
			// The item is inflated against words to get its layout parameters, but it is attached
			// only by addView below.
			View item = inflater.inflate(R.layout.xiami_collection_tag_sub_item, words, false);
			TextView text = (TextView) item.findViewById(R.id.xiami_collection_tag_sub_title);
			text.setText(word);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The observer is read when the click happens, so an observer set after the
					// rows were built still receives clicks.
					if (mObserver != null) {
						mObserver.select(word);
					}
				}
			});
			words.addView(item);
		}
		return view;
	}
}
