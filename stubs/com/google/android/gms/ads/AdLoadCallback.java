// Stand-in for the Google Mobile Ads SDK: a load with a non-empty unit id succeeds, an empty one fails (posted to the main looper).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}

    /** Delivers ad, or a no-fill error where there is none, on the main looper. */
    public static <AdT> void post(AdLoadCallback<AdT> callback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) callback.onAdFailedToLoad(new LoadAdError(3, "No ad unit id"));
            else callback.onAdLoaded(ad);
        });
    }
}
