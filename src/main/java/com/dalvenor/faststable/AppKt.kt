package com.dalvenor.faststable

/**
 * Set only by App.onCreate in the main process; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var mApp: App
