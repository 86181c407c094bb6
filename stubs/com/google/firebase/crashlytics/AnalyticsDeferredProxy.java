// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.crashlytics;

public class AnalyticsDeferredProxy {
    public java.util.List breadcrumbHandlerList;
    public Object breadcrumbSource, analyticsEventLogger;
}
