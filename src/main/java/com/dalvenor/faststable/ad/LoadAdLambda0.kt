/*
 * Serves two unrelated callback roles through one class, and first and second hold whichever pair
 * the chosen constructor received. execute loads a batch of events for a transport context, while
 * onNativeAdLoaded hands the ad to LoadAd.
 */
package com.dalvenor.faststable.ad

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd

class LoadAdLambda0 : NativeAd.OnNativeAdLoadedListener, SynchronizationGuard.CriticalSection<Any> {
    val first: Any
    val second: Any

    constructor(uploader: Uploader, context: TransportContext) {
        first = uploader
        second = context
    }

    constructor(loadAd: LoadAd, back: IAdResultCallBack) {
        first = loadAd
        second = back
    }

    /**
     * Valid only on an instance built from an Uploader and TransportContext, otherwise the casts
     * throw.
     */
    override fun execute(): Any {
        return (first as Uploader).eventStore.loadBatch(second as TransportContext)
    }

    /**
     * Valid only on an instance built from a LoadAd and callback.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        (first as LoadAd).onLoadSuccess(second as IAdResultCallBack, nativeAd)
    }
}
