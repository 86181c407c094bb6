// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
    Object registerAnalyticsConnectorListener(String o, Object l);
}
