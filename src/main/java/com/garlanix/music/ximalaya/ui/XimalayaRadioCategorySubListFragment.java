/*
 * Shows the subcategories of one radio category as a tappable list. onCreate reads the category
 * from the fragment arguments, so it must run before onCreateView, whose initViews and loader both
 * read that category. The first onCreateView inflates the layout, wires the row clicks and starts
 * a background fetch. The worker thread stores the fetched list in mRadioCategoryList and posts a
 * message to mHandler, which swaps the loading view for the list or shows a failure state. Tapping
 * a row opens the channel list for that subcategory.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioCategoryListAdapter;

import java.util.ArrayList;

public class XimalayaRadioCategorySubListFragment extends MyFragment implements ReloadObserver {

    private Context mContext;
    private RadioCategoryInfo mRadioCategory;
    private ArrayList<RadioCategoryInfo> mRadioCategoryList = new ArrayList<RadioCategoryInfo>();
    private View mLayoutView;
    private OnlineHelper mOnlineHelper;
    private ListView mCategoryListView;
    private LoadView mLoadView;
    private XimalayaRadioCategoryListAdapter mRadioCategoryListAdapter;

    /**
     * Stores the category under "categoryInfo", the key onCreate reads back.
     */
    public static XimalayaRadioCategorySubListFragment newInstance(RadioCategoryInfo channelInfo) {
        XimalayaRadioCategorySubListFragment radioCategorySubListActivity = new XimalayaRadioCategorySubListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryInfo", channelInfo);
        radioCategorySubListActivity.setArguments(bundle);
        return radioCategorySubListActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and loaded only on the first call. Later calls, such as when the
        // fragment returns from the back stack, reuse the cached view and its list instead of
        // fetching again.
        if (null == mLayoutView) {
            mLayoutView = inflater.inflate(R.layout.radio_channel_list_layout, container, false);
            mOnlineHelper = new OnlineHelper();
            initViews();
            getRadioCategoryList();
        }
        // The cached view can still be attached to the container it was given before. Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached first.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // mRadioCategory is only set when the arguments come from newInstance, and initViews and
        // the loader both read it.
        if (bundle.containsKey("categoryInfo")) {
            mRadioCategory = (RadioCategoryInfo) bundle.getSerializable("categoryInfo");
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @SuppressLint("HandlerLeak")
    public void initViews() {
        super.initView(mLayoutView, mRadioCategory.name, -1);
        mCategoryListView = (ListView) mLayoutView.findViewById(R.id.radio_channel_list_view);
        mLoadView = (LoadView) mLayoutView.findViewById(R.id.radio_channel_load_view);
        mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's category comes from the tag on its title view, not from the click
                // position. A row with no tag does nothing.
                RadioCategoryInfo channelsInfo = (RadioCategoryInfo) view.findViewById(R.id.radio_channel_title).getTag();
                if (null != channelsInfo) {
                    MainContainerActivity.changeFragment(XimalayaRadioChannelListFragment.newInstance(channelsInfo));
                }
            }
        });
    }

    public void getRadioCategoryList() {
        // The loading indicator replaces the list only when nothing has been loaded yet. On a
        // reload with data present, the current list stays visible during the fetch.
        if (mRadioCategoryList.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mCategoryListView.setVisibility(View.GONE);
        }
        // The request runs off the main thread after a 500 ms pause. The category number is turned
        // into a string by concatenating it with "".
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ResultInfo result = XimalayaHelper.getProvinceLiveRadioCategory("" + mRadioCategory.no);
                // The list field is replaced on the worker thread before the message is sent. The
                // handler reads it only after the message arrives. The result code travels in
                // arg1.
                mRadioCategoryList = (ArrayList<RadioCategoryInfo>) result.object;
                Message msg = new Message();
                msg.what = 4097;
                msg.arg1 = result.code;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. For message 4097, code 0
     * shows the list, -1 shows failure status 0, and any other code shows failure status -1.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    if (msg.arg1 == 0) {
                        mLoadView.setVisibility(View.GONE);
                        // A new adapter is built over the freshly fetched list on every successful
                        // load.
                        mRadioCategoryListAdapter = new XimalayaRadioCategoryListAdapter(mContext, mRadioCategoryList);
                        mRadioCategoryListAdapter.notifyDataSetChanged();
                        mCategoryListView.setAdapter(mRadioCategoryListAdapter);
                        mCategoryListView.setVisibility(View.VISIBLE);
                    } else if (msg.arg1 == -1) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mCategoryListView.setVisibility(View.GONE);
                        mLoadView.setLoadFailedStatus(0);
                    } else {
                        mLoadView.setVisibility(View.VISIBLE);
                        mCategoryListView.setVisibility(View.GONE);
                        mLoadView.setLoadFailedStatus(-1);
                    }
                    break;
            }
        }
    };

    @Override
    public void onReload() {
        // A reload simply repeats the whole fetch and the message round trip.
        getRadioCategoryList();
    }

    @Override
    public void onSearch() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }
}
