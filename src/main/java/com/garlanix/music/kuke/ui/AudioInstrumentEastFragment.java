/*
 * Fragment listing instruments taken from a ResultInfo handed to setInstrument. On success,
 * setInstrument gathers the instrument lists of every class of each InstrumentInfo whose id equals
 * "90015" into instrumentListInfos, the list the adapter was built on, then posts a status code to
 * mMsgHandler. The handler shows either the list or the load view's failure state. Tapping a row
 * opens AudioInstrumentAlbumListActivity for that instrument.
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

public class AudioInstrumentEastFragment extends Fragment {
	
	private ListView mEastInstrumentListView;
	
	private LoadView mLoadView;
	
	private AudioInstrumentListAdapter mListAdapter;
	
	private ArrayList<InstrumentListInfo> instrumentListInfos=new ArrayList<InstrumentListInfo>();
	
	private Context mContext;
    /**
     * Creates a new fragment with the given type as an argument.
     */
    static AudioInstrumentEastFragment newInstance(String type) {
    	AudioInstrumentEastFragment f = new AudioInstrumentEastFragment();

        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Code 0 posts 4097 after collecting, code 1 posts 4098 and any other code posts 4099. Each
     * call appends to the existing list without clearing it first.
     */
    public void setInstrument(ResultInfo resultInfo){
    	if (resultInfo.code == 0) {
    		@SuppressWarnings("unchecked")
    		ArrayList<InstrumentInfo> instrumentInfos=(ArrayList<InstrumentInfo>) resultInfo.object;
			for (int k = 0; k < instrumentInfos.size(); k++) {
				InstrumentInfo instrumentInfo=instrumentInfos.get(k);
				if(instrumentInfo.id.equals("90015")){
					ArrayList<InstrumentClassInfo> classInfos=instrumentInfo.instrumentClassList;
					for(int i=0;i<classInfos.size();i++){
						instrumentListInfos.addAll(classInfos.get(i).instrumentList);
					}
				}
			}
			// Posting through the handler moves the view updates onto the thread that created the
			// fragment. The views and adapter are set in onCreateView, so this must be handled
			// after the view exists.
			mMsgHandler.sendEmptyMessage(4097);
		}else if (resultInfo.code == 1) {
			mMsgHandler.sendEmptyMessage(4098);
		} else {
			mMsgHandler.sendEmptyMessage(4099);
		}
    }

    
    // 4097: loaded, 4098: empty, 4099: no network
    private Handler mMsgHandler=new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		if(msg.what==4097){
    			if(instrumentListInfos.size()>0){
    				mEastInstrumentListView.setVisibility(View.VISIBLE);
    				mListAdapter.notifyDataSetChanged();
    			}else{
    				// A successful result that yields no instruments is shown the same way as the
    				// empty result.
    				mMsgHandler.sendEmptyMessage(4098);
    			}
    		}else if(msg.what==4099){
    			mEastInstrumentListView.setVisibility(View.GONE);
    			mLoadView.setVisibility(View.VISIBLE);
    			mLoadView.setLoadFailedStatus(R.string.online_not_network);
    		}else if(msg.what==4098){
    			mEastInstrumentListView.setVisibility(View.GONE);
    			mLoadView.setVisibility(View.VISIBLE);
    			mLoadView.setLoadFailedStatus(-1);
    		}
    	};
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout parameters are not applied to
        // the layout's root view.
        View view = inflater.inflate(
                R.layout.audio_instrument_list_layout, null);
        mContext=getActivity();
        initView(view);
        return view;
    }
    
    private void initView(View view){
    	mLoadView=(LoadView) view.findViewById(R.id.audio_instrument_load_view);
    	mEastInstrumentListView=(ListView) view.findViewById(R.id.audio_instrument_listview);
    	mListAdapter=new AudioInstrumentListAdapter(mContext, instrumentListInfos);
    	mEastInstrumentListView.setAdapter(mListAdapter);
    	mEastInstrumentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped row's title view tag holds its InstrumentListInfo. It is passed under
				// "mInstrument", the key the album activity reads in onCreate.
				InstrumentListInfo listInfo=(InstrumentListInfo) arg1.findViewById(R.id.audio_root_title).getTag();
				if(listInfo!=null){
					Intent i=new Intent(mContext, AudioInstrumentAlbumListActivity.class);
					i.putExtra("mInstrument", listInfo);
					mContext.startActivity(i);
				}
			}
		});
    }

}
