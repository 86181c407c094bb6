/*
 * Loads an ad for one named placement by trying its configured sources in turn and remembering the
 * first success. loadAd either replays the cached response or reads the placement's array from the
 * stored config, turns it into AdBean entries and starts load at index 0. load then sends the ad
 * request for that source's format, and its wrapping callback moves on to the next index on
 * failure. The loading flag and the callBack field are shared across these steps.
 */
package com.dalvenor.faststable.ad

import com.dalvenor.faststable.mApp
import com.dalvenor.faststable.response.AdBean
import com.dalvenor.faststable.response.AdResponse
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * Loads one placement from its sources in GutA_Conf, in order until one loads. The loaded
 * response is cached and handed to each caller until it is cleared.
 */
open class CallAdmobAd(private val name: String) {
    var callBack: IAdResultCallBack? = null
    var cachedResponse: AdResponse? = null
    private var loading = false

    fun loadAd(back: IAdResultCallBack?) {
        // Set before any early return, so a second call during a running chain replaces who hears
        // that chain's result.
        callBack = back
        cachedResponse?.let {
            back?.onResult(it)
            return
        }
        // An absent placement returns without calling back at all.
        val sources = conf().optJSONArray(name) ?: return
        // These returns also call nothing back, and they leave loading unchanged.
        if (loading || sources.length() == 0 || GlobalAdManager.adHasLimited) return
        loading = true
        load((0 until sources.length()).map {
            sources.getJSONObject(it).let { o -> AdBean(o.optString("id"), o.optString("type")) }
        }, 0)
    }

    private fun load(beans: List<AdBean>, index: Int) {
        val bean = beans[index]
        val back = object : IAdResultCallBack {
            override fun onResult(res: AdResponse, code: String, message: String) {
                // A failure with sources left is swallowed; only the last source's failure reaches
                // callBack with its code and message.
                if (res.data == null && index + 1 < beans.size) return load(beans, index + 1)
                // Cleared only when the chain ends, so calls made meanwhile stop at the loading
                // check.
                loading = false
                if (res.data != null) cachedResponse = res
                callBack?.onResult(res, code, message)
            }
        }
        // Only a LoadAd instance can load; on any other instance this cast throws
        // ClassCastException.
        val loadAd = this as LoadAd
        val request = AdRequest.Builder().build()
        // Any type other than "open" or "interstitial", empty included, goes to the native loader.
        when (bean.type) {
            "open" -> AppOpenAd.load(mApp, bean.id, request, AppOpenLoadCallback(bean, loadAd, back))
            "interstitial" -> InterstitialAd.load(mApp, bean.id, request, InterstitialLoadCallback(bean, loadAd, back))
            else -> AdLoader.Builder(mApp, bean.id).forNativeAd(LoadAdLambda0(loadAd, back))
                .withAdListener(NativeAdLoadListener(bean, loadAd, back)).build().loadAd(request)
        }
    }

    fun destoryAd(ad: Any?) {
        (ad as? NativeAd)?.destroy()
    }

    companion object {
        /** GutA_Conf as stored from remote config; empty when missing or malformed. */
        fun conf(): JSONObject = try {
            // Read fresh on each call, so a config change applies to the next load.
            JSONObject(MMKV.defaultMMKV().decodeString("GutA_Conf") ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
    }
}
