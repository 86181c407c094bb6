/*
 * Shows an already loaded ad in a BaseActicity and fans its show events out to a list of
 * IAdShowResult listeners. show checks a shared global flag, the activity state and the ad limit,
 * then hands off to onShowAd, which picks a path by the ad's runtime type. Full-screen ads report
 * through SimpleCallback, which keeps GlobalAdManager.isShowingFullscreenAd and the ad manager's
 * cache in step. Native ads are bound into views and report at once.
 */
package com.dalvenor.faststable.ad

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalvenor.faststable.R
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.util.setViewShow

/**
 * 目前只支持native、open-ad、full-ad 三种类型的广告展示
 */
object ShowAdManager {



    fun onShowAd(
        acticity: BaseActicity,
        adManager: IAdManagerInterface,
        ad: Any?,
        callbacks: ArrayList<IAdShowResult>
    ) {
        // App-open and interstitial ads take the same path, and the callback must be set before
        // show so every full-screen event reaches SimpleCallback.
        if (ad is AppOpenAd) {
            Log.e("qwer", "start show ad --AppOpenAd-")
            ad.fullScreenContentCallback =
                SimpleCallback(adManager, callbacks)
            ad.show(acticity)
        } else if (ad is NativeAd) {
            Log.e("qwer", "start show ad --NativeAd-")
            //显示布局
            val adView: NativeAdView = acticity.findViewById(R.id.ad_content_root)
            adView.mediaView = acticity.findViewById(R.id.ad_media_view)
            adView.mediaView?.apply {
                // Media is set only when the ad has media content, otherwise the media view is
                // left unchanged.
                if (ad.mediaContent != null) {
                    setMediaContent(ad.mediaContent!!)
                    setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                }
            }
            adView.headlineView = acticity.findViewById(R.id.ad_title_view)
            (adView.headlineView as AppCompatTextView).text = ad.headline

            adView.bodyView = acticity.findViewById(R.id.ad_desc_view)
            (adView.bodyView as AppCompatTextView).text = ad.body

            adView.callToActionView = acticity.findViewById(R.id.ad_action_view)
            (adView.callToActionView as AppCompatTextView).text = ad.callToAction

            adView.iconView = acticity.findViewById(R.id.ad_icon_view)
            (adView.iconView as ImageFilterView).setImageDrawable(ad.icon?.drawable)

            // Registers the ad with the view after all its asset views are assigned.
            adView.setNativeAd(ad)

            val nativeAdRoot = acticity.findViewById<View>(R.id.native_ad_root_layout)
            nativeAdRoot.setViewShow(true)

            //上边是展示操作，下边是处理callbacks内容
            callbacks.forEach {
                // A native ad has no dismiss event, so each listener gets onShowed and
                // onShowCompleted right after the views are shown.
                it.onShowed()
                it.onShowCompleted()
            }

        } else if (ad is InterstitialAd) {
            Log.e("qwer", "start show ad --InterstitialAd-")
            ad.fullScreenContentCallback =
                SimpleCallback(adManager, callbacks)
            ad.show(acticity)
        }
    }

    /**
     * Turns full-screen content events into IAdShowResult calls, and only dismissal and failure
     * end with onShowCompleted, so completion is reported once per show.
     */
    class SimpleCallback(
        val adManager: IAdManagerInterface,
        val callbacks: ArrayList<IAdShowResult>
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            GlobalAdManager.isShowingFullscreenAd = false
            callbacks.forEach {
                it.onDismissed()
                it.onShowCompleted()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            GlobalAdManager.isShowingFullscreenAd = false
            // Both showing and failing drop the manager's cached ad, so the same ad is not offered
            // again.
            adManager.clearCache()
            callbacks.forEach {
                it.onFailToShow()
                it.onShowCompleted()
            }
        }

        override fun onAdShowedFullScreenContent() {
            // The flag stays true until the ad is dismissed or fails, and completion is reported
            // then, not here.
            GlobalAdManager.isShowingFullscreenAd = true
            adManager.clearCache()
            callbacks.forEach {
                it.onShowed()
            }
        }

        override fun onAdClicked() {
            callbacks.forEach {
                it.onClicked()
            }
        }
    }

    fun show(
        acticity: BaseActicity,
        adManager: IAdManagerInterface,
        ad: Any?,
        callback: IAdShowResult
    ) {
        // An ad is shown only when no full-screen ad is up, the activity is resumed and
        // adHasLimited is false. For example, a paused activity gives isOnResume false, so the
        // caller gets onFailToShow then onShowCompleted.
        var isShowingFullscreenAd = GlobalAdManager.isShowingFullscreenAd
        var isOnResume = acticity.isOnResume
        var limited = GlobalAdManager.adHasLimited
        val shouldShow = !isShowingFullscreenAd && isOnResume && !limited
        if (!shouldShow) {
            callback.apply {
                onFailToShow()
                onShowCompleted()
            }
            return
        }

        // The flag is set before the ad appears, so a second show call in the meantime is refused.
        GlobalAdManager.isShowingFullscreenAd = true
        // GlobalAdManager is listed first, so its handlers run before the caller's for each event.
        onShowAd(
            acticity, adManager, ad, arrayListOf(
                GlobalAdManager, callback
            )
        )

    }


}
