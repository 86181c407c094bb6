// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.crashlytics.internal;

public class Logger {
    public static final Logger DEFAULT_LOGGER = new Logger();
    public void d(String s) {}
    public void w(String s) {}
}
