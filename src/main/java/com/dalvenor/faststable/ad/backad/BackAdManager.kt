/*
 * Forwards loading, callback cancellation, cache clearing and ad destruction to whatever LoadAd is
 * assigned to loadAd from outside; while loadAd is null, every call does nothing.
 */
package com.dalvenor.faststable.ad.backad

import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.LoadAd

object BackAdManager:IAdManagerInterface {
    var loadAd:LoadAd?=null

    override fun destoryAd( ad: Any?) {
       loadAd?.destoryAd(ad)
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
}
