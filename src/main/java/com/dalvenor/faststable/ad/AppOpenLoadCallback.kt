package com.dalvenor.faststable.ad

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dalvenor.faststable.response.AdBean

/**
 * Passes app-open load results to LoadAd. bean is only passed on to onLoadFail.
 */
class AppOpenLoadCallback(bean: AdBean, loadAd: LoadAd, callback: IAdResultCallBack) : AppOpenAd.AppOpenAdLoadCallback() {
    val bean = bean
    val loadAd = loadAd
    val callback = callback
    override fun onAdLoaded(ad: AppOpenAd) {
        loadAd.onLoadSuccess(callback, ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadAd.onLoadFail(bean, callback, loadAdError)
    }
}
