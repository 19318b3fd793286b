package com.garlanix.music.sdk.playback.remote.api.goform;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

public class ConnectWifiGofrom extends GofromParam {


    @QueryField("wifipwd")
    String wifipwd;
    @QueryField("wifiSelect")
    String wifiSelect;
    @QueryField("wifi_list_")
    String wifi_list_;
    @QueryField("btnOK")
    String btnOK = "ok";
    @QueryField("connectionType")
    String connectionType = "WIFI";
    @QueryField("macCloneEnbl")
    String macCloneEnbl = "0";

    public ConnectWifiGofrom(BoxWifiInfo boxWifiInfo) {
        super("s3_setapcli");
        wifipwd = formatSsid(boxWifiInfo.getPassword());
        wifiSelect = "ASCII";
        if (boxWifiInfo.isInputSSID()) {
            if (TextUtils.isEmpty(boxWifiInfo.getSsidPassword())) {
                wifi_list_ = formatSsid(boxWifiInfo.getReplaceSsid() + boxWifiInfo.getEncryption());
            } else {
                wifi_list_ = formatSsid(boxWifiInfo.getSsidPassword());
            }
        } else {
            wifi_list_ = formatSsid(boxWifiInfo.getSsidPassword());
        }
    }


    private String formatSsid(String ssid) {
        ssid = ssid.replace("$", "$04");
        ssid = ssid.replace("%", "$05");
        ssid = ssid.replace(" ", "%20");
        ssid = ssid.replace("`", "%60");
        ssid = ssid.replace("#", "$03");
        ssid = ssid.replace("^", "%5E");
        ssid = ssid.replace("&", "$07");
        ssid = ssid.replace("/", "%2F");
        ssid = ssid.replace("+", "$12");
        ssid = ssid.replace("=", "%3D");
        ssid = ssid.replace("|", "%7C");
        ssid = ssid.replace("{", "%7B");
        ssid = ssid.replace("}", "%7D");
        ssid = ssid.replace("]", "%5D");
        ssid = ssid.replace("[", "%5B");
        ssid = ssid.replace(":", "%3A");
        ssid = ssid.replace(";", "%3B");
        ssid = ssid.replace("\"", "%22");
        ssid = ssid.replace(",", "%2C");
        ssid = ssid.replace("<", "%3C");
        ssid = ssid.replace(">", "%3E");
        ssid = ssid.replace("?", "%3F");
        ssid = ssid.replace("\\", "%5C");
        return ssid;
    }


    public static ConnectWifiGofrom create(@NonNull BoxWifiInfo boxWifiInfo) {
        return new ConnectWifiGofrom(boxWifiInfo);
    }
}
