/*
 * Forwards app-open ad load results to LoadAd: a loaded ad goes to onLoadSuccess, a failure goes
 * to onLoadFail with the bean and error, both reporting to callback.
 */
package com.dalvenor.faststable.ad

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dalvenor.faststable.response.AdBean

class AppOpenLoadCallback(val bean: AdBean, val loadAd: LoadAd, val callback: IAdResultCallBack) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        loadAd.onLoadSuccess(callback, ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadAd.onLoadFail(bean, callback, loadAdError)
    }
}
