/*
 * Shows a flat list of instrument entries built from a ResultInfo that the host activity passes
 * in. setInstrument flattens the class lists of each category into instrumentListInfos, skipping
 * the category with id "90015". It then posts a message so mMsgHandler shows the list, an empty
 * state or a network error. Because the adapter wraps that same list object, notifyDataSetChanged
 * is enough to refresh the view. Tapping a row opens the album list for the entry stored in that
 * row's title tag.
 */
package com.garlanix.music.kuke.ui;

import android.content.Context;
import android.content.Intent;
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
import com.garlanix.music.widget.LoadView;

import java.util.ArrayList;

public class AudioInstrumentWestFragment extends Fragment {
	/**
	 * Codes for mMsgHandler; TRANS_LIST_UI falls back to TRANS_NOT_PLAY_DATA when nothing was
	 * collected.
	 */
	private static final int TRANS_LIST_UI = 0x1001;
	private static final int TRANS_NOT_PLAY_DATA = 0x1002;
	private static final int TRANS_ERROR_UI = 0x1003;

	private ListView mWestInstrumentListView;
	private Context mContext;
	private LoadView mLoadView;
	
	/**
	 * The adapter holds this same object, so it must be changed in place, never replaced.
	 */
	private ArrayList<InstrumentListInfo> instrumentListInfos=new ArrayList<>();
	private AudioInstrumentListAdapter mListAdapter;
	
	private Handler mMsgHandler=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what==TRANS_LIST_UI) {
				// A success with no entries is re-posted as the empty state.
				if (instrumentListInfos.size()>0) {

					mWestInstrumentListView.setVisibility(View.VISIBLE);
					mListAdapter.notifyDataSetChanged();
				}else {
					mMsgHandler.sendEmptyMessage(TRANS_NOT_PLAY_DATA);
				}

			}else if (msg.what==TRANS_ERROR_UI) {
				mWestInstrumentListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}else if (msg.what==TRANS_NOT_PLAY_DATA) {
				mWestInstrumentListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);
			}
		};
	};
	
	/**
	 * Stores the type under the "type" argument; the host passes "west".
	 */
	static AudioInstrumentWestFragment newInstance(String type) {
    	AudioInstrumentWestFragment newFragment = new AudioInstrumentWestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    } 
    
    public void setInstrument(ResultInfo resultInfo){
    	// Code 0 carries an ArrayList of InstrumentInfo. For example, with two categories where
    	// one has id "90015", only the other category's class lists are appended.
    	if (resultInfo.code==0) {
    		ArrayList<InstrumentInfo> mInfo=(ArrayList<InstrumentInfo>)resultInfo.object;
    		for (int k = 0; k < mInfo.size(); k++) {
				InstrumentInfo instrumentInfo=mInfo.get(k);
				if (!instrumentInfo.id.equals("90015")) {
					ArrayList<InstrumentClassInfo> classInfos=instrumentInfo.instrumentClassList;
					for (int i = 0; i < classInfos.size(); i++) {
						instrumentListInfos.addAll(classInfos.get(i).instrumentList);
					}
				}
			}
    		// UI changes go through the handler queue rather than being made directly here.
    		mMsgHandler.sendEmptyMessage(TRANS_LIST_UI);
		}else if(resultInfo.code==1){
			mMsgHandler.sendEmptyMessage(TRANS_NOT_PLAY_DATA);
		}else {
			mMsgHandler.sendEmptyMessage(TRANS_ERROR_UI);
		}
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View rootView = inflater.inflate(R.layout.audio_instrument_list_layout, null);
        mContext=getActivity();
        
        initView(rootView);
        return rootView;
    }
    
    
	private void initView(View view) {
		mLoadView=(LoadView)view.findViewById(R.id.audio_instrument_load_view);
		mWestInstrumentListView=(ListView)view.findViewById(R.id.audio_instrument_listview);
		// Built on the shared list so later additions show after notifyDataSetChanged.
		mListAdapter=new AudioInstrumentListAdapter(mContext,instrumentListInfos);
		mWestInstrumentListView.setAdapter(mListAdapter);
		
		mWestInstrumentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// The entry comes from the tag on the row's title view, not from indexing by
				// position; a row without a tag does nothing.
				InstrumentListInfo instrumentListInfo=(InstrumentListInfo)view.findViewById(R.id.audio_root_title).getTag();
				if (instrumentListInfo!=null) {
					Intent intent = new Intent(mContext, AudioInstrumentAlbumListActivity.class);
					intent.putExtra("mInstrument", instrumentListInfo);
					mContext.startActivity(intent);
				}
			}
		});
		
	}

}
