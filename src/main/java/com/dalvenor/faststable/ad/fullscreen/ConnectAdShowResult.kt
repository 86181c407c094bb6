/*
 * Show listener that acts only on completion: it tears down the helper, runs the caller's next
 * step, then asks the helper's ad manager to load again.
 */
package com.dalvenor.faststable.ad.fullscreen

import com.dalvenor.faststable.ad.IAdShowResult

/**
 * 连接广告展示完成后:销毁辅助类,回调成功,并重新请求广告
 */
class ConnectAdShowResult(val helper: FullScreenAdHelper,val showSuccess:()->Unit):IAdShowResult {
    override fun onShowed() {

    }

    override fun onFailToShow() {

    }

    override fun onDismissed() {

    }

    override fun onClicked() {

    }

    override fun onShowCompleted() {
        helper.onDestroy()
        showSuccess.invoke()
        helper.adManager.call()
    }

}
