// Stand-in for the shadowsocks VPN core: it runs no tunnel; it reports the states a started or stopped service would to the bound connections.
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import kotlin.reflect.KClass

object Core {
    private var state = BaseService.State.Stopped
    private var profile: Profile? = null

    fun init(app: Application, configureClass: KClass<out Any>) {}

    fun updateNotificationChannels() {}

    /** With a profile: Connecting, then Connected; with none the service stops at once. */
    fun startService(profile: Profile?) {
        this.profile = profile
        if (profile == null) report(BaseService.State.Stopped)
        else report(BaseService.State.Connecting, BaseService.State.Connected)
    }

    fun stopService() {
        if (state != BaseService.State.Stopped) report(BaseService.State.Stopping, BaseService.State.Stopped)
    }

    private fun report(vararg states: BaseService.State) {
        state = states.last()
        val handler = Handler(Looper.getMainLooper())
        for (s in states) handler.post { ShadowsocksConnection.bound.forEach { it.stateChanged(s, profile?.name, null) } }
    }
}
