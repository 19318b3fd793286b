/*
 * Lists the subcategories of the XimalayaCategory passed in the "category" extra. getCategoryList
 * shows a loading view and fetches the list on a worker thread, which appends to mCategoryList and
 * posts message 0x1001. mHandler then builds the grid adapter on the main thread. Tapping a cell
 * opens XimalayaCategoryAlbumsActivity for that subcategory.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.MyGridView;
import com.garlanix.music.ximalaya.adapter.XimalayaSubCategoryListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaSubCategoryListActivity extends Activity {
    /* 子类分类列表 */
    private MyGridView mCategoryView = null;
    /* 加载view */
    private LoadView mLoadView = null;
    /* 底部栏 */
    private MiniBarView mMiniBar = null;
    /* 分类列表 */
    private ArrayList<XimalayaSubCategory> mCategoryList = new ArrayList<XimalayaSubCategory>();
    /* 上下文 */
    private Context mContext = null;
    /* 当前分类 */
    private XimalayaCategory mCategory = new XimalayaCategory();
    /**
     * Created only once a fetch returns at least one subcategory.
     */
    private XimalayaSubCategoryListAdapter mCategoryAdapter = null;
    private RelativeLayout mTopBarLayout = null;
    /* 返回 */
    private ImageButton mBackButton = null;
    /* 分类名称 */
    private TextView mCategoryTitle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activityStack.add(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.discover_personal_category_layout);
        mContext = this;
        // This replaces the default instance created in the field initializer. It must come before
        // initViews and getCategoryList, which read its title and id.
        mCategory = (XimalayaCategory) getIntent().getSerializableExtra("category");
        initViews();
        getCategoryList();
    }

    public void initViews() {
        mCategoryView = (MyGridView) findViewById(R.id.discover_personal_category_list);
        mLoadView = (LoadView) findViewById(R.id.discover_personal_category_load_view);
        mMiniBar = (MiniBarView) findViewById(R.id.discover_personal_category_mini_bar_layout);
        mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        // A selector of color 0 is fully transparent, so grid cells show no highlight when
        // pressed.
        mCategoryView.setSelector(new ColorDrawable(0));
        mTopBarLayout = (RelativeLayout) findViewById(R.id.discover_personal_category_header);
        // Header height scaled from base 112, mini bar from 123, back button width from 74.
        mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
        mBackButton = (ImageButton) findViewById(R.id.header_return_home);
        mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCategoryTitle = (TextView) findViewById(R.id.header_title);
        mCategoryTitle.setText(mCategory.title);

        mCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Cells without a tag are ignored. For tagged cells, the subcategory object is
                // taken from the tag of the cell's subtitle view and passed on as the "category"
                // extra.
                if (arg1.getTag() != null) {
                    View viewTag = null;
                    viewTag = arg1.findViewById(R.id.ximalaya_category_sub_title);
                    XimalayaSubCategory category = (XimalayaSubCategory) viewTag.getTag();
                    Intent intent = new Intent(mContext, XimalayaCategoryAlbumsActivity.class);
                    intent.putExtra("category", category);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * The grid is hidden and the loading status is shown until the handler receives the result.
     */
    public void getCategoryList() {
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mCategoryView.setVisibility(View.GONE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread because the helper fetches the subcategories of
                // mCategory.id.
                ResultInfo result = XimalayaHelper.getXimalayaSubCategoryList(mCategory.id);
                Message msg = new Message();
                // The result's object is cast to a subcategory list and appended, so each call
                // adds to whatever is already in mCategoryList.
                mCategoryList.addAll((ArrayList<XimalayaSubCategory>) result.object);
                msg.what = 0x1001;
                // Views are updated only in the handler on the main thread, and this message is
                // the hand-off.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1001) {
                // If the list is empty, the loading view keeps showing and the grid stays hidden.
                if (mCategoryList.size() > 0) {
                    mCategoryAdapter = new XimalayaSubCategoryListAdapter(mContext, mCategoryList);
                    mCategoryAdapter.notifyDataSetChanged();
                    mCategoryView.setAdapter(mCategoryAdapter);
                    mCategoryView.setVisibility(View.VISIBLE);
                    mLoadView.setVisibility(View.GONE);
                }
                return;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry added to AppManager.activityStack in onCreate.
        AppManager.activityStack.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Keys other than back are passed to the mini bar's setPushVolume, and its result
            // decides whether the key is consumed.
            return mMiniBar.setPushVolume(keyCode);
        }
    }
}
