/*
 * Holds one DHCP client pair: its IP address and MAC address, both as plain strings.
 */
package com.garlanix.common.wifi;

public class ApDhcpInfo {
    public String ip;
    public String mac;
}
