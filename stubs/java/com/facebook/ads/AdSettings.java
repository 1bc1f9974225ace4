// Stand-in for Facebook Audience Network (an ad service that is not rebuilt here): test devices
// are only recorded.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String hashedId) {
        testDevices.add(hashedId);
    }
}
