// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.crashlytics;

public class CrashlyticsAnalyticsListener {
    public void setBreadcrumbEventReceiver(Object r) {}
    public void setCrashlyticsOriginEventReceiver(Object r) {}
}
