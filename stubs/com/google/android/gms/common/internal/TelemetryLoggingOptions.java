// Stand-in for a Google Play services base class (plain; only members merged code calls).
package com.google.android.gms.common.internal;

public class TelemetryLoggingOptions {}
