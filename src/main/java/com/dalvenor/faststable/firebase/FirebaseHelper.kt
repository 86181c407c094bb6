/*
 * Holds the city and server lists that FirebaseHelperCallback fills after a remote-config fetch.
 * Both start empty and change only when that callback runs.
 */
package com.dalvenor.faststable.firebase

import com.dalvenor.faststable.server.ServerProBean
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object FirebaseHelper {
    val citys = ArrayList<String>()
    val servers = ArrayList<ServerProBean>()

    /** Fetches remote config; FirebaseHelperCallback takes the result. */
    fun initialize() {
        val remoteConf = FirebaseRemoteConfig.getInstance()
        remoteConf.fetchAndActivate().addOnCompleteListener(FirebaseHelperCallback(remoteConf))
    }
}
