/*
 * Lists neighbours the kernel knows by parsing /proc/net/arp line by line into ApDhcpInfo records;
 * a read failure returns whatever was collected up to that point.
 */
package com.garlanix.common.wifi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Clients of the phone's hotspot, read from the kernel's ARP table.
 */
public class ApHelper {
    private static final String ARP_TABLE = "/proc/net/arp";

    /**
     * Address and MAC of each client with a complete ARP entry (empty when none or unreadable).
     */
    public static ArrayList<ApDhcpInfo> getAPIp() {
        ArrayList<ApDhcpInfo> list = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_TABLE));
            // The first line holds column titles and is discarded.
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] parts = line.trim().split("\\s+");
                // Rows with flags 0x0 or an all-zero MAC are skipped; the Device column is not
                // checked, so entries on any interface are listed.
                if (parts.length >= 4 && !"0x0".equals(parts[2]) && !"00:00:00:00:00:00".equals(parts[3])) {
                    ApDhcpInfo info = new ApDhcpInfo();
                    info.ip = parts[0];
                    info.mac = parts[3];
                    list.add(info);
                }
            }
        } catch (IOException e) {
            // no table: no clients
        } finally {
            // The reader is closed whether or not reading failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return list;
    }
}
