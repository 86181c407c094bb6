// Stand-in for a Google Mobile Ads SDK class (plain; only members merged code calls).
package com.google.android.gms.internal.ads;

public class zzfd {
    public int zza() { return 0; }
    public int zze() { return 0; }
    public int zzk() { return 0; }
}
