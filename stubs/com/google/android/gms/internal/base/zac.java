// Stand-in for a Google Play services base class (plain; only members merged code calls).
package com.google.android.gms.internal.base;

public class zac {
    public static void zac(Object p, Object o) {}
}
