package com.dalvenor.faststable.server

import android.content.Context
import com.dalvenor.faststable.firebase.FirebaseHelper
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile

/**
 * The chosen server (null for the fast entry) and the connection's state, which the VPN core
 * reports through this callback and which goes on to connStateListener.
 */
object ServerManager : ShadowsocksConnection.Callback {
    interface IConnStateListener {
        fun connState(state: BaseService.State)
    }

    var state = BaseService.State.Stopped
    var proBean: ServerProBean? = null
    var lastConnectedProBean: ServerProBean? = null
    var ctx: Context? = null
    val conn = ShadowsocksConnection()
    var connStateListener: IConnStateListener? = null

    fun getIsConnected() = state == BaseService.State.Connected

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        this.state = state
        connStateListener?.connState(state)
    }

    /** Connects to proBean, or with none to a saved server, one in GutC_Cits' cities first. */
    fun connect() {
        val all = ServerRep.getAllList()
        val bean = proBean ?: all.filter { it.city in FirebaseHelper.citys }.ifEmpty { all }.randomOrNull()
        lastConnectedProBean = bean
        Core.startService(bean?.let { Profile(it.country, it.host, it.port, it.password, it.method) })
    }

    fun disconnect() = Core.stopService()

    fun changeProfile(profile: ServerProBean) {
        proBean = profile.takeIf { it.host.isNotEmpty() }
    }
}
