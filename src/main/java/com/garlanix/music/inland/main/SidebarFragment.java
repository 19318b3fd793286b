/*
 * Sidebar screen: a header with the app name and version, a menu list filled from a loader of
 * Sidebar layouts, and setting and add-box buttons whose clicks go to a listener found in
 * onAttach, from the parent fragment first and otherwise the activity. Views and click handlers
 * are bound in onViewCreated, where the adapter is also created; onActivityCreated runs later and
 * starts the loader, so the adapter exists before any data arrives. Ten quick taps on the icon
 * view toggle developer mode, counted with a field that a delayed main-thread task resets. In
 * developer mode, tapping the version text opens a picker of ODM entries fetched through the API
 * service.
 */
package com.garlanix.music.inland.main;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.helper.DevelopModelManager;
import com.garlanix.music.common.model.GetODMListResult;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutText;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.provider.DynamicLayoutLoader;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.widget.DynamicTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SidebarFragment extends AbsFragment {

    /**
     * The id only has to be unique within this fragment's LoaderManager. A class's hashCode stays
     * the same for the life of the process, so initLoader on a re-created fragment reattaches to
     * the existing loader instead of starting a new one.
     */
    private static final int LOADER_ID_SIDEBAR_LAYOUT = SidebarFragment.class.hashCode();

    @BindView(R.id.app_version_text_view)
    TextView mAppVersionTextView;
    @BindView(R.id.menu_recycler_view)
    RecyclerView mMenuRecyclerView;
    @BindView(R.id.develop_text_view)
    View mDevelopTextView;
    @BindView(R.id.add_box_text_view)
    TextView mAddBoxTextView;
    @BindView(R.id.sidebar_top_bg_imageview)
    ImageView mSidebarTopImageView;

    private MenuAdapter mMenuAdapter;
    /**
     * Number of icon taps in the current burst; reset to 0 by mCleaIconClickTask or when it
     * reaches 10.
     */
    private int mIconClickCount = 0;

    private OnSidebarFragmentListener mListener;

    private DevelopModelManager mDevelopModelManager;

    /**
     * Posted 900 ms after each tap that has not yet reached ten, so a pause longer than that
     * between taps discards the burst.
     */
    private Runnable mCleaIconClickTask = () -> mIconClickCount = 0;

    private Handler mMainHandler;

    public static SidebarFragment newInstance() {
        return new SidebarFragment();
    }

    public SidebarFragment() {
        // Bound to the main looper so the reset task runs on the UI thread, the same thread that
        // updates the counter from click handlers.
        mMainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDevelopModelManager = DevelopModelManager.getInstance(context);
        Fragment fragment = getParentFragment();
        // A parent fragment that implements the listener wins over the activity; if neither
        // implements it, attaching fails with an exception, so mListener is non-null from here
        // until onDetach.
        if (fragment != null && fragment instanceof OnSidebarFragmentListener) {
            mListener = (OnSidebarFragmentListener) fragment;
        } else if (context instanceof OnSidebarFragmentListener) {
            mListener = (OnSidebarFragmentListener) context;
        } else {
            throw new RuntimeException("Parent Fragment or Activity must implements OnSidebarFragmentListener!!!!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sidebar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        String appName = ThemeHelper.getString(getActivity(), R.attr.app_name_reference);
        mAppVersionTextView.setText(appName + " V7.133");
        if ("com.evlador.music".equals("com.garlanix.music")) {
            String addBoxStr = ThemeHelper.getString(getActivity(), R.attr.app_add_box_reference);
            mAddBoxTextView.setText(addBoxStr);
            mSidebarTopImageView.setImageResource(R.drawable.side_bar_top_kmzd);
            mAppVersionTextView.setTextColor(getResources().getColor(R.color.black));
        } else {
            mSidebarTopImageView.setImageResource(R.drawable.bg_sidebar_top);
        }
        mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMenuRecyclerView.setHasFixedSize(true);
        mMenuAdapter = new MenuAdapter(getContext());
        mMenuRecyclerView.setAdapter(mMenuAdapter);
        // Restores the developer-mode label to the saved state each time the view is created,
        // since the flag lives in DevelopModelManager rather than in this fragment.
        mDevelopTextView.setVisibility(mDevelopModelManager.isDevelopMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID_SIDEBAR_LAYOUT, null, new LoaderManager.LoaderCallbacks<List<LayoutInfo>>() {
            @Override
            public Loader<List<LayoutInfo>> onCreateLoader(int id, Bundle args) {
                return new DynamicLayoutLoader(getContext(), LayoutType.Sidebar);
            }

            @Override
            public void onLoadFinished(Loader<List<LayoutInfo>> loader, List<LayoutInfo> data) {
                // Each finished load replaces the whole menu list; mMenuAdapter is always set by
                // now because onViewCreated runs before onActivityCreated.
                mMenuAdapter.setDataList(data);
            }

            @Override
            public void onLoaderReset(Loader<List<LayoutInfo>> loader) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending counter reset so it does not run after the fragment is destroyed.
        mMainHandler.removeCallbacks(mCleaIconClickTask);
    }

    @OnClick(R.id.setting_view)
    public void onSettingClick(View view) {
        // mListener is cleared in onDetach, so clicks arriving after detach are ignored.
        if (mListener != null) {
            mListener.onSidebarSettingClick();
        }
    }

    @OnClick(R.id.add_box_view)
    public void onAddBoxClick(View view) {
        if (mListener != null) {
            mListener.onSidebarAddBoxClick();
        }
    }

    @OnClick(R.id.app_version_text_view)
    public void onAppVersionClick(View view) {
        // Does nothing unless developer mode is on.
        if (mDevelopModelManager.isDevelopMode()) {
            // Each ODM entry becomes a "name->odm" string and the entries are collected into one
            // list. The request runs on the io scheduler and the result is delivered on the main
            // thread, where the loading dialog is dismissed and a list dialog is shown.
            ApiServiceFactory.getInstance(getContext())
                    .getRxApiService()
                    .getOdmList()
                    .lift(OperatorCheckResult.instance())
                    .map(GetODMListResult::getOdmInfoList)
                    .flatMap(Observable::from)
                    .map(odmInfo -> odmInfo.getName() + "->" + odmInfo.getOdm())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() ->
                            showLoadingDialog())
                    .subscribe(odmList -> {
                        dismissLoadingDialog();
                        final CharSequence[] array = odmList.toArray(new CharSequence[odmList.size()]);
                        new AlertDialog.Builder(getContext())
                                .setItems(array, (dialog1, which1) -> {
                                    // Items are "name->odm"; keep the part after the arrow
                                    String result = array[which1].toString();
                                    // For an item "Alpha->x1", indexOf(">") is 6, so substring(7)
                                    // gives "x1", which becomes the develop ODM.
                                    String odm = result.substring(result.indexOf(">") + 1);
                                    DynamicLayoutManager.getInstance(getContext()).setDevelopODM(odm);
                                })
                                .show();
                    }, throwable -> {
                        // On any error the loading dialog is closed and a failure toast is shown;
                        // nothing else changes.
                        dismissLoadingDialog();
                        ToastUtils.show(getContext(), "获取失败！");
                    });
        }
    }

    // Ten quick taps on the icon toggle developer mode
    @OnClick(R.id.icon_view)
    public void onIconViewClick(View view) {
        mIconClickCount++;
        // Every tap cancels the pending reset, so the 900 ms window restarts from the latest tap.
        mMainHandler.removeCallbacks(mCleaIconClickTask);
        if (mIconClickCount >= 10) {
            // Reset before branching so the next toggle again needs ten fresh taps; on this tap no
            // new reset task is posted.
            mIconClickCount = 0;
            if (mDevelopModelManager.isDevelopMode()) {
                // Turning developer mode off takes effect at once, with no confirmation.
                mDevelopModelManager.setDevelopMode(false);
                mDevelopTextView.setVisibility(View.GONE);
            } else {
                // Turning it on needs confirmation: the dialog cannot be cancelled by back or
                // outside touch, only the positive button enables the mode, and the negative
                // button just closes it.
                new AlertDialog.Builder(getActivity())
                        .setTitle("注意")
                        .setCancelable(false)
                        .setMessage("App进入开发模式可能会影响您的正常使用!退出开发者模式请再次点击10次!")
                        .setNegativeButton("取消", (dialog1, which1) -> {
                            dialog1.dismiss();
                        })
                        .setPositiveButton("进入开发模式", (dialog1, which1) -> {
                            mDevelopModelManager.setDevelopMode(true);
                            mDevelopTextView.setVisibility(View.VISIBLE);
                            dialog1.dismiss();
                        })
                        .show();
            }
        } else {
            mMainHandler.postDelayed(mCleaIconClickTask, 900);
        }
    }

    /**
     * Called from each menu row's click listener with that row's LayoutInfo.
     */
    public void onItemClick(LayoutInfo layoutInfo) {
        if (mListener != null) {
            mListener.onSidebarMenuItemClick(layoutInfo);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Menu list adapter; data comes from setDataList with the loader results, and each row shows
     * the layout title's text and optional icon.
     */
    class MenuAdapter extends BaseRecyclerAdapter<LayoutInfo, MenuAdapter.ItemHolder> {

        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(getLayoutInflater().inflate(R.layout.item_sidebar_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // getLayoutTitle must return non-null for every item, since its icon URI and text
            // style are read without checks.
            final LayoutInfo layoutInfo = getData(position);
            LayoutText layoutText = layoutInfo.getLayoutTitle();
            Uri iconUri = layoutText.getIconUri();
            // Visibility is set in both branches because holders are recycled: a row without an
            // icon must hide a view that an earlier item made visible.
            if (iconUri == null) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageURI(layoutText.getIconUri());
            }
            holder.titleTextView.setupStyleAndText(layoutText);
            // The listener is set again on every bind and captures this position's LayoutInfo, so
            // a recycled row never reports the item it showed before.
            holder.itemView.setOnClickListener(v -> SidebarFragment.this.onItemClick(layoutInfo));
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.icon_view)
            SimpleDraweeView iconView;
            @BindView(R.id.title_text_view)
            DynamicTextView titleTextView;

            public ItemHolder(View itemView) {
                super(itemView);
                // Fills iconView and titleTextView through
                // SidebarFragment$MenuAdapter$ItemHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Implemented by the parent fragment or the activity to receive sidebar clicks.
     */
    public interface OnSidebarFragmentListener {
        void onSidebarSettingClick();

        void onSidebarAddBoxClick();

        /**
         * Receives the LayoutInfo of the tapped menu row.
         */
        void onSidebarMenuItemClick(LayoutInfo layoutInfo);
    }

}
