package com.dalvenor.faststable.ad

import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Told of every show and click. Counts them per day; once either reaches its daily limit in
 * GutA_Conf ("show_limit", "click_limit"), adHasLimited holds for the rest of the day.
 */
object GlobalAdManager : IAdShowResult {
    var isShowingFullscreenAd = false
    val adHasLimited: Boolean
        get() = count("show") >= limit("show_limit") || count("click") >= limit("click_limit")

    private fun key(kind: String) = kind + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
    private fun count(kind: String) = MMKV.defaultMMKV().decodeInt(key(kind), 0)
    private fun limit(name: String) = CallAdmobAd.conf().optInt(name, Int.MAX_VALUE)

    override fun onShowed() {
        MMKV.defaultMMKV().encode(key("show"), count("show") + 1)
    }

    override fun onClicked() {
        MMKV.defaultMMKV().encode(key("click"), count("click") + 1)
    }

    override fun onFailToShow() {}
    override fun onDismissed() {}
    override fun onShowCompleted() {}
}
