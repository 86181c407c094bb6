package com.dalvenor.faststable.ad.resultad

import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.LoadAd

object ResultAdManager : IAdManagerInterface {
    @JvmField
    var loadAd: LoadAd? = null

    override fun call(back: IAdResultCallBack?) {
        loadAd?.loadAd(back)
    }

    override fun destoryAd(ad: Any?) {
        loadAd?.destoryAd(ad)
    }

    /**
     * Only the first call creates the loader. Later calls return the same instance and ignore
     * their adName.
     */
    fun onCreate(adName: String): ResultAdManager {
        if (this.loadAd == null) {
            this.loadAd = LoadAd(adName)
        }
        return this
    }

    override fun cancelCall() {
        loadAd?.callBack = null
    }

    override fun clearCache() {
        loadAd?.cachedResponse = null
    }
}
