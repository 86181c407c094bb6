/*
 * Listens to a native ad request: a load failure goes to LoadAd with the bean and callback, and a
 * click goes to GlobalAdManager.onClicked.
 */
package com.dalvenor.faststable.ad

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.dalvenor.faststable.response.AdBean

class NativeAdLoadListener(val bean: AdBean, val loadAd: LoadAd, val callback: IAdResultCallBack) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadAd.onLoadFail(bean, callback, loadAdError)
    }

    override fun onAdClicked() {
        GlobalAdManager.onClicked()
    }
}
