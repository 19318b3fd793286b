/*
 * Shows the signed-in user's header (name, avatar and background) above a list of dynamic layout
 * items. The list is filled in two stages: onViewCreated shows the default layout from
 * DefaultDataProvider at once, then onActivityCreated starts a loader whose non-empty result
 * replaces it. The header is refreshed on every onStart and changes only when an account is logged
 * in and has user info. Item clicks go to the host activity, which must implement
 * DynamicLayoutListener or attach throws.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.provider.DefaultDataProvider;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.UserDetailActivity;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.provider.DynamicLayoutLoader;

import java.util.List;

public class MineFragment extends Fragment {

    /**
     * Any int serves as the ID. It only has to be distinct within this fragment's LoaderManager,
     * and it stays the same across recreations in one process, so initLoader finds the existing
     * loader again.
     */
    private static final int LOADER_ID_MINE_LAYOUT = MineFragment.class.hashCode();
    private DefaultDataProvider mDefaultDataProvider;
    private DynamicLayoutAdapter mMineAdapter;
    private DynamicLayoutAdapter.DynamicLayoutListener mDynamicLayoutListener;

    @BindView(R.id.recycler_view)
    RecyclerView mDynamicRecyclerView;

    @BindView(R.id.user_name_text_view)
    TextView mUserNameTextView;

    @BindView(R.id.background_image_view)
    SimpleDraweeView mBackgroundImageView;

    @BindView(R.id.header_image_view)
    SimpleDraweeView mHeaderImageView;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DynamicLayoutAdapter.DynamicLayoutListener) {
            mDynamicLayoutListener = (DynamicLayoutAdapter.DynamicLayoutListener) context;
        } else {
            // Attach fails when the host can't receive item clicks, so the adapter is never handed
            // a null listener at view creation.
            throw new RuntimeException();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated reads the default layout from it.
        mDefaultDataProvider = new DefaultDataProvider(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mDynamicRecyclerView.setFocusable(false);
        mMineAdapter = new DynamicLayoutAdapter(getContext());
        mMineAdapter.setDynamicItemListener(mDynamicLayoutListener);
        mDynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDynamicRecyclerView.setHasFixedSize(false);
        mDynamicRecyclerView.setAdapter(mMineAdapter);
        // The default items are shown until the loader delivers, and they stay if the load comes
        // back null or empty.
        mMineAdapter.setDataList(mDefaultDataProvider.getDefaultMineLayoutInfo());
    }

    /**
     * Leaves the header untouched when logged out or when no user info is available, so whatever
     * was shown before remains.
     */
    private void initDate() {
        LTAccountManager accountManager = LTAccountManager.getManager(getContext());
        UserInfo userInfo = accountManager.getUserInfo();
        if (accountManager.isLogin() && userInfo != null) {
            String accountName = accountManager.getAccountName();
            String nickName = userInfo.getNickname();
            // The nickname is used when it is non-empty; a null or empty nickname falls back to
            // the account name.
            mUserNameTextView.setText(!TextUtils.isEmpty(nickName) ? nickName : accountName);
            // Images are requested at reduced sizes: 128 by 128 for the avatar and 256 by 256 for
            // the background.
            ImageViewUtils.showImage(mHeaderImageView, userInfo.getHeadPicUrl(), new ResizeOptions(128, 128));
            ImageViewUtils.showImage(mBackgroundImageView, userInfo.getBackgroundPicUrl(), new ResizeOptions(256, 256));
        }
    }

    @OnClick(R.id.top_layout)
    public void onTopLayoutClick(View view) {
        UserDetailActivity.launch(getContext());
    }

    /**
     * initLoader reuses a loader already registered under this ID and delivers its last result to
     * these new callbacks instead of starting over, which keeps the list across a configuration
     * change.
     */
    public void getLayoutData() {
        getLoaderManager().initLoader(LOADER_ID_MINE_LAYOUT, null, new LoaderManager.LoaderCallbacks<List<LayoutInfo>>() {
            @Override
            public Loader<List<LayoutInfo>> onCreateLoader(int id, Bundle args) {
                return new DynamicLayoutLoader(getContext(), LayoutType.Mine);
            }

            @Override
            public void onLoadFinished(Loader<List<LayoutInfo>> loader, List<LayoutInfo> data) {
                // A null or empty result is ignored so the default items stay visible.
                if (null == data || data.isEmpty()) {
                    return;
                }
                mMineAdapter.setDataList(data);
            }

            @Override
            public void onLoaderReset(Loader<List<LayoutInfo>> loader) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mMineAdapter exists by the time results arrive.
        getLayoutData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeated on every start, not just once, so the header follows the account state each
        // time the fragment becomes visible again.
        initDate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference here avoids holding it after detach.
        mDynamicLayoutListener = null;
    }
}
