/*
 * Form for giving the music box's WAN link a static address: IP, netmask, gateway and two DNS
 * servers. While the user types, a text watcher on the IP field and a touch listener on the
 * netmask field fill in defaults, and the IP watcher rejects an address in the phone's own subnet.
 * A click passes the box checks and IsCanStaticConnect, which copies the field text into the ip to
 * dns2 fields; connect2Static then shows a progress dialog, sets mIsConnecting and starts a thread
 * that calls DeviceHelper.setWan2Static, waits five seconds, reads the status and posts message
 * 4098. mHandler clears mIsConnecting and swaps the progress dialog for the result dialog.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

public class ConnectStaticFragment extends Fragment {

    private Button mStaticConnect;
    private EditText mStaticIp;
    private EditText mStaticNetmask;
    private EditText mStaticGateway;
    private EditText mStaticDns1;
    private EditText mStaticDns2;
    /**
     * Set by connect2Static and cleared only when message 4098 arrives; while it is true, clicks
     * on the connect button do nothing.
     */
    private boolean mIsConnecting = false;
    private View mLayoutView;
    private Context mContext;
    private Dialog mWifiConnectDialog;
    /**
     * These five hold the field text copied by IsCanStaticConnect and are read by the click
     * handler right after it returns true.
     */
    private String ip;
    private String netmask;
    private String gateway;
    private String dns1;
    private String dns2;

    static ConnectStaticFragment newInstance() {
        ConnectStaticFragment newFragment = new ConnectStaticFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; initView sizes the children by hand using mContext, so the
        // context is set first.
        mLayoutView = inflater.inflate(R.layout.static_connect_layout, null);
        mContext = getActivity();
        initView(mLayoutView);
        return mLayoutView;
    }

    /**
     * Created with the no-argument constructor on the fragment's thread, so messages from the
     * worker thread are handled on that looper, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 4098:
                    // Cleared before anything else so the button works again even if showing the
                    // result fails.
                    mIsConnecting = false;
                    if (mWifiConnectDialog != null) {
                        mWifiConnectDialog.dismiss();
                        // Nulled so a later message finds no stale dialog to dismiss.
                        mWifiConnectDialog = null;
                    }
                    // connect2Static sets a field on its ResultInfo before posting, so the message
                    // it sends carries a non-null result.
                    if (msg.obj != null) {
                        try {
                            ResultInfo result = (ResultInfo) msg.obj;
                            RouterInfo router = (RouterInfo) result.object;
                            mWifiConnectDialog = UIHelper.showSettingResultInfoDialog(mContext, router, mHandler);
                            mWifiConnectDialog.show();
                            WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();
                            params.width = UIHelper.computerScale(mContext, 320);
                            params.height = UIHelper.computerScale(mContext, 200);
                            mWifiConnectDialog.getWindow().setAttributes(params);
                        } catch (Exception e) {
                            UIHelper.ToastMessage(mContext, R.string.set_finish);
                        }

                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    public View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.static_connect_button:
                    // The box checks and the field checks run only when no request is in flight.
                    if (!mIsConnecting) {
                        if (PlayerHelper.get().getBoxPlayerNumbers() > 1 && PlayerHelper.get().getCurBoxPlayer() == null) {
                            String promit = getResources().getString(R.string.select_music_box);
                            Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                        } else if (PlayerHelper.get().getBoxPlayerNumbers() == 0) {
                            String promit = getResources().getString(R.string.not_found_device);
                            Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                        } else {
                            // IsCanStaticConnect fills ip, netmask, gateway, dns1 and dns2 as a
                            // side effect; connect2Static receives those values.
                            if (IsCanStaticConnect()) {
                                connect2Static(ip, netmask, gateway, dns1, dns2);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void initView(View view) {

        mStaticIp = (EditText) view.findViewById(R.id.static_ip_address);
        mStaticNetmask = (EditText) view.findViewById(R.id.static_ip_netmask);
        mStaticGateway = (EditText) view.findViewById(R.id.static_ip_gateway);
        mStaticDns1 = (EditText) view.findViewById(R.id.static_ip_dns1);
        mStaticDns2 = (EditText) view.findViewById(R.id.static_ip_dns2);
        mStaticConnect = (Button) view.findViewById(R.id.static_connect_button);

        // Each input field becomes 82 high and 660 wide with a top margin of 30, all scaled by
        // height; the button below is 90 high with a top margin of 100. The casts need a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStaticIp.getLayoutParams();
        lp.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        lp.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, 0);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mStaticNetmask.getLayoutParams();
        lp1.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        lp1.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp1.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, 0);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mStaticGateway.getLayoutParams();
        lp2.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        lp2.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp2.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, 0);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mStaticDns1.getLayoutParams();
        lp3.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        lp3.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp3.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, 0);
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) mStaticDns2.getLayoutParams();
        lp4.height = UIHelper.computerBigScaleForHeight(mContext, 82);
        lp4.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp4.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, 0);
        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) mStaticConnect.getLayoutParams();
        lp5.height = UIHelper.computerBigScaleForHeight(mContext, 90);
        lp5.width = UIHelper.computerBigScaleForHeight(mContext, 660);
        lp5.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 100), 0, 0);
        // Asks the input method to hide the soft keyboard for each field's window.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mStaticIp.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mStaticNetmask.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mStaticGateway.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mStaticDns1.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mStaticDns2.getWindowToken(), 0);

        mStaticIp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field on each change; the change arguments are not used.
                String strIp = mStaticIp.getText().toString();

                // Acts only once at least four dotted parts exist. The first three parts are compared
                // with those of the gateway the phone is on. If they match, the WAN address would
                // share the LAN subnet, so the field is cut back to its first two octets and the
                // cursor is moved to the end.
                if (!strIp.equals("")) {
                    // split drops trailing empty strings, so "192.168.1." gives three parts and
                    // nothing happens until a fourth part is typed.
                    String[] parts = strIp.split("\\.");
                    if (parts.length >= 4) {
                        String strLocalIp = AppContext.getGateWayIp();
                        // Without a known gateway address none of the checks or fills below run.
                        if (strLocalIp != null && !strLocalIp.equals("")) {
                            String[] tmp = strLocalIp.split("\\.");
                            if (tmp.length == 4 && parts[0].equals(tmp[0]) && parts[1].equals(tmp[1])
                                    && parts[2].equals(tmp[2])) {
                                Toast.makeText(mContext, R.string.wan_lan_ip_same_error, Toast.LENGTH_SHORT).show();
                                mStaticIp.setText(parts[0] + "." + parts[1] + ".");
                                CharSequence text = parts[0] + "." + parts[1] + ".";
                                mStaticIp.setSelection(text.length());
                            } else if (!mStaticNetmask.getText().toString().equals("")) {

                                String gateWayIp = parts[0] + "." + parts[1] + "." + parts[2] + ".1";
                                mStaticGateway.setText(gateWayIp);
                                mStaticDns1.setText(gateWayIp);
                                mStaticDns2.setText(gateWayIp);
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs on every touch of the netmask field but acts only while it is empty and the IP has
        // exactly four parts; returning false lets the field handle the touch as usual, so it
        // still gets focus and the cursor.
        mStaticNetmask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mStaticNetmask.getText().toString().equals("")) {
                    String strIp = mStaticIp.getText().toString();
                    if (!strIp.equals("")) {
                        String[] parts = strIp.split("\\.");
                        if (parts.length == 4) {
                            // A /24 mask is the default, matching the x.y.z.1 gateway set next.
                            mStaticNetmask.setText("255.255.255.0");
                            String gateWayIp = parts[0] + "." + parts[1] + "." + parts[2] + ".1";
                            mStaticGateway.setText(gateWayIp);
                            mStaticDns1.setText(gateWayIp);
                            mStaticDns2.setText(gateWayIp);
                        }
                    }

                }
                return false;
            }
        });

        mStaticConnect.setOnClickListener(onclick);
    }

    /**
     * Copies all five fields into the matching members, then checks in order: any field empty,
     * then ip, netmask, gateway, dns1 and dns2 each splitting into exactly four dot-separated
     * parts. Only the part count is checked, so "1.2.3.x" passes while "1.2.3." fails. The first
     * failure shows its own toast, focuses that field with the cursor at its end and returns
     * false.
     */
    public boolean IsCanStaticConnect() {
        boolean result = true;
        ip = mStaticIp.getText().toString();
        netmask = mStaticNetmask.getText().toString();
        gateway = mStaticGateway.getText().toString();
        dns1 = mStaticDns1.getText().toString();
        dns2 = mStaticDns2.getText().toString();
        if (ip.equals("") || netmask.equals("") || gateway.equals("") || dns1.equals("") || dns2.equals("")) {
            UIHelper.ToastMessage(mContext, R.string.static_ip_info_empty);
            result = false;
        } else if (ip.split("\\.").length != 4) {
            UIHelper.ToastMessage(mContext, R.string.static_ip_format_error);
            // requestFocus has no effect on a view that cannot take focus, so focusability is
            // turned on first.
            mStaticIp.setFocusable(true);
            mStaticIp.setFocusableInTouchMode(true);
            mStaticIp.requestFocus();
            mStaticIp.setSelection(ip.length());
            result = false;
        } else if (netmask.split("\\.").length != 4) {
            UIHelper.ToastMessage(mContext, R.string.submask_ip_format_error);
            mStaticNetmask.setFocusable(true);
            mStaticNetmask.setFocusableInTouchMode(true);
            mStaticNetmask.requestFocus();
            mStaticNetmask.setSelection(netmask.length());
            result = false;
        } else if (gateway.split("\\.").length != 4) {
            UIHelper.ToastMessage(mContext, R.string.gateway_ip_format_error);
            mStaticGateway.setFocusable(true);
            mStaticGateway.setFocusableInTouchMode(true);
            mStaticGateway.requestFocus();
            mStaticGateway.setSelection(gateway.length());
            result = false;
        } else if (dns1.split("\\.").length != 4) {
            UIHelper.ToastMessage(mContext, R.string.dns1_ip_format_error);
            mStaticDns1.setFocusable(true);
            mStaticDns1.setFocusableInTouchMode(true);
            mStaticDns1.requestFocus();
            mStaticDns1.setSelection(dns1.length());
            result = false;
        } else if (dns2.split("\\.").length != 4) {
            UIHelper.ToastMessage(mContext, R.string.dns2_ip_format_error);
            mStaticDns2.setFocusable(true);
            mStaticDns2.setFocusableInTouchMode(true);
            mStaticDns2.requestFocus();
            mStaticDns2.setSelection(dns2.length());
            result = false;
        }
        return result;
    }

    public void connect2Static(final String ip, final String netmask, final String gateway, final String dns1,
                               final String dns2) {

        // Runs on the UI thread: the progress dialog is shown and sized before the worker starts.
        mWifiConnectDialog = UIHelper.createSettingDialog(mContext, false, false, R.string.set, false, null);
        mWifiConnectDialog.show();
        WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();
        params.width = UIHelper.computerScale(mContext, 320);
        params.height = UIHelper.computerScale(mContext, 200);
        mWifiConnectDialog.getWindow().setAttributes(params);
        // Set before the thread starts, so a second click in the meantime is ignored.
        mIsConnecting = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The network call runs on the worker thread, off the UI thread.
                ResultInfo resultInfo = DeviceHelper.setWan2Static(ip, netmask, gateway, dns1, dns2);
                try {
                    // Gives the box five seconds to apply the new address before its status is
                    // read.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Status is read from the newly set static IP rather than the gateway address.
                RouterInfo router = DeviceHelper.getCurrentStatus(ip);
                resultInfo.object = router;
                Message msg = new Message();
                msg.what = 4098;
                msg.obj = resultInfo;
                mHandler.sendMessage(msg);
            }
        }).start();

    }
}
