/*
 * Singleton front for a native-ad LoadAd built lazily by onCreate; loading, callback cancellation,
 * cache clearing and ad destruction all delegate to it and do nothing before onCreate.
 */
package com.dalvenor.faststable.ad.nativead

import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.LoadAd

object NativeAdManager:IAdManagerInterface {
    var loadAd:LoadAd?=null
    fun onCreate(adName: String):NativeAdManager{
        // Later onCreate calls keep the loader built for the first adName.
        if(loadAd==null){
            loadAd= LoadAd(adName)
        }
        return this
    }

    override fun call(back: IAdResultCallBack?) {
        loadAd?.loadAd(back)
    }

    override fun cancelCall() {
        loadAd?.callBack=null
    }

    override fun clearCache() {
       loadAd?.cachedResponse=null
    }

    override fun destoryAd(ad: Any?) {
        loadAd?.destoryAd(ad)
    }
}
