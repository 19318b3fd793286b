/*
 * Shows the no-internet overlay for one speaker, which is passed in as a Parcelable argument. It
 * offers three exits. A tap on the backdrop finishes the host activity, Connect pushes the Wi-Fi
 * list step, and Outdoor mode asks the speaker, through the device manager delegate, to switch
 * modes. The device is read from the arguments twice: once to fill the prompt text and again when
 * outdoor mode is chosen. So the fragment must be created through newInstance.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * Overlay shown when the speaker is reached but has no internet: connect it to a Wi-Fi, or put it
 * in outdoor mode; a tap outside the dialog closes the wizard.
 */
public class DeviceNoNetworkFragment extends ContainerChildFragment {

    @BindView(R.id.box_network_status_text_view)
    TextView mNetworkStateTextView;

    public static DeviceNoNetworkFragment newInstance(RemoteDevice remoteDevice) {
        Bundle args = new Bundle();
        // The key "musicDevice" must match the one read in onViewCreated and outdoorModel, or both
        // reads get null.
        args.putParcelable("musicDevice", remoteDevice);
        DeviceNoNetworkFragment fragment = new DeviceNoNetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_no_network_layout_device, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the text view is used below; until then mNetworkStateTextView
        // is null.
        ButterKnife.bind(this, view);
        RemoteDevice remoteDevice = getArguments().getParcelable("musicDevice");
        // With no device, the layout's own text stays and no name is formatted in.
        if (remoteDevice != null) {
            mNetworkStateTextView.setText(getString(R.string.device_no_network_device, remoteDevice.getName()));
        }
    }

    @OnClick(R.id.main_layout)
    public void cancelSet() {
        // Finishes the whole container activity, not only this fragment, so the wizard closes.
        getParentContainerActivity().finish();
    }

    // Consumes clicks on the dialog so they don't reach main_layout
    @OnClick(R.id.dialog_layout)
    public void dialogLayoutClick() {

    }

    @OnClick(R.id.connect_internet)
    public void connectInternet() {
        showFragment(WifiListFragment.newInstance());
    }

    @OnClick(R.id.outdoor_model)
    public void outdoorModel() {
        // Read again from the arguments rather than kept in a field, and passed on without a null
        // check.
        RemoteDevice remoteDevice = getArguments().getParcelable("musicDevice");
        getMusicDeviceManagerDelegate().callOnDeviceSetting(remoteDevice, controller -> controller.openOutdoorMode(new CommonCallback<Void>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Void data) {
                dismissLoadingDialog();
                getParentContainerActivity().finish();
            }

            @Override
            public void onFailed(int errorCode, String err) {
                // Only success closes the wizard; after a failure the loading dialog goes away but
                // the overlay stays for another choice.
                dismissLoadingDialog();
            }
        }));
    }
}
