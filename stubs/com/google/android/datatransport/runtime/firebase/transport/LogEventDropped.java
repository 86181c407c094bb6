// Stand-in for a Google datatransport runtime class (plain; only members merged code calls).
package com.google.android.datatransport.runtime.firebase.transport;

public class LogEventDropped {
    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
