/*
 * On a successful remote-config fetch, parses the city and server lists from JSON strings into
 * FirebaseHelper's shared lists, saves each server in the background and stores the raw ad config
 * in MMKV. A failed fetch changes nothing.
 */
package com.dalvenor.faststable.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dalvenor.faststable.server.ServerProBean
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class FirebaseHelperCallback(private val remoteConf: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val citiesJson = remoteConf.getString("GutC_Cits")
            try {
                // citys is cleared before parsing, so missing or invalid JSON leaves it empty
                // rather than keeping the previous cities.
                FirebaseHelper.citys.clear()
                val jsonObjArr = try {JSONObject(citiesJson)} catch (k:Exception){null}?.getJSONArray("GutC_Cits")
                jsonObjArr?.length()?.let { length->
                    if (length>0) for (i in 0 until length) FirebaseHelper.citys.add(jsonObjArr.optString(i))
                }
            } catch (ignore: Exception) {
            }
            val serversJson = remoteConf.getString("GutS_Comp")
            try {
                // If this parse throws, the clear below is skipped and the earlier servers stay in
                // place.
                val jobjArr = JSONObject(serversJson).getJSONArray("GutS_Comp")
                FirebaseHelper.servers.clear()
                jobjArr.length().let { length->
                    if (length>0) for (i in 0 until length) {
                        val jsonObj = jobjArr.getJSONObject(i)
                        // Each server is built from six fields read with opt getters, so a missing
                        // key yields an empty string or 0 instead of an exception.
                        FirebaseHelper.servers.add(
                            ServerProBean(
                                jsonObj.optString("gupro_tor"),jsonObj.optInt("gupro_dk"),jsonObj.optString("gupro_jm"),jsonObj.optString("gupro_pw"),
                                jsonObj.optString("gupro_gj"),jsonObj.optString("gupro_cs")
                            ))
                    }
                    // This launches even when the array is empty, and it iterates the shared list
                    // on an IO thread after this callback returns.
                    GlobalScope.launch(Dispatchers.IO) { FirebaseHelper.servers.forEach { it.saveto() } }
                }
            } catch (ignore: Exception) {
            }
            val adConf = remoteConf.getString("GutA_Conf")
            // The ad config is stored unparsed on every successful fetch, even when the value is
            // empty.
            MMKV.defaultMMKV().encode("GutA_Conf",adConf)
        }
    }
}
