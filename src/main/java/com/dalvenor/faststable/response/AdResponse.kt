package com.dalvenor.faststable.response

/**
 * A load's result: the time it loaded and the ad object. A failed load is AdResponse(-1, null).
 */
data class AdResponse(val loadTimeMillis: Long, val data: Any?)
