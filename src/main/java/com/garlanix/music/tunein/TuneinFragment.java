/*
 * Shows the top-level list of radio categories. On the first view creation it inflates the layout,
 * binds an adapter to a category list and starts a background task that fetches the categories.
 * The task fills that list off the main thread. Back on the main thread it sets the adapter's
 * count and swaps the loading view for the list or a failure message. Tapping a row opens a
 * subcategory fragment for that row's category, and the search action opens the search fragment.
 */
package com.garlanix.music.tunein;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.tunein.adapter.TuneinObjectListAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class TuneinFragment extends MyFragment implements LoginObserver {

    /**
     * Inflated once and reused on later onCreateView calls, so the list and its loaded data
     * survive the view being recreated.
     */
    private View mTuneinCategoryView;

    private Context mContext;

    private ListView mTuneinListView;
    private TuneinObjectListAdapter mCategoryAdapter;
    /**
     * The adapter shares this list. doInBackground appends to it, and the adapter is only told of
     * the change in onPostExecute.
     */
    private ArrayList<TuneinRadioInfo> mCategoryList = new ArrayList<TuneinRadioInfo>();

    private LoadView mLoadView;

    private getCategoryListTask mGetCategoryTask;

    /**
     * Stores the type under the "type" argument key; nothing in this class reads that key back.
     */
    public static TuneinFragment newInstance(String type) {
        TuneinFragment f = new TuneinFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The attaching activity is kept as the context for the adapter and for the network check
        // in the background task.
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view and starts the fetch, so a returning fragment
        // neither reloads nor duplicates entries in the list.
        if (mTuneinCategoryView == null) {
            mTuneinCategoryView = inflater.inflate(R.layout.tunein_root_category, container, false);
            initViews();

            mGetCategoryTask = new getCategoryListTask();
            mGetCategoryTask.execute();
        }

        // The cached view may still be attached to an earlier container, and Android allows a view
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mTuneinCategoryView.getParent();
        if (parent != null) {
            parent.removeView(mTuneinCategoryView);
        }

        return mTuneinCategoryView;
    }

    private void initViews() {
        super.initView(mTuneinCategoryView, AppRes.getString(R.string.tunein_radio), 0);
        mTuneinListView = (ListView) mTuneinCategoryView.findViewById(R.id.tunein_root_category_listview);
        mLoadView = (LoadView) mTuneinCategoryView.findViewById(R.id.tunein_root_category_loadview);
        mCategoryAdapter = new TuneinObjectListAdapter(mContext, mCategoryList);
        mCategoryAdapter.notifyDataSetChanged();
        mTuneinListView.setAdapter(mCategoryAdapter);
        mTuneinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's data is read from the tag on its title view rather than from the
                // position; rows with no tag, or with id "local", do not navigate.
                TuneinRadioInfo category = (TuneinRadioInfo) view.findViewById(R.id.music_item_title).getTag();
                if (category == null || category.getId().equals("local"))
                    return;

                MainContainerActivity.changeFragment(TuneinSubCategoryFragment.newInstance(category));
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    ;

    @Override
    public void login() {


    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSearch() {
        MainContainerActivity.changeFragment(new TuneinSearchFragment());
    }

    private class getCategoryListTask extends AsyncTask<String, String, ResultInfo> {
        @Override
        protected void onPreExecute() {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
        }


        @Override
        protected void onPostExecute(ResultInfo result) {
            // Code 0 is success. The adapter count is set from result.size, so a size of 12 shows
            // 12 rows, while a size of 0 leaves the count as it was but still reveals the list.
            // Code 1 shows a generic failure, and any other code shows the no-network message.
            if (result.code == 0) {
                if (result.size > 0) {
                    mCategoryAdapter.count = result.size;
                    mCategoryAdapter.notifyDataSetChanged();
                }

                mTuneinListView.setVisibility(View.VISIBLE);
                mLoadView.setVisibility(View.GONE);
            } else if (result.code == 1) {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(-1);
            } else {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            }
        }


        @Override
        protected ResultInfo doInBackground(String... params) {
            ResultInfo result = new ResultInfo();

            // no network: hand back the default result
            if (AppContext.getNetworkType(mContext) == 0) {
                return result;
            }

            // Empty strings for both arguments request the root level. Categories are appended
            // only when the call reports code 0 with a non-null object and a positive size.
            ResultInfo list = InterHelper.getTuneinCategory("", "");
            if (list.code == 0 && list.object != null && list.size > 0) {
                mCategoryList.addAll((ArrayList<TuneinRadioInfo>) list.object);
            }
            return list;
        }

    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

}
