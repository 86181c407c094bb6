package com.dalvenor.faststable.ui.home

import androidx.emoji2.text.FontRequestEmojiCompatConfig

/** Runnable shared by several callers; the action is picked by [classId]. */
class HomeActivityLambda6 : Runnable {

    private val target: Any
    private val classId: Int

    constructor(activity: HomeActivity) {
        this.classId = 0
        target = activity
    }

    override fun run() {
        when (classId) {
            // Opens the connected result screen. toConnResultAc itself skips this while the app is
            // in the background.
            0 -> (target as HomeActivity).toConnResultAc(true)
            else -> (target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader).loadInternal()
        }
    }
}
