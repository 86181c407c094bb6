// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.crashlytics.internal.analytics;

public class BreadcrumbAnalyticsEventReceiver {
    public void registerBreadcrumbHandler(Object h) {}
}
