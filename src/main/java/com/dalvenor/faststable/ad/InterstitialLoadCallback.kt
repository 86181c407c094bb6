/*
 * Forwards interstitial load results to LoadAd, which reports them to callback: a loaded ad as an
 * AdResponse stamped with the current time, a failure as AdResponse(-1, null) with error code and
 * message.
 */
package com.dalvenor.faststable.ad

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dalvenor.faststable.response.AdBean

class InterstitialLoadCallback(val bean: AdBean, val loadAd: LoadAd, val callback: IAdResultCallBack) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadAd.onLoadFail(bean, callback, loadAdError)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        loadAd.onLoadSuccess(callback, ad)
    }
}
