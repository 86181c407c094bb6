/*
 * Singleton front for a LoadAd built lazily by onCreate; call, cancelCall and clearCache delegate
 * to it and do nothing before onCreate, and destoryAd ignores the ad it receives.
 */
package com.dalvenor.faststable.ad.connectad

import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.LoadAd

object ConnectAdManager:IAdManagerInterface {
    var loadAd:LoadAd?=null
    fun onCreate(adName: String):ConnectAdManager{
        // Only the first onCreate builds the loader; later adName values are ignored.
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
