// Stand-in for a Google Mobile Ads SDK class (plain; only members merged code calls).
package com.google.android.gms.ads.internal.util;

public class zze {
    public static void zzh(String s, Throwable t) {}
    public static void zzj(String s) {}
}
