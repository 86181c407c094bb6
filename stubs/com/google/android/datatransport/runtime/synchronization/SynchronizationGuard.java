// Stand-in for a Google datatransport runtime class (plain; only members merged code calls).
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
