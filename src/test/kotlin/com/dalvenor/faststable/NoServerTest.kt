/*
 * Checks that when the remote config property names missing.json the server list is empty and a
 * connect fails: a click on progress_btn_layout ends in a "Connected fail" toast and the state
 * text stays "Connect".
 */
package com.dalvenor.faststable

import android.content.Intent
import com.dalvenor.faststable.server.ServerRep
import com.dalvenor.faststable.ui.home.HomeActivity
import kotlinx.android.synthetic.main.activity_home_layout.*
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** With no remote config the app has no servers and no ads: a connect fails. */
@RunWith(RobolectricTestRunner::class)
class NoServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun noConfig() {
            // Set in @BeforeClass so the property is in place before any test of the class runs.
            System.setProperty("faststable.remote.config", "missing.json")
        }
    }

    @Test
    fun connectWithNoServersFails() {
        assertEquals(0, ServerRep.getAllList().size)
        ShadowVpnService.setPrepareResult(null)
        val home = Host.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        home.progress_btn_layout.performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "Connected fail" }
        assertEquals("Connect", home.conn_state_text.text.toString())
    }
}
