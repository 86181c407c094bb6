// Stand-in for a Google Play services base class (plain; only members merged code calls).
package com.google.android.gms.common.internal.service;

public class zai extends com.google.android.gms.internal.base.zaa {}
