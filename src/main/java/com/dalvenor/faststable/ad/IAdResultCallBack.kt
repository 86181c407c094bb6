package com.dalvenor.faststable.ad

import com.dalvenor.faststable.response.AdResponse

/**
 * Load result listener. A success comes with the response alone; a failure also gives the
 * error's code and message.
 */
interface IAdResultCallBack {
    fun onResult(res: AdResponse, code: String = "", message: String = "")
}
