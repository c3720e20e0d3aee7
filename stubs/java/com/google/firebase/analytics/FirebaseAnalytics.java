// Stand-in for Google's analytics service SDK (FirebaseAnalytics), which is not available here.
package com.google.firebase.analytics;

import unnamed.AnalyticsBuilder;

public class FirebaseAnalytics {
    final AnalyticsBuilder builder;

    public FirebaseAnalytics(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
