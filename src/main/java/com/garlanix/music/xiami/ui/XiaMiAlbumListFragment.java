/*
 * Shows a paged grid of albums fetched from XiaMiHelper, filtered by a language picked in a
 * dialog. Each page is requested on a background thread that posts the result to mMsgHandler,
 * which runs on the main thread, appends pages to mAlbumList and switches between the load view
 * and the grid. The grid's tag is a small state flag: 1 means another page may be requested, 2
 * means a request is in flight, 3 means all pages are loaded, and the scroll listener fetches only
 * at 1. mRequestId is bumped on each language switch and echoed in the result message, so replies
 * for an older filter are dropped. Tapping an album opens XiaMiAlbumMusicListFragment.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.OptimizeGridView;
import com.garlanix.music.adapter.NewAlbumAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XiaMiAlbumListFragment extends MyFragment implements View.OnClickListener {

    /**
     * Handler message codes; 0x1001, used inline, carries a fetched page.
     */
    private static final int CLEAR_ALBUM_LIST = 0x1002;
    private static final int SHOW_LOADVIEW = 0x1003;

    private Context          mContext;
    private View             mLayoutView;
    private ViewPagerAdapter mViewPagerAdapter;
    private ArrayList<View>  mViewList         = new ArrayList<View>();
    private ViewPager        mViewPager;
    private RadioButton      mShelvesButton;
    private RelativeLayout   mAlbumTypeGroup;
    private TextView         mSelectLanguage;
    private LoadView         mLoadView;

    private OptimizeGridView  mWeekPupGridView;
    private RelativeLayout   mAlbumListLayout;
    private String[]         selectLanguageList;
	private String mLanguage = "all";//华语：huayu；欧美：oumei；日本：ri；韩国：han；全部：all；

	private ArrayList<MusicAlbumInfo> mAlbumList = new ArrayList<MusicAlbumInfo>();

    private NewAlbumAdapter mAlbumListAdapter;
    
    /**
     * Next page number to request, starting at 1; it advances only when a non-empty page arrives.
     */
    private int mCurPager = 1;
    /**
     * Set when a successful fetch returns an empty page; stops further scroll-end requests until
     * CLEAR_ALBUM_LIST resets it.
     */
    private boolean mAllLoaded = false;
    /**
     * Incremented on each language switch and copied into every request, so the handler can ignore
     * results from earlier selections.
     */
    private int mRequestId = 0;

    private Handler mMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 0x1001: album list data received
            if (msg.what == 0x1001) {
                // Results of a request started before a language switch are dropped.
                if (msg.arg2 != mRequestId) {
                    return;
                }
                // An empty page with a success code marks the end of data, so later scroll-end
                // events stop requesting more. The page counter only advances on a non-empty page.
                ArrayList<MusicAlbumInfo> list = (ArrayList<MusicAlbumInfo>) msg.obj;
                if (list.size() > 0) {
                    mCurPager++;
                    mAlbumList.addAll(list);
                } else if (msg.arg1 == 0) {
                    mAllLoaded = true;
                }
                // The list is shown if the fetch succeeded (code 0) or earlier pages exist.
                // Example: page 2 fails with 15 albums already loaded, so the grid stays visible
                // and its tag goes back to 1, and the next scroll to the end retries page 2
                // because mCurPager did not advance.
                if (msg.arg1 == 0 || mAlbumList.size() > 0) {
                    mLoadView.setVisibility(View.GONE);
                    mAlbumListLayout.setVisibility(View.VISIBLE);
                    mAlbumListAdapter.notifyDataSetChanged();
                    if (mAlbumList.size() > 0) {
                    		if(mAllLoaded){
                            	mWeekPupGridView.setTag(3);
                            }else {     	
                            	mWeekPupGridView.setTag(1);
                            }
                    }

                } else {

                    // No albums and a failed fetch: code 1 gets the load view's -1 status, any
                    // other non-zero code the no-network message.
                    if (msg.arg1 == 1) {
                        mLoadView.setLoadFailedStatus(-1);
                    } else {
                        mLoadView.setLoadFailedStatus(R.string.online_not_network);
                    }
                }
            } else if (msg.what == CLEAR_ALBUM_LIST) {
            		// Resets paging state for a fresh fetch; posted through the handler so it runs
            		// on the main thread before the new request's result arrives.
            		mCurPager = 1;
            		mAllLoaded = false;
                    mAlbumList.clear();
                    mAlbumListAdapter.notifyDataSetChanged();
            } else if (msg.what == SHOW_LOADVIEW) {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadingStatus(R.string.online_loading);
            }

        }
    };

    /**
     * Stores the given type in the arguments under the key "type".
     */
    static XiaMiAlbumListFragment newInstance(String type) {
        XiaMiAlbumListFragment newFragment = new XiaMiAlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the first page fetched only once; later calls reuse the cached
        // view, first removing it from any earlier parent, since a view can have only one parent.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.xiami_album_list_layout, container, false);
            initView();
            initViewPager();
            getAlbumList();
        }

        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (null != parent) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    private void getAlbumList() {
    		// The full-screen loading view is shown only while nothing is listed; later pages load
    		// behind the visible grid.
    		if(mAlbumList.size() <= 0){
	    		mLoadView.setVisibility(View.VISIBLE);
	        mLoadView.setLoadingStatus(R.string.online_loading);
	        mAlbumListLayout.setVisibility(View.GONE);
    		}
        // Captured on the calling thread, so the result message reports which selection started
        // this request even if mRequestId changes meanwhile.
        final int requestId = mRequestId;

        new Thread(new Runnable() {

            @Override
            public void run() {
            	
            	// Fetches up to 15 albums for the current language and page; mLanguage and
            	// mCurPager are read when the thread runs. The returned list is cloned before it
            	// is passed to the main thread.
            	ResultInfo result = XiaMiHelper.GetXiaMiAlbumList(mLanguage, mCurPager, 15);
                ArrayList<MusicAlbumInfo> list = (ArrayList<MusicAlbumInfo>)((ArrayList<MusicAlbumInfo>)result.object).clone();
                Message msg = new Message();
                msg.what = 0x1001;
                msg.arg1 = result.code;
                msg.arg2 = requestId;
                msg.obj = list;
                mMsgHandler.sendMessage(msg);
            }
        }).start();

    }

    private void initView() {
        super.initView(mLayoutView, AppRes.getString(R.string.album), -1);
        
        mAlbumTypeGroup = (RelativeLayout) mLayoutView.findViewById(R.id.album_list_header);
        mAlbumTypeGroup.setVisibility(View.GONE);
        mSelectLanguage = (TextView)mLayoutView.findViewById(R.id.album_list_select_language);
        mSelectLanguage.setText(R.string.select_language_all);
        mSelectLanguage.setOnClickListener(this);
        mShelvesButton = (RadioButton) mLayoutView.findViewById(R.id.album_shelves_rb);
        mShelvesButton.setChecked(true);

        mLoadView = (LoadView) mLayoutView.findViewById(R.id.xiami_album_list_load_view);
        mLoadView.setVisibility(View.GONE);
        mLoadView.setObserver(new ReloadObserver() {

            @Override
            public void onReload() {
                // Reload clears the list and paging state through the handler, then starts a fresh
                // fetch.
                mMsgHandler.sendEmptyMessage(CLEAR_ALBUM_LIST);
                getAlbumList();
            }
        });
        mAlbumListLayout = (RelativeLayout) mLayoutView.findViewById(R.id.album_list_layout);
        // Order matches the position switch in selectLanguage: 0 all, 1 huayu, 2 oumei, 3 ri, 4
        // han.
        selectLanguageList = new String[]{
        		mContext.getString(R.string.select_language_all), 
        		mContext.getString(R.string.select_language_huayu),
        		mContext.getString(R.string.select_language_oumei),
        		mContext.getString(R.string.select_language_riben),
        		mContext.getString(R.string.select_language_hanguo)};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViewPager() {

        mViewPager = (ViewPager) mLayoutView.findViewById(R.id.album_list_main_pager);
        // The pager holds a single page, the album grid.
        mViewList.add(LayoutInflater.from(mContext).inflate(R.layout.album_list_gridview, null));

        mViewPager.setOffscreenPageLimit(2);
        mViewPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new SetOnPageChangeListener());
        mViewPager.setCurrentItem(0);

        mWeekPupGridView = (OptimizeGridView) mViewList.get(0).findViewById(R.id.xiami_album_playlist_gridview);
        // Transparent selector, so tapped cells show no highlight.
        mWeekPupGridView.setSelector(new ColorDrawable(0x00000000)); 
        mAlbumListAdapter = new NewAlbumAdapter(mContext, mAlbumList);
        mWeekPupGridView.setAdapter(mAlbumListAdapter);

        mWeekPupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The album is read back from the tag of the cell's album_image view; a cell with
                // no tag, or no album on that tag, does nothing.
                if (view.getTag() != null) {
                    MusicAlbumInfo info = (MusicAlbumInfo) ((ImageView) view.findViewById(R.id.album_image)).getTag();
                    if (info != null) {
                    	MainContainerActivity.changeFragment(XiaMiAlbumMusicListFragment.newInstance(info));
                    }
                }
            }

        });

        mWeekPupGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mAlbumList.isEmpty()) {
                    return;
                }
                boolean scrollEnd = false;
                try {
                    // End of scroll means the last visible position is the final item, e.g.
                    // position 29 of 30 albums.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        scrollEnd = true;
                    }
                } catch (Exception e) {
                    scrollEnd = false;
                }

                // A missing tag counts as state 0, which never starts a load. Setting it to 2
                // before fetching blocks repeat requests until the handler sets it back to 1 or 3.
                int lvDataState = Integer.parseInt((mWeekPupGridView.getTag() == null) ? "0" : mWeekPupGridView.getTag().toString());
                if (scrollEnd && lvDataState == 1) {
                	mWeekPupGridView.setTag(2);
                	if(!mAllLoaded) {
                		getAlbumList();
                	}
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                // A page is added to the pager only when not already attached, because the same
                // View objects are reused on every instantiation.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
            }
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    private class SetOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:

                    break;

                default:
                    break;
            }
        }
    }
    
    

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.album_list_select_language:
			
			selectLanguage();		
			break;

		default:
			break;
		}		
    }

    public void selectLanguage() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog alertDialog = builder.create();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.select_language_layout, null);
		TextView title = (TextView) view.findViewById(R.id.select_language_tv);
		title.setText(R.string.select_language);
		ListView listView = (ListView) view.findViewById(R.id.select_language_list);
		
		listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.select_language_item, selectLanguageList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						alertDialog.dismiss();
						switch (arg2) {
						case 0:
							// Picking the language already in use only closes the dialog, with no
							// refetch.
							if(mLanguage != "all"){
								mLanguage = "all";
								mSelectLanguage.setText(mContext.getString(R.string.select_language_all));
							}else {
								return;
							}						
							break;
						case 1:
							if(mLanguage != "huayu"){
								mLanguage = "huayu";
								mSelectLanguage.setText(mContext.getString(R.string.select_language_huayu));
							}else {
								return;
							}					
							break;
						case 2:
							if(mLanguage != "oumei"){
								mLanguage = "oumei";
								mSelectLanguage.setText(mContext.getString(R.string.select_language_oumei));
							}else {
								return;
							}						
							break;
						case 3:
							if(mLanguage != "ri"){
								mLanguage = "ri";
								mSelectLanguage.setText(mContext.getString(R.string.select_language_riben));
							}else {
								return;
							}							
							break;
						case 4:
							if(mLanguage != "han"){
								mLanguage = "han";
								mSelectLanguage.setText(mContext.getString(R.string.select_language_hanguo));
							}else {
								return;
							}							
							break;
						default:
							break;
						}	
						
						// mCurPager is reset here directly, not only through CLEAR_ALBUM_LIST,
						// because getAlbumList starts its thread before that queued message runs.
						// For the same reason mAlbumList still holds the old albums when
						// getAlbumList checks it, so SHOW_LOADVIEW is queued to show the loading
						// view.
						mCurPager = 1;
						mRequestId++;
						mMsgHandler.sendEmptyMessage(CLEAR_ALBUM_LIST);
						mMsgHandler.sendEmptyMessage(SHOW_LOADVIEW);
						getAlbumList();
					}
				});

		alertDialog.setView(view);
		alertDialog.show();
	}

	@Override
	public void onSearch() {
		
	}
	
	@Override
	public boolean onBack() {
		return false;
	}

}
