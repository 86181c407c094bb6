/*
 * Tests Home's connect button, its timer, the server list and the result screen with the two
 * servers of the sample config, with Robolectric's VpnService shadow standing in for consent. Each
 * test starts from a stopped connection with no server chosen, then opens a fresh Home once
 * ServerRep holds both servers. Screens the app asks for are started through Host.next, and looper
 * time moves by Host.idle or Host.waitFor.
 */
package com.dalvenor.faststable

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.firebase.FirebaseHelper
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.server.ServerRep
import com.dalvenor.faststable.ui.home.ConListActivity
import com.dalvenor.faststable.ui.home.ConnResultActivity
import com.dalvenor.faststable.ui.home.HomeActivity
import com.github.shadowsocks.bg.BaseService
import kotlinx.android.synthetic.main.activity_home_layout.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowVpnService

/** Home's connect, disconnect, server list and result screen, with the servers of the sample remote config. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        // ServerManager is an object shared across tests, so its state is reset here.
        ServerManager.state = BaseService.State.Stopped
        ServerManager.proBean = null
        GlobalAdManager.isShowingFullscreenAd = false
        // A null prepare result skips the consent screen unless a test sets an intent.
        ShadowVpnService.setPrepareResult(null)
        // The list rows and the indexes 0 to 2 below rely on exactly two saved servers.
        Host.waitFor { ServerRep.getAllList().size == 2 }
        home = Host.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        Host.idle(1000)
    }

    /**
     * Flags are compared by the resource each drawable was made from, not by pixels.
     */
    private fun flagOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    private fun flag(country: String) = if (country == "Japan") R.drawable.icon_japan else R.drawable.icon_usa

    /** Runs the looper until the connect or disconnect flow opens the result screen. */
    private fun result(): ConnResultActivity {
        var result: ConnResultActivity? = null
        Host.waitFor {
            // Any other started screen makes this cast throw, and waitFor fails after 15 s if no
            // screen comes.
            result = Host.next() as ConnResultActivity?
            result != null
        }
        return result!!
    }

    private fun connectTo(index: Int): ConnResultActivity {
        // A saved server has a host, so changeProfile keeps it as the chosen server.
        ServerManager.changeProfile(ServerRep.getAllList()[index])
        home.progress_btn_layout.performClick()
        return result()
    }

    @Test
    fun connectWithNoServerChosenTakesASavedOneAfterThreeSeconds() {
        // A non-null prepare intent makes Home ask for consent first, and the next line answers it
        // with RESULT_OK.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        home.progress_btn_layout.performClick()
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, Activity.RESULT_OK, null)
        assertEquals("Connecting…", home.conn_state_text.text.toString())
        Host.idle(1000)
        assertTrue(home.progressBar.progress > 0)
        // After 1 s progress has moved but the connection is not yet made.
        assertFalse(ServerManager.getIsConnected())
        val result = result()
        assertEquals("Connected", home.conn_state_text.text.toString())
        val server = ServerManager.lastConnectedProBean!!
        // With no server chosen, ServerManager.connect picks a saved server in
        // FirebaseHelper.citys when any match.
        assertTrue(server in ServerRep.getAllList() && server.city in FirebaseHelper.citys)
        assertEquals("Connected succeeded", result.findViewById<TextView>(R.id.state_text).text.toString())
        assertEquals(server.country, result.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(flag(server.country), flagOf(result.findViewById(R.id.con_icon_img)))
        Host.waitFor { home.time_text.text.toString() != "00:00:00" }
    }

    @Test
    fun tapWhileConnectedDisconnects() {
        connectTo(0)
        // A second tap while connected disconnects.
        home.progress_btn_layout.performClick()
        val result = result()
        assertEquals(BaseService.State.Stopped, ServerManager.state)
        assertEquals("Connect", home.conn_state_text.text.toString())
        assertEquals("00:00:00", home.time_text.text.toString())
        assertEquals("Disconnected succeeded", result.findViewById<TextView>(R.id.state_text).text.toString())
        result.findViewById<ImageView>(R.id.close_ac).performClick()
        assertTrue(result.isFinishing)
    }

    @Test
    fun serverListPicksAServerAndAsksBeforeSwitchingWhileConnected() {
        // While connecting, the list button opens nothing.
        ServerManager.state = BaseService.State.Connecting
        home.con_list_img.performClick()
        assertEquals(null, Host.next())
        ServerManager.state = BaseService.State.Stopped

        fun openList(): RecyclerView {
            // Host.setup pauses the choreographer, so the list is measured and laid out by hand to
            // create its rows.
            home.con_list_img.performClick()
            val rows = Host.next()!!.findViewById<RecyclerView>(R.id.recyclerView)
            rows.measure(0, 0)
            rows.layout(0, 0, 1000, 2000)
            return rows
        }

        // No row is scrolled off, so the child index equals the row's position.
        fun row(rows: RecyclerView, index: Int) = rows.getChildAt(index)
        // Hands the list's result back to Home, as the system would on finish.
        fun backHome(list: ConListActivity) = shadowOf(home).receiveResult(list.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)

        var rows = openList()
        val names = (0 until rows.childCount).map { row(rows, it).findViewById<TextView>(R.id.name_text).text.toString() }
        // The fast entry comes first, then the saved servers in list order.
        assertEquals(listOf("Faster server") + ServerRep.getAllList().map { it.country }, names)
        assertTrue(row(rows, 0).findViewById<ImageView>(R.id.choose).isSelected)
        assertFalse(row(rows, 1).findViewById<ImageView>(R.id.choose).isSelected)
        assertEquals(flag(names[1]), flagOf(row(rows, 1).findViewById(R.id.icon_img)))

        // Picking a server while stopped returns to Home, shows that server and connects.
        row(rows, 2).performClick()
        backHome(rows.context as ConListActivity)
        assertEquals(names[2], home.pro_name_text.text.toString())
        assertEquals(flag(names[2]), flagOf(home.con_icon_img))
        result()
        assertTrue(ServerManager.getIsConnected())

        rows = openList()
        val list = rows.context as ConListActivity
        assertTrue(row(rows, 2).findViewById<ImageView>(R.id.choose).isSelected)
        row(rows, 1).performClick()
        // While connected, switching asks first, and cancelling leaves the list open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.idle(50)
        assertFalse(list.isFinishing)
        row(rows, 1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.idle(50)
        assertTrue(list.isFinishing)
        backHome(list)
        // Confirming stores the new choice and disconnects the old connection.
        assertEquals(names[1], ServerManager.proBean!!.country)
        assertEquals("Disconnected succeeded", result().findViewById<TextView>(R.id.state_text).text.toString())

        rows = openList()
        (rows.context as ConListActivity).findViewById<ImageView>(R.id.close_ac).performClick()
        Host.idle(50)
        assertTrue((rows.context as ConListActivity).isFinishing)
    }
}
