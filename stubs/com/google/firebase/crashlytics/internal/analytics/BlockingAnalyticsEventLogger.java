// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.crashlytics.internal.analytics;

public class BlockingAnalyticsEventLogger {
    public BlockingAnalyticsEventLogger(Object l, int t, Object u) {}
}
