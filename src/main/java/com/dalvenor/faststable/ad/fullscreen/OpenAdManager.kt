/*
 * Singleton front for an open-ad LoadAd created lazily by onCreate; call, cancelCall and
 * clearCache delegate to it and do nothing until onCreate has run, while destoryAd ignores its
 * argument.
 */
package com.dalvenor.faststable.ad.fullscreen

import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.LoadAd

object OpenAdManager:IAdManagerInterface {
    var loadAd:LoadAd?=null
    fun onCreate(adName: String):OpenAdManager{
        // A loader from an earlier onCreate is kept, so a later adName has no effect.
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
    }
}
