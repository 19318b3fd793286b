/*
 * Parses the text of an SSDP message into a map from header name to value. It derives the device
 * UUID and MAC from the USN header and the location from the Location header.
 */
package com.garlanix.music.sdk.playback.discover.ssdp;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * SSDP搜索协议Response
 */

public class SSDPHeader {

    private Map<String, String> mData;

    public SSDPHeader(String str) throws Exception {
        try {
            Reader stringReader = new StringReader(str);
            BufferedReader bufferedReader = new BufferedReader(stringReader);

            String line;
            Map<String, String> data = new HashMap<>();
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(":")) {
                    String key = line.substring(0, line.indexOf(":")).trim();
                    String value = line.substring(line.indexOf(":") + 1).trim();
                    data.put(key, value);
                }
            }
            mData = data;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String getUUID() {
        String usn = mData.get("USN");

        if (usn != null && usn.length() > 0) {
            // Skips "uuid" and the character after it. For the USN "uuid:1234-abcd::urn:x" this
            // gives "1234-abcd::urn:x", and cutting at the next colon gives "1234-abcd".
            String uuid = usn.substring(usn.indexOf("uuid") + "uuid".length() + 1);
            if (uuid.length() > 0) {
                uuid = uuid.substring(0, uuid.indexOf(":"));
                return uuid;
            }
        }
        return null;
    }

    public String getMac() {
        String uuid = getUUID();
        if (uuid != null && uuid.length() > 0) {
            // Keeps the text after the last hyphen, so "1234-abcd" gives "abcd".
            uuid = uuid.substring(uuid.lastIndexOf("-") + 1);
            return uuid;
        }

        return null;
    }

    public String getLocation() {
        // Header names are case-insensitive, so the lookup ignores case.
        String location = mData.get("Location");
        if (location != null) {
            return location;
        }
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            if ("Location".equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public Map<String, String> getAllHeader() {
        // Returns the map itself, so changes made by a caller affect this header.
        return mData;
    }

    public String getHeader(String key) {
        // An exact-case lookup, unlike getLocation.
        return mData.get(key);
    }

    public boolean containsKey(String key) {
        return mData.containsKey(key);
    }
}
