/*
 * Shows the speaker device types the user can add, using data from DeviceTypeManager. initView
 * sets up the adapter and shows the manager's current list at once. It also asks the manager to
 * check its data, and a weakly held callback passes the result through setData again. Unless the
 * app is a custom-box build, setData appends a synthetic "other_speakers" entry before handing the
 * list to the adapter. A tap on type 2 launches AddDeviceActivity2 and closes the host activity.
 * Any other type moves on to InputPassFragment, and back always closes the host.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.provider.DeviceTypeManager;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选择设备类型
 */

public class SelectDeviceTypeFragment extends TTMediaPlayFragment implements DeviceTypeAdapter.OnItemClickListener
        , InterceptBackPressed {
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    DeviceTypeAdapter mDeviceTypeAdapter;
    DeviceTypeManager mDeviceTypeManager;

    public static SelectDeviceTypeFragment newInstance() {
        Bundle args = new Bundle();
        SelectDeviceTypeFragment fragment = new SelectDeviceTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_device_type_layout, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The title wording depends on the app variant reported by AppType.
        if (AppType.isKongMengZhiDao(getContext())) {
            setTitle(R.string.slelect_device_type);
        } else {
            setTitle(R.string.choose_you_want_to_add_the_speakers);
        }
        showBackButton(true);

        initView();
    }

    //连接其他品牌音箱
    @SuppressWarnings("unused")
    @OnClick(R.id.other_speakers)
    public void otherDevice() {
        // Builds a type-0 "other_speakers" entry with only name, ename and type set, then routes
        // it through onItemClick. The dedicated button therefore acts like tapping a non-type-2
        // row and opens InputPassFragment.
        DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
        deviceTypeInfo.setName("other_speakers");
        deviceTypeInfo.setEname("other_speakers");
        deviceTypeInfo.setType(0);
        onItemClick(deviceTypeInfo);
    }

    private void initView() {
        mDeviceTypeManager = DeviceTypeManager.getInstance(getContext());
        // The callback holds the fragment weakly, so a pending check does not keep a closed
        // fragment alive. Its result reaches setData.
        mDeviceTypeManager.checkData(new Callback(this));

        mDeviceTypeAdapter = new DeviceTypeAdapter(mDeviceTypeManager, getContext(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDeviceTypeAdapter);

        //设置设备类型列表
        setData(mDeviceTypeManager.getDeviceTypeList());
    }

    /**
     * Same name, ename and type as otherDevice, plus the display fields the adapter uses to draw
     * it as a row: default flag 1, icon name and an empty next image.
     */
    private DeviceTypeInfo initOtherDeviceInfo() {
        DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
        deviceTypeInfo.setName("other_speakers");
        deviceTypeInfo.setEname("other_speakers");
        deviceTypeInfo.setType(0);
        deviceTypeInfo.setDefault(1);
        deviceTypeInfo.setIcon("pic_add_bei0");
        deviceTypeInfo.setNext_img("");
        return deviceTypeInfo;
    }

    public void setData(List<DeviceTypeInfo> list) {
        // Until initView creates the adapter this does nothing, so a list delivered before then is
        // dropped.
        if (mDeviceTypeAdapter != null) {
            if (!AppType.isCustomBox(getContext())) {
                // The entry is added to the list passed in, not to a copy, so the caller's list
                // gains it too.
                list.add(initOtherDeviceInfo());
            }
            mDeviceTypeAdapter.setDataList(list);
        }
    }

    @Override
    public void onItemClick(DeviceTypeInfo t) {
        // Type 2 leaves the guide for a separate add-device activity and finishes the host. Every
        // other type, including the type-0 "other speakers" entry, continues to the password input
        // step.
        if (t.getType() == 2) {
            AddDeviceActivity2.launch(getContext());
            getParentContainerActivity().finish();
        } else {
            showFragment(InputPassFragment.newInstance(t));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, so the whole host activity closes
        // instead of returning to an earlier step.
        getParentContainerActivity().finish();
        return true;
    }

    /**
     * Static, so it holds no implicit reference to the fragment. The WeakReference lets the
     * fragment be collected while checkData is pending, and a result that arrives after that is
     * ignored.
     */
    private static class Callback implements CommonCallback<List<DeviceTypeInfo>> {

        WeakReference<SelectDeviceTypeFragment> weakReference;

        Callback(SelectDeviceTypeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<DeviceTypeInfo> deviceTypeInfos) {
            SelectDeviceTypeFragment selectDeviceTypeFragment = weakReference.get();
            if (selectDeviceTypeFragment != null) {
                selectDeviceTypeFragment.setData(deviceTypeInfos);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {

        }
    }
}
