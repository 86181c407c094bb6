// Stand-in for the Google Mobile Ads SDK: a load with a non-empty unit id succeeds, an empty one fails (posted to the main looper).
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;

/** A native ad whose texts name its unit id; it has an icon and no media. */
public class NativeAd {
    private final String unitId;
    final AdListener listener;

    public NativeAd(String unitId, AdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        public Drawable getDrawable() { return new ColorDrawable(Color.rgb(142, 36, 170)); }
    }

    public String getHeadline() { return "Ad " + unitId; }
    public String getBody() { return "Native ad of unit " + unitId; }
    public String getCallToAction() { return "Open"; }
    public Image getIcon() { return new Image(); }
    public MediaContent getMediaContent() { return null; }
    public void destroy() {}
}
