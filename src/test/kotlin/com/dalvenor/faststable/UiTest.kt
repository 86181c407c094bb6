/*
 * Drives HomeActivity under Robolectric through the privacy page, the contact mail, the drawer and
 * handler classes called directly. startHome resets ServerManager.state to Stopped and opens a
 * fresh home screen before each test; screens the tests open are taken from Host, and started
 * intents are read back from the application shadow.
 */
package com.dalvenor.faststable

import android.content.Intent
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.cardview.cancel
import androidx.cardview.concat
import androidx.core.view.GravityCompat
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.ui.home.ConListActivity
import com.dalvenor.faststable.ui.home.ConnResultActivity
import com.dalvenor.faststable.ui.home.HomeActivity
import com.dalvenor.faststable.ui.home.HomeActivityLambda1
import com.dalvenor.faststable.ui.home.HomeActivityLambda2
import com.dalvenor.faststable.ui.home.HomeActivityLambda4
import com.dalvenor.faststable.ui.home.HomeActivityLambda6
import com.dalvenor.faststable.ui.home.HomeActivityLambda7
import com.dalvenor.faststable.ui.home.WebActivity
import com.dalvenor.faststable.ui.home.WebActivityClickListener
import com.github.shadowsocks.bg.BaseService
import kotlinx.android.synthetic.main.activity_home_layout.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.coroutines.EmptyCoroutineContext

/** Home's privacy page, contact and drawer, and the public helpers and handlers. */
@RunWith(RobolectricTestRunner::class)
class UiTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        // Reset before HomeActivity starts, since the drawer and handler tests change this state.
        ServerManager.state = BaseService.State.Stopped
        home = Host.start(Intent(app, HomeActivity::class.java)) as HomeActivity
    }

    @Test
    fun privacyPageLoadsThePolicy_keepsLinksInside_andCloses() {
        home.agreement_text.performClick()
        assertTrue(Host.next() is WebActivity)
        // The agreement text and the settings icon both open WebActivity; only the second page is
        // kept to inspect its web view.
        home.setting_img.performClick()
        val page = Host.next() as WebActivity
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        assertEquals("https://policy.example/home", web.lastLoadedUrl)
        // A true return means the client takes the link itself, and the next assertion shows it
        // loads it in the same web view.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(page.findViewById(R.id.webview), "https://policy.example/terms"))
        assertEquals("https://policy.example/terms", web.lastLoadedUrl)
        page.findViewById<ImageView>(R.id.close_ac).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun contactOpensAMailToSupport_orShowsTheAddressWithNoMailApp() {
        home.contact_us_layout.performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@contact.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // With activity checking on, Robolectric throws when no activity can handle an intent, so
        // the second click takes the no-mail-app path and shows the address in a toast.
        shadowOf(app).checkActivities(true)
        home.contact_us_layout.performClick()
        assertEquals("Contact us by email：support@contact.example", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerOpensFromItsListener_butNotWhileConnecting() {
        ServerManager.state = BaseService.State.Connecting
        WebActivityClickListener(home).onClick(null)
        Host.idle(1000)
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START))
        ServerManager.state = BaseService.State.Stopped
        WebActivityClickListener(home).onClick(null)
        // The drawer slides open; drawing the decor view runs DrawerLayout's computeScroll, which
        // moves it, so 20 steps of 50 ms give it about a second to settle.
        repeat(20) {
            Host.idle(50)
            home.window.decorView.draw(Canvas())
        }
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun cardviewHelpers() {
        val job = Job()
        assertSame(job, androidx.cardview.CoroutineScope(job).coroutineContext[Job])
        val scope = androidx.cardview.CoroutineScope(EmptyCoroutineContext)
        scope.cancel()
        assertTrue(scope.coroutineContext[Job]!!.isCancelled)
        // GlobalScope holds no Job, and this cancel is expected to throw IllegalStateException for
        // it.
        assertThrows(IllegalStateException::class.java) { GlobalScope.cancel() }
        // The first argument does not show in the result: "id" and 42 are joined as they are.
        assertEquals("id42", concat(8, "id", 42))
    }

    @Test
    fun homeHandlersDoWhatTheirIdsSay() {
        // 3725 seconds is 3600 + 120 + 5, so one hour, two minutes and five seconds, shown as
        // 01:02:05.
        HomeActivityLambda4(home).accept(3725L)
        assertEquals("01:02:05", home.time_text.text.toString())
        HomeActivityLambda7(home, BaseService.State.Stopping).run()
        assertEquals("Stopping", home.conn_state_text.text.toString())
        HomeActivityLambda6(home).run()
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("isconn", false))
        // The int picks the action: 1 opens WebActivity here, while 0 at the end starts a connect.
        HomeActivityLambda1(home, 1).onClick(null)
        assertEquals(WebActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The same handler classes also take other screens: Lambda1 finishes the list screen,
        // checked after 50 ms of idling, and Lambda2 finishes the result screen at once.
        HomeActivityLambda2(home).onClick(home.con_list_img)
        val list = Host.next() as ConListActivity
        HomeActivityLambda1(list).onClick(null)
        Host.idle(50)
        assertTrue(list.isFinishing)
        val result = Host.start(Intent(app, ConnResultActivity::class.java))
        HomeActivityLambda2(result as ConnResultActivity).onClick(View(app))
        assertTrue(result.isFinishing)
        // With a null prepare result no consent screen is needed, so the connect reaches
        // Connecting and registers a state listener.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        HomeActivityLambda1(home, 0).onClick(null)
        assertEquals(BaseService.State.Connecting, ServerManager.state)
        assertNotNull(ServerManager.connStateListener)
    }
}
