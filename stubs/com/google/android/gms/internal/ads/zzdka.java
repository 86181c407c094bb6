// Stand-in for a Google Mobile Ads SDK class (plain; only members merged code calls).
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface zzdka {
    void zzc();
    JSONObject zza();
    JSONObject zzb();
    void zzd(android.view.MotionEvent e);
}
