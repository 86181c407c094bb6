// Stand-in for the shadowsocks service connection: binding keeps the callback that Core reports states to.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
    }

    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        disconnect(context)
        this.callback = callback
        bound.add(callback)
    }

    fun disconnect(context: Context) {
        callback?.let { bound.remove(it) }
        callback = null
    }

    companion object {
        val bound = LinkedHashSet<Callback>()
    }
}
