// Stand-in for a Google Mobile Ads SDK class (plain; only members merged code calls).
package com.google.android.gms.internal.ads;

public class zzab {
    public String zzm;
    public Object zze, zzd, zzE, zzo;
    public zzab(zzz z) {}
}
