/*
 * Shows the instruments of one group, chosen by a type argument of "east" or "west", from a result
 * passed in through setInstrument. setInstrument flattens the matching entries into
 * instrumentListInfos, the same list the adapter was built on. It then posts a status code to
 * mMsgHandler, which shows either the list or a load-failure view. Tapping an instrument opens its
 * album list, and the inflated view is built once and reused by later onCreateView calls.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.bean.InstrumentClassInfo;
import com.garlanix.music.bean.InstrumentInfo;
import com.garlanix.music.bean.InstrumentListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.kuke.adapter.AudioInstrumentListAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class AudioInstrumentFragment extends Fragment {
	private View mLayoutView;
	private Context mContext;
	private String mType;

	/**
	 * The adapter is built on this same list object, so adding to it and then notifying is how
	 * rows appear.
	 */
	private ArrayList<InstrumentListInfo> instrumentListInfos = new ArrayList<InstrumentListInfo>();

	private LoadView mLoadView;
	private ListView mEastInstrumentListView;
	private AudioInstrumentListAdapter mListAdapter;

	static AudioInstrumentFragment newInstance(String g) {
		AudioInstrumentFragment newFragment = new AudioInstrumentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", g);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		if (bundle.containsKey("type"))
			mType = bundle.getString("type");
	}

	/**
	 * Reads the type again in case onCreate has not set it yet. Items are appended and never
	 * cleared, so each successful call adds to the rows from earlier calls.
	 */
	public void setInstrument(ResultInfo resultInfo) {
		if (mType == null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("type"))
				mType = bundle.getString("type");
		}

		// Code 0 is success. Code 1 posts the load-failed message 4098, and any other code posts
		// the no-network message 4099.
		if (resultInfo.code == 0) {
			ArrayList<InstrumentInfo> instrumentInfos = (ArrayList<InstrumentInfo>) resultInfo.object;
			for (int k = 0, size = instrumentInfos.size(); k < size; k++) {
				InstrumentInfo instrumentInfo = instrumentInfos.get(k);
				// The entry whose id is "90015" supplies the east list, and every other entry
				// supplies the west list. With type "east" only that entry's classes are
				// flattened; with "west" all the remaining entries are.
				if (instrumentInfo.id.equals("90015")) {
					if (mType.equals("east")) {
						ArrayList<InstrumentClassInfo> classInfos = instrumentInfo.instrumentClassList;

						for (int i = 0, size2 = classInfos.size(); i < size2; i++) {

							// Each class adds its whole instrument list, giving one flat list
							// across all classes in result order.
							instrumentListInfos.addAll(classInfos.get(i).instrumentList);

						}

					}
				} else {
					if (mType.equals("west")) {
						ArrayList<InstrumentClassInfo> classInfos = instrumentInfo.instrumentClassList;

						for (int i = 0, size2 = classInfos.size(); i < size2; i++) {

							instrumentListInfos.addAll(classInfos.get(i).instrumentList);

						}

					}
				}
			}

			// Posting a message instead of changing views here means the view updates run on the
			// handler's looper thread.
			mMsgHandler.sendEmptyMessage(4097);
		} else {

			if (resultInfo.code == 1) {
				mMsgHandler.sendEmptyMessage(4098);
			}
			else {
				mMsgHandler.sendEmptyMessage(4099);
			}

		}
	}

	// 4097: loaded, 4098: load failed, 4099: no network
	private Handler mMsgHandler = new Handler() {

		// A Handler built with no arguments is bound to the looper of the thread that constructs
		// it.
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				// A successful but empty result becomes the load-failed state by posting 4098
				// again.
				if (instrumentListInfos.size() > 0) {
					mEastInstrumentListView.setVisibility(View.VISIBLE);
					mListAdapter.notifyDataSetChanged();
				} else {
					mMsgHandler.sendEmptyMessage(4098);
				}
			} else if (msg.what == 4099) {
				mEastInstrumentListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			} else if (msg.what == 4098) {
				mEastInstrumentListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				// Passes -1 where the no-network case passes a string resource.
				mLoadView.setLoadFailedStatus(-1);
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is cached, so the list and adapter survive when the view is
		// recreated. Reusing it means detaching it from its old parent first, because adding a
		// view that already has a parent throws IllegalStateException.
		if (null == mLayoutView) {

			mLayoutView = inflater.inflate(R.layout.audio_instrument_list_layout, null);
			initView(mLayoutView);
		}

		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		return mLayoutView;
	}

	private void initView(View v) {
		mLoadView = (LoadView) v.findViewById(R.id.audio_instrument_load_view);
		mEastInstrumentListView = (ListView) v.findViewById(R.id.audio_instrument_listview);
		mListAdapter = new AudioInstrumentListAdapter(mContext, instrumentListInfos);
		mEastInstrumentListView.setAdapter(mListAdapter);
		mEastInstrumentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The instrument comes from the tag of the row's audio_root_title child. A row
				// without that tag does nothing when tapped.
				InstrumentListInfo info = (InstrumentListInfo) view.findViewById(R.id.audio_root_title).getTag();
				if (info != null)
					MainContainerActivity.changeFragment(AudioInstrumentAlbumListFragment.newInstance(info));

			}
		});

	}

}
