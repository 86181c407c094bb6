// Stand-in for a Google Play services measurement class (plain; only members merged code calls).
package com.google.android.gms.internal.measurement;

public class zzaw {
    public Object zza;
    public zzap zza(Object n, Object c, Object a) { return null; }
}
