/*
 * Runs either a home-screen state redraw or a one-time provider hand-off, chosen by the
 * constructor. classId 0 repeats HomeActivity.connState's UI update with the state captured at
 * construction. Any other classId installs a provider into an OptionalProvider, and only once.
 */
package com.dalvenor.faststable.ui.home

import com.github.shadowsocks.bg.BaseService
import com.google.firebase.components.OptionalProvider
import com.google.firebase.components.`OptionalProvider$$ExternalSyntheticLambda2`
import com.google.firebase.inject.Provider
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.util.setViewShow

import kotlinx.android.synthetic.main.activity_home_layout.*

/** Runnable shared by several callers; the action is picked by [classId]. */
class HomeActivityLambda7 : Runnable {

    private val target: Any

    // Holds the connection state for classId 0, or the provider for classId 1.
    private val second: Any
    private val classId: Int

    constructor(activity: HomeActivity, state: BaseService.State) {
        this.classId = 0
        target = activity
        second = state
    }

    constructor(optionalProvider: OptionalProvider<*>, provider: Provider<*>) {
        this.classId = 1
        target = optionalProvider
        second = provider
    }

    override fun run() {
        if (classId != 0) {
            val optionalProvider = this.target as OptionalProvider<Any?>
            val provider = this.second as Provider<Any?>
            // A delegate still equal to the imported INSTANCE marks the provider as not yet set;
            // any other value means provide already ran.
            if (optionalProvider.delegate !== `OptionalProvider$$ExternalSyntheticLambda2`.INSTANCE) {
                throw IllegalStateException("provide() can be called only once.")
            }
            // The pending handler is taken and the delegate replaced under the provider's lock,
            // but the handler runs after the lock is released, so its code never executes while
            // holding that monitor.
            val handler = synchronized(optionalProvider) {
                val current = optionalProvider.handler
                optionalProvider.handler = null
                optionalProvider.delegate = provider
                current
            }
            handler.handle(provider)
            return
        }
        val activity = this.target as HomeActivity
        if (ServerManager.getIsConnected()) {
            activity.lottie_view.setViewShow(true)
            activity.circle_img.setViewShow(false)
            activity.startCount()
        } else if (ServerManager.state == BaseService.State.Stopped) {
            activity.lottie_view.setViewShow(false)
            activity.circle_img.setViewShow(true)
        }
        // Visibility follows ServerManager's current state, while the label uses the state
        // captured at construction, which may have changed since then.
        activity.conn_state_text.text = when (second as BaseService.State) {
            BaseService.State.Connected -> "Connected"
            BaseService.State.Connecting -> "Connecting…"
            BaseService.State.Stopped -> "Connect"
            BaseService.State.Stopping -> "Stopping"
            else -> ""
        }
    }
}
