/*
 * Robolectric tests of each ad placement driven through the real screens, with time moved by
 * Host.idle on the main looper clock. adConf edits the GutA_Conf stored in MMKV in place.
 * CallAdmobAd.conf and GlobalAdManager's limits read that config on every call, so each edit takes
 * effect at once without a restart. The @Before gives the preloads started at app launch time to
 * finish, and later tests depend on that, such as the open ad read straight from the cache.
 */
package com.dalvenor.faststable

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.IAdShowResult
import com.dalvenor.faststable.ad.LoadAd
import com.dalvenor.faststable.ad.ShowAdManager
import com.dalvenor.faststable.ad.backad.BackAdManager
import com.dalvenor.faststable.ad.connectad.ConnectAdManager
import com.dalvenor.faststable.ad.fullscreen.OpenAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.response.AdResponse
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.server.ServerRep
import com.dalvenor.faststable.ui.home.ConListActivity
import com.dalvenor.faststable.ui.home.ConnResultActivity
import com.dalvenor.faststable.ui.home.HomeActivity
import com.dalvenor.faststable.ui.launch.LaunchActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_home_layout.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowVpnService

/** Ads per placement with the sample ad config: the splash, connect, back and native ads, the cache and the limits. */
@RunWith(RobolectricTestRunner::class)
class AdTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun loadPreloads() {
        // Reset so that no test starts with a fullscreen ad marked as showing.
        GlobalAdManager.isShowingFullscreenAd = false
        Host.idle(50)
    }

    private fun start(activity: Class<out Activity>) = Host.start(Intent(app, activity))

    private fun adConf(change: (org.json.JSONObject) -> Unit) {
        // The !! fails the test if no config is stored.
        val conf = org.json.JSONObject(MMKV.defaultMMKV().decodeString("GutA_Conf")!!)
        change(conf)
        MMKV.defaultMMKV().encode("GutA_Conf", conf.toString())
    }

    /** Runs the splash, first covered (paused, not stopped) for coverMs, for up to ms and gives the time at which it asked for Home. */
    private fun splashToHome(ms: Long, coverMs: Long = 0): Long? {
        // Kept as a controller so the splash can be paused and resumed.
        val splash = Host.setup(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java))
        if (coverMs > 0) {
            // Pause without stop, as when the screen is covered but the app stays in front.
            splash.pause()
            Host.idle(coverMs)
            splash.resume()
        }
        // Polls in 100 ms steps, so the result is rounded up: Home asked for at 2050 ms is seen at
        // t = 2100.
        for (t in 100..ms step 100) {
            Host.idle(100)
            // Host.next also starts Home, so the next splash run begins from a fresh screen.
            if (Host.next() is HomeActivity) return t
        }
        return null
    }

    @Test
    fun splashShowsTheOpenAdThenGoesHome_orWaitsWithNoAd_orGoesAtOnceWhenLimited() {
        // The splash shows the preloaded open ad and then goes home, which empties the open ad's
        // cache.
        assertTrue(splashToHome(3000)!! in 2000..2500)
        assertNull(OpenAdManager.loadAd!!.cachedResponse)

        OpenAdManager.call()
        Host.idle(50)
        // With one show already counted today, a limit of 1 makes adHasLimited true, so the cached
        // ad is kept unshown.
        adConf { it.put("show_limit", 1) }
        assertTrue(splashToHome(3000)!! in 2000..2100)
        assertNotNull(OpenAdManager.loadAd!!.cachedResponse)

        // Removes the guadp_o array that this test treats as the open ad's sources, so after the
        // cache is cleared no open ad can arrive.
        adConf { it.put("show_limit", 10); it.remove("guadp_o") }
        OpenAdManager.clearCache()
        assertTrue(splashToHome(11000)!! >= 10000)
        // t counts only from resume, so at least 10000 here means the covered second did not
        // shorten the wait.
        assertTrue(splashToHome(11000, coverMs = 1000)!! >= 10000)
    }

    @Test
    fun connectAdShowsOnceTheStateIsConfirmed_leadsToTheResultScreen_andIsRequestedAgain() {
        // A null prepare result means VPN consent is already given, so no consent screen opens.
        ShadowVpnService.setPrepareResult(null)
        // Servers are saved in the background, so this waits in real time until one exists.
        Host.waitFor { ServerRep.getAllList().isNotEmpty() }
        val home = start(HomeActivity::class.java) as HomeActivity
        val connectAd = ConnectAdManager.loadAd!!
        val preloaded = connectAd.cachedResponse!!
        ServerManager.changeProfile(ServerRep.getAllList()[0])
        home.progress_btn_layout.performClick()
        Host.idle(1900)
        assertTrue(ServerManager.getIsConnected())
        // The same object is still cached once connected, so the ad has not been shown yet.
        assertSame(preloaded, connectAd.cachedResponse)
        Host.idle(300)
        assertTrue(Host.next() is ConnResultActivity)
        assertNotNull(connectAd.cachedResponse)
        // A different cached response shows that the ad was shown and a new one was requested.
        assertNotSame(preloaded, connectAd.cachedResponse)
    }

    @Test
    fun backShowsTheBackAdWhenOneIsLoaded_andClosesAtOnceWithNone() {
        // Kept so that the back ad's sources can be put back later.
        val backAd = org.json.JSONObject(MMKV.defaultMMKV().decodeString("GutA_Conf")!!).getJSONArray("guadp_b")
        adConf { it.remove("guadp_b") }
        BackAdManager.clearCache()
        val first = start(ConListActivity::class.java)
        first.onBackPressed()
        // With no sources and an empty cache, back closes the screen at once.
        assertTrue(first.isFinishing)
        adConf { it.put("guadp_b", backAd) }
        val list = start(ConListActivity::class.java)
        Host.idle(50)
        list.onBackPressed()
        // A loaded back ad is shown first, so the screen closes only after another 50 ms.
        assertFalse(list.isFinishing)
        Host.idle(50)
        assertTrue(list.isFinishing)
    }

    @Test
    fun nativeAdsFillHomeAndTheResultScreenOnResume() {
        // Each screen is paired with the unit whose ad content should fill it.
        for ((screenClass, unit) in listOf(HomeActivity::class.java to "home-native-unit-1", ConnResultActivity::class.java to "result-native-unit-1")) {
            val screen = start(screenClass)
            val root = screen.findViewById<View>(R.id.native_ad_root_layout)
            // Hidden until a native ad arrives.
            assertEquals(View.GONE, root.visibility)
            Host.idle(400)
            assertEquals(View.VISIBLE, root.visibility)
            assertEquals("Ad $unit", screen.findViewById<TextView>(R.id.ad_title_view).text.toString())
            assertTrue(screen.findViewById<TextView>(R.id.ad_desc_view).text.contains(unit))
            assertEquals("Open", screen.findViewById<TextView>(R.id.ad_action_view).text.toString())
            assertNotNull(screen.findViewById<ImageView>(R.id.ad_icon_view).drawable)
        }
    }

    @Test
    fun aLoadedAdIsHandedToTheNextCallerUntilItsCacheIsCleared_aFailedLoadGivesNoAd_noSourceLoadsNothing() {
        val got = ArrayList<AdResponse>()
        val back = object : IAdResultCallBack {
            override fun onResult(res: AdResponse, code: String, message: String) {
                got.add(res)
            }
        }
        // guadp_c is loaded directly, outside any manager.
        val loadAd = LoadAd("guadp_c")
        loadAd.loadAd(back)
        Host.idle(50)
        // A second call is answered at once from the cache, with no looper time needed.
        loadAd.loadAd(back)
        assertEquals(2, got.size)
        assertSame(got[0].data, got[1].data)
        // Clearing the field directly forces the next call to make a real load.
        loadAd.cachedResponse = null
        loadAd.loadAd(back)
        Host.idle(50)
        assertNotSame(got[1].data, got[2].data)

        // guadp_e has a single interstitial source that this test expects to fail.
        adConf { it.put("guadp_e", org.json.JSONArray("[{\"id\": \"\", \"type\": \"interstitial\"}]")) }
        LoadAd("guadp_e").loadAd(back)
        LoadAd("guadp_none").loadAd(back)
        Host.idle(50)
        // guadp_none has no array, so it adds nothing, and the only new result is guadp_e's
        // failure.
        assertEquals(listOf(AdResponse(-1, null)), got.drop(3))
    }

    @Test
    fun showsAndClicksCountAgainstTheDailyLimits() {
        adConf { it.put("show_limit", 2) }
        val ad = OpenAdManager.loadAd!!.cachedResponse!!.data
        val list = start(ConListActivity::class.java) as BaseActicity
        val results = ArrayList<String>()
        val callback = object : IAdShowResult {
            override fun onFailToShow() { results.add("refused") }
            override fun onShowed() { results.add("showed") }
            override fun onDismissed() {}
            override fun onClicked() {}
            override fun onShowCompleted() {}
        }
        repeat(3) {
            ShowAdManager.show(list, OpenAdManager, ad, callback)
            Host.idle(50)
        }
        // After two shows the day's count is 2, which meets show_limit 2, so the third show is
        // refused.
        assertEquals(listOf("showed", "showed", "refused"), results)
        assertTrue(GlobalAdManager.adHasLimited)

        adConf { it.put("show_limit", 10); it.put("click_limit", 1) }
        // The limit is computed again on each read, so raising show_limit lifts it at once while
        // clicks are still below 1.
        assertFalse(GlobalAdManager.adHasLimited)
        val home = start(HomeActivity::class.java)
        Host.idle(400)
        // A click on the native ad's action view counts as one click and reaches click_limit 1.
        home.findViewById<View>(R.id.ad_action_view).performClick()
        assertTrue(GlobalAdManager.adHasLimited)
    }
}
