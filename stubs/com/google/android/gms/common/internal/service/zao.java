// Stand-in for a Google Play services base class (plain; only members merged code calls).
package com.google.android.gms.common.internal.service;

public class zao {
    public static com.google.android.gms.common.api.Api zae;
}
