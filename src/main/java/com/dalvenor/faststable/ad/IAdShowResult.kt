/*
 * Listener for one ad show: start, click, dismissal, failure, completion.
 */
package com.dalvenor.faststable.ad

interface IAdShowResult {
    fun onFailToShow()
    fun onShowed()
    fun onDismissed()
    fun onClicked()
    fun onShowCompleted()
}
