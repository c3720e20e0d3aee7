/*
 * Stand-in for the ad SDK's ad request and its builder, which are not available here: a request
 * only carries the test device ids it was built with.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request, built with AdRequest.Builder.
 */
public class AdRequest {
    private final List<String> testDeviceIds;

    private AdRequest(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private final List<String> testDeviceIds = new ArrayList<String>();

        public Builder addTestDevice(String testDeviceId) {
            testDeviceIds.add(testDeviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDeviceIds));
        }
    }
}
