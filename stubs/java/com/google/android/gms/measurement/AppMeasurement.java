// Stand-in for Google's analytics service SDK (AppMeasurement), which is not available here.
package com.google.android.gms.measurement;

import unnamed.AnalyticsBuilder;

public class AppMeasurement {
    final AnalyticsBuilder builder;

    public AppMeasurement(AnalyticsBuilder builder) {
        this.builder = builder;
    }
}
