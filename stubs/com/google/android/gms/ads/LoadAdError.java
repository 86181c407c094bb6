// Stand-in for the Google Mobile Ads SDK: a load with a non-empty unit id succeeds, an empty one fails (posted to the main looper).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
