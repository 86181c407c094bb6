// Stand-in for a Google Play services base class (plain; only members merged code calls).
package com.google.android.gms.internal.base;

public class zaa {
    public android.os.IBinder zaa;
    public android.os.Parcel zaa() { return null; }
}
