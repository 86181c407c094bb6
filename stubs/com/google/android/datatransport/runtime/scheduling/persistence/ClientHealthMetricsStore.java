// Stand-in for a Google datatransport runtime class (plain; only members merged code calls).
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
