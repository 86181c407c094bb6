// Stand-in for a Google datatransport runtime class (plain; only members merged code calls).
package com.google.android.datatransport.runtime.scheduling.persistence;

public class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T t);
    }
    public void recordLogEventDropped(int n, Object r, Object s) {}
    public Object loadBatch(Object c) { return null; }
}
