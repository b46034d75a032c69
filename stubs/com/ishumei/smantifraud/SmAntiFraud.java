// Stand-in for the ShuMei anti-fraud SDK, com.ishumei.smantifraud (not served by Maven Central):
// no ShuMei server is asked; the device id is one made on this device for the life of the process.
package com.ishumei.smantifraud;

import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = "local-" + UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
