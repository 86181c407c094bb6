/*
 * Loads a native ad each time the screen resumes and shows each result, replacing the previous ad.
 * onResume waits briefly on the main thread, then reuses one stored callback across resumes. That
 * callback destroys the old ad, stores the new one and hands it to ShowAdManager along with
 * GlobalAdManager. When a show completes, the cache is cleared and a fresh load is requested.
 * destroy cancels the pending callback and destroys the current ad.
 */
package com.dalvenor.faststable.ad.nativead

import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.IAdShowResult
import com.dalvenor.faststable.ad.ShowAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.response.AdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 原生广告辅助类
 */
class NativeAdHelper(val adManager:IAdManagerInterface) {

    /**
     * Ad currently held for display; replaced on each result and passed to destoryAd before
     * replacement.
     */
    var nativeAd:Any?=null
    private var loadCallback:IAdResultCallBack?=null
    fun destroy(){
        adManager.cancelCall()
        adManager.destoryAd(nativeAd)
    }

    //需要在activity/frgment的onResume调用
    fun onResume(acticity:BaseActicity){
        GlobalScope.launch(Dispatchers.Main) {
            // After 300 ms the isOnResume check below skips loading if the activity has left the
            // resumed state in the meantime.
            delay(300)
            //不可见直接取消
            if(acticity.isOnResume){
                // Later resumes reuse the callback built on the first resume, which still refers
                // to the activity captured at that time.
                if(loadCallback!=null){
                    adManager.call(loadCallback)
                }else{
                    loadCallback= object :IAdResultCallBack{
                        override fun onResult(res: AdResponse, code: String, message: String) {
                            //清理之前的数据
                            adManager.cancelCall()
                            adManager.destoryAd(nativeAd)
                            //加载新的广告
                            nativeAd=res.data
                            if(nativeAd!=null){
                                ShowAdManager.onShowAd(acticity,adManager,nativeAd, arrayListOf(
                                   GlobalAdManager, object : IAdShowResult {
                                    override fun onShowed() {

                                    }

                                    override fun onFailToShow() {

                                    }

                                    override fun onDismissed() {

                                    }

                                    override fun onClicked() {

                                    }

                                    override fun onShowCompleted() {
                                        adManager.clearCache()
                                        adManager.call()
                                    }

                                }))
                            }
                        }
                    }
                    adManager.call(loadCallback)
                }
            }

        }
    }
}
