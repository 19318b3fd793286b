/*
 * Shows the Bluetooth devices found by a scan, lets the user pick one, and then opens the Wi-Fi
 * credential screen for it. onCreate first opens the location screen for a result. The scan starts
 * only when that result, or an accepted enable-Bluetooth prompt, reaches onActivityResult and
 * refreshDataList calls the presenter's startLoad. The BluetoothNoBleMacView callbacks implemented
 * here pass load and scan events into the onLoading* helpers. Those helpers share the adapter,
 * progress bar, swipe layout, error view and scan-state text. Tapping a device stops the
 * presenter, splits the device name at "@" and pushes InputSsidAndPassFragment2. onPause
 * disconnects through the presenter, and back or navigation finishes the host activity.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.guide.adapter.BleAdapter;
import com.garlanix.music.common.guide.presenters.BluetoothNoBleMacPresenter;
import com.garlanix.music.common.guide.views.BluetoothNoBleMacView;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.inland.util.ActivityUtils;

import java.util.List;

public class BleListNoBleMacFragment2 extends AbsMvpFragment<BluetoothNoBleMacView, BluetoothNoBleMacPresenter>
        implements BluetoothNoBleMacView<BluetoothDevice>, BleAdapter.OnBleItemClickListenter, InterceptBackPressed {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.error_view)
    TextView mErrorView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;

    @BindView(R.id.scan_state_tv)
    TextView mScanStateTv;

    private BleAdapter mAdapter;
    /**
     * Request codes that onActivityResult tells apart: 1 for the location screen launched in
     * onCreate, 2 for the system enable-Bluetooth prompt sent from bluetoothClose.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Passed as the last argument to InputSsidAndPassFragment2.newInstance when a device is
     * picked.
     */
    public static final int TYPE_ADD = 1;


    public static BleListNoBleMacFragment2 newInstance() {

        Bundle args = new Bundle();

        BleListNoBleMacFragment2 fragment = new BleListNoBleMacFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public static BleListNoBleMacFragment2 newInstance(String ssidName, String ssidPass) {

        Bundle args = new Bundle();

        BleListNoBleMacFragment2 fragment = new BleListNoBleMacFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is loaded here; the first scan waits for this screen's result in
        // onActivityResult, so the location screen must return before any device appears.
        AccessFineLocationActivity.launch(this, REQUEST_CODE_ACCESS_FINE_LOCATION);
    }

    @Override
    protected BluetoothNoBleMacPresenter onCreatePresenter(Context context) {
        return new BluetoothNoBleMacPresenter(context);
    }

    @Override
    protected BluetoothNoBleMacView onCreateMvpView() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ble_list_no_mac, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setToolbar(toolbar);
        setTitle(getString(R.string.ble_box_list));
        showBackButton(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The pull-to-refresh spinner takes its colour from the theme's colorAccent attribute,
        // resolved to a resource id through ThemeHelper.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), ThemeHelper.getResourcedId(getContext(), R.attr.colorAccent)));
        // A pull runs a New load, which replaces the adapter's list instead of appending to it.
        mRefreshLayout.setOnRefreshListener(() -> refreshDataList(RefreshDirection.New));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.divide_line), true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Loads more once the user scrolls down near the end: with 20 items, a downward
                // scroll (dy > 0) whose last visible position is 17 or higher requests an Old
                // load. This happens on each such scroll event while the list stays in that range.
                // Upward scrolls never trigger it.
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                    //往下滑加载
                    refreshDataList(RefreshDirection.Old);
                }
            }
        });
        mAdapter = new BleAdapter(getActivity(), this);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location result restarts the scan whatever its resultCode. The enable-Bluetooth
        // result only does so on RESULT_OK, so a declined prompt leaves the list as it was.
        if (requestCode == REQUEST_CODE_ACCESS_FINE_LOCATION) {
            refreshDataList(RefreshDirection.New);
        } else if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                refreshDataList(RefreshDirection.New);
            }
        }
    }

    private void refreshDataList(RefreshDirection refreshDirection) {
        getPresenter().startLoad(refreshDirection);
    }

    /**
     * startLoad, loadFailed and loadSuccess only forward to the onLoading* helpers, which hold all
     * of the UI logic for each load direction.
     */
    @Override
    public void startLoad(RefreshDirection refreshDirection) {
        onLoadingStart(refreshDirection);
    }

    @Override
    public void loadFailed(RefreshDirection refreshDirection, int code, String errorMessage) {
        onLoadingFailed(refreshDirection, code, errorMessage);
    }

    @Override
    public void loadSuccess(RefreshDirection refreshDirection, List<BluetoothDevice> loadResponse) {
        onLoadingSuccess(refreshDirection, loadResponse);
    }

    /**
     * When scanning ends, the spinners are cleared and the status text shows one of two messages,
     * chosen by whether the adapter holds any device at all.
     */
    @Override
    public void stopScan() {
        hideProgress();
        if (mAdapter.getDataList().isEmpty()) {
            mScanStateTv.setText(getString(R.string.scan_erorr));
        } else {
            mScanStateTv.setText(getString(R.string.scan_ok));
        }
    }

    @Override
    public void addBluetoothDevice(BluetoothDevice device) {
        mAdapter.addItem(device);
        hideProgress();
    }

    @Override
    public void startScan() {
        mScanStateTv.setText(getString(R.string.ble_scanning));
    }

    /**
     * Asks the system to turn Bluetooth on. The answer returns to onActivityResult under
     * REQUEST_ENABLE_BT, where only RESULT_OK starts a new load.
     */
    @Override
    public void bluetoothClose() {
        hideProgress();
        try {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            this.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } catch (Exception e) {
            Log.d("", "");
        }
    }

    protected void onLoadingFailed(RefreshDirection refreshDirection, String errorMessage) {
        onLoadingFailed(refreshDirection, errorMessage, com.garlanix.music.common.R.drawable.icon_error_data_default);
    }

    protected void onLoadingFailed(RefreshDirection refreshDirection, int code, String errorMessage) {
        onLoadingFailed(refreshDirection, errorMessage);
    }

    protected void onLoadingFailed(RefreshDirection refreshDirection, @StringRes int id) {
        onLoadingFailed(refreshDirection, getString(id));
    }

    private void onLoadingFailed(RefreshDirection refreshDirection, String errorMessage, @DrawableRes int id) {
        // The error only replaces the list on a New load that leaves the adapter empty. Otherwise
        // the devices already shown stay visible and only the progress indicators are cleared.
        if (refreshDirection == RefreshDirection.New && mAdapter.getDataList().size() == 0) {
            mErrorView.setText(errorMessage);
            mRecyclerView.setVisibility(View.INVISIBLE);
            mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), id), null, null);
            mErrorView.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * Clears both indicators, the bar and the swipe spinner, so every load path ends in the same
     * idle state.
     */
    protected void hideProgress() {
        mProgressBar.hide();
        mRefreshLayout.setRefreshing(false);
    }

    protected void onLoadingStart(RefreshDirection refreshDirection) {
        // On a New load the bar is shown only when the swipe layout is not already spinning, so a
        // pull does not show two indicators. Old loads always show the bar.
        if (refreshDirection == RefreshDirection.New) {
            if (!mRefreshLayout.isRefreshing()) {
                mProgressBar.show();
            }
        } else {
            mProgressBar.show();
        }
        mErrorView.setVisibility(View.GONE);
    }


    protected void onLoadingSuccess(RefreshDirection refreshDirection, List<BluetoothDevice> result) {
        if (refreshDirection == RefreshDirection.New) {
            // A New load replaces the adapter contents, and an Old load appends them through
            // addDataList.
            mAdapter.setDataList(result);
            if ((result == null || result.isEmpty())) {
                dateEmpty(emptyMsg(), emptyDrawableRes());
                // With an empty result, the list stays visible only when the adapter reports more
                // rows than its data list holds. If the counts match, the list is hidden behind
                // the empty message.
                if (mAdapter.getDataList().size() != mAdapter.getItemCount()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            mAdapter.addDataList(result);
            mErrorView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * Empty-state hooks read by onLoadingSuccess. dateEmpty sets the message text but skips the
     * drawable when the id is 0.
     */
    public String emptyMsg() {
        return "";
    }

    @DrawableRes
    public int emptyDrawableRes() {
        return 0;
    }

    /**
     * Shows the empty message in the shared error view. With id 0 any drawable already set there
     * is kept.
     */
    private void dateEmpty(String emptyMsg, @DrawableRes int id) {
        mErrorView.setText(emptyMsg);
        if (id != 0) {
            mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), id), null, null);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, BluetoothDevice data) {
        Log.d("", "");
        String wifiMacAddress = "";
        String deviceModel = "";
        // The presenter is stopped before moving to the next screen.
        getPresenter().stop();
        // Splits names of the form model@mac, e.g. "ModelX@A1B2C3" gives model "ModelX" and MAC
        // "A1B2C3". With "A@B@C" the MAC is taken after the last "@" ("C") and the model before
        // the first ("A"). Names without "@" pass two empty strings on.
        if (data.getName().contains("@")) {
            wifiMacAddress = data.getName().substring(data.getName().lastIndexOf("@")).replaceAll("@", "");
            deviceModel = data.getName().substring(0, data.getName().indexOf("@"));
        }
        // The next screen also gets the device's own Bluetooth address and TYPE_ADD. It is placed
        // into guide_container_layout.
        ActivityUtils.addFragmentToActivity
                (getFragmentManager(), InputSsidAndPassFragment2.newInstance(deviceModel, wifiMacAddress, data.getAddress(), TYPE_ADD), R.id.guide_container_layout,
                        true, true);
    }

    @Override
    public void onItemLongClick(View view, BluetoothDevice data) {

    }

    /**
     * Each pause, including the one caused by pushing the next fragment, asks the presenter to
     * disconnect. The null check covers a missing presenter.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().disconnectDevice();
        }
    }

    @Override
    protected boolean onNavigationClick() {
        getActivity().finish();
        return super.onNavigationClick();
    }

    /**
     * Back closes the whole host activity rather than popping a fragment, and returns true after
     * doing so.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

}
