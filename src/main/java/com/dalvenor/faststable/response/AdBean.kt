package com.dalvenor.faststable.response

/**
 * One ad source of a placement in GutA_Conf: its unit id and its format ("open", "interstitial"
 * or "native").
 */
data class AdBean(val id: String, val type: String)
