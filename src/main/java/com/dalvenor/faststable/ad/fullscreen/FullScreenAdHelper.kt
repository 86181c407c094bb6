/*
 * Lets a screen show a ready full-screen ad before moving on, or move on at once. call registers
 * the helper as the load callback, onResult keeps the loaded ad, and hookProgress decides from it.
 * onDestroy must run when the screen goes away, so that onNext, data and the pending callback are
 * released.
 */
package com.dalvenor.faststable.ad.fullscreen

import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.ad.IAdManagerInterface
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.IAdShowResult
import com.dalvenor.faststable.ad.ShowAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.response.AdResponse

/**
 * 全屏广告辅助类
 * 处理功能:
 * 判断广告次数是否已达上限
 * 有可用广告时拦截并展示广告,展示完成后执行后续逻辑
 * 记得ondestroy一定执行
 *
 */
class FullScreenAdHelper(val adManager:IAdManagerInterface, var onNext:(()->Unit)?):IAdResultCallBack {

    /**
     * Ad object from the last onResult; null means none is ready to show.
     */
    var data:Any?=null

    fun call(){
        adManager.call(this)
    }

    /** Shows the loaded ad, then runs next once it has closed (or could not show). */
    fun showConnectAd(acticity:BaseActicity, next:()->Unit){
        ShowAdManager.show(acticity,adManager,data,ConnectAdShowResult(this,next))
    }


    /**
     * True means the helper has taken over the flow, with onNext run now or after the ad; false
     * means no ad is ready and the caller continues itself.
     */
    fun hookProgress(acticity:BaseActicity):Boolean{
        /**
         * 如果超过广告次数,直接处理广告
         */
        if(GlobalAdManager.adHasLimited){
            onNext?.invoke()
            onDestroy()
            return true
        }

        /**
         * 如果有可用的就展示广告拦截逻辑
         */
        if(data!=null){
            //有广告正在显示,那我直接拦截就好，等之后展示处理后续
            if(GlobalAdManager.isShowingFullscreenAd){
                return true
            }
            ShowAdManager.show(acticity,adManager,data,object : IAdShowResult{
                override fun onShowed() {

                }

                override fun onFailToShow() {

                }

                override fun onDismissed() {

                }

                override fun onClicked() {

                }

                override fun onShowCompleted() {
                    onNext?.invoke()
                    onDestroy()
                }

            })
            return true
        }
        return false
    }


    fun onDestroy(){
        onNext=null
        data=null
        adManager.cancelCall()
    }

    override fun onResult(res: AdResponse, code: String, message: String) {
        // Only res.data is kept, and the callback is dropped so that one load fills data once.
        data=res.data
        adManager.cancelCall()
    }
}
