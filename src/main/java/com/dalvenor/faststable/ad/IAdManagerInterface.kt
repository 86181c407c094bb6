package com.dalvenor.faststable.ad

/**
 * One ad placement: call loads (or hands over the cached ad) to back, or only preloads when back
 * is null.
 */
interface IAdManagerInterface {
    fun call(back: IAdResultCallBack? = null)
    fun cancelCall()
    fun clearCache()
    fun destoryAd(ad: Any?)
}
