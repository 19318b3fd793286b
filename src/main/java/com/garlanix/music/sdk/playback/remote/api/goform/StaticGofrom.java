package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.LTDhcpInfo;

public class StaticGofrom extends GofromParam {


    @QueryField("staticIp")
    String ip;
    @QueryField("staticNetmask")
    String netmask;
    @QueryField("staticGateway")
    String gateway;
    @QueryField("staticPriDns")
    String dns1;
    @QueryField("staticSecDns")
    String dns2;

    public StaticGofrom(LTDhcpInfo dhcpInfo) {
        super("setWanSTATIC");
        ip = dhcpInfo.getIpAddress();
        netmask = dhcpInfo.getNetmask();
        gateway = dhcpInfo.getGateway();
        dns1 = dhcpInfo.getDns1();
        dns2 = dhcpInfo.getDns2();
    }

    public static StaticGofrom create(LTDhcpInfo dhcpInfo) {
        return new StaticGofrom(dhcpInfo);
    }
}
