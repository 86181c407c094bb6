package com.dalvenor.faststable.server

import java.io.Serializable

/**
 * One server from GutS_Comp. An empty host is the fast entry, which stands for no chosen server.
 */
data class ServerProBean(
    val host: String,
    val port: Int,
    val method: String,
    val password: String,
    val country: String,
    val city: String
) : Serializable {
    fun saveto() = ServerRep.save(this)
}
