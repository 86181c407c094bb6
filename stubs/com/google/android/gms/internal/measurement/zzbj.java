// Stand-in for a Google Play services measurement class (plain; only members merged code calls).
package com.google.android.gms.internal.measurement;

public class zzbj extends zzaw {}
