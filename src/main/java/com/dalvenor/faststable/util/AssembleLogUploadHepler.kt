package com.dalvenor.faststable.util

import android.os.Build
import com.dalvenor.faststable.mApp
import com.lzy.okgo.OkGo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

/**
 * Posts one JSON log line per event to the log server that the system property faststable.log.url
 * names (none set, nothing is sent). A failed post is dropped.
 */
object AssembleLogUploadHepler {
    fun assembleJson(event: String) {
        val url = System.getProperty("faststable.log.url") ?: return
        val info = mApp.packageManager.getPackageInfo(mApp.packageName, 0)
        val json = JSONObject()
            .put("event", event)
            .put("log_id", UUID.randomUUID().toString())
            .put("time", System.currentTimeMillis())
            .put("bundle_id", mApp.packageName)
            .put("app_version", info.versionName ?: "")
            .put("os_version", Build.VERSION.RELEASE)
            .put("brand", Build.BRAND)
            .put("model", Build.MODEL)
            .put("locale", Locale.getDefault().toString())
        GlobalScope.launch(Dispatchers.IO) {
            try {
                OkGo.post<String>(url).upJson(json.toString()).execute().close()
            } catch (e: Exception) {
            }
        }
    }
}
