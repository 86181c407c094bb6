package com.dalvenor.faststable.ad

import com.google.android.gms.ads.LoadAdError
import com.dalvenor.faststable.response.AdBean
import com.dalvenor.faststable.response.AdResponse

class LoadAd(val placement: String): CallAdmobAd(placement) {

    internal fun onLoadFail(bean: AdBean, back: IAdResultCallBack, loadAdError: LoadAdError) {
        // A failure becomes AdResponse(-1, null), plus the error's code as text and its message.
        back.onResult(AdResponse(-1, null), loadAdError.code.toString(), loadAdError.message)
    }

    fun onLoadSuccess(back: IAdResultCallBack, data: Any?) {
        // On success the response carries the current time and the loaded ad object.
        back.onResult(AdResponse(System.currentTimeMillis(), data))
    }
}
