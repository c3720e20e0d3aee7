/*
 * Stand-in for the ad SDK's ad request and its builder, which are not available here: a request
 * only carries the test device ids it was built with.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request, built with sc.a.
 */
public class sc {
    private final List<String> testDeviceIds;

    private sc(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    /**
     * Builder of an sc.
     */
    public static class a {
        private final List<String> testDeviceIds = new ArrayList<String>();

        /**
         * Adds a test device id.
         */
        public a b(String testDeviceId) {
            testDeviceIds.add(testDeviceId);
            return this;
        }

        public sc a() {
            return new sc(new ArrayList<String>(testDeviceIds));
        }
    }
}
