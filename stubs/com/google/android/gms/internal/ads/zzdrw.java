// Stand-in for a Google Mobile Ads SDK class (plain; only members merged code calls).
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public class zzdrw {
    public java.util.Map zzm() { return null; }
    public void onClick(Object v) {}
    public void onTouch(Object v, Object e) {}
    public JSONObject zzo() { return null; }
    public JSONObject zzp() { return null; }
}
