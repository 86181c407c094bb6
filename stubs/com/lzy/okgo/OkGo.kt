// Stand-in for OkGo (not served): its post call, handed on to OkHttp.
package com.lzy.okgo

import android.app.Application
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class OkGo private constructor() {
    val okHttpClient = OkHttpClient()

    fun init(app: Application) = this

    class PostRequest<T>(private val url: String) {
        private var body = RequestBody.create(null, ByteArray(0))

        fun upJson(json: String) = apply { body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json) }

        /** Posts now, on the calling thread. */
        fun execute(): Response = instance.okHttpClient.newCall(Request.Builder().url(url).post(body).build()).execute()
    }

    companion object {
        private val instance = OkGo()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun <T> post(url: String) = PostRequest<T>(url)
    }
}
