// Stand-in for the Google Mobile Ads SDK: a load with a non-empty unit id succeeds, an empty one fails (posted to the main looper).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    /**
     * Ignores the request and makes the ad locally, unlike the Mobile Ads SDK, which fetches one
     * over the network.
     */
    public void loadAd(AdRequest request) {
        AdLoadCallback.post(new AdLoadCallback<NativeAd>() {
            @Override public void onAdLoaded(NativeAd ad) { builder.loaded.onNativeAdLoaded(ad); }
            @Override public void onAdFailedToLoad(LoadAdError error) { builder.listener.onAdFailedToLoad(error); }
        }, builder.unitId.isEmpty() ? null : new NativeAd(builder.unitId, builder.listener));
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener loaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) { unitId = adUnitId; }
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { loaded = listener; return this; }
        public Builder withAdListener(AdListener listener) { this.listener = listener; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
