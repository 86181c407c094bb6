package com.dalvenor.faststable.firebase

import com.dalvenor.faststable.server.ServerProBean

object FirebaseHelper {
    /**
     * Both lists are refilled by FirebaseHelperCallback and stay empty until a successful fetch.
     */
    val citys = ArrayList<String>()
    val servers = ArrayList<ServerProBean>()
}
