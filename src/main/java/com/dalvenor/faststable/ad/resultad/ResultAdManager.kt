package com.dalvenor.faststable.ad.resultad

import com.dalvenor.faststable.ad.CallAdmobAd
import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.LoadAd

object ResultAdManager : IAdManagerInterface {
    @JvmField
    var loadAd: LoadAd? = null

    override fun call(back: IAdResultCallBack?) {
        loadAd?.loadAd(back)
    }

    override fun destoryAd(v: Any?) {
        loadAd?.destoryAd(v)
    }

    /**
     * Only the first call creates the loader. Later calls return the same instance and ignore
     * their adAge.
     */
    fun onCreate(adAge: String): ResultAdManager {
        if (this.loadAd == null) {
            this.loadAd = LoadAd(adAge)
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
