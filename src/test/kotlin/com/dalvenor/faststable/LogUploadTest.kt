/*
 * Runs a local HTTP server and points the faststable.log.url property at it before the test's app
 * is created. The test then reads the bodies the app posts at start, checking that exactly one
 * sesights log arrives.
 */
package com.dalvenor.faststable

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The app start posts the "sesights" log to the log server that the setting names: here a local one. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    companion object {
        /**
         * Hands each request body from the server's thread to the test thread.
         */
        private val bodies = LinkedBlockingQueue<String>()
        /**
         * Port 0 lets the system pick a free port, which the URL then uses.
         */
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

        @BeforeClass
        @JvmStatic
        fun startLogServer() {
            server.createContext("/log") {
                bodies.add(it.requestBody.readBytes().decodeToString())
                // A length of -1 sends a reply with no body.
                it.sendResponseHeaders(200, -1)
                it.close()
            }
            server.start()
            // Set in @BeforeClass, before Robolectric creates the application that reads it.
            System.setProperty("faststable.log.url", "http://127.0.0.1:${server.address.port}/log")
        }

        @AfterClass
        @JvmStatic
        fun stopLogServer() = server.stop(0)
    }

    @Test
    fun startPostsOneSesightsLog() {
        // Waits up to 10 s, since the post runs on an IO coroutine.
        val log = JSONObject(bodies.poll(10, TimeUnit.SECONDS)!!)
        assertEquals("sesights", log.getString("event"))
        assertEquals(mApp.packageName, log.getString("bundle_id"))
        // No second body within 1 s means that one start posts one log.
        assertEquals(null, bodies.poll(1, TimeUnit.SECONDS))
    }
}
