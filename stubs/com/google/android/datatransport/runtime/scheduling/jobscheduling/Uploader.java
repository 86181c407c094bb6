// Stand-in for a Google datatransport runtime class (plain; only members merged code calls).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore eventStore;
}
