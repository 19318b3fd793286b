/*
 * Collects a Wi-Fi network name and password and writes them to a device over Bluetooth LE.
 * onCreate reads the newInstance arguments and resolves the BLE device. initView fills in or
 * unlocks the name field depending on whether this is an add or a modify flow. submit writes a
 * name frame and then a password frame, each built by getSendData, over one shared connection. On
 * the main thread it then opens the progress step or shows a failure toast. mSubscription is the
 * in-flight marker that submit, both result callbacks and onDestroyView check or clear.
 */
package com.garlanix.music.common.guide;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.LTApplication;
import com.garlanix.music.inland.util.ActivityUtils;
import com.garlanix.music.inland.widget.view.ClearEditText;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.utils.ConnectionSharingAdapter;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InputSsidAndPassFragment2 extends AbsFragment {

    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_WIFI_ADDRESS = "wifi_address";
    public static final String EXTRA_BLE_ADDRESS = "ble_address";
    public static final String EXTRA_TYPE = "type";
    /**
     * Values for EXTRA_TYPE; for any other value, initView leaves the name field and header in
     * their layout state.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MODIFY = 2;

    @BindView(R.id.wifi_ssid)
    TextView findSsid;
    @BindView(R.id.input_ssid)
    protected EditText mInputSsid;
    @BindView(R.id.input_pass)
    protected ClearEditText mInputPass;
    @BindView(com.garlanix.music.common.R.id.spacer)
    Spinner mSpinner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected String mWifiAddress;

    protected String mModel;

    private String mBleAddress;

    private int mType;

    /**
     * Resolved once in onCreate from the BLE address argument; no connection is opened until
     * submit.
     */
    private RxBleDevice mRxBleDevice;

    /**
     * Non-null only while a send is running; the success callback, the error callback and
     * onDestroyView each reset it to null.
     */
    private Subscription mSubscription;

    public final static int REQUEST_CODE_RECORD_AUDIO = 0x1;
    public final static int REQUEST_CODE_ACCESS_FINE_LOCATION = 0x2;
    public final static int REQUEST_CODE_BLE = 0x4;

    /**
     * All four values go into the arguments bundle, so onCreate can read them back after the
     * fragment is recreated.
     */
    public static InputSsidAndPassFragment2 newInstance(String model, String wifiAddress, String bleAddress, int type) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MODEL, model);
        args.putString(EXTRA_WIFI_ADDRESS, wifiAddress);
        args.putString(EXTRA_BLE_ADDRESS, bleAddress);
        args.putInt(EXTRA_TYPE, type);
        InputSsidAndPassFragment2 fragment = new InputSsidAndPassFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getSendData writes this into byte 13 of every frame as 1 or 0; this class only reads it, so
     * it stays false here.
     */
    private boolean save_or_not;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.input_wifi_pass_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the BLE chain, so its callbacks don't reach the loading dialog or
        // views after the view is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = getArguments().getString(EXTRA_MODEL);
        mWifiAddress = getArguments().getString(EXTRA_WIFI_ADDRESS);
        mBleAddress = getArguments().getString(EXTRA_BLE_ADDRESS);
        mType = getArguments().getInt(EXTRA_TYPE);
        mRxBleDevice = LTApplication.getRxBleClient(getContext()).getBleDevice(mBleAddress);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, which touches every bound view.
        ButterKnife.bind(this, view);
        initView();
    }


    protected void initView() {
        mSpinner.setVisibility(View.GONE);
        setToolbar(toolbar);
        setTitle(R.string.input_pass_fragment_title);
        setTitleColor(R.color.white);
        showBackButton(true);
        if (mType == TYPE_ADD) {
            String ssid = AppUtils.getWifiSsid(getContext());
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.find_the_router));
            // If the current network is known, the name is filled in and locked and focus moves to
            // the password; otherwise the header is hidden and the user types the name.
            if (!TextUtils.isEmpty(ssid)) {
                stringBuilder.append(" ").append(ssid);
                findSsid.setText(stringBuilder);
                mInputSsid.setText(ssid);
                mInputSsid.setEnabled(false);
                mInputPass.setFocusable(true);
                mInputPass.requestFocus();
            } else {
                findSsid.setVisibility(View.INVISIBLE);
                mInputSsid.setEnabled(true);
                mInputSsid.setFocusable(true);
                mInputSsid.requestFocus();
            }
        } else if (mType == TYPE_MODIFY) {
            findSsid.setVisibility(View.INVISIBLE);
            mInputSsid.setFocusable(true);
            mInputSsid.requestFocus();
        }
    }


    /**
     * synchronized only serialises calls on this instance. A second tap while a send is still
     * running is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @OnClick(R.id.submit)
    public synchronized void submit() {
        if (mSubscription != null) return;
        // Only an empty name stops the send before any connection; an empty password is still sent
        // as a header-only frame.
        if (mInputSsid.getText().toString().equals("")) {
            ToastUtils.show(getContext(), "");
        } else {
            // Connects (retrying up to three times) and shares the connection. Writes the name as
            // command 1 in 16-byte batches, waits 2 s and passes the same connection on. Writes
            // the password as command 2, waits 2 s, then moves to the main thread for the result.
            mSubscription = mRxBleDevice.establishConnection(false)
                    .retry(3)
                    .compose(new ConnectionSharingAdapter())
                    .flatMap(rxBleConnection ->
                            rxBleConnection.createNewLongWriteBuilder()
                                    .setCharacteristicUuid(HMUUID.sWriteCharacteristicUUID)
                                    .setMaxBatchSize(16)
                                    .setBytes(getSendData(1, mInputSsid.getText().toString().getBytes()))
                                    .build()
                                    .delay(2000, TimeUnit.MILLISECONDS)
                                    .map(data -> {
                                        Log.i("morn", "send ssid->" + Arrays.toString(data));
                                        return rxBleConnection;
                                    })
                                    .doOnSubscribe(() -> Log.i("morn", "start send ssid")))
                    .flatMap(rxBleConnection -> rxBleConnection.createNewLongWriteBuilder()
                            .setCharacteristicUuid(HMUUID.sWriteCharacteristicUUID)
                            .setMaxBatchSize(16)
                            .setBytes(getSendData(2, mInputPass.getText().toString().getBytes()))
                            .build()
                            .delay(2000, TimeUnit.MILLISECONDS)
                            .doOnSubscribe(() -> Log.i("morn", "start send password")))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showLoadingDialog())
                    .subscribe(flag -> {
                                Log.i("morn", "success----" + flag.length);
                                // Clearing the marker lets a later tap start a new send.
                                mSubscription.unsubscribe();
                                mSubscription = null;
                                dismissLoadingDialog();
                                onSendByBleSuccess();
                            }
                            , throwable -> {
                                Log.i("morn", throwable.getMessage(), throwable);
                                mSubscription.unsubscribe();
                                mSubscription = null;
                                dismissLoadingDialog();
                                onSendByBleFailed();
                            }
                            , () -> Log.i("morn", "finished"));
            // Runs right after subscribing, not when the send ends, so the keyboard closes while
            // the loading dialog is up.
            IMEUtils.closeKeyboard(mInputPass);
        }
    }

    // 16-byte header (magic, total length, command, save flag, checksum) followed by the payload
    private byte[] getSendData(int cmd, byte[] datas) {
        // Frame length is the payload plus the 16-byte header. For example, a 5-byte name gives
        // 21, stored big-endian as 0x00 in byte 8 and 0x15 in byte 9.
        byte[] sendDatas = new byte[datas.length + 16];
        // Bytes 0 to 7 are a fixed marker at the start of every frame.
        sendDatas[0] = (byte) 0x95;
        sendDatas[1] = (byte) 0x26;
        sendDatas[2] = (byte) 0x73;
        sendDatas[3] = (byte) 0x84;
        sendDatas[4] = (byte) 0x6a;
        sendDatas[5] = (byte) 0xd9;
        sendDatas[6] = (byte) 0x8c;
        sendDatas[7] = (byte) 0x7b;
        sendDatas[8] = (byte) (sendDatas.length >> 8 & 0xFF);
        sendDatas[9] = (byte) (sendDatas.length & 0xFF);
        sendDatas[10] = (byte) (cmd >> 8 & 0xFF);
        sendDatas[11] = (byte) (cmd & 0xFF);
        sendDatas[12] = (byte) 0x00;
        if (save_or_not) sendDatas[13] = (byte) 0x01;
        else sendDatas[13] = (byte) 0x00;
        // The checksum starts from a fixed seed and adds bytes 8 to 13 as signed Java bytes, so
        // any value above 0x7F counts as negative. The low 16 bits go big-endian into bytes 14 and
        // 15. For a 5-byte name with command 1 and the flag false, the sum is 22136+0+21+0+1+0+0 =
        // 22158, written as 0x56, 0x8E.
        int sum = 22136;
        for (int i = 8; i < 14; i++) {
            sum += sendDatas[i];
        }
        sendDatas[14] = (byte) (sum >> 8 & 0xff);
        sendDatas[15] = (byte) (sum & 0xff);
        // An empty payload yields just the 16-byte header.
        if (datas.length > 0) System.arraycopy(datas, 0, sendDatas, 16, datas.length);
        Log.i("morn", cmd + " " + sendDatas.length);
        return sendDatas;
    }

    public void onSendByBleSuccess() {
        String mBoxWifiMac = mWifiAddress;
        // Addresses longer than 12 characters are cut to their first 12 and lowercased; shorter
        // ones keep their case. A null Wi-Fi address argument throws here.
        if (mBoxWifiMac.length() > 12)
            mBoxWifiMac = mBoxWifiMac.substring(0, 12).toLowerCase();

        // Hands the entered name and the trimmed address to the progress step in the guide
        // container.
        ActivityUtils.addFragmentToActivity(getFragmentManager(), GuideBleProgressFragment.newInstance(mInputSsid.getText().toString(), mBoxWifiMac), R.id.guide_container_layout, true, true);
    }

    public void onSendByBleFailed() {
        // Reached on the main thread from the error callback, after the loading dialog is
        // dismissed.
        ToastUtils.show(getContext(),"设置失败,请重启蓝牙后重试");
    }


}
